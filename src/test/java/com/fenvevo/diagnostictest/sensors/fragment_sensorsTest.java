/*
 * Checks that fragment_sensors lists every sensor of the Robolectric SensorManager as name: -
 * until a reading arrives and as name: [values] after it, then that the fail button stores
 * Basarisiz under sensor and, after advance(2000), shows fragment_speaker.
 */
package com.fenvevo.diagnostictest.sensors;

import static com.fenvevo.diagnostictest.Screens.advance;
import static com.fenvevo.diagnostictest.Screens.click;
import static com.fenvevo.diagnostictest.Screens.show;
import static com.fenvevo.diagnostictest.Screens.shown;
import static com.fenvevo.diagnostictest.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;

import com.fenvevo.diagnostictest.R;
import com.fenvevo.diagnostictest.mainpage.MainActivity;
import com.fenvevo.diagnostictest.speaker.fragment_speaker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class fragment_sensorsTest {

    @Test
    public void listsEachSensorWithItsLatestValuesAndAFailLeadsOnToTheSpeaker() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        // Both sensors are added before the fragment is shown; the count of 2 checked right after
        // showing relies on that.
        shadowOf(manager).addSensor(accelerometer);
        shadowOf(manager).addSensor(light);
        MainActivity activity = show(new fragment_sensors());
        ListView list = activity.findViewById(R.id.sensorList);
        assertEquals(2, list.getAdapter().getCount());
        // Rows keep the order in which the sensors were added, so the accelerometer is row 0 and
        // light is row 1.
        assertEquals(accelerometer.getName() + ": -", list.getAdapter().getItem(0));

        // The shadow delivers the event to the registered listeners; the single value 120f shows
        // as [120.0].
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{120f}).build());
        assertEquals(light.getName() + ": [120.0]", list.getAdapter().getItem(1));
        // Only the row of the sensor named in the event changes; the accelerometer still shows a
        // dash.
        assertEquals(accelerometer.getName() + ": -", list.getAdapter().getItem(0));

        click(activity, R.id.sensorRed);
        assertEquals("Basarisiz", stored("sensor"));
        advance(2000);
        assertEquals(fragment_speaker.class, shown(activity).getClass());
    }
}
