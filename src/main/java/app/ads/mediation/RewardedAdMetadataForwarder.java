/*
 * Relays ad-metadata changes from the adapter's interstitial ad to its rewarded-video listener.
 * Both the ad and the listener are read from the shared adapter fields each time the callback
 * fires.
 */
package app.ads.mediation;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.AdMetadataListener;

public final class RewardedAdMetadataForwarder
  extends AdMetadataListener
{
  public final AbstractAdViewAdapter adapter;

  public RewardedAdMetadataForwarder(AbstractAdViewAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onAdMetadataChanged()
  {
    InterstitialAd adMobInterstitialAd = this.adapter.interstitialAd;

    // Either field may be null, for example after RewardedVideoForwarder clears the ad on close;
    // the change is then dropped.
    if ((adMobInterstitialAd != null) && (this.adapter.rewardedVideoListener != null)) {
      Bundle args = adMobInterstitialAd.getAdMetadata();
      this.adapter.rewardedVideoListener.onAdMetadataChanged(args);
    }
  }
}
