/*
 * Walks fragment_pixel inside MainActivity through the shared Screens helpers: five taps step the
 * screen through red, green, blue, white and black, then the fail answer stores Basarisiz under
 * pixel, shows fragment_wrong and, after advance(2000), fragment_location.
 */
package com.fenvevo.diagnostictest.pixel;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.fragment_wrong;
import com.fenvevo.diagnostictest.location.fragment_location;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class fragment_pixelTest {

    @Test
    public void aTapShowsTheNextColourAndAfterTheLastOneTheAnswerLeadsOnToLocation() {
        MainActivity activity = show(new fragment_pixel());
        View pixels = activity.findViewById(R.id.pixelView);
        View fail = activity.findViewById(R.id.pixelRed);
        // Each colour must be the background before the tap that moves past it, and the fail
        // button stays GONE for all five.
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK}) {
            assertEquals(colour, ((ColorDrawable) pixels.getBackground()).getColor());
            assertEquals(View.GONE, fail.getVisibility());
            click(activity, R.id.pixelView);
        }
        // Both answers show only once the fifth colour, black, has been tapped.
        assertEquals(View.VISIBLE, fail.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pixelCorrect).getVisibility());

        click(activity, R.id.pixelRed);
        assertEquals("Basarisiz", stored("pixel"));
        assertEquals(fragment_wrong.class, shown(activity).getClass());
        // fragment_wrong is still shown right after the click; fragment_location follows only
        // after advance(2000).
        advance(2000);
        assertEquals(fragment_location.class, shown(activity).getClass());
    }
}
