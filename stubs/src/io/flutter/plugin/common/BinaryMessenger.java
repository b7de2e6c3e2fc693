// Stand-in for Flutter's BinaryMessenger: method calls pass as objects, not as encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Delivers a call from the Dart side to the handler of the channel; none gives notImplemented. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
