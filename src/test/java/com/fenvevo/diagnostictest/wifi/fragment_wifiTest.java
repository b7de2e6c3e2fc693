/*
 * Drives fragment_wifi with shadow scan results: a helper waits until the periodic scan has
 * registered its SCAN_RESULTS_AVAILABLE receiver, then broadcasts the intent, after which the list
 * is filled and the progress bar hidden. The tests check the rows and their signal icons and the
 * fail path to fragment_bluetooth. They also check that pausing the page removes the receiver and
 * resuming brings it back, and that wifiList maps levels 0 to 4 onto five icons and refuses any
 * other.
 */
package com.fenvevo.diagnostictest.wifi;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.clickBoth;
import static com.fenvevo.diagnostictest.Screens.mainPage;
import static com.fenvevo.diagnostictest.Screens.page;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static com.fenvevo.diagnostictest.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.bluetooth.fragment_bluetooth;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class fragment_wifiTest {

    /**
     * Builds a ScanResult by setting its public SSID, BSSID and level fields; the level is in dBm.
     */
    static ScanResult scan(String ssid, String bssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        return result;
    }

    /**
     * Waits for the periodic scan to register its receiver on the timer's thread, then tells it
     * that the results are there, which also ends the periodic scan.
     */
    public static void deliverScanResults(MainActivity activity) throws InterruptedException {
        Intent results = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The receiver is registered on another thread, so the test polls for it rather than
        // broadcasting at once, which could reach no receiver.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(results));
        activity.sendBroadcast(results);
        advance(0);
    }

    @Test
    public void listsTheScannedNetworksWithTheirLevelAndAFailLeadsOnToBluetooth() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the shadow gives every network this share of the top level: 4 levels, 2 of 0..3
        ShadowWifiManager.setSignalLevelInPercent(0.7f);
        // Of the three networks, the one with a null SSID is left out of the list, so the rows are
        // Ev at 0 and Ofis at 1.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                scan("Ev", "aa:bb:cc:dd:ee:01", -50), scan(null, "aa:bb:cc:dd:ee:02", -60), scan("Ofis", "aa:bb:cc:dd:ee:03", -70)));
        MainActivity activity = show(new fragment_wifi());
        deliverScanResults(activity);

        ListView list = activity.findViewById(R.id.listWifi);
        // Delivered results hide the progress bar.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wifiProgress).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View ev = list.getAdapter().getView(0, null, list);
        View ofis = list.getAdapter().getView(1, null, list);
        assertEquals("Ev", ((TextView) ev.findViewById(R.id.title)).getText().toString());
        assertEquals("aa:bb:cc:dd:ee:03", ((TextView) ofis.findViewById(R.id.subtitle)).getText().toString());
        // With the level set above, Ev shows wifi2, the same level-to-icon mapping the last test
        // checks level by level.
        assertEquals(R.drawable.wifi2, shadowOf(((ImageView) ev.findViewById(R.id.imageView4)).getDrawable()).getCreatedFromResId());

        // clickBoth is given the fail button first and the pass button second; the stored outcome
        // must still be the failure.
        clickBoth(activity, R.id.wifiRed, R.id.wifiCorrect);
        assertEquals("Basarisiz", stored("wifi"));
        assertTrue(shown(activity) instanceof fragment_wrong);
        advance(2000);
        assertEquals(fragment_bluetooth.class, shown(activity).getClass());
    }

    @Test
    public void scanningStopsWhileTheScreenIsAwayAndGoesOnWhenItIsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        MainActivity activity = show(new fragment_wifi());
        Intent results = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The first scan must register its receiver before the pause, or the assert below would
        // prove nothing.
        waitFor(() -> shadowOf(app).hasReceiverForIntent(results));
        page.pause();
        // Pausing removes the receiver at once, with no time advanced.
        assertFalse(shadowOf(app).hasReceiverForIntent(results));
        page.resume();
        // After resuming, the helper waits for a new receiver; empty results still hide the
        // progress bar.
        deliverScanResults(activity);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.wifiProgress).getVisibility());
    }

    @Test
    public void eachLevelHasItsIconAndAnUnknownLevelIsRefused() {
        MainActivity activity = mainPage();
        ArrayList<String> names = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"));
        // Levels 0 to 5 sit at positions 0 to 5, so getView(level) shows the icon for that level;
        // the names list is passed for both name arguments.
        wifiList adapter = new wifiList(activity, names, names, new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5)));
        int[] icons = {R.drawable.wifi0, R.drawable.wifi1, R.drawable.wifi2, R.drawable.wifi3, R.drawable.wifi4};
        for (int level = 0; level < icons.length; level++) {
            ImageView image = adapter.getView(level, null, null).findViewById(R.id.imageView4);
            assertEquals(icons[level], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Level 5 has no icon, and asking for its row throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> adapter.getView(5, null, null));
    }
}
