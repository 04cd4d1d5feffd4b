/*
 * Forwards each rewarded-video callback to the adapter's rewardedVideoListener and passes the
 * adapter itself as the source. Its only state is the adapter reference. It shares the adapter's
 * interstitialAd field with RewardedAdMetadataForwarder, and it clears that field once the ad is
 * closed.
 */
package app.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class RewardedVideoForwarder implements RewardedVideoAdListener {
  /**
   * Read on every callback, so a listener or ad later replaced on the adapter is picked up without
   * rebuilding this forwarder.
   */
  public final AbstractAdViewAdapter adapter;

  public RewardedVideoForwarder(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onRewardedVideoAdClosed() {
    this.adapter.rewardedVideoListener.onAdClosed(this.adapter);
    // The ad is cleared only after the listener has been told, so it is still set during
    // onAdClosed; after this, RewardedAdMetadataForwarder skips any further metadata changes.
    this.adapter.interstitialAd = null;
  }

  @Override
  public final void Y() {
    this.adapter.rewardedVideoListener.b(this.adapter);
  }

  @Override
  public final void Z() {
    this.adapter.rewardedVideoListener.d(this.adapter);
  }

  @Override
  public final void onRewarded(RewardItem item) {
    this.adapter.rewardedVideoListener.onRewarded(this.adapter, item);
  }

  @Override
  public final void onRewardedVideoAdFailedToLoad(int errorCode) {
    this.adapter.rewardedVideoListener.onAdFailedToLoad(this.adapter, errorCode);
  }

  @Override
  public final void e0() {
    this.adapter.rewardedVideoListener.f(this.adapter);
  }

  @Override
  public final void j() {
    this.adapter.rewardedVideoListener.e(this.adapter);
  }

  @Override
  public final void onRewardedVideoCompleted() {
    this.adapter.rewardedVideoListener.onVideoCompleted(this.adapter);
  }
}
