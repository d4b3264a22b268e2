// Stands in for the Flutter engine: one engine with its messenger, plugins, platform views and platform channel.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry(dartExecutor.getBinaryMessenger());
    private final PlatformViewsController platformViewsController = new PlatformViewsController();
    private final PlatformChannel platformChannel = new PlatformChannel(dartExecutor);

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    /**
     * Unlike Flutter's engine, which loads and attaches its native engine when constructed, this
     * stub only keeps the context.
     */
    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }
}
