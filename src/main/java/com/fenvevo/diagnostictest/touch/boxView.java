/*
 * Builds a list of rectangles that trace a path over the screen and removes each one the user
 * touches. The constructor lays the path out in six runs: down the left edge, right along the
 * bottom, up the right edge, left along the top, then two more runs shifted by fixed pixel
 * offsets. onDraw outlines the rectangles still in arr. onTouchEvent deletes the ones hit,
 * redraws, and returns true while any remain and false once arr is empty.
 */
package com.fenvevo.diagnostictest.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class boxView extends View {
    private Paint paint;
    public final ArrayList<RectF> arr;
    Handler handler=new Handler();
    public boxView(Context context,int _screenWidth,int _screenHeight)
    {
        super(context);

        System.out.println("Yükseklik: "+_screenHeight);
        System.out.println("Genişlik: "+_screenWidth);

        // These are whole 100 px cells per axis, and the leftover goes into the first cell. For
        // 1080 x 2340, width=10 and SonX=180, height=23 and SonY=140. So the first box is 180 wide
        // and 140 tall, and every later step is 100 px.
        int height=_screenHeight/100;
        int width=_screenWidth/100;

        int SonX=_screenWidth-(width*100)+100;
        int SonY=_screenHeight-(height*100)+100;

        int firstX=0;
        int firstY=0;


        // Each run adds height-1 or width-1 rectangles, so arr holds 3*(height-1)+3*(width-1). For
        // 1080 x 2340 that is 22+9+22+9+22+9 = 93.
        arr=new ArrayList<>();
        //AŞAĞI DOĞRU
        for(int i=1;i<height;i++){
            arr.add(new RectF(firstX,firstY,SonX,SonY));
            firstY=SonY;
            SonY=SonY+100;
        }

        //SAĞA DOĞRU
        for(int i=1;i<width;i++){
            // With 1080 x 2340 the downward run leaves the cursor at top 2240 and bottom 2340.
            // This run then follows the bottom edge and ends with the box 980..1080 by 2240..2340.
            arr.add(new RectF(firstX,firstY,SonX,SonY));
            firstX=SonX;
            SonX=SonX+100;
        }
        //YUKARI DOĞRU
        for(int i=1;i<height;i++){
            arr.add(new RectF(firstX,firstY,SonX,SonY));
            SonY=firstY;
            firstY=firstY-100;
        }
        //SOLA DOĞRU
        for(int i=1;i<width;i++){
            arr.add(new RectF(firstX,firstY,SonX,SonY));
            SonX=firstX;
            firstX=firstX-100;
        }
        //AŞAĞI DOĞRU ORTAYA
        for(int i=1;i<height;i++){
            arr.add(new RectF(firstX+300,firstY+100,SonX+300,SonY+100));
            firstY=SonY;
            SonY=SonY+100;
        }

        //SAĞA DOĞRU ORTAYA
        for(int i=1;i<width;i++){
            arr.add(new RectF(firstX+100,firstY-700,SonX+100,SonY-700));
            firstX=SonX;
            SonX=SonX+100;
        }

        paint=new Paint();
        paint.setColor(Color.BLACK);
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        paint.setStrokeWidth(3);


        for(int i=0;i<arr.size();i++){
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(arr.get(i),paint);
        }



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Down, move and up share one branch, so dragging a finger clears every box it passes
        // over. Other actions fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                System.out.println("SİZE"+arr.size());
                for(int i=0; i<arr.size(); i++){
                    Point point=new Point();
                    point.x = (int)event.getX();
                    point.y = (int)event.getY();

                    if(arr.get(i).contains(point.x,point.y)){
                        arr.remove(i);
                        invalidate();
                    }
                }
                // Keeps consuming touches while boxes remain
                return !arr.isEmpty();

            default:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 3000);
                break;
        }
        // Reached only for actions outside the three handled ones, so those events are not
        // consumed.
        return false;
    }

}
