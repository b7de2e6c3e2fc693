/*
 * Shows fragment_vibrate(1), which starts a 3000 ms vibration. Once 3000 ms have passed, it stores
 * Basarili and shows Activity_Correct when the device reports a vibrator, or stores Basarisiz and
 * shows Activity_Wrong when it does not; a pass then starts MainActivity after a further 1000 ms.
 */
package com.fenvevo.diagnostictest.vibrate;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.page;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.started;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.activities.Activity_Wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class fragment_vibrateTest {

    /**
     * Sets whether the shadow Vibrator reports hardware before showing the fragment, then pins the
     * outcome between 2900 and 3000 ms: nothing is stored at 2900, and the caller checks what is
     * stored at 3000.
     */
    static MainActivity vibrate(boolean hasVibrator) {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(hasVibrator);
        MainActivity activity = show(new fragment_vibrate(1));
        assertEquals(3000, shadowOf(vibrator).getMilliseconds());
        advance(2900);
        assertNull(stored("vibrate"));
        advance(100);
        return activity;
    }

    @Test
    public void afterThreeSecondsTheOutcomeIsWhetherThereIsAVibrator() throws Exception {
        MainActivity activity = vibrate(true);
        assertEquals("Basarili", stored("vibrate"));
        assertEquals(Activity_Correct.class, shown(activity).getClass());
        advance(1000);
        assertEquals(MainActivity.class, started(activity));
    }

    @Test
    public void leavingTheAppWithinTheDelayStillEndsTheTest() {
        MainActivity activity = show(new fragment_vibrate(1));
        // The delay runs out while the page is paused, stopped and has its state saved; the
        // correct screen must still be shown once the page starts and resumes.
        page.pause().saveInstanceState(new Bundle()).stop();
        advance(3000);
        page.start().resume();
        assertEquals(Activity_Correct.class, shown(activity).getClass());
    }

    @Test
    public void withoutAVibratorTheTestFails() {
        MainActivity activity = vibrate(false);
        assertEquals("Basarisiz", stored("vibrate"));
        assertEquals(Activity_Wrong.class, shown(activity).getClass());
    }
}
