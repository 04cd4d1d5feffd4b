/*
 * Stand-in for Google Mobile Ads' mediation adapter base (the ad service is not rebuilt here):
 * only the two fields the rewarded-video forwarders use.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public class AbstractAdViewAdapter {
    /** The rewarded interstitial. */
    public InterstitialAd interstitialAd;
    /** The listener the forwarders report to. */
    public MediationRewardedVideoAdListener rewardedVideoListener;
}
