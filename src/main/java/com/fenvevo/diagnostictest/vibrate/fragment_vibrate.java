/*
 * Runs the vibration check: once the view is built, it vibrates for 3000 ms. It stores a pass or
 * fail in the "vibrate" preferences file, depending on whether the device reports a vibrator, and
 * three seconds later swaps in a result screen. The int passed to the constructor decides where
 * that screen leads. 0 continues to an end-of-tests screen that returns to MainActivity; any other
 * value goes straight to a result screen for MainActivity. The Handler made in onCreateView holds
 * this delayed step and is emptied in onDestroyView.
 */
package com.fenvevo.diagnostictest.vibrate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.activities.Activity_Transfer;
import com.fenvevo.diagnostictest.activities.Activity_Wrong;
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

public class fragment_vibrate extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;


    View main;
    Vibrator vibrator;
    Handler handler;
    int anahtar = 0;

    public fragment_vibrate() {

    }

    /**
     * The value lives only in this field, not in the arguments bundle, so an instance the system
     * rebuilds through the no-argument constructor starts with 0.
     */
    public fragment_vibrate(int anahtar) {
        this.anahtar = anahtar;
    }

    /**
     * Puts both strings in the arguments bundle, and onCreate reads them back into mParam1 and
     * mParam2; the fragment made here keeps the default value 0 for anahtar.
     */
    public static fragment_vibrate newInstance(String param1, String param2) {
        fragment_vibrate fragment = new fragment_vibrate();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main = inflater.inflate(R.layout.fragment_vibrate, container, false);
        // The transaction is begun here but committed only from the delayed callback, three
        // seconds later, even if the app has gone to the background by then. If the view goes
        // first, the callback is dropped.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        handler = new Handler();
        vibrator = (Vibrator) getActivity().getSystemService(
                Context.VIBRATOR_SERVICE);
        // Vibrates for 3000 ms, the same as the delay below, and runs before hasVibrator is
        // checked.
        vibrator.vibrate(3000);
        final SharedPreferences.Editor editor = getActivity().getSharedPreferences("vibrate", Context.MODE_PRIVATE).edit();

        // The result depends only on hasVibrator: true stores "Basarili" and false stores
        // "Basarisiz". Both branches wait the same 3000 ms before navigating.
        if (vibrator.hasVibrator()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editor.putString("vibrate", "Basarili");
                    editor.apply();

                    // With 0, the pass screen is followed by an end-of-tests screen that leads
                    // back to MainActivity.
                    if (anahtar == 0) {
                        Activity_Transfer endOfTests = new Activity_Transfer("Test Sonu", "Tüm Testler Başarıyla Tamamlandı..", MainActivity.class, getContext());
                        transaction.replace(R.id.mainLayout, new fragment_correct("Titreşim Testi Tamamlandı..", endOfTests)).addToBackStack(null).commitAllowingStateLoss();
                    } else
                        transaction.replace(R.id.mainLayout, new Activity_Correct("Titreşim Testi Tamamlandı..", MainActivity.class, getContext())).addToBackStack(null).commitAllowingStateLoss();


                }
            }, 3000);


        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editor.putString("vibrate", "Basarisiz");
                    editor.apply();

                    if (anahtar == 0) {
                        Activity_Transfer endOfTests = new Activity_Transfer("Test Sonu", "Tüm Testler Başarıyla Tamamlandı..", MainActivity.class, getContext());
                        transaction.replace(R.id.mainLayout, new fragment_wrong("Titreşim Testi Tamamlanamadı..", endOfTests)).addToBackStack(null).commitAllowingStateLoss();
                    } else
                        transaction.replace(R.id.mainLayout, new Activity_Wrong("Titreşim Testi Tamamlanamadı..", MainActivity.class, getContext())).addToBackStack(null).commitAllowingStateLoss();


                }
            }, 3000);
        }
        return main;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every callback and message on this handler, which holds only the
        // delayed result step posted in onCreateView.
        handler.removeCallbacksAndMessages(null);
    }


}
