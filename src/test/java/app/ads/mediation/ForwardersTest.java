/*
 * Checks that the rewarded-video and ad-metadata forwarders, both built on one
 * AbstractAdViewAdapter, pass each callback on to the adapter's rewarded-video listener. Most
 * callbacks carry the adapter as their first argument, while metadata carries the interstitial's
 * metadata bundle and is passed on only while both the interstitial and the listener are set. A
 * reflection proxy records every listener call as its method name followed by its arguments, so
 * the expected list interleaves names and values.
 */
package app.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForwardersTest {
    @Test
    public void forwardersPassEachCallbackToTheAdaptersListener() {
        List<Object> got = new ArrayList<>();
        AbstractAdViewAdapter ad = new AbstractAdViewAdapter();
        ad.rewardedVideoListener = (MediationRewardedVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediationRewardedVideoAdListener.class}, (p, m, args) -> {
                    got.add(m.getName());
                    got.addAll(Arrays.asList(args));
                    return null;
                });
        ad.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        // Read before the calls below, because the sequence leaves interstitialAd null, as
        // asserted after it.
        Bundle meta = ad.interstitialAd.getAdMetadata();
        RewardItem item = new RewardItem() { };
        RewardedVideoForwarder video = new RewardedVideoForwarder(ad);
        RewardedAdMetadataForwarder metadata = new RewardedAdMetadataForwarder(ad);

        metadata.onAdMetadataChanged();
        video.Y();
        video.Z();
        video.onRewarded(item);
        video.onRewardedVideoAdFailedToLoad(3);
        video.e0();
        video.j();
        video.onRewardedVideoCompleted();
        video.onRewardedVideoAdClosed();
        // Metadata arrives as the interstitial's own Bundle with no adapter, unlike every other
        // callback here.
        assertEquals(Arrays.asList("onAdMetadataChanged", meta, "b", ad, "d", ad, "onRewarded", ad, item,
                "onAdFailedToLoad", ad, 3, "f", ad, "e", ad, "onVideoCompleted", ad, "onAdClosed", ad), got);
        assertNull(ad.interstitialAd);

        // Without the interstitial, or without the listener, metadata is not passed on.
        got.clear();
        // This first call runs with interstitialAd still null from the sequence above; the second
        // has the interstitial back but no listener, and neither records anything.
        metadata.onAdMetadataChanged();
        ad.interstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.rewardedVideoListener = null;
        metadata.onAdMetadataChanged();
        assertEquals(Arrays.asList(), got);
    }
}
