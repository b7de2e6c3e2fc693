/*
 * Runs the automatic chain end to end on a fixed 360×640 dp screen. The start button hides the
 * tabs and the action bar. Each screen in chain is then checked in order, driven to a pass, and
 * its outcome read back as Basarili. After the last screen the end screen titled Test Sonu
 * appears, and 1000 ms later the main page is started. The second test checks that a result screen
 * and its queued next step survive a recreate and still run while the activity is stopped.
 */
package com.fenvevo.diagnostictest.mainpage;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.mainPage;
import static com.fenvevo.diagnostictest.Screens.page;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.started;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Transfer;
import com.fenvevo.diagnostictest.bluetooth.fragment_bluetooth;
import com.fenvevo.diagnostictest.camera.fragment_cam;
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.fragments.fragment_mic;
import com.fenvevo.diagnostictest.location.fragment_location;
import com.fenvevo.diagnostictest.pixel.fragment_pixel;
import com.fenvevo.diagnostictest.sensors.fragment_sensors;
import com.fenvevo.diagnostictest.speaker.fragment_speaker;
import com.fenvevo.diagnostictest.touch.fragment_touch;
import com.fenvevo.diagnostictest.touch.fragment_touchTest;
import com.fenvevo.diagnostictest.vibrate.fragment_vibrate;
import com.fenvevo.diagnostictest.wifi.fragment_wifi;
import com.fenvevo.diagnostictest.wifi.fragment_wifiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AutomaticRunTest {

    @Test
    public void theStartButtonRunsEveryTestInTurnThenTheEndScreenAndBackToTheMainPage() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // An empty scan list is set, so the Wi-Fi screen has results to deliver.
        shadowOf(wifi).setScanResults(Collections.emptyList());
        MainActivity activity = mainPage();
        click(activity, R.id.automaticButton);
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        advance(1000);

        // Each row holds the expected screen, the pass button to tap and the key its outcome is
        // stored under. The button is null for touch, which passes once its grid is cleared, and
        // for vibrate, which passes after 3000 ms.
        Object[][] chain = {
                {fragment_wifi.class, R.id.wifiCorrect, "wifi"}, {fragment_bluetooth.class, R.id.BLCorrect, "bluetooth"},
                {fragment_touch.class, null, "touch"}, {fragment_pixel.class, R.id.pixelCorrect, "pixel"},
                {fragment_location.class, R.id.locationCorrect, "location"}, {fragment_cam.class, R.id.camCorrect, "cam"},
                {fragment_sensors.class, R.id.sensorCorrect, "sensor"}, {fragment_speaker.class, R.id.correctB, "speaker"},
                {fragment_mic.class, R.id.micCorrect, "mic"}, {fragment_vibrate.class, null, "vibrate"},
        };
        for (Object[] step : chain) {
            assertEquals(step[0], shown(activity).getClass());
            if (step[0] == fragment_wifi.class) {
                fragment_wifiTest.deliverScanResults(activity);
            } else if (step[0] == fragment_touch.class) {
                advance(500);
                fragment_touchTest.clearGrid(activity);
            } else if (step[0] == fragment_pixel.class) {
                // The pixel view is tapped five times before its pass button.
                for (int colour = 0; colour < 5; colour++) {
                    click(activity, R.id.pixelView);
                }
            } else if (step[0] == fragment_vibrate.class) {
                advance(3000);
            }
            if (step[1] != null) {
                click(activity, (Integer) step[1]);
            }
            // 2100 ms covers the 2000 ms between a pass and the next screen.
            advance(2100);
            assertEquals((String) step[2], "Basarili", stored((String) step[2]));
        }

        // After the tenth screen comes the end screen, not another test.
        assertEquals(Activity_Transfer.class, shown(activity).getClass());
        assertEquals("Test Sonu", ((TextView) activity.findViewById(R.id.transferTitle)).getText().toString());
        advance(1000);
        assertEquals(MainActivity.class, started(activity));
    }

    @Test
    public void aResultAndTheNextStepLastThroughARotationAndGoOnWhileTheAppIsAway() {
        // A result screen that holds a transfer step leading on to the pixel screen.
        show(new fragment_correct("Wifi Testi Tamamlandı..", new fragment_transfer("Piksel Testi", "Piksel Testi Başlatılıyor..", new fragment_pixel())));
        // Recreate plays a rotation, and the result text must come back on the new activity.
        page.recreate();
        MainActivity activity = page.get();
        assertEquals("Wifi Testi Tamamlandı..", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        // 2000 ms pass while the page is stopped. After start and resume the pixel screen is
        // shown, so the queued step was not lost.
        page.pause().saveInstanceState(new Bundle()).stop();
        advance(2000);
        page.start().resume();
        assertEquals(fragment_pixel.class, shown(activity).getClass());
    }
}
