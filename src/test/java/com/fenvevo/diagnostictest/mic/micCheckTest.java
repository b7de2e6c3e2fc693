/*
 * Runs micCheck's level callback around one recording: of the three callbacks set before, during
 * and after it, exactly one value, 0.0, reaches the list.
 */
package com.fenvevo.diagnostictest.mic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class micCheckTest {

    @Test
    public void givesTheLevelWhileRecordingAndNothingOnceStopped() {
        List<Double> levels = new ArrayList<>();
        micCheck mic = new micCheck();
        mic.setMicCheck(levels::add);
        mic.startRecord();
        mic.setMicCheck(levels::add);
        mic.stopRecord();
        mic.setMicCheck(levels::add);
        // A second stop must not throw, or the test fails here.
        mic.stopRecord();
        assertEquals(List.of(0.0), levels);
    }
}
