package com.fenvevo.diagnostictest.mic;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records from the microphone into a temporary file, which Android keeps in the app's cache, and
 * hands the current level to a Record callback.
 */
public class micCheck {
    private MediaRecorder recorder;

    public void startRecord() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(File.createTempFile("mic", ".3gp").getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            System.out.println("Mikrofon Başlatılamadı: " + e);
            recorder = null;
        }
    }

    /**
     * Gives the highest amplitude since the last call. Once recording has stopped it does nothing.
     */
    public void setMicCheck(Record record) {
        if (recorder != null) {
            record.onCallback(recorder.getMaxAmplitude());
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                System.out.println(e);
            }
            recorder.release();
            recorder = null;
        }
    }
}
