// Stands in for the Flutter WebView plugin: it takes its channel; no web view here, so each call answers notImplemented.
package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class WebViewFlutterPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(BinaryMessenger messenger) {
        new MethodChannel(messenger, "plugins.flutter.io/webview").setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
