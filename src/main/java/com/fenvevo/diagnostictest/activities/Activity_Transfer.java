package com.fenvevo.diagnostictest.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;

/**
 * End of the automatic run: shows a title, a text and a progress bar as fragment_transfer does,
 * then after one second starts the given activity. Like fragment_transfer, it is kept through a
 * rotation, and the start is dropped if the view goes first.
 */
public class Activity_Transfer extends Fragment {
    String sTitle, sText;
    Class<?> activity;
    Context context;
    Handler handler = new Handler();

    public Activity_Transfer() {
    }

    public Activity_Transfer(String sTitle, String sText, Class<?> activity, Context context) {
        this.sTitle = sTitle;
        this.sText = sText;
        this.activity = activity;
        this.context = context;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_transfer, container, false);
        ProgressBar progressBar = main.findViewById(R.id.transferProgress);
        ((TextView) main.findViewById(R.id.transferTitle)).setText(sTitle);
        ((TextView) main.findViewById(R.id.transferText)).setText(sText);
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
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
