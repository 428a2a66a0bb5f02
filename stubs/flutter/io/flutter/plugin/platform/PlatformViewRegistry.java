// Stand-in for the Flutter engine's platform-view registry (io.flutter.plugin.platform): keeps one
// factory per view type, from which the engine makes the views that Dart asks for.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** A later factory for the same view type replaces the earlier one. */
    public void registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        factories.put(viewTypeId, factory);
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return factories.get(viewTypeId);
    }
}
