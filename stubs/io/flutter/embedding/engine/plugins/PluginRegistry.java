// Stands in for the Flutter engine: the engine's plugins; a plugin class is added once.
package io.flutter.embedding.engine.plugins;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {
    private final Map<Class<?>, FlutterPlugin> plugins = new ConcurrentHashMap<>();
    private final BinaryMessenger messenger;

    public PluginRegistry(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w("FlutterEngine", plugin.getClass().getName() + " is already added to this engine");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        // Flutter hands a plugin a FlutterPluginBinding with the messenger and context; this stub
        // passes only the messenger.
        plugin.onAttachedToEngine(messenger);
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }
}
