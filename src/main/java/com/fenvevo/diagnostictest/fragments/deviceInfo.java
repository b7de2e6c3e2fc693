/*
 * Gathers device facts as display strings: OS version, accounts, serial and build, phone number,
 * model, Android ID, two IMEI slots, battery level, health and temperature, storage figures,
 * operator and USB host support. getBatteryCharged returns nothing and posts a notification
 * instead. setContext must be called first for every method that reads a system service, the
 * battery broadcast or storage directories. Most getters catch any exception and return a fixed
 * fallback string, so a failure shows as text. getAccount, getBuildNumber, getExStorage,
 * getAvailable, getTotal, getOp and getOtg have no catch, so their errors reach the caller.
 */
package com.fenvevo.diagnostictest.fragments;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvevo.diagnostictest.notification;

import java.io.File;
import java.util.Arrays;

public class deviceInfo {
    /**
     * Null until setContext runs. getVersion, getSerialNumber, getBuildNumber, getDevice,
     * getAvailable and getTotal do not use it; every other method does.
     */
    Context context;
    Boolean sarj = true;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //Sürüm
    public String getVersion() {
        String version;
        try {
            version = Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        } catch (Exception e) {
            version = "Izin Verilmedi.";
        }
        return version;
    }

    //Hesap
    public String getAccount() {
        AccountManager manager = AccountManager.get(getContext());
        Account[] accounts = manager.getAccounts();
        // Arrays.toString gives "[]" when no accounts are returned; otherwise it gives each
        // Account's string form, comma-separated inside brackets.
        String hesaplar = Arrays.toString(accounts);
        return hesaplar;
    }

    //Seri Numarası
    public String getSerialNumber() {
        try {
            // From API 26 the serial comes from Build.getSerial(), which throws SecurityException
            // without phone-state permission; the catch turns that into "Veri Alinamadi". Older
            // levels read the static field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }
        } catch (Exception exception) {
            return "Veri Alinamadi";
        }
    }

    //Yapı Numarası
    public String getBuildNumber() {
        return Build.DISPLAY;
    }

