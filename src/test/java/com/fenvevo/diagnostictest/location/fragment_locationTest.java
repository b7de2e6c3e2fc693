/*
 * Tests the location screen. It feeds two GPS fixes through the shadow LocationManager and checks
 * that the latitude and longitude text follows each one. It then checks that a pass stores
 * Basarili and, 1000 ms later, starts the main page activity.
 */
package com.fenvevo.diagnostictest.location;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.grant;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.started;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class fragment_locationTest {

    /**
     * Builds a GPS fix stamped with the current elapsed realtime.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void showsTheGpsLocationAsItChangesAndAPassGoesBackToTheMainPage() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before show, so the screen's request for updates goes to an
        // enabled provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = show(new fragment_location(1));
        TextView info = activity.findViewById(R.id.locationInfo);

        // advance(0) lets the fix reach the screen's listener before the text is read.
        shadowOf(manager).simulateLocation(at(41.0, 29.0));
        advance(0);
        assertEquals("Enlem: 41.0\nBoylam: 29.0", info.getText().toString());
        // updates are asked for once a second
        advance(1000);
        // The second fix comes after the next update is due and replaces the text with the new
        // coordinates.
        shadowOf(manager).simulateLocation(at(39.5, 32.5));
        advance(0);
        assertEquals("Enlem: 39.5\nBoylam: 32.5", info.getText().toString());

        click(activity, R.id.locationCorrect);
        assertEquals("Basarili", stored("location"));
        advance(1000);
        // started() skips the main page's permission request and returns the class of the activity
        // started after the pass.
        assertEquals(MainActivity.class, started(activity));
    }
}
