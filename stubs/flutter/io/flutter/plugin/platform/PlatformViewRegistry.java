// Stand-in for the Flutter engine's platform-view registry (io.flutter.plugin.platform): keeps one
// factory per view type, from which the engine makes the views that Dart asks for.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** As the engine's registry does, a view type already registered keeps its first factory: false. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformViewFactory getFactory(String viewTypeId) {
        return factories.get(viewTypeId);
    }
}
