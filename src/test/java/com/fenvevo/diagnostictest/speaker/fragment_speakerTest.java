/*
 * Shows fragment_speaker and checks that its ringtone player loops at the maximum STREAM_MUSIC
 * volume, then that the fail answer stops it, stores Basarisiz under speaker, shows fragment_wrong
 * and, after advance(2000), fragment_mic, with the player in the END state.
 */
package com.fenvevo.diagnostictest.speaker;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.clickBoth;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.fragment_mic;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class fragment_speakerTest {

    @Test
    public void playsTheNotificationSoundAtFullVolumeUntilAFailStopsIt() {
        fragment_speaker screen = new fragment_speaker();
        MainActivity activity = show(screen);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // ringtone is read straight off the fragment, so it has to stay reachable from this
        // package.
        assertTrue(screen.ringtone.isPlaying());
        assertTrue(screen.ringtone.isLooping());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // clickBoth is given the fail button first and the pass button second; the stored outcome
        // must still be the failure.
        clickBoth(activity, R.id.wrongB, R.id.correctB);
        assertFalse(screen.ringtone.isPlaying());
        assertEquals("Basarisiz", stored("speaker"));
        assertEquals(fragment_wrong.class, shown(activity).getClass());
        advance(2000);
        assertEquals(fragment_mic.class, shown(activity).getClass());
        // ShadowMediaPlayer reaches END only after release(), so the player has to be released by
        // the time fragment_mic is shown.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.ringtone).getState());
    }
}
