package com.fenvevo.diagnostictest.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * View that fills black and draws two red lines at fixed pixel positions. The lines do not scale
 * with the view size.
 */
public class drawLine extends View {
    float startingX;
    float startingY;
    // variables to hold the X and Y co-ordinates of where
    // the touch event ends
    float endingX;
    float endingY;
    Paint paint;

    public drawLine(Context c)
    {
        super(c);
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    // overriding the onTouchEvent to get the X and Y
    // touch co-ordinates.
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only DOWN and UP store coordinates. MOVE and other actions go straight to setPoints with
        // the values already stored.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // when finger touches the screen set
                // the value of X and Y co-ordinates
                // where the finger
                // pressed on the screen
                endingX = event.getX();
                endingY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // when finger is lifted from the screen
                // set the other X and Y co-ordinates
                // where the finger lifted from the screen
                startingX = event.getX();
                startingY = event.getY();
                break;
        }

        setPoints(startingX, startingY,
                endingX, endingY);

        // Calling onDraw() method
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events of the same touch
        // reach this view.
        return true;
    }

    public void setPoints(float sX, float sY,
                          float eX, float eY)
    {
        // initializing the points of touch
        startingX = sX;
        startingY = sY;
        endingX = eX;
        endingY = eY;

        // calling onDraw() Method
        invalidate();
    }

    // onDraw() Method
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        paint.setStrokeWidth(3);
        canvas.drawLine(50, 100, 600, 600, paint);
        canvas.drawLine(50, 550, 770, 0, paint);
        invalidate();
    }

}