    //Telefon Numarası
    public String getPhoneNumber(Activity activity) {
        String phone;
        try {
            TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The prompt appears only when all three permissions are denied. It asks for two of
            // them, READ_SMS and READ_PHONE_STATE, and the activity gets the answer later under
            // request code 1.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE}, 1);
            }
            // requestPermissions does not wait for the user, so this read runs at once. If it
            // fails for lack of permission, the catch returns "Imei Alinamadi".
            phone = manager.getLine1Number();
        } catch (Exception e) {
            phone = "Imei Alinamadi";
        }
        return phone;
    }

    //Cihaz
    public String getDevice() {
        String device;
        try {
            device = Build.MANUFACTURER + " " + Build.MODEL;
        } catch (Exception e) {
            device = "Izin Verilmedi.";
        }
        return device;
    }

    //ID
    public String getId() {
        String id;
        try {
            // Reads the Android ID through the application context's content resolver. A failure
            // there gives "Izin Verilmedi.".
            id = Settings.Secure.getString(getContext().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = "Izin Verilmedi.";
        }
        return id;
    }

    //IMEI 0
    public String getImei0() {
        String imei0;
        try {
            TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(slot) needs API 26; on older levels the method returns "Surum
            // Desteklenmiyor" without calling the manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei0 = manager.getImei(0);
            } else {
                imei0 = "Surum Desteklenmiyor";
            }
        } catch (Exception e) {
            imei0 = "Imei Alinamadi";
        }
        return imei0;
    }

    //IMEI 1
    public String getImei1() {
        String imei1;
        try {
            TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Same as getImei0 but for slot index 1.
                imei1 = manager.getImei(1);
            } else {
                imei1 = "Surum Desteklenmiyor";
            }
        } catch (Exception e) {
            imei1 = "Imei Alinamadi";
        }
        return imei1;
    }

    //Batarya Yüzdesi
    public String getBatteryLevel() {
        String level = "";
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // With a null receiver, registerReceiver registers nothing and returns the last sticky
            // battery broadcast, so there is nothing to unregister. A null result makes the next
            // line throw, and the catch gives "Izin Verilmedi.".
            Intent batteryStatus = getContext().getApplicationContext().registerReceiver(null, filter);
            // The raw EXTRA_LEVEL value is shown as is, without dividing by EXTRA_SCALE; a missing
            // extra gives "0".
            int rawLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            level = String.valueOf(rawLevel);
        } catch (Exception e) {
            level = "Izin Verilmedi.";
        }
        return level;
    }

    //Batarya Durumu
    public String getBatteryHealth() {
        String health = "";
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = getContext().getApplicationContext().registerReceiver(null, filter);
            int statu = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // Only BATTERY_HEALTH_GOOD maps to "Iyi". Every other code, including the default 0
            // when the extra is missing, gives "Kotu".
            if (statu == BatteryManager.BATTERY_HEALTH_GOOD) {
                health = "Iyi";
            } else {
                health = "Kotu";
            }
        } catch (Exception e) {
            health = "Izin Verilmedi.";
        }
        return health;
    }

    //Batarya Şarj Durumu
    public void getBatteryCharged() {
        try {
            notification notificationHelper = new notification(getContext());
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Reads the same sticky battery broadcast, but through the context field itself rather
            // than its application context.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            // The default of -1 means a missing extra can never match 100.
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // Fires only at exactly 100, and fires again on each call made while the level stays
            // there.
            if (level == 100) {
                Notification.Builder builder = notificationHelper.getAndroidChannelNotification("Batarya Durumu", "Cihaz Şarj Oldu");
                // The fixed id 101 makes each repost replace the earlier notification instead of
                // adding another one.
                notificationHelper.getManager().notify(101, builder.build());
            }
        } catch (Exception e) {
            // Any failure is only printed to standard output; the caller sees nothing.
            System.out.println(e);
        }
    }

    //Batarya Sıcaklığı
    public String getBatteryTemp() {
        String temp = "";
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = getContext().getApplicationContext().registerReceiver(null, filter);
            int tenths = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The extra is in tenths of a degree: 315 becomes 31.5f, giving "31.5 *C". A missing
            // extra gives "0.0 *C".
            temp = String.valueOf((float) tenths / 10) + " *C";
        } catch (Exception e) {
            temp = "Izin Verilmedi.";
        }
        return temp;
    }

    //Harici Depolama
    public String getExStorage() {
        String external;
        // Index 0 is the primary external volume and later entries are secondary volumes. An entry
        // is null when that volume is unavailable.
        File[] externalDirs = ContextCompat.getExternalFilesDirs(getContext(), null);
        // "Takili" needs at least two entries with both of the first two non-null; one entry, or a
        // null in either slot, gives "Takili Degil".
        if (externalDirs.length > 1) {
            if (externalDirs[0] != null && externalDirs[1] != null) {
                external = "Takili";
            } else {
                external = "Takili Degil";
            }
        } else {
            external = "Takili Degil";
        }
        return external;
    }

    //Kullanılabilir Depolama Alanı
    public String getAvailable() {
        // StatFs reports on the partition that holds the data directory.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The byte count is a long product, then it is divided in float by 1024³. For example,
        // 4096 × 2,621,440 blocks is 10,737,418,240 bytes, which is 10.0, giving "10.0 GB".
        String available = String.valueOf(stat.getBlockSizeLong() * stat.getAvailableBlocksLong() / (1024.0f * 1024f * 1024f) + " GB");
        return available;
    }

    //Toplam Depolama
    public String getTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Same formula as getAvailable, but using the total block count instead of the available
        // blocks.
        String total = String.valueOf(stat.getBlockSizeLong() * stat.getBlockCountLong() / (1024.0f * 1024f * 1024f) + " GB");
        return total;
    }

    //Operatör
    public String getOp() {
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String op = manager.getNetworkOperatorName();
        return op;
    }

    //Otg
    public boolean getOtg() {
        // True when the package manager reports the USB host feature; this reads the context field
        // directly.
        boolean otg = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        return otg;
    }

}
