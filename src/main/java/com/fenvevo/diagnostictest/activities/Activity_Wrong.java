/*
 * Reuses every step of its parent, which inflates the layout, sets the message and schedules the
 * return, and only recolours the text afterwards.
 */
package com.fenvevo.diagnostictest.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a failed single test: Activity_Correct with its message in red.
 */
public class Activity_Wrong extends Activity_Correct {

    /**
     * The empty constructor lets the system recreate the fragment; message, activity and context
     * stay null.
     */
    public Activity_Wrong() {
    }

    public Activity_Wrong(String message, Class<?> activity, Context context) {
        super(message, activity, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must run first, because it assigns resultText; recolouring before this call
        // would use a null field.
        View main = super.onCreateView(inflater, container, savedInstanceState);
        resultText.setTextColor(Color.RED);
        return main;
    }
}
