// Stands in for the Flutter QR-code plugin: it takes its channel; no camera or QR codec here, so each call answers notImplemented.
package flutterqrcode.lizaihao.qr_code_flutter_plugin;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class QrCodeFlutterPlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), "qr_code_flutter_plugin").setMethodCallHandler((call, result) -> result.notImplemented());
    }
}
