// Stand-in for the Flutter engine (a host program, not served): it only carries the DartExecutor
// through which channels reach the Dart side's stand-in.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
