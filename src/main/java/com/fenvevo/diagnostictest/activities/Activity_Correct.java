package com.fenvevo.diagnostictest.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;

/**
 * Ends a single test: shows the message as fragment_correct does, then after one second starts the
 * given activity, the main page. Like fragment_correct, it is kept through a rotation, and the start
 * is dropped if the view goes first.
 */
public class Activity_Correct extends Fragment {
    String message;
    Class<?> activity;
    Context context;
    TextView resultText;
    Handler handler = new Handler();

    public Activity_Correct() {
    }

    public Activity_Correct(String message, Class<?> activity, Context context) {
        this.message = message;
        this.activity = activity;
        this.context = context;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_correct, container, false);
        resultText = main.findViewById(R.id.result);
        resultText.setText(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(context, activity));
            }
        }, 1000);
        return main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
