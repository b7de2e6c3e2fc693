/*
 * Checks that the battery method channel answers one method and turns down another. A sticky
 * ACTION_BATTERY_CHANGED broadcast with temperature 315 is sent before the activity starts, so it
 * is already present when the channel is called. Two calls then go out on
 * "samples.flutter.dev/battery", and their answers are collected as strings.
 */
package com.fenvevo.diagnostictest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    /**
     * Records each answer as a short string in arrival order, so one assertEquals can compare the
     * whole sequence.
     */
    static class Answers implements MethodChannel.Result {
        final List<String> answers = new ArrayList<>();

        public void success(Object result) {
            answers.add("success " + result);
        }

        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answers.add("error " + errorCode);
        }

        public void notImplemented() {
            answers.add("notImplemented");
        }
    }

    @Test
    public void theBatteryChannelAnswersTheTemperatureAndNothingElse() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answers answers = new Answers();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("samples.flutter.dev/battery", new MethodCall("getBatteryTemperature", null), answers);
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("samples.flutter.dev/battery", new MethodCall("getBatteryLevel", null), answers);
        // BatteryManager reports temperature in tenths of a degree, so 315 is expected back as
        // "31.5 *C"; getBatteryLevel is expected to be not implemented.
        assertEquals(List.of("success 31.5 *C", "notImplemented"), answers.answers);
    }
}
