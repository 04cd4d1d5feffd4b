/*
 * Stand-in for Google Mobile Ads' mediation rewarded video listener (the ad service is not
 * rebuilt here): the calls the rewarded-video forwarders make on it.
 */
package com.google.android.gms.ads.reward.mediation;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;

public interface MediationRewardedVideoAdListener {
    void onVideoCompleted(AbstractAdViewAdapter adapter);

    void onAdFailedToLoad(AbstractAdViewAdapter adapter, int errorCode);

    void onRewarded(AbstractAdViewAdapter adapter, RewardItem item);

    void b(AbstractAdViewAdapter adapter);

    void onAdMetadataChanged(Bundle metadata);

    void d(AbstractAdViewAdapter adapter);

    void e(AbstractAdViewAdapter adapter);

    void f(AbstractAdViewAdapter adapter);

    void onAdClosed(AbstractAdViewAdapter adapter);
}
