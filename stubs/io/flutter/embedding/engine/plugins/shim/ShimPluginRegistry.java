// Stands in for the Flutter engine: registrars for old-style plugins on an engine.
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine engine;

    public ShimPluginRegistry(FlutterEngine engine) {
        this.engine = engine;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A reused key is accepted here; Flutter throws.
        return new Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor().getBinaryMessenger();
            }

            @Override
            public Activity activity() {
                return engine.getContext() instanceof Activity ? (Activity) engine.getContext() : null;
            }
        };
    }
}
