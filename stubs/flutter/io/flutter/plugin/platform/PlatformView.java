// Stand-in for the Flutter embedding's PlatformView (io.flutter.plugin.platform): an Android view
// embedded in the Flutter UI, disposed when the Dart side drops it.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
