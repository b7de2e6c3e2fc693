/*
 * Shows nearby Wi-Fi networks while the user judges whether Wi-Fi works, then records their
 * answer. onResume registers three receivers and starts a Timer that asks WifiManager to scan each
 * second. The scan receiver fills the ListView through wifiList and cancels the scan task once
 * results arrive. The other two receivers, and a check in onCreateView, write a status text when
 * Wi-Fi or the GPS provider is off. The two buttons store "Basarili" or "Basarisiz" in the "wifi"
 * preferences file and commit one shared transaction to the next screen, which the constructor's
 * int selects.
 */
package com.fenvevo.diagnostictest.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.activities.Activity_Wrong;
import com.fenvevo.diagnostictest.bluetooth.fragment_bluetooth;
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class fragment_wifi extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private wifiCheck wifi;
    WifiManager wifiManager;
    TextView wifiText;
    ProgressBar progressBar;
    Thread thread;
    FloatingActionButton correct;
    FloatingActionButton red;
    Handler handler = new Handler();
    boolean check = false;
    /**
     * 0 keeps the normal test chain, where the Bluetooth test comes next; any other value makes
     * the result screen lead back to MainActivity.
     */
    int anahtar = 0;
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause. The fragment
     * lifecycle runs onCreateView before onResume, so they exist when registered.
     */
    BroadcastReceiver broadcastReceiver, wifiReceiver, locateReceiver;

    public fragment_wifi() {
    }

    public fragment_wifi(int anahtar) {
        this.anahtar = anahtar;
    }

    public static fragment_wifi newInstance(String param1, String param2) {
        fragment_wifi fragment = new fragment_wifi();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_wifi, container, false);
        correct = main.findViewById(R.id.wifiCorrect);
        red = main.findViewById(R.id.wifiRed);
        wifiText = main.findViewById(R.id.wifiText);
        progressBar = main.findViewById(R.id.wifiProgress);
        wifiCheck wifi = new wifiCheck();
        wifi.setContext(getActivity());


        final ListView list = main.findViewById(R.id.listWifi);
        final SharedPreferences.Editor editor = getActivity().getSharedPreferences("wifi", Context.MODE_PRIVATE).edit();

        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // This application-context WifiManager serves both the scan requests from the TimerTask
        // and the result reads in the scan receiver.
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        progressBar.setVisibility(View.VISIBLE);

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Checked once here; later changes to the GPS provider are reported by locateReceiver.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            wifiText.setText("Konum Açınız");
        }


        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();


                // Results are read before the action is tested, so they are fetched on every
                // broadcast this receiver gets.
                List<ScanResult> results = wifiManager.getScanResults();
                System.out.println(wifiManager.getWifiState());
                ArrayList<String> ssids = new ArrayList<>();
                ArrayList<String> bssids = new ArrayList<>();
                ArrayList<Integer> levels = new ArrayList<>();


                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

                    progressBar.setVisibility(View.INVISIBLE);

                    for (ScanResult scanResult : results) {
                        // With 4 levels, calculateSignalLevel maps each RSSI to 0 through 3, the
                        // values wifiList turns into an icon.
                        int level = WifiManager.calculateSignalLevel(scanResult.level, 4);

                        // Entries with a null SSID are skipped, so the three lists grow together
                        // and stay aligned by index. After each kept entry, a new adapter over the
                        // lists so far is set, so the view ends up showing all of them.
                        if (scanResult.SSID != null) {


                            ssids.add(scanResult.SSID);
                            bssids.add(scanResult.BSSID);
                            levels.add(level);

                            wifiList adapter = new wifiList(getActivity(), ssids, bssids, levels);

                            list.setAdapter(adapter);
                        }

                    }
                    // Stops further startScan calls from the task set by the latest onResume. The
                    // receiver stays registered until onPause, so later scan broadcasts still
                    // rebuild the list.
                    task.cancel();
                } else {
                    // Marks that a broadcast other than scan results arrived and shows the
                    // not-found text.
                    check = true;
                    wifiText.setText("Wifi Bulunamadı");
                }
            }
        };


        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Any state other than enabled, including enabling or unknown, shows the Wi-Fi-off
                // text; nothing here resets it when Wi-Fi comes back.
                if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
                    wifiText.setText("Wifi Kapalı");
            }
        };

        locateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Checks the GPS provider again on each broadcast, since the location toggle can
                // change while the screen is shown.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    wifiText.setText("Konum Kapalı");


            }
        };




        // Pass button: stores "Basarili" and then commits the transaction begun in onCreateView.
        // Only the first answer counts, as the transaction can be committed once.
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!transaction.isEmpty()) return;
                editor.putString("wifi", "Basarili");
                editor.apply();
                if (anahtar == 0)
                    transaction.replace(R.id.mainLayout, new fragment_correct("Wifi Testi Tamamlandı..", new fragment_transfer("Bluetooth Testi", "Bluetooth Testi Başlatılıyor..", new fragment_bluetooth()))).addToBackStack(null).commit();
                else
                    transaction.replace(R.id.mainLayout, new Activity_Correct("Wifi Testi Tamamlandı..", MainActivity.class, getContext())).addToBackStack(null).commit();

            }
        });
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the pass button: a transaction that already holds a replace means
                // an answer was given.
                if (!transaction.isEmpty()) return;
                editor.putString("wifi", "Basarisiz");
                editor.apply();
                // With 0, the fail screen is followed by the Bluetooth test; otherwise
                // Activity_Wrong returns to MainActivity.
                if (anahtar == 0)
                    transaction.replace(R.id.mainLayout, new fragment_wrong("Wifi Testi Tamamlanamadı..", new fragment_transfer("Bluetooth Testi", "Bluetooth Testi Başlatılıyor..", new fragment_bluetooth()))).addToBackStack(null).commit();
                else
                    transaction.replace(R.id.mainLayout, new Activity_Wrong("Wifi Testi Tamamlanamadı..", MainActivity.class, getContext())).addToBackStack(null).commit();

            }
        });


        return main;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The three receivers are registered while the screen is shown, and each resume scans on
        // a new Timer: the first run comes after 500 ms, then one run every 1000 ms until the task
        // is cancelled.
        IntentFilter wifiStateFilter = new IntentFilter("wifi_state");

        IntentFilter locateFilter = new IntentFilter("gps");

        IntentFilter scanFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        getActivity().registerReceiver(broadcastReceiver, scanFilter);

        getActivity().registerReceiver(wifiReceiver, wifiStateFilter);
        getActivity().registerReceiver(locateReceiver, locateFilter);
        timer = new Timer();
        // This runs on the Timer's own background thread, not the main thread. Each run starts a
        // scan.
        task = new TimerTask() {
            @Override
            public void run() {
                wifiManager.startScan();
            }
        };
        timer.scheduleAtFixedRate(task, 500, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling ends the Timer's thread and drops its task; a cancelled Timer takes no new
        // tasks, which is why onResume builds a new Timer and task each time.
        timer.cancel();
        // Each receiver registered in onResume is unregistered here, so registrations stay paired
        // across every pause and resume.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(wifiReceiver);
        getActivity().unregisterReceiver(locateReceiver);
    }

    /**
     * Shared by onResume, onPause and the scan receiver, which cancels the current task once
     * results arrive.
     */
    Timer timer;
    TimerTask task;
}
