/*
 * Keeps the last rectangle it was given and draws it as a green outline five pixels wide on each
 * redraw; with no rectangle it draws nothing beyond the view itself.
 */
package com.fenvevo.diagnostictest.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the face rectangle that cameraCheck hands it over the camera preview.
 */
public class OverlayView extends View {
    private final Paint paint = new Paint();
    private Rect rect;

    /**
     * This two-argument constructor is the one layout inflation calls, so the paint is set up for
     * views declared in XML.
     */
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    /**
     * Asks for a redraw at once, so passing null clears the outline on the next draw.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }
}
