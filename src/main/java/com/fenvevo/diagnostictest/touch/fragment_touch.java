/*
 * Runs a full-screen touch test. onCreateView measures the real display, adds a boxView grid of
 * that size to the FrameLayout, and builds a second grid, box, which gets the events reaching the
 * root view's touch listener. The first time box.onTouchEvent returns true, "Basarili" is saved
 * under "touch" and one shared transaction replaces R.id.mainLayout. That leads on to the pixel
 * test when anahtar is 0, or to a result screen tied to MainActivity otherwise. onResume schedules
 * hide(), which hides the action bar at once and posts mHidePart2Runnable to set immersive system
 * UI flags 300 ms later.
 */
package com.fenvevo.diagnostictest.touch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.activities.Activity_Correct;
import com.fenvevo.diagnostictest.fragments.fragment_correct;
import com.fenvevo.diagnostictest.fragments.fragment_transfer;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.pixel.fragment_pixel;

public class fragment_touch extends Fragment{
    private boolean mVisible;
    private static final boolean AUTO_HIDE = true;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    private static final int UI_ANIMATION_DELAY = 300;
    private final Handler mHideHandler = new Handler();
    /**
     * Posted by hide() after UI_ANIMATION_DELAY. The null checks cover a run after the fragment
     * has left its activity. IMMERSIVE_STICKY with the hide flags lets the bars reappear briefly
     * on an edge swipe and then hide again.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            Activity activity = getActivity();
            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    };
    /**
     * Each touch it sees pushes the hide back to AUTO_HIDE_DELAY_MILLIS (3000 ms) after that
     * touch. It returns false, so the touch still reaches the view.
     */
    private final View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS);
            }
            return false;
        }
    };
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
    /**
     * The single Runnable that delayedHide schedules and cancels, so at most one hide through it
     * is pending.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    boxView box;
    /**
     * 0 chains to the pixel test after success; any other value ends at a result screen tied to
     * MainActivity.
     */
    int anahtar=0;

    public fragment_touch() {
    }

    public fragment_touch(int anahtar) {
        this.anahtar=anahtar;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_touch, container, false);
        final FrameLayout layout=main.findViewById(R.id.frameLayout);
        int resourceId,ScreenHeight,ScreenWidth;
        DisplayMetrics metrics = new DisplayMetrics();
        int statusSize=0;
        // getIdentifier returns 0 when the platform has no such dimension, hence the > 0 check
        // before reading it. statusSize is only printed.
        resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //Durum Çubuğu
        if (resourceId > 0) {
            statusSize = getResources().getDimensionPixelSize(resourceId);
            System.out.println(statusSize);
        }
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        ta.getDimension(0, 0);
        ta.recycle();
        //Navigasyon Çubuğu
        resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getActivity().getResources().getDimensionPixelSize(resourceId);
        }


        // Real metrics give the full display size, including areas taken by system bars, so the
        // status bar is already in the height.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        ScreenHeight= metrics.heightPixels;
        ScreenWidth=metrics.widthPixels;


        // The drawn grid gets the full display size, so its rectangles are laid out against the
        // whole screen, bars included.
        layout.addView(new boxView(getActivity(),ScreenWidth,ScreenHeight));
        // A separate grid with the same dimensions. The listener below feeds it events and checks
        // its return value, while the view added above handles its own touches.
        box=new boxView(getActivity(),ScreenWidth,ScreenHeight);
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();


        //GEREKLİ DEĞERLERİN ALINMASI
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("touch", Context.MODE_PRIVATE).edit();


        new drawLine(getActivity());

        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The save runs on the first event for which box.onTouchEvent returns true. Before
                // answering, box removes any rectangle under the finger on down, move and up.
                if(box.onTouchEvent(event)) {
                    // resultPending makes the save and navigation happen only once. The shared
                    // transaction can be committed only once.
                    if (resultPending) {
                        resultPending = false;
                        editor.putString("touch","Basarili");
                        editor.apply();
                        if (anahtar==0) {
                            transaction.replace(R.id.mainLayout, new fragment_correct("Dokunmatik Testi Tamamlandı..", new fragment_transfer("Piksel Testi", "Piksel Testi Başlatılıyor..", new fragment_pixel()))).addToBackStack(null).commit();
                        }
                        else{
                            transaction.replace(R.id.mainLayout,new Activity_Correct("Dokunmatik Testi Tamamlandı..", MainActivity.class,getContext())).addToBackStack(null).commit();
                        }

                    }
                    // Both branches return false, so this listener never consumes the event and
                    // the root view's own handling still runs.
                    return false;
                }
                else{
                    return false;
                }
            }
        });
        return main;
    }

    boolean resultPending=true;




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVisible = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getWindow() != null) {
            // layoutInDisplayCutoutMode exists only from API 28 (P). SHORT_EDGES lets the window
            // extend into a cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }

        delayedHide(100);
    }

    @SuppressLint("RestrictedApi")
    private void hide() {
        // The action bar hides immediately and a pending show is cancelled. The system UI flags
        // follow UI_ANIMATION_DELAY (300 ms) later via mHidePart2Runnable.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    private void show() {
        mVisible = true;
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Cancelling first keeps a single pending hide. delayedHide(3000) at t=0 and again at t=1000
     * hides at t=4000, not t=3000.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Returns null when the fragment is detached, since getActivity() is null and instanceof
     * fails, or when the host is not an AppCompatActivity. Callers check for null.
     */
    private ActionBar getSupportActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }
}
