/*
 * Declares a mini-app's config, its target URL and extension text.
 */
package com.lorradex.ad.params;

import com.lorradex.config.MiniAppConfig;

public interface MiniAppParams {
    MiniAppConfig getMiniAppConfig();

    String getTargetUrl();

    String getExt();
}
