// Stands in for the Flutter engine: a plugin added to an engine.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    /**
     * Flutter passes a FlutterPluginBinding here; this stub passes the messenger.
     */
    void onAttachedToEngine(BinaryMessenger messenger);
}
