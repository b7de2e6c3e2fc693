/*
 * Serves the battery temperature to Flutter: configureFlutterEngine registers a channel handler
 * that answers getBatteryTemperature from the sticky battery broadcast, and turns a read failure
 * into an UNAVAILABLE error.
 */
package com.fenvevo.diagnostictest;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class MainActivity extends FlutterActivity {

    private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getBatteryTemperature")) {
            String temperature = readBatteryTemperature();
            // Failure is signalled only by this exact string, so it must match the string returned
            // by the catch block.
            if (!temperature.equals("Izin Verilmedi.")) {
                result.success(temperature);
            } else {
                result.error("UNAVAILABLE", "Battery level not available.", null);
            }
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // The Dart side must use this same channel name, or its calls never reach the handler.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "samples.flutter.dev/battery")
                .setMethodCallHandler((call, result) -> handleMethodCall(call, result));

    }

    public String readBatteryTemperature() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver registers nothing and just returns the current sticky broadcast; if
            // that is null, getIntExtra throws and the catch block answers.
            Intent batteryStatus = getContext().getApplicationContext().registerReceiver(null, filter);
            int batteryTemperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The sticky intent reports the temperature in tenths of a degree Celsius
            float temp = ((float) batteryTemperature / 10);
            // An extra of 312 gives 31.2 and the string "31.2 *C".
            return String.valueOf(temp) + " *C";
        } catch (Exception ex) {
            return "Izin Verilmedi.";
        }
    }
}
