/*
 * Stand-in for Google Mobile Ads' rewarded video listener (the ad service is not rebuilt here):
 * the callbacks RewardedVideoForwarder overrides.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdClosed();

    void Y();

    void Z();

    void onRewarded(RewardItem item);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void e0();

    void j();

    void onRewardedVideoCompleted();
}
