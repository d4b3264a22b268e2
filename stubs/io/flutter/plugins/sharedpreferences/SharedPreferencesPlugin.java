// Stands in for the Flutter SharedPreferences plugin: it takes its channel; Dart's preference calls are out of scope, so each answers notImplemented.
package io.flutter.plugins.sharedpreferences;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class SharedPreferencesPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(BinaryMessenger messenger) {
        new MethodChannel(messenger, "plugins.flutter.io/shared_preferences").setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
