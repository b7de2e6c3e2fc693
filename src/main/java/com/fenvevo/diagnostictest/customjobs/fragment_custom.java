/*
 * Builds the diagnostic test menu. Each test's last stored result is read from its own
 * SharedPreferences file and shown in thirteen customList rows, with the result on the right.
 * Every time the view is created, the ten results and a serial number are passed to
 * connect.SendData. Tapping a row that has a test hides the action bar and the tab strip, empties
 * the ViewPager and puts a fragment_transfer that wraps that test's fragment into mainLayout, with
 * a back stack entry. The tab, action bar and pager references come from the three-argument
 * constructor or, failing that, from the host activity in onCreateView.
 */
package com.fenvevo.diagnostictest.customjobs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.bluetooth.fragment_bluetooth;
import com.fenvevo.diagnostictest.camera.fragment_cam;
import com.fenvevo.diagnostictest.connect;
import com.fenvevo.diagnostictest.fragments.fragment_mic;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.location.fragment_location;
import com.fenvevo.diagnostictest.notification;
import com.fenvevo.diagnostictest.pixel.fragment_pixel;
import com.fenvevo.diagnostictest.sensors.fragment_sensors;
import com.fenvevo.diagnostictest.speaker.fragment_speaker;
import com.fenvevo.diagnostictest.touch.fragment_touch;
import com.fenvevo.diagnostictest.vibrate.fragment_vibrate;
import com.fenvevo.diagnostictest.wifi.fragment_wifi;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link fragment_custom#newInstance} factory method to
 * create an instance of this fragment.
 */
public class fragment_custom extends Fragment {

    private notification mNotificationUtils;
    View main;
    ListView gorevList;
    TabLayout tabLayout;
    ActionBar actionBar;
    ViewPager viewPager;
    /**
     * Rebuilt in each onCreateView call. Its eleven entries are the exact values handed to
     * SendData, in order.
     */
    ArrayList<String> liste;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public fragment_custom() {
        // Required empty public constructor
    }

    /**
     * The click handler dereferences all three of these. The other constructors leave them null,
     * and onCreateView then takes them from the main page, as after a rotation.
     */
    public fragment_custom(TabLayout tabLayout, ActionBar actionBar, ViewPager viewPager){
        this.tabLayout = tabLayout;
        this.actionBar = actionBar;
        this.viewPager = viewPager;
    }

