/*
 * Stand-in for Google Mobile Ads' reward item (the ad service is not rebuilt here): only passed
 * along, so it declares nothing.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
