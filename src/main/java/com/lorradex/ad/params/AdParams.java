/*
 * Declares a source of extra string key-value pairs for an ad.
 */
package com.lorradex.ad.params;

import java.util.Map;

public interface AdParams {
    Map<String, String> getExtras();
}
