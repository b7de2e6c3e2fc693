package com.fenvevo.diagnostictest.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.activities.Activity_Wrong;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

/**
 * How the pixel, location, camera and sensor screens end, as the other test screens do: the outcome
 * is stored as "Basarili" or "Basarisiz" under key in the preferences file of that name, then
 * mainLayout shows the result. With anahtar 0 the chain leads on to the next test; otherwise the
 * single test goes back to MainActivity.
 */
public class resultStep {

    public static void show(Fragment screen, int anahtar, String key, boolean passed, String testName, String nextTitle, Fragment next) {
        Context context = screen.getContext();
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, passed ? "Basarili" : "Basarisiz").apply();
        String message = testName + (passed ? " Tamamlandı.." : " Tamamlanamadı..");
        Fragment result;
        if (anahtar == 0) {
            fragment_transfer transfer = new fragment_transfer(nextTitle, nextTitle + " Başlatılıyor..", next);
            result = passed ? new fragment_correct(message, transfer) : new fragment_wrong(message, transfer);
        } else {
            result = passed ? new Activity_Correct(message, MainActivity.class, context) : new Activity_Wrong(message, MainActivity.class, context);
        }
        screen.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainLayout, result).addToBackStack(null).commit();
    }
}
