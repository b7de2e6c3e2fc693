/*
 * Runs a speaker check. It raises the media volume, plays the default notification sound on a loop
 * and waits for the correct or wrong button. Either button stops the sound and writes "Basarili"
 * or "Basarisiz" under the key "speaker" in the "speaker" preferences. It then replaces the view
 * in R.id.mainLayout with a result screen. The anahtar field picks what comes next, and the player
 * is created in onCreateView and released in onDestroyView.
 */
package com.fenvevo.diagnostictest.speaker;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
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
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_mic;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class fragment_speaker extends Fragment {
    Uri notification;
    MediaPlayer ringtone;
    Handler handler;
    TextView info;
    IntentFilter intent;
    /**
     * Flow selector read by both buttons. The no-argument constructor and newInstance leave it at
     * 0, which chains to the microphone test; any other value ends at a result screen tied to
     * MainActivity.
     */
    int anahtar=0;
    View main;
    FloatingActionButton correct,wrong;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    public fragment_speaker() {
    }

    public fragment_speaker(int anahtar){
        this.anahtar=anahtar;
    }

    /**
     * Goes through the no-argument constructor, so anahtar stays 0. The two strings travel in the
     * argument Bundle and are read back in onCreate.
     */
    public static fragment_speaker newInstance(String param1, String param2) {
        fragment_speaker fragment = new fragment_speaker();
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
        main= inflater.inflate(R.layout.fragment_speaker, container, false);
        info=main.findViewById(R.id.speakerInfo);
        correct=main.findViewById(R.id.correctB);
        wrong=main.findViewById(R.id.wrongB);
        // Created on the thread running onCreateView, so the Runnable posted by the correct button
        // runs on that same UI thread.
        handler=new Handler();



        //GEREKLİ DEĞERLERİN ALINMASI VE AYARLANMASI
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("speaker", Context.MODE_PRIVATE).edit();
        AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Ringer mode and music volume are raised before playback so the tone can be heard.
        // MediaPlayer plays on the media stream by default, which is the one set to maxVolume.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 5);




        //Bildirim Sesi
        notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // create() returns an already prepared player, which is why start() can follow with no
        // prepare step.
        ringtone = MediaPlayer.create(main.getContext(),notification);
        // Looping keeps the tone going until the user answers or the view goes. Both buttons call
        // stop().
        ringtone.setLooping(true);
        info.setText("Hoparlör Testi Başlatıldı..");
        ringtone.start();

        // Both buttons share this one transaction. A transaction can be committed only once, so
        // only the first answer saves and navigates; a later one finds it filled.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


        //İŞLEMLERİM
            correct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ringtone.stop();
                    // The result work is deferred by 10 ms, and the isEmpty check runs then, not
                    // at the click. If the wrong button commits within those 10 ms, this Runnable
                    // returns without saving.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isEmpty is true only until a replace has been added, so after the
                            // first commit this returns before touching preferences again.
                            if (!transaction.isEmpty()) return;
                            editor.putString("speaker","Basarili");
                            editor.apply();
                            if (anahtar==0) {
                                // fragment_correct gets the message plus the next screen, a
                                // fragment_transfer wrapping a new fragment_mic.
                                // addToBackStack(null) lets Back return to this screen.
                                transaction.replace(R.id.mainLayout, new fragment_correct("Hoparlör Testi Tamamlandı..", new fragment_transfer("Mikrofon Testi", "Mikrofon Testi Başlatılıyor..", new fragment_mic()))).addToBackStack(null).commit();
                            }
                            else{
                                transaction.replace(R.id.mainLayout,new Activity_Correct("Hoparlör Testi Tamamlandı..", MainActivity.class,getContext())).addToBackStack(null).commit();
                            }
                        }
                    },10);

                }
            });



        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtone.stop();
                if (!transaction.isEmpty()) return;
                editor.putString("speaker","Basarisiz");
                editor.apply();
                if (anahtar==0) {
                    transaction.replace(R.id.mainLayout,new fragment_wrong("Hoparlör Testi Tamamlanamadı..",new fragment_transfer("Mikrofon Testi","Mikrofon Testi Başlatılıyor..",new fragment_mic()))).addToBackStack(null).commit();
                }
                else {
                    transaction.replace(R.id.mainLayout,new Activity_Wrong("Hoparlör Testi Tamamlanamadı..",MainActivity.class,getContext())).addToBackStack(null).commit();
                }
            }
        });

        return main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player; ringtone must not be used after this.
        ringtone.release();
    }
}
