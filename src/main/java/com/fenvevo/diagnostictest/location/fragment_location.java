/*
 * Shows the last GPS fix the system holds, if there is one, then asks for GPS updates and writes
 * latitude and longitude into one text view each time. Without location permission the request
 * throws SecurityException, and the text says so instead. The listener stays registered until a
 * result button calls finish, which removes it before resultStep records the outcome.
 */
package com.fenvevo.diagnostictest.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.camera.fragment_cam;
import com.fenvevo.diagnostictest.fragments.resultStep;

/**
 * Location test. It shows the location that GPS reports, updated as it changes, and the user marks
 * the result, stored under key "location".
 */
public class fragment_location extends Fragment {
    LocationManager locationManager;
    TextView info;
    /**
     * 0 leads on to the camera test; any other value goes back to MainActivity.
     */
    int anahtar = 0;
    /**
     * Kept in a final field so the same instance given to requestLocationUpdates can be passed to
     * removeUpdates.
     */
    final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            show(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        // Turning GPS off while the screen is open replaces the shown coordinates; a later fix
        // arriving through onLocationChanged writes them back.
        @Override
        public void onProviderDisabled(String provider) {
            info.setText("Konum Kapalı");
        }
    };

    public fragment_location() {
    }

    public fragment_location(int anahtar) {
        this.anahtar = anahtar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_location, container, false);
        info = main.findViewById(R.id.locationInfo);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        info.setText("Konum Bekleniyor..");
        try {
            // Null when GPS has no cached fix; the waiting text then stays until the first update
            // arrives.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                show(last);
            }
            // A 1000 ms minimum interval and a 0 m minimum distance ask for updates about every
            // second, whether or not the device has moved.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener);
        } catch (SecurityException e) {
            info.setText("Konum İzni Verilmedi");
        }
        main.findViewById(R.id.locationCorrect).setOnClickListener(v -> finish(true));
        main.findViewById(R.id.locationRed).setOnClickListener(v -> finish(false));
        return main;
    }

    void show(Location location) {
        info.setText("Enlem: " + location.getLatitude() + "\nBoylam: " + location.getLongitude());
    }

    void finish(boolean passed) {
        locationManager.removeUpdates(listener);
        // Stores under "location"; with anahtar 0 it leads on to a fresh camera test, whose own
        // anahtar defaults to 0.
        resultStep.show(this, anahtar, "location", passed, "Konum Testi", "Kamera Testi", new fragment_cam());
    }
}
