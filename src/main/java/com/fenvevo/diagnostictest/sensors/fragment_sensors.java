/*
 * Asks SensorManager for every sensor, gives each one a row reading "name: -" and registers one
 * shared listener for all of them at UI rate. Each event rewrites the row whose index matches the
 * sensor's place in the list, so rows and sensors keep the same order and length. The listener
 * stays registered until finish unregisters it, and then resultStep records the outcome.
 */
package com.fenvevo.diagnostictest.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.fragments.resultStep;
import com.fenvevo.diagnostictest.speaker.fragment_speaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sensor test. It lists every sensor that SensorManager reports with its latest values, and the user
 * marks the result, stored under key "sensor".
 */
public class fragment_sensors extends Fragment {
    SensorManager sensorManager;
    /**
     * Index i here is row i in rows; the listener relies on that pairing.
     */
    List<Sensor> sensors;
    ArrayList<String> rows;
    ArrayAdapter<String> adapter;
    /**
     * 0 leads on to the speaker test; any other value goes back to MainActivity.
     */
    int anahtar = 0;
    final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // indexOf compares with equals; an event from a sensor not in the list gives -1 and is
            // ignored.
            int index = sensors.indexOf(event.sensor);
            if (index >= 0) {
                // For example, an accelerometer event with values 0.1, 9.8 and 0.2 makes the row
                // "<name>: [0.1, 9.8, 0.2]", in Arrays.toString's format.
                rows.set(index, event.sensor.getName() + ": " + Arrays.toString(event.values));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public fragment_sensors() {
    }

    public fragment_sensors(int anahtar) {
        this.anahtar = anahtar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.fragment_sensors, container, false);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        rows = new ArrayList<>();
        for (Sensor sensor : sensors) {
            rows.add(sensor.getName() + ": -");
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        // The adapter wraps the rows list itself, so a set followed by notifyDataSetChanged is
        // enough to refresh a row on screen.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        ((ListView) main.findViewById(R.id.sensorList)).setAdapter(adapter);
        main.findViewById(R.id.sensorCorrect).setOnClickListener(v -> finish(true));
        main.findViewById(R.id.sensorRed).setOnClickListener(v -> finish(false));
        return main;
    }

    void finish(boolean passed) {
        // The one-argument form removes the listener from every sensor it was registered for.
        sensorManager.unregisterListener(listener);
        // With anahtar 0 the chain goes on to a fresh speaker test.
        resultStep.show(this, anahtar, "sensor", passed, "Sensör Testi", "Hoparlör Testi", new fragment_speaker());
    }
}
