package com.fenvevo.diagnostictest.speaker;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.fragment_mic;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class fragment_speakerTest {

    @Test
    public void playsTheNotificationSoundAtFullVolumeUntilAFailStopsIt() {
        fragment_speaker screen = new fragment_speaker();
        MainActivity activity = show(screen);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(screen.ringtone.isPlaying());
        assertTrue(screen.ringtone.isLooping());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(activity, R.id.wrongB);
        assertFalse(screen.ringtone.isPlaying());
        assertEquals("Basarisiz", stored("speaker"));
        assertEquals(fragment_wrong.class, shown(activity).getClass());
        advance(2000);
        assertEquals(fragment_mic.class, shown(activity).getClass());
    }
}
