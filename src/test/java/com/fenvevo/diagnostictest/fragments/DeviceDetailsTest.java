/*
 * Tests the device information helpers without any screen. Battery readings come from a sticky
 * ACTION_BATTERY_CHANGED broadcast. The online check follows the shadow connectivity manager's
 * active network, and the Bluetooth check follows the shadow default adapter's enabled flag.
 */
package com.fenvevo.diagnostictest.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.fenvevo.diagnostictest.bluetooth.bluetoothCheck;
import com.fenvevo.diagnostictest.wifi.wifiCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends the sticky battery broadcast before the deviceInfo is made, so the helper's context
     * sees these extras. Each call replaces the earlier sticky broadcast of the same action.
     */
    deviceInfo battery(int level, int health, int temperature) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        deviceInfo info = new deviceInfo();
        info.setContext(app);
        return info;
    }

    @Test
    public void readsLevelHealthAndTemperatureFromTheBatteryBroadcast() {
        deviceInfo info = battery(57, BatteryManager.BATTERY_HEALTH_GOOD, 325);
        assertEquals("57", info.getBatteryLevel());
        assertEquals("Iyi", info.getBatteryHealth());
        // Battery temperature comes in tenths of a degree, so 325 is shown as 32.5 *C.
        assertEquals("32.5 *C", info.getBatteryTemp());
        // Overheat is reported as Kotu, against Iyi for good health.
        assertEquals("Kotu", battery(57, BatteryManager.BATTERY_HEALTH_OVERHEAT, 325).getBatteryHealth());
    }

    @Test
    public void theBatteryFullNoticeIsPostedAtLevelHundredAndNotBelow() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        battery(99, BatteryManager.BATTERY_HEALTH_GOOD, 300).getBatteryCharged();
        // Notification id 101 is not posted at 99 per cent. At 100 per cent it carries the
        // full-charge text.
        assertNull(shadowOf(manager).getNotification(101));
        battery(100, BatteryManager.BATTERY_HEALTH_GOOD, 300).getBatteryCharged();
        assertEquals("Cihaz Şarj Oldu", shadowOf(manager).getNotification(101).extras.getString("android.text"));
    }

    @Test
    public void reportsTheOnlineAndBluetoothStates() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiCheck wifi = new wifiCheck();
        wifi.setContext(app);
        // A connected Wi-Fi network makes checkOnline true; with no active network it is false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(wifi.checkOnline());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(wifi.checkOnline());

        // isOpen follows the default adapter's enabled flag, both on and off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(new bluetoothCheck().isOpen());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(new bluetoothCheck().isOpen());
    }
}
