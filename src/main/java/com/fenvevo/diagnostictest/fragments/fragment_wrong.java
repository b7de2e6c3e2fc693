package com.fenvevo.diagnostictest.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The failure twin of fragment_correct: shows the message in red, then after one second replaces
 * mainLayout with the given fragment.
 */
public class fragment_wrong extends fragment_correct {

    public fragment_wrong() {
    }

    public fragment_wrong(String result, Fragment next) {
        super(result, next);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = super.onCreateView(inflater, container, savedInstanceState);
        resultText.setTextColor(Color.RED);
        return main;
    }
}
