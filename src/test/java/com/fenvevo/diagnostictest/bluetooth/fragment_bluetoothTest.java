/*
 * Tests the Bluetooth screen shown inside the main page, using the shadow Bluetooth adapter and
 * fake discovery broadcasts. Each test advances the main looper by fixed amounts. 3000 ms gets
 * past the receiver registration on resume, and 2000 ms after a pass or fail is enough for the
 * touch screen to take over. The tests check the device list, the status text, the stored outcome
 * and the screen change. The last test builds the list adapter directly to map RSSI values to
 * signal icons.
 */
package com.fenvevo.diagnostictest.bluetooth;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.clickBoth;
import static com.fenvevo.diagnostictest.Screens.grant;
import static com.fenvevo.diagnostictest.Screens.mainPage;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.touch.fragment_touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class fragment_bluetoothTest {

    /**
     * Builds the ACTION_FOUND broadcast that discovery sends for one device: its address, its name
     * (null for an unnamed device) and its signal. The RSSI is put in as a short, the type the
     * framework uses for EXTRA_RSSI.
     */
    static Intent found(String address, String name, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi);
    }

    @Test
    public void listsAFoundNamedDeviceOnceWithItsSignalAndAPassLeadsOnToTouch() {
        // Both permissions are granted before show, so they are already in place when the screen
        // sets itself up.
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity activity = show(new fragment_bluetooth());
        // past the registration on resume as well
        advance(3000);
        activity.sendBroadcast(found("00:11:22:33:44:55", "Kulaklik", -60));
        // This device has no name, and the count of one below shows it is left out of the list.
        activity.sendBroadcast(found("00:11:22:33:44:66", null, -40));
        // Runs the queued broadcasts on the main looper before the list is read.
        advance(0);

        ListView list = activity.findViewById(R.id.listBL);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Kulaklik", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // -60 lies in the band from -74 to -50, which the last test maps to bl2.
        assertEquals(R.drawable.bl2, shadowOf(((ImageView) row.findViewById(R.id.imageView4)).getDrawable()).getCreatedFromResId());

        // Pass and fail are tapped before the screen changes. Only the first tap, the pass, is
        // stored, and the adapter ends up off.
        clickBoth(activity, R.id.BLCorrect, R.id.BLRed);
        assertEquals("Basarili", stored("bluetooth"));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        advance(2000);
        assertEquals(fragment_touch.class, shown(activity).getClass());
        // Once the touch screen has replaced this screen, no receiver for ACTION_FOUND is left
        // registered.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));
    }

    @Test
    public void discoveryStartsOnceBluetoothIsOnEvenIfThatTakesOverASecond() {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity activity = show(new fragment_bluetooth());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // While the adapter reports that it is turning on, the status text at 1000 ms still says
        // Bluetooth is inactive and discovery has not started. By 2000 ms discovery is running, so
        // the screen keeps checking past the first second.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_TURNING_ON);
        advance(1000);
        assertEquals("Bluetooth Aktif Değil", ((TextView) activity.findViewById(R.id.BLText)).getText().toString());
        assertFalse(adapter.isDiscovering());
        advance(1000);
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withoutBluetoothTheScreenSaysSoAndAFailStillLeadsOnToTouch() {
        // With no adapter the status text reports that no device was found. Only fail is tapped;
        // it is stored as Basarisiz and still leads on to touch after 2000 ms.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity activity = show(new fragment_bluetooth());
        advance(3000);
        assertEquals("Bluetooth Cihazı Bulunamadı..", ((TextView) activity.findViewById(R.id.BLText)).getText().toString());
        click(activity, R.id.BLRed);
        assertEquals("Basarisiz", stored("bluetooth"));
        advance(2000);
        assertEquals(fragment_touch.class, shown(activity).getClass());
    }

    @Test
    public void theSignalIconFollowsTheRssiBands() {
        MainActivity activity = mainPage();
        // The values sit in pairs on either side of each band edge. Below -100 gives bl0, -100 to
        // -75 gives bl1, -74 to -50 gives bl2, -49 to -25 gives bl3, -24 to 0 gives bl4, and a
        // positive value gives no icon.
        Integer[] rssi = {-101, -100, -75, -74, -50, -49, -25, -24, 0, 1};
        Integer[] icon = {R.drawable.bl0, R.drawable.bl1, R.drawable.bl1, R.drawable.bl2, R.drawable.bl2,
                R.drawable.bl3, R.drawable.bl3, R.drawable.bl4, R.drawable.bl4, null};
        ArrayList<String> names = new ArrayList<>();
        for (Integer value : rssi) {
            names.add("cihaz " + value);
        }
        // names is passed for both string lists; only the icon in each row is checked.
        blList adapter = new blList(activity, names, names, new ArrayList<>(Arrays.asList(rssi)));
        for (int i = 0; i < rssi.length; i++) {
            ImageView image = adapter.getView(i, null, null).findViewById(R.id.imageView4);
            if (icon[i] == null) {
                assertNull("rssi " + rssi[i], image.getDrawable());
            } else {
                assertEquals("rssi " + rssi[i], (int) icon[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
    }
}
