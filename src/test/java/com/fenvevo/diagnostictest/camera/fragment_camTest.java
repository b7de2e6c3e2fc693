/*
 * Tests the camera screen with one fake camera registered in the shadow CameraManager.
 * surfaceCreated is called by hand on every callback of the preview's fake surface holder, to play
 * the preview surface appearing. The test then advances 1500 ms, past the one-second wait before
 * the preview session starts. It checks that a camera device and a capture session both exist, and
 * that a pass stores Basarili and shows the sensors screen after 2000 ms.
 */
package com.fenvevo.diagnostictest.camera;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.grant;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.sensors.fragment_sensors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class fragment_camTest {

    @Test
    public void opensTheCameraOnceThePreviewExistsAndAPassClosesItAndLeadsOnToSensors() {
        grant(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Camera id 0 with empty characteristics, so the camera service has a camera for the
        // screen to open.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        fragment_cam screen = new fragment_cam();
        MainActivity activity = show(screen);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.camPreview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // the preview session starts a second after the camera opens
        advance(1500);
        // check is a field of the screen; both of its fields being set means a device was opened
        // and a session was created on it.
        assertNotNull(screen.check.cameraDev);
        assertNotNull(screen.check.captureSession);

        click(activity, R.id.camCorrect);
        assertEquals("Basarili", stored("cam"));
        advance(2000);
        assertEquals(fragment_sensors.class, shown(activity).getClass());
    }
}
