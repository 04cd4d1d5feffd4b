package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (the ad service is not rebuilt here): the callbacks
 * that the app overrides, under the names it overrides them.
 */
public abstract class AdListener {
    /** The ad was closed. */
    public void a() {}

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {}

    /** The user left the application from the ad. */
    public void c() {}

    /** The ad has loaded. */
    public void d() {}

    /** The ad was opened. */
    public void e() {}

    /** The ad was clicked. */
    public void I() {}
}
