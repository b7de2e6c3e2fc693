package com.fenvevo.diagnostictest.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;

/**
 * Loading screen with a title, a text and a progress bar. After 1000 ms it hides the bar and
 * replaces mainLayout with the given fragment on the back stack; this is how the tests are
 * chained.
 */
public class fragment_transfer extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    TextView title, text;
    Handler handler;
    String sTitle, sText;
    ProgressBar progressBar;
    Fragment next;

    public fragment_transfer() {
    }

    /**
     * sTitle, sText and next are kept only in fields; the no-arg constructor and newInstance leave
     * them null.
     */
    public fragment_transfer(String sTitle, String sText,Fragment next) {
        this.sTitle = sTitle;
        this.sText = sText;
        this.next = next;
        // Kept through a rotation, as the fields are not in the saved state.
        setRetainInstance(true);
    }

    public static fragment_transfer newInstance(String param1, String param2) {
        fragment_transfer fragment = new fragment_transfer();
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
        View main = inflater.inflate(R.layout.fragment_transfer, container, false);
        handler = new Handler();
        progressBar = main.findViewById(R.id.transferProgress);
        title = main.findViewById(R.id.transferTitle);
        text = main.findViewById(R.id.transferText);
        title.setText(sTitle);
        text.setText(sText);
        progressBar.setVisibility(View.VISIBLE);
        // Begun here and committed once from the delayed runnable, after the screen has shown for
        // one second, even if the app has gone to the background by then. If the view goes first,
        // the runnable is dropped.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                progressBar.setVisibility(View.GONE);
                transaction.replace(R.id.mainLayout, next).addToBackStack(null).commitAllowingStateLoss();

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
