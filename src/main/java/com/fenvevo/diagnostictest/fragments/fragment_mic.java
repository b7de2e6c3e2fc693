/*
 * Runs the microphone step of the test chain. Recording starts on the first resume, and a 100 ms
 * timer feeds the microphone level into an amplitude view and a text label while two buttons take
 * the user's verdict. A verdict stops recording, stores "Basarili" or "Basarisiz" under "mic", and
 * replaces this screen with the transaction begun in onCreateView. anahtar chooses whether the
 * next screen leads on to the vibrate test or to a result screen that points back to MainActivity.
 */
package com.fenvevo.diagnostictest.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.activities.Activity_Wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.mic.Record;
import com.fenvevo.diagnostictest.mic.micCheck;
import com.fenvevo.diagnostictest.vibrate.fragment_vibrate;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.visualizer.amplitude.AudioRecordView;

import java.util.Timer;
import java.util.TimerTask;

public class fragment_mic extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FloatingActionButton correct;
    FloatingActionButton wrong;
    private String mParam1;
    private String mParam2;
    View main;
    private AudioRecordView audioRecordView;
    private MediaRecorder recorder = null;
    public boolean isRecording = false;
    /**
     * One micCheck per fragment, shared by both buttons, onResume, onPause and every timer tick.
     */
    micCheck mic = new micCheck();
    Handler handler;
    Timer timer;
    TextView info;
    /**
     * 0 (from the no-arg constructor or newInstance) sends the verdict into the chain that ends at
     * fragment_vibrate. Any other value sends it to Activity_Correct or Activity_Wrong with
     * MainActivity.class.
     */
    int anahtar = 0;

    public fragment_mic() {
    }

    /**
     * anahtar is kept only in a field, not in the arguments, so a fragment the framework rebuilds
     * through the no-arg constructor gets 0.
     */
    public fragment_mic(int anahtar) {
        this.anahtar = anahtar;
    }

    public static fragment_mic newInstance(String param1, String param2) {
        fragment_mic fragment = new fragment_mic();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.fragment_mic, container, false);
        audioRecordView = main.findViewById(R.id.audioRecordView);
        handler = new Handler();
        // Begun once here and committed from whichever button is tapped first; a FragmentTransaction
        // can be committed only once.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The verdict goes into the "mic" preferences file under key "mic", the same pair
        // fragment_result reads for its microphone row.
        SharedPreferences preferences = getActivity().getSharedPreferences("mic", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        correct = main.findViewById(R.id.micCorrect);
        wrong = main.findViewById(R.id.micRed);
        info = main.findViewById(R.id.micInfo);
        info.setText("Lütfen Konuşun");
        // Set before onResume so the first resume starts recording. Both buttons clear it, so a
        // later resume does not restart recording and a later tap does nothing.
        isRecording = true;
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) return;
                isRecording = false;
                mic.stopRecord();
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // result screen reads the new value even before the write finishes.
                editor.putString("mic", "Basarili");
                editor.apply();
                // With 0, fragment_correct shows its message for one second, then
                // fragment_transfer shows "Titreşim Testi" for one second, then fragment_vibrate
                // takes over.
                if (anahtar == 0) {
                    transaction.replace(R.id.mainLayout, new fragment_correct("Mikrofon Testi Tamamlandı..", new fragment_transfer("Titreşim Testi", "Titreşim Testi Başlatılıyor..", new fragment_vibrate()))).addToBackStack(null).commit();
                } else {
                    transaction.replace(R.id.mainLayout, new Activity_Correct("Mikrofon Testi Tamamlandı..", MainActivity.class, getContext())).addToBackStack(null).commit();
                }
            }
        });
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) return;
                isRecording = false;
                mic.stopRecord();
                editor.putString("mic", "Basarisiz");
                editor.apply();
                if (anahtar == 0) {
                    // Same timing as the success path, but the message comes from fragment_wrong.
                    transaction.replace(R.id.mainLayout, new fragment_wrong("Mikrofon Testi Tamamlanamadı..", new fragment_transfer("Titreşim Testi", "Titreşim Testi Başlatılıyor..", new fragment_vibrate()))).addToBackStack(null).commit();
                } else {
                    transaction.replace(R.id.mainLayout, new Activity_Wrong("Mikrofon Testi Tamamlanamadı..", MainActivity.class, getContext())).addToBackStack(null).commit();
                }
            }
        });
        return main;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Polls every 100 ms, starting immediately, until the screen pauses. Each tick moves to
        // the UI thread because it touches views.
        timer = new Timer();

        // After a verdict, isRecording is false, so the new Timer is left with no task; onPause
        // still cancels it.
        if (isRecording) {
            mic.startRecord();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    // This runs on the Timer's own thread, so ServiceHandler hands the view work
                    // to the UI thread.
                    new ServiceHandler().run();
                }
            }, 0, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recording and its polling stop here; onResume starts both again until an answer.
        timer.cancel();
        mic.stopRecord();
    }

    private class ServiceHandler {

        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick registers a fresh Record callback, and the values it reports drive
                    // both the bar and the label.
                    mic.setMicCheck(new Record() {
                        @Override
                        public void onCallback(double response) {

                            // The bar takes the value rounded to an int, for example 1234.6
                            // becomes 1235.
                            audioRecordView.update((int) Math.round(response));
                            // The label divides by 2700 as a double: a response of 5400 shows "Ses
                            // Şiddeti: 2.0 dB".
                            info.setText("Ses Şiddeti: " + response / 2700 + " dB");
                        }
                    });
                }
            });

        }
    }

}
