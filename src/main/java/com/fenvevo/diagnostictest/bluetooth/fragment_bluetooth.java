/*
 * Runs the Bluetooth step of a device test: it switches the adapter on, scans for nearby devices,
 * lists them with their signal strength, and lets the user record pass or fail with one of two
 * buttons. onCreateView builds the list state, the discovery receiver and a one-second polling
 * task. onResume asks for enable again and registers the receiver later, and onDestroyView cancels
 * pending tasks and unregisters it. Those three share the registered flag, so the receiver is
 * registered at most once until onDestroyView clears it. The answer is saved under the "bluetooth"
 * preference before the next screen replaces this one.
 */
package com.fenvevo.diagnostictest.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.touch.fragment_touch;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class fragment_bluetooth extends Fragment {
    TextView text;
    ProgressBar progressBar;
    /**
     * blCorrect records a pass and blRed records a fail.
     */
    FloatingActionButton blCorrect,blRed;
    /**
     * Bound to the looper of the thread that builds the fragment. Every delayed task below is
     * posted here, and all of them are removed in onDestroyView.
     */
    Handler handler = new Handler();
    /**
     * getDefaultAdapter returns null on devices without Bluetooth. The screen then says so, and
     * only the two buttons work.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    BroadcastReceiver broadcastReceiver;
    boolean check = false;
    /** The receiver is registered once, and released when the view goes. */
    boolean registered = false;
    ListView list;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public fragment_bluetooth() {
    }

    /**
     * Chooses where the buttons lead: 0 chains to the next test screen, and any other value shows
     * a result screen that is given MainActivity.class.
     */
    int anahtar = 0;

    public fragment_bluetooth(int anahtar) {
        this.anahtar = anahtar;
    }

    /**
     * Uses the no-argument constructor, so anahtar stays 0 and the buttons take the chained path.
     */
    public static fragment_bluetooth newInstance(String param1, String param2) {
        fragment_bluetooth fragment = new fragment_bluetooth();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bluetooth, container, false);
        // Both click handlers capture this editor. Each one writes the single key "bluetooth" and
        // applies it asynchronously.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("bluetooth",Context.MODE_PRIVATE).edit();

        // One transaction per view is shared by both buttons. It stays empty until a button adds
        // its replace, so isEmpty shows whether an answer was already given.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Parallel lists that grow together, one entry each per named device found, which blList
        // reads by the same index.
        ArrayList<String> btName = new ArrayList<>();
        ArrayList<String> btAddress = new ArrayList<>();
        ArrayList<Integer> btRs = new ArrayList<>();

        progressBar = view.findViewById(R.id.BluetoothBar);
        blCorrect = view.findViewById(R.id.BLCorrect);
        blRed = view.findViewById(R.id.BLRed);
        list = view.findViewById(R.id.listBL);
        text = view.findViewById(R.id.BLText);

        // enable only requests the switch, so the adapter may still be off when the first poll
        // runs a second later.
        if (bluetoothAdapter != null) bluetoothAdapter.enable();
        else text.setText("Bluetooth Cihazı Bulunamadı..");
        // Each found device with a non-null name appends to all three lists, and a new blList is
        // set, so the whole list is rebuilt on every hit. Nameless devices are skipped but still
        // hide the progress bar.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(BluetoothDevice.ACTION_FOUND.equals(action))
                {
                    progressBar.setVisibility(View.INVISIBLE);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Short.MIN_VALUE is the fallback when the intent carries no RSSI. Since it is
                    // below -100, such a device shows the lowest icon.
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,Short.MIN_VALUE);

                    if (device.getName() != null){
                        btName.add(device.getName());
                        btAddress.add(device.getAddress());
                        btRs.add(rssi);

                        blList arrayAdapter = new blList(getActivity(), btName, btAddress, btRs);
                        list.setAdapter(arrayAdapter);
                    }
                }
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    System.out.println("Bluetooth Bulunamadı");
                    text.setText("Bluetooth Cihazı Bulunamadı..");
                }
            }
        };

        // The first check runs one second after the view is built. With no adapter it only hides
        // the bar, and with the adapter on it starts discovery and registers the receiver.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bluetoothAdapter == null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                else if (bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.startDiscovery();
                    progressBar.setVisibility(View.VISIBLE);
                    IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    if (!registered) getActivity().registerReceiver(broadcastReceiver, intentFilter);
                    registered = true;
                }
                else {
                    check = true;
                    progressBar.setVisibility(View.INVISIBLE);
                    System.out.println("Bluetooth Aktif Değil");
                    text.setText("Bluetooth Aktif Değil");
                    // On this path, enabling is requested again, the receiver is registered and
                    // the check runs again a second later, so discovery starts once the adapter is on.
                    bluetoothAdapter.enable();
                    IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    if (!registered) getActivity().registerReceiver(broadcastReceiver, intentFilter);
                    registered = true;
                    // Reposting this same Runnable keeps polling every second until the adapter
                    // reports enabled or onDestroyView removes the callbacks.
                    handler.postDelayed(this, 1000);

                }
            }
        }, 1000);

        blCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first answer counts. Both buttons switch Bluetooth off before saving the
                // result and leaving the screen.
                if (!transaction.isEmpty()) return;
                if (bluetoothAdapter != null) bluetoothAdapter.disable();
                editor.putString("bluetooth","Basarili");
                editor.apply();
                if (anahtar == 0){
                    // On the chained path, the success screen carries a transfer screen that leads
                    // on to the touch test.
                    transaction.replace(R.id.mainLayout,new fragment_correct("Bluetooth Testi Tamamlandı..",new fragment_transfer("Dokunmatik Testi","Dokunmatik Testi Başlatılıyor..",new fragment_touch())))
                            .addToBackStack(null)
                            .commit();
                }else {
                    transaction.replace(R.id.mainLayout,new Activity_Correct("Bluetooth Testi Tamamlandı..",MainActivity.class,getContext()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        blRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same guard and order as blCorrect; only the stored value and the result
                // screen differ.
                if (!transaction.isEmpty()) return;
                if (bluetoothAdapter != null) bluetoothAdapter.disable();
                editor.putString("bluetooth","Basarisiz");
                editor.apply();
                if (anahtar == 0){
                    transaction.replace(R.id.mainLayout,new fragment_wrong("Bluetooth Testi Tamamlanamadı..",new fragment_transfer("Dokunmatik Testi","Dokunmatik Testi Başlatılıyor..",new fragment_touch())))
                            .addToBackStack(null)
                            .commit();
                }else {
                    transaction.replace(R.id.mainLayout,new Activity_Wrong("Bluetooth Testi Tamamlanamadı..",MainActivity.class,getContext()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        });

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (bluetoothAdapter == null) return;
        // onResume also runs right after the first onCreateView. Each call asks for enable again
        // and, after three seconds, registers the receiver unless it already is.
        bluetoothAdapter.enable();
        // Unlike the one-second poll, this task registers without checking isEnabled and does not
        // start discovery.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                if (!registered) getActivity().registerReceiver(broadcastReceiver, intentFilter);
                registered = true;
            }
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending task on this handler, including the self-reposting
        // poll, so none of them runs against views that are gone.
        handler.removeCallbacksAndMessages(null);
        // Unregistering only when flagged avoids the IllegalArgumentException Android throws for a
        // receiver that isn't registered. Clearing the flag lets the next view register again.
        if (registered) getActivity().unregisterReceiver(broadcastReceiver);
        registered = false;
    }
}
