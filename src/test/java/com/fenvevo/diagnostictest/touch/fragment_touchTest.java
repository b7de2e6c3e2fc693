/*
 * On a 360x640 dp xxhdpi display, which is 1080x1920 px, shows fragment_touch(1), whose frame's
 * first child is the boxView grid of RectF boxes in arr. Each tap inside a box removes it, and an
 * empty grid stores Basarili under touch, hides the action bar and, after advance(1000), starts
 * MainActivity.
 */
package com.fenvevo.diagnostictest.touch;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.started;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class fragment_touchTest {

    /**
     * A full tap: DOWN then UP at the same point, both with zero times.
     */
    static void touch(FrameLayout screen, float x, float y) {
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Touches the part on the screen of every box of the grid that is shown, until none is left. */
    public static void clearGrid(MainActivity activity) {
        FrameLayout screen = activity.findViewById(R.id.frameLayout);
        boxView grid = (boxView) screen.getChildAt(0);
        // The cap of 500 taps ends the loop if a tap stops removing boxes, so the assert below
        // fails instead of the test hanging.
        for (int i = 0; i < 500 && !grid.arr.isEmpty(); i++) {
            RectF box = grid.arr.get(0);
            // Taps the centre of the part of the box that is on screen: a box from x -30 to 90 is
            // tapped at (0 + 90) / 2 = 45.
            touch(screen, (Math.max(box.left, 0) + Math.min(box.right, screen.getWidth())) / 2,
                    (Math.max(box.top, 0) + Math.min(box.bottom, screen.getHeight())) / 2);
        }
        assertTrue(grid.arr.isEmpty());
        touch(screen, 10, 10);
    }

    @Test
    public void clearingTheShownGridPassesTheTestAndGoesBackToTheMainPage() throws Exception {
        MainActivity activity = show(new fragment_touch(1));
        advance(500);
        FrameLayout screen = activity.findViewById(R.id.frameLayout);
        boxView grid = (boxView) screen.getChildAt(0);
        int boxes = grid.arr.size();
        // on the 1080 x 1920 display, whose real height holds the status bar already
        for (RectF box : grid.arr) {
            assertTrue(box.bottom <= 1920);
        }
        RectF first = grid.arr.get(0);
        touch(screen, first.centerX(), first.centerY());
        // One tap at a box's centre removes exactly one box.
        assertEquals(boxes - 1, grid.arr.size());
        // No outcome is stored while boxes remain.
        assertNull(stored("touch"));

        clearGrid(activity);
        assertEquals("Basarili", stored("touch"));
        assertFalse(activity.getSupportActionBar().isShowing());
        advance(1000);
        assertEquals(MainActivity.class, started(activity));
    }
}
