/*
 * Tests the microphone screen in real time, because the level is read by a background thread.
 * waitFor polls every 50 ms until the level text shows 0.0 dB from the host's recorder. A pause
 * must stop updates and a resume must start them again. Then fail and pass are tapped together;
 * only fail is stored, and the vibration screen follows after 2000 ms.
 */
package com.fenvevo.diagnostictest.fragments;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.clickBoth;
import static com.fenvevo.diagnostictest.Screens.grant;
import static com.fenvevo.diagnostictest.Screens.page;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static com.fenvevo.diagnostictest.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.vibrate.fragment_vibrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class fragment_micTest {

    @Test
    public void showsTheLiveLevelWhileShownAndAFailLeadsOnToVibration() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = show(new fragment_mic());
        TextView info = activity.findViewById(R.id.micInfo);
        // the recorder of the host gives level 0
        waitFor(() -> info.getText().toString().equals("Ses Şiddeti: 0.0 dB"));
        page.pause();
        // The text is cleared and given 300 ms of real time while paused. If it stays empty, no
        // update arrived during the pause.
        info.setText("");
        Thread.sleep(300);
        advance(0);
        assertEquals("", info.getText().toString());
        page.resume();
        waitFor(() -> info.getText().toString().equals("Ses Şiddeti: 0.0 dB"));

        // Fail is tapped first, so Basarisiz is stored even though pass follows.
        clickBoth(activity, R.id.micRed, R.id.micCorrect);
        assertEquals("Basarisiz", stored("mic"));
        advance(2000);
        assertEquals(fragment_vibrate.class, shown(activity).getClass());
    }
}
