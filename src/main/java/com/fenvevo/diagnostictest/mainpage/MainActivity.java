/*
 * Stores the device serial number in preferences, asks for any of the six listed permissions not
 * yet granted, then builds a two-page ViewPager with matching tabs. The first page is the result
 * fragment and the second the custom test list; each receives the tab layout, the action bar and
 * the pager. The permission request is not waited on: the pages are built straight after it, so
 * they may open before the user answers.
 */
package com.fenvevo.diagnostictest.mainpage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.customjobs.fragment_custom;
import com.fenvevo.diagnostictest.fragments.deviceInfo;
import com.fenvevo.diagnostictest.fragments.fragment_result;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Main page. Two tabs over a ViewPager: the result summary with the automatic run, and the list of
 * single tests. Every test screen is placed into mainLayout.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Each is checked in onCreate, and only those not yet granted go into the request.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
    };
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The tabs read and send the serial number, so it is stored before they are made.
        deviceInfo info = new deviceInfo();
        info.setContext(this);
        getSharedPreferences("seriNumber", MODE_PRIVATE).edit().putString("seriNumber", info.getSerialNumber()).apply();

        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // A saved state means the activity is being recreated, for example after rotation, so the
        // request is not shown again then; with everything granted, nothing is asked.
        if (savedInstanceState == null && !missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // getItem is called only when the fragment manager does not already hold a fragment for
        // that position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new fragment_result(tabLayout, getSupportActionBar(), viewPager);
                }
                return new fragment_custom(tabLayout, getSupportActionBar(), viewPager);
            }

            @Override
            public int getCount() {
                // Must match the positions getItem and getPageTitle handle: 0 is the results page
                // and any other position is the test list.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Sonuçlar" : "Testler";
            }
        });
        // Takes the tab titles from getPageTitle and keeps tab selection and page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
