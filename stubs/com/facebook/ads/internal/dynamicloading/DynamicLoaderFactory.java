/*
 * Stand-in for the Facebook Audience Network's loader factory (the ad service is not rebuilt
 * here): only the fallback-mode query, backed by a field that a test may set.
 */
package com.facebook.ads.internal.dynamicloading;

public class DynamicLoaderFactory {
    /** Whether the SDK runs in fallback mode; false unless set. */
    public static boolean fallbackMode;

    public static boolean isFallbackMode() {
        return fallbackMode;
    }
}
