package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (the ad service is not rebuilt here): the callbacks
 * that the app overrides.
 */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {}

    /** The ad failed to load with this error code. */
    public void onAdFailedToLoad(int errorCode) {}

    /** The user left the application from the ad. */
    public void onAdLeftApplication() {}

    /** The ad has loaded. */
    public void onAdLoaded() {}

    /** The ad was opened. */
    public void onAdOpened() {}

    /** The ad was clicked. */
    public void onAdClicked() {}
}
