/*
 * Stand-in for Google Mobile Ads' ad metadata listener (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public abstract class AdMetadataListener {
    /** Called when the ad's metadata changes. */
    public abstract void onAdMetadataChanged();
}
