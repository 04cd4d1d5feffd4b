package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad size (the ad service is not rebuilt here).
 */
public final class AdSize {
    /** The smart banner: full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
