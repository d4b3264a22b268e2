// Stands in for the Flutter engine: the "flutter/platform" system channel, answering Dart's Clipboard.getData.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

public class PlatformChannel {
    private PlatformMessageHandler platformMessageHandler;

    public PlatformChannel(DartExecutor dartExecutor) {
        new MethodChannel(dartExecutor.getBinaryMessenger(), "flutter/platform").setMethodCallHandler((call, result) -> {
            // Flutter's platform channel serves many more methods; here every other method, or any
            // call before a handler is set, answers notImplemented.
            if ("Clipboard.getData".equals(call.method) && platformMessageHandler != null) {
                CharSequence text = platformMessageHandler.getClipboardData();
                result.success(text == null ? null : Collections.singletonMap("text", text.toString()));
            } else {
                result.notImplemented();
            }
        });
    }

    public void setPlatformMessageHandler(PlatformMessageHandler platformMessageHandler) {
        this.platformMessageHandler = platformMessageHandler;
    }

    public interface PlatformMessageHandler {
        CharSequence getClipboardData();
    }
}
