package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's banner size (the ad service is not rebuilt here).
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
