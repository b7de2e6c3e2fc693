/*
 * Shows the camera preview on a SurfaceView and builds a cameraCheck from the preview, the root
 * view and its holder. The camera is opened from surfaceCreated rather than from onCreateView, so
 * the surface already exists when the camera opens. Opening picks the first id the CameraManager
 * lists, and its callbacks run on a Handler of the thread that created the surface. Both result
 * buttons close the camera through cameraCheck before resultStep stores the outcome and moves on.
 */
package com.fenvevo.diagnostictest.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.resultStep;
import com.fenvevo.diagnostictest.sensors.fragment_sensors;

/**
 * Camera test. Once the preview surface exists, the first camera is opened with cameraCheck as its
 * state callback, which shows focus and face detection. The user marks the result, stored under
 * key "cam".
 */
public class fragment_cam extends Fragment {
    /**
     * Made anew with each view in onCreateView, before either button gets a listener, so finish
     * always has an instance to close.
     */
    cameraCheck check;
    /**
     * 0 leads on to the sensor test; any other value goes back to MainActivity.
     */
    int anahtar = 0;

    public fragment_cam() {
    }

    public fragment_cam(int anahtar) {
        this.anahtar = anahtar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_cam, container, false);
        SurfaceView surfaceView = main.findViewById(R.id.camPreview);
        SurfaceHolder holder = surfaceView.getHolder();
        check = new cameraCheck(surfaceView, main, holder);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
                try {
                    // Takes index 0 of the id list; with no camera that indexing throws. That
                    // exception, a refused permission and any other failure to open are all only
                    // printed.
                    manager.openCamera(manager.getCameraIdList()[0], check, new Handler());
                } catch (Exception e) {
                    System.out.println("Kamera Açılamadı: " + e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        main.findViewById(R.id.camCorrect).setOnClickListener(v -> finish(true));
        main.findViewById(R.id.camRed).setOnClickListener(v -> finish(false));
        return main;
    }

    void finish(boolean passed) {
        check.onClose();
        // With anahtar 0 the next screen is a fresh sensor test built with its default anahtar of
        // 0, so the chain keeps going.
        resultStep.show(this, anahtar, "cam", passed, "Kamera Testi", "Sensör Testi", new fragment_sensors());
    }
}