    /**
     * The two strings go into the arguments Bundle, which the framework keeps when it re-creates
     * the fragment, and onCreate reads them back.
     */
    public static fragment_custom newInstance(String param1, String param2) {
        fragment_custom fragment = new fragment_custom();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when a constructor was called directly rather than newInstance, and
        // then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         main =  inflater.inflate(R.layout.fragment_custom, container, false);
        // Only viewPager is tested. A caller of the three-argument constructor must pass a
        // non-null viewPager, or all three references are replaced by the activity's own.
        if (viewPager == null) {
            tabLayout = getActivity().findViewById(R.id.tabLayout);
            // The host must be an AppCompatActivity or this cast throws ClassCastException. It
            // also needs views with the ids tabLayout and viewPager, since the click handler uses
            // them.
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            viewPager = getActivity().findViewById(R.id.viewPager);
        }

        gorevList =  main.findViewById(R.id.gorevList);

        // Each test keeps its result in a preferences file named after the test, under a key of
        // the same name; for example, file "wifi" holds key "wifi". All of them are read again
        // each time the view is created.
        SharedPreferences wifiPreferences = getActivity().getBaseContext().getSharedPreferences("wifi", Context.MODE_PRIVATE);
        SharedPreferences bluetoothPreferences = getActivity().getBaseContext().getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
        SharedPreferences touchPreferences = getActivity().getBaseContext().getSharedPreferences("touch", Context.MODE_PRIVATE);
        SharedPreferences pixelPreferences = getActivity().getBaseContext().getSharedPreferences("pixel", Context.MODE_PRIVATE);
        SharedPreferences locationPreferences = getActivity().getBaseContext().getSharedPreferences("location", Context.MODE_PRIVATE);
        SharedPreferences sensorPreferences = getActivity().getBaseContext().getSharedPreferences("sensor", Context.MODE_PRIVATE);
        SharedPreferences camPreferences = getActivity().getBaseContext().getSharedPreferences("cam", Context.MODE_PRIVATE);
        SharedPreferences speakerPreferences = getActivity().getBaseContext().getSharedPreferences("speaker", Context.MODE_PRIVATE);
        SharedPreferences micPreferences = getActivity().getBaseContext().getSharedPreferences("mic", Context.MODE_PRIVATE);
        SharedPreferences vibratePreferences = getActivity().getBaseContext().getSharedPreferences("vibrate", Context.MODE_PRIVATE);
        // The serial number is read only to be sent; no row displays it.
        SharedPreferences seriNumberPreferences = getActivity().getBaseContext().getSharedPreferences("seriNumber", Context.MODE_PRIVATE);


        // This order fixes the positions used by subtitle, rightTitle and the click switch. The
        // trailing comma adds no element, so there are 13 rows, numbered 0 to 12.
        String[] maintitle ={
            "Wifi Testi","Bluetooth Testi","Dokunmatik Testi","Ölü Piksel Testi","Konum Testi",
                "Kamera Testi","İşlemci Testi","Sensör Testi","Hoparlör Testi","Mikrofon Testi",
                "Şebeke Testi","Batarya Testi","Titreşim Testi",
        };

        // Entry i is the line shown under title i. There must be at least 13 entries, because
        // getView indexes this array by row position.
        String[] subtitle ={
                "Wifi ağları hakkında detaylı bilgi verir.","Bluetooth ağları hakkında detaylı bilgi verir.",
                "Ekran dokunmatik kontrolü sağlar.", "Ekrandaki ölü piksel kontrolü sağlar.", "Cihaz konum kontrolü sağlar.",
                "Kameraların odak, Yüz tespiti, Flaş kontrolü", "İşlemci Stres Testi sağlar. ",
                "Sensörlerin kontrolü için bir ortam sağlar.",
                "Hoparlör kalitesi, şiddeti kontrolü sağlar.",
                "Mikrofon kalitesi, şiddeti kontrolü sağlar.", "Sim Bağlantısı kontrolü sağlar.",
                "Batarya Sağlığı ve kalitesi kontrolü sağlar.", "Titreşim kontrolü sağlar."
        };

        // Entries follow the maintitle order: cam sits at 5 and sensor at 7. Positions 6, 10 and 11
        // are fixed "Yakında" and have no stored result. A missing result shows as "-".
        String[] rightTitle ={
                wifiPreferences.getString("wifi","-"),bluetoothPreferences.getString("bluetooth","-"),
                touchPreferences.getString("touch","-"),pixelPreferences.getString("pixel","-"),
                locationPreferences.getString("location","-"), camPreferences.getString("cam","-"), "Yakında",
                sensorPreferences.getString("sensor","-"), speakerPreferences.getString("speaker","-"),
                micPreferences.getString("mic","-"), "Yakında", "Yakında",vibratePreferences.getString("vibrate","-")
        };

        // getActivity() gives customList the inflater it uses for every row, and maintitle's
        // length sets the row count.
        customList list = new customList(getActivity(), maintitle, subtitle,rightTitle);
        gorevList.setAdapter(list);

        // This list puts sensor before cam, unlike the display
        // arrays. Missing results are null here, not "-". Index 10 is the serial number, which is
        // not displayed.
        liste = new ArrayList<String>();
        liste.add(wifiPreferences.getString("wifi", null));
        liste.add(bluetoothPreferences.getString("bluetooth",null));
        liste.add(touchPreferences.getString("touch",null));
        liste.add(pixelPreferences.getString("pixel",null));
        liste.add(locationPreferences.getString("location",null));
        liste.add(sensorPreferences.getString("sensor",null));
        liste.add(camPreferences.getString("cam",null));
        liste.add(speakerPreferences.getString("speaker",null));
        liste.add(micPreferences.getString("mic",null));
        liste.add(vibratePreferences.getString("vibrate",null));
        liste.add(seriNumberPreferences.getString("seriNumber",null));

        // A new connect is made and SendData is called on every onCreateView. If no test has
        // stored a result yet, the matching arguments are null.
        connect connect = new connect();
        connect.setContext(getActivity());
        // The arguments run in liste order: wifi, bluetooth, touch, pixel, location, sensor, cam,
        // speaker, mic, vibrate, serial number. Reordering liste changes what each parameter
        // receives.
        connect.SendData(liste.get(0),liste.get(1),liste.get(2),liste.get(3),liste.get(4),liste.get(5),liste.get(6),liste.get(7),liste.get(8),liste.get(9),liste.get(10));

        // i is the tapped row's position and matches the maintitle indexes, not the liste indexes.
        gorevList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A transaction is committed once, so each tap begins its own.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Rows 6, 10 and 11, the fixed "Yakında" entries, have no case. Tapping them begins a
            // transaction that is never committed, so nothing changes.
            switch (i) {
                case 0:
                    // Each case repeats the same three steps. They hide the action bar and tabs
                    // and empty the pager's views before the test fragment goes into mainLayout.
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    // Only this case uses replace, which removes the fragments already added to
                    // mainLayout before adding the new one. Every case passes 1 to its test
                    // fragment's constructor.
                    transaction.replace(R.id.mainLayout, new fragment_transfer("Wifi Testi","Wifi Testi Başlatılıyor..",new fragment_wifi(1))).addToBackStack(null).commit();
                    break;
                case 1:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    // add leaves whatever is in mainLayout in place and puts the transfer fragment
                    // over it. addToBackStack(null) lets Back reverse the transaction.
                    transaction.add(R.id.mainLayout, new fragment_transfer("Bluetooth Testi","Bluetooth Testi Başlatılıyor..",new fragment_bluetooth(1))).addToBackStack(null).commit();
                    break;
                case 2:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Dokunmatik Testi","Dokunmatik Testi Başlatılıyor..",new fragment_touch(1))).addToBackStack(null).commit();
                    break;
                case 3:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Piksel Testi","Piksel Testi Başlatılıyor..",new fragment_pixel(1))).addToBackStack(null).commit();
                    break;
                case 4:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Konum Testi","Konum Testi Başlatılıyor..",new fragment_location(1))).addToBackStack(null).commit();
                    break;
                case 5:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    // Row 5 is the camera, as in maintitle, while the camera result sits at index
                    // 6 of liste.
                    transaction.add(R.id.mainLayout, new fragment_transfer("Kamera Testi","Kamera Testi Başlatılıyor..",new fragment_cam(1))).addToBackStack(null).commit();
                    break;
                // Case 7 is the sensor row; row 6 has no case.
                case 7:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Sensör Testi","Sensör Testi Başlatılıyor..",new fragment_sensors(1))).addToBackStack(null).commit();
                    break;
                case 8:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Hoparlör Testi","Hoparlör Testi Başlatılıyor..",new fragment_speaker(1))).addToBackStack(null).commit();
                    break;
                case 9:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Mikrofon Testi","Mikrofon Testi Başlatılıyor..",new fragment_mic(1))).addToBackStack(null).commit();
                    break;
                // Row 12, vibration, is the last row. It comes after the two "Yakında" rows 10 and
                // 11, which have no case.
                case 12:
                    actionBar.hide();
                    tabLayout.setVisibility(View.GONE);
                    viewPager.removeAllViews();
                    transaction.add(R.id.mainLayout, new fragment_transfer("Titreşim Testi","Titreşim Testi Başlatılıyor..",new fragment_vibrate(1))).addToBackStack(null).commit();
                    break;
            }
            }
        });

        // The inflated view is also kept in the main field.
        return main;
    }


}
