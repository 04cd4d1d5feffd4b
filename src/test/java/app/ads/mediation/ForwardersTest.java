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
        ad.f = (MediationRewardedVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediationRewardedVideoAdListener.class}, (p, m, args) -> {
                    got.add(m.getName());
                    got.addAll(Arrays.asList(args));
                    return null;
                });
        ad.e = new InterstitialAd(RuntimeEnvironment.getApplication());
        Bundle meta = ad.e.a();
        RewardItem item = new RewardItem() { };
        RewardedVideoForwarder video = new RewardedVideoForwarder(ad);
        RewardedAdMetadataForwarder metadata = new RewardedAdMetadataForwarder(ad);

        metadata.a();
        video.Y();
        video.Z();
        video.a(item);
        video.d(3);
        video.e0();
        video.j();
        video.onRewardedVideoCompleted();
        video.X();
        assertEquals(Arrays.asList("b", meta, "b", ad, "d", ad, "a", ad, item, "a", ad, 3,
                "f", ad, "e", ad, "a", ad, "g", ad), got);
        assertNull(ad.e);

        // Without the interstitial, or without the listener, metadata is not passed on.
        got.clear();
        metadata.a();
        ad.e = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.f = null;
        metadata.a();
        assertEquals(Arrays.asList(), got);
    }
}
