/*
 * Drives a camera2 preview with face statistics. Once the device opens, it waits a second, creates
 * a session on the preview surface and starts a repeating preview request with auto exposure,
 * continuous autofocus and full face detection. Each completed result updates two status labels
 * found in nView, and every result passes face bounds to an overlay view on the main thread. The
 * handler built with the object carries the delayed session creation, the session and capture
 * callbacks and the delayed close, so the constructing thread needs a looper. onClose reuses the
 * disconnect path to close the last opened device.
 */
package com.fenvevo.diagnostictest.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvevo.diagnostictest.R;

import java.util.List;
import java.util.Vector;

public class cameraCheck extends CameraDevice.StateCallback {
    private final String TAG = getClass().getSimpleName();
    private SurfaceView cameraPreview;
    View nView;
    private Handler handler = new Handler();
    /**
     * Set in onOpened so that onClose can reach the device later; it is null until then.
     */
    CameraDevice cameraDev;
    CameraCaptureSession captureSession;
    private OverlayView mOverlayView;
    TextView yuzInfo = null;
    TextView odakInfo = null;

    Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    SurfaceHolder holder;

    public cameraCheck(SurfaceView cameraPreview, View nView, SurfaceHolder holder) {
        this.cameraPreview = cameraPreview;
        this.nView = nView;
        this.holder= holder;
    }
    /**
     * Receives every frame of the repeating request on handler's thread.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        private void process(CaptureResult result) {
            // The overlay is looked up again from nView on every call, so nView must contain
            // R.id.faceView.
            mOverlayView = nView.findViewById(R.id.faceView);
            Integer mode = result.get(CaptureResult.STATISTICS_FACE_DETECT_MODE);
            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
            if (faces != null && mode != null) {
                for (int i = 0; i < faces.length; i++) {
                    final Rect record = faces[i].getBounds();
                    // Bounds are posted to the main looper so the overlay is updated on the UI
                    // thread. Each face gets its own post, in array order.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mOverlayView.setRect(record);
                            mOverlayView.requestLayout();
                        }
                    });
                }
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
            // Partial results go through the same face path but leave the labels untouched.
            process(partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);

            Integer mode = result.get(CaptureResult.STATISTICS_FACE_DETECT_MODE);
            Face[] faces = result.get(CaptureResult.STATISTICS_FACES);

            yuzInfo = nView.findViewById(R.id.yuzTanimaInfo);
            odakInfo = nView.findViewById(R.id.OdakInfo);
            // Any autofocus state other than INACTIVE, such as PASSIVE_SCAN or FOCUSED_LOCKED,
            // reads as active.
            if (result.get(CaptureResult.CONTROL_AF_STATE).intValue() == CaptureResult.CONTROL_AF_STATE_INACTIVE) {
                odakInfo.setText("PASİF");
                odakInfo.setTextColor(Color.RED);
            }else {
                odakInfo.setText("AKTİF");
                odakInfo.setTextColor(Color.GREEN);
            }
            yuzInfo.setText("PASİF");
            yuzInfo.setTextColor(Color.RED);
            // The label reads passive only when both the face array and the mode are missing. A
            // result with an empty face array still shows active.
            if(faces == null & mode == null){
                yuzInfo.setText("PASİF");
                yuzInfo.setTextColor(Color.RED);
            }else {
                yuzInfo.setText("AKTİF");
                yuzInfo.setTextColor(Color.GREEN);
            }
            process(result);
        }
    };

    @Override
    public void onOpened(@NonNull CameraDevice cameraDevice) {
        Log.i(TAG, "CameraDevice.StateCallback onOpened()");
        cameraDev=cameraDevice;
        // Created here so that it captures cameraDevice for building the request.
        final CameraCaptureSession.StateCallback sessionStateCallback =
                new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(@NonNull CameraCaptureSession session) {
                        Log.i(TAG, "CameraCaptureSession.StateCallback onConfigured()");

                        captureSession = session;
                        try {
                            CaptureRequest.Builder captureRequestBuilder =
                                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                            // The preview surface is the only target, which matches the single
                            // surface passed to createCaptureSession below.
                            captureRequestBuilder.addTarget(cameraPreview.getHolder().getSurface());
                            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,CaptureRequest.CONTROL_AE_MODE_ON);
                            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                            captureRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL);
                            // The repeating request keeps sending results to captureCallback until
                            // the session stops.
                            session.setRepeatingRequest(captureRequestBuilder.build(),
                                    captureCallback,
                                    handler);
                        } catch (CameraAccessException e) {
                            System.out.println("HATA:"+e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                        Log.e(TAG, "CameraCaptureSession.StateCallback onConfigureFailed()");
                    }
                };

        // Session creation waits one second and reads the holder's surface at that moment.
        // Failures are only printed, which leaves no session.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    List<Surface> surfaces = new Vector<Surface>();
                    Surface surface = cameraPreview.getHolder().getSurface();
                    surfaces.add(surface);
                    cameraDevice.createCaptureSession(surfaces, sessionStateCallback, handler);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000 );
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice cameraDevice) {
        Log.i(TAG, "CameraDevice.StateCallback onDisconnected()");
        // The close is deferred one second on handler. The null check covers onClose being called
        // before any device opened, because cameraDev is null then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraDevice != null) {
                    cameraDevice.close();
                }
            }
        }, 1000 );
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        Log.i(TAG, "CameraDevice.StateCallback onError()");
        System.out.println(error);
        // Errors close the device at once, without the delay used on disconnect.
        camera.close();
    }

    /**
     * Needs onOpened to have run first; otherwise cameraDev is null and the posted task does
     * nothing.
     */
    public void onClose(){
        onDisconnected(cameraDev);
    }
}
