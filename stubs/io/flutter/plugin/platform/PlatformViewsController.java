// Stands in for the Flutter engine: the platform-view controller and its registry of view factories.
package io.flutter.plugin.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformViewsController {
    private final Map<String, Object> registry = new ConcurrentHashMap<>();

    /**
     * Flutter returns a PlatformViewRegistry here; this stub gives a map.
     */
    public Map<String, Object> getRegistry() {
        return registry;
    }
}
