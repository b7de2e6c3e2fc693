// Stand-in for the AudioRecordView library (not served): a View that keeps the recent amplitudes
// given to update() and draws them as bars, the newest on the right.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordView extends View {
    /** MediaRecorder.getMaxAmplitude gives at most this much. */
    private static final float MAX_AMPLITUDE = 32767f;
    private static final int BAR_WIDTH = 6;
    private static final int BAR_GAP = 3;
    private final List<Integer> amplitudes = new ArrayList<>();
    private final Paint paint = new Paint();

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 150, 136));
    }

    public void update(int amplitude) {
        amplitudes.add(amplitude);
        int fit = Math.max(1, getWidth() / (BAR_WIDTH + BAR_GAP));
        while (amplitudes.size() > fit) {
            amplitudes.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float x = getWidth() - amplitudes.size() * (BAR_WIDTH + BAR_GAP);
        for (int amplitude : amplitudes) {
            float half = Math.max(1f, Math.min(amplitude, MAX_AMPLITUDE) / MAX_AMPLITUDE * middle);
            canvas.drawRect(x, middle - half, x + BAR_WIDTH, middle + half, paint);
            x += BAR_WIDTH + BAR_GAP;
        }
    }
}
