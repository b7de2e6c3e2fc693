package start;

import android.content.Intent;
import android.os.BatteryManager;

import com.fenvevo.diagnostictest.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example: does the Flutter host's part. Starts the Flutter host activity with a battery broadcast
 * at 31.5 degrees, calls "getBatteryTemperature" and another method on its channel, as the Dart
 * side would, and prints the answers. Run by the README's example command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBatteryExample {

    @Test
    public void callTheBatteryChannel() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        for (String method : new String[]{"getBatteryTemperature", "getBatteryLevel"}) {
            messenger.send("samples.flutter.dev/battery", new MethodCall(method, null), new MethodChannel.Result() {
                public void success(Object result) {
                    System.out.println(method + " -> " + result);
                }

                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    System.out.println(method + " -> error " + errorCode + ": " + errorMessage);
                }

                public void notImplemented() {
                    System.out.println(method + " -> notImplemented");
                }
            });
        }
    }
}
