/*
 * Stand-in for Google Mobile Ads' mediation rewarded video listener (the ad service is not
 * rebuilt here): the calls the rewarded-video forwarders make on it.
 */
package com.google.android.gms.ads.reward.mediation;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;

public interface MediationRewardedVideoAdListener {
    void a(AbstractAdViewAdapter adapter);

    void a(AbstractAdViewAdapter adapter, int errorCode);

    void a(AbstractAdViewAdapter adapter, RewardItem item);

    void b(AbstractAdViewAdapter adapter);

    void b(Bundle metadata);

    void d(AbstractAdViewAdapter adapter);

    void e(AbstractAdViewAdapter adapter);

    void f(AbstractAdViewAdapter adapter);

    void g(AbstractAdViewAdapter adapter);
}
