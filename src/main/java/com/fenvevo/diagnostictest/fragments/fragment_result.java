/*
 * Shows the stored result of each hardware test and sends them all, with a serial value, through
 * connect each time its view is built. Each value is read from its own preferences file into a
 * list whose fixed index order both the labels and SendData rely on. A test with no stored result
 * yields null, which the label shows as empty text. The start button hides the main page's tabs,
 * action bar and pager, then adds the screen that begins the test chain with the wifi test.
 */
package com.fenvevo.diagnostictest.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.connect;
import com.fenvevo.diagnostictest.wifi.fragment_wifi;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class fragment_result extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    Button send;
    Button restart;
    View main;
    Button startButton;
    /**
     * Filled from the "edttext" argument in onCreate; newInstance never sets that key, so it stays
     * null there.
     */
    String data;
    /**
     * Rebuilt on every onCreateView. Index order: 0 wifi, 1 bluetooth, 2 touch, 3 pixel, 4
     * location, 5 sensor, 6 cam, 7 speaker, 8 mic, 9 vibrate, 10 seriNumber.
     */
    ArrayList<String> liste;
    TextView wifiResult, bluetoothResult, touchResult, pixelResult, locationResult, camResult, sensorResult, speakerResult, micResult, vibrateResult;
    TabLayout tabLayout;
    ActionBar actionBar;
    ViewPager viewPager;

    public fragment_result() {
    }

    /**
     * tabLayout, actionBar and viewPager are used only by the start button; the no-arg constructor
     * and newInstance leave them null, and onCreateView then takes them from the main page, as
     * after a rotation.
     */
    public fragment_result(TabLayout tabLayout, ActionBar actionBar, ViewPager viewPager) {
        this.actionBar = actionBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static fragment_result newInstance(String param1, String param2) {
        fragment_result fragment = new fragment_result();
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
            data = getArguments().getString("edttext");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.fragment_result, container, false);
        // Only viewPager is tested, but all three are fetched together, because either constructor
        // sets or leaves null all three at once.
        if (viewPager == null) {
            tabLayout = getActivity().findViewById(R.id.tabLayout);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            viewPager = getActivity().findViewById(R.id.viewPager);
        }
        // The connection gets the activity as its context before SendData uses it further down.
        connect connection = new connect();
        connection.setContext(getActivity());
        liste = new ArrayList<String>();

        // Each test writes to a preferences file named after its key and uses that same key inside
        // it.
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
        // seriNumber is read like the test results but is never shown here; it only goes to
        // SendData.
        SharedPreferences seriNumberPreferences = getActivity().getBaseContext().getSharedPreferences("seriNumber", Context.MODE_PRIVATE);

        // A null default keeps one entry per file even when a test never ran, so later indices
        // never shift.
        liste.add(wifiPreferences.getString("wifi", null));
        liste.add(bluetoothPreferences.getString("bluetooth", null));
        liste.add(touchPreferences.getString("touch", null));
        liste.add(pixelPreferences.getString("pixel", null));
        liste.add(locationPreferences.getString("location", null));
        liste.add(sensorPreferences.getString("sensor", null));
        liste.add(camPreferences.getString("cam", null));
        liste.add(speakerPreferences.getString("speaker", null));
        liste.add(micPreferences.getString("mic", null));
        liste.add(vibratePreferences.getString("vibrate", null));
        liste.add(seriNumberPreferences.getString("seriNumber", null));

        // The view ids do not follow list order (wifi is value14, pixel is value7), so changing an
        // id moves a result to a different row.
        wifiResult = main.findViewById(R.id.value14);
        bluetoothResult = main.findViewById(R.id.value15);
        touchResult = main.findViewById(R.id.value16);
        pixelResult = main.findViewById(R.id.value7);
        locationResult = main.findViewById(R.id.value8);
        camResult = main.findViewById(R.id.value9);
        sensorResult = main.findViewById(R.id.value10);
        speakerResult = main.findViewById(R.id.value11);
        micResult = main.findViewById(R.id.value12);
        vibrateResult = main.findViewById(R.id.value13);

        wifiResult.setText(liste.get(0));
        bluetoothResult.setText(liste.get(1));
        touchResult.setText(liste.get(2));
        pixelResult.setText(liste.get(3));
        locationResult.setText(liste.get(4));
        // camResult takes index 6 and sensorResult index 5; the order of the setText calls does
        // not matter, only the index.
        camResult.setText(liste.get(6));
        sensorResult.setText(liste.get(5));
        speakerResult.setText(liste.get(7));
        micResult.setText(liste.get(8));
        vibrateResult.setText(liste.get(9));

        startButton = main.findViewById(R.id.automaticButton);
        // Runs every time the view is built, so returning to this screen sends the values again.
        // All 11 entries are passed in list order, nulls included.
        connection.SendData(liste.get(0), liste.get(1), liste.get(2), liste.get(3), liste.get(4), liste.get(5), liste.get(6), liste.get(7), liste.get(8), liste.get(9), liste.get(10));

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the tabs, the action bar and the pager content. It then adds the transfer
                // screen that starts the wifi test chain, rather than replacing. A transaction is
                // committed once, so each tap begins its own.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // These three must be non-null by now; the constructor or the lookup in
                // onCreateView makes sure of that.
                tabLayout.setVisibility(View.GONE);
                actionBar.hide();
                viewPager.removeAllViews();
                // fragment_transfer shows "Wifi Testi" for one second, then replaces itself with
                // fragment_wifi, and the results view stays underneath.
                transaction.add(R.id.mainLayout, new fragment_transfer("Wifi Testi", "Wifi Testi Başlatılıyor..", new fragment_wifi())).addToBackStack(null).commit();
            }
        });

        return main;
    }
}
