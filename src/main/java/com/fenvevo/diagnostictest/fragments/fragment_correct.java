package com.fenvevo.diagnostictest.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;

/**
 * Shows a result message. After one second it replaces mainLayout with the given fragment and puts
 * that step on the back stack.
 */
public class fragment_correct extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    String result;
    View main;
    TextView resultText;
    Handler handler;
    Fragment next;

    public fragment_correct() {
    }

    /**
     * result and next are kept only in fields; the no-arg constructor and newInstance leave both
     * null.
     */
    public fragment_correct(String result, Fragment next) {
        this.result = result;
        this.next = next;
        // Kept through a rotation, as the fields are not in the saved state.
        setRetainInstance(true);
    }

    public static fragment_correct newInstance(String param1, String param2) {
        fragment_correct fragment = new fragment_correct();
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
        main = inflater.inflate(R.layout.fragment_correct, container, false);
        handler = new Handler();
        resultText = main.findViewById(R.id.result);
        resultText.setText(result);
        // The transaction is begun here and committed from the delayed runnable, so the message
        // stays visible for 1000 ms first, even if the app has gone to the background by then. If
        // the view goes first, the runnable is dropped.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
