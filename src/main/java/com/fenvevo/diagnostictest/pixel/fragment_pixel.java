package com.fenvevo.diagnostictest.pixel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.resultStep;
import com.fenvevo.diagnostictest.location.fragment_location;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Dead pixel test. The screen fills with one solid colour after another, a tap moves on, and after
 * the last colour the user marks the result, stored under key "pixel".
 */
public class fragment_pixel extends Fragment {
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
    int step = 0;
    /**
     * 0 leads on to the location test; any other value goes back to MainActivity.
     */
    int anahtar = 0;

    public fragment_pixel() {
    }

    public fragment_pixel(int anahtar) {
        this.anahtar = anahtar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_pixel, container, false);
        View pixelView = main.findViewById(R.id.pixelView);
        FloatingActionButton correct = main.findViewById(R.id.pixelCorrect);
        FloatingActionButton wrong = main.findViewById(R.id.pixelRed);
        pixelView.setBackgroundColor(COLORS[step]);
        pixelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step < COLORS.length - 1) {
                    step++;
                    pixelView.setBackgroundColor(COLORS[step]);
                } else {
                    correct.show();
                    wrong.show();
                }
            }
        });
        correct.setOnClickListener(v -> finish(true));
        wrong.setOnClickListener(v -> finish(false));
        return main;
    }

    void finish(boolean passed) {
        resultStep.show(this, anahtar, "pixel", passed, "Piksel Testi", "Konum Testi", new fragment_location());
    }
}
