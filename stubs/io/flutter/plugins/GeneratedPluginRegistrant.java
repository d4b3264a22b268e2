// Stands in for the Flutter engine's generated registrant: registers the app's plugins on an engine.
package io.flutter.plugins;

import flutterqrcode.lizaihao.qr_code_flutter_plugin.QrCodeFlutterPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // One failing plugin stops the rest, unlike Flutter's.
        flutterEngine.getPlugins().add(new SharedPreferencesPlugin());
        flutterEngine.getPlugins().add(new WebViewFlutterPlugin());
        QrCodeFlutterPlugin.registerWith(new ShimPluginRegistry(flutterEngine)
                .registrarFor("flutterqrcode.lizaihao.qr_code_flutter_plugin.QrCodeFlutterPlugin"));
    }
}
