/*
 * Holds a Context for Wi-Fi and connectivity helpers: an online check, a prompt for the user to
 * turn on internet, and a root shell command that switches Wi-Fi. setContext must be called before
 * checkOnline or checkConnect, since both read the context through getContext.
 */
package com.fenvevo.diagnostictest.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.IOException;

public class wifiCheck {

    Context context;
    ConnectivityManager cm;
    WifiManager.WifiLock wifiLock;
    WifiConfiguration wifiConfiguration;
    Intent panelIntent;
    PowerManager.WakeLock wakeLock;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Any exception gives false; that includes the null getActiveNetworkInfo returns when no
     * network is active, and an unset context.
     */
    public boolean checkOnline() {
        try {
            cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public void checkConnect() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        try {
            // From Android 10 (API 29) on, the connectivity settings panel is opened for the user.
            // Older versions switch Wi-Fi on directly through WifiManager. Any exception from
            // either path is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                ContextCompat.startActivity(getContext(), panelIntent, null);
                System.out.println("TEST");

            }


            else {
                wifiManager.setWifiEnabled(true);
                System.out.println("TEST2");
            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    public void setWifiEnabled(boolean state) {
        try {
            // Runs "svc wifi enable" or "svc wifi disable" as the one command that su -c takes.
            // This needs su on the device; if it cannot be started, the IOException is only printed.
            Runtime.getRuntime().exec(new String[]{"su", "-c", "svc wifi " + (state ? "enable" : "disable")});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
