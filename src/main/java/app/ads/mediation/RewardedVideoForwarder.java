package app.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Relays each rewarded-video callback to the adapter's listener, passing the adapter as the
 * source. Every callback requires that listener to be set.
 */
public final class RewardedVideoForwarder implements RewardedVideoAdListener {
  public final AbstractAdViewAdapter adapter;

  public RewardedVideoForwarder(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void X() {
    this.adapter.f.g(this.adapter);
    // The ad reference is cleared only after the listener is notified, so later metadata callbacks
    // see null and forward nothing.
    this.adapter.e = null;
  }

  @Override
  public final void Y() {
    this.adapter.f.b(this.adapter);
  }

  @Override
  public final void Z() {
    this.adapter.f.d(this.adapter);
  }

  @Override
  public final void a(RewardItem item) {
    this.adapter.f.a(this.adapter, item);
  }

  @Override
  public final void d(int errorCode) {
    this.adapter.f.a(this.adapter, errorCode);
  }

  @Override
  public final void e0() {
    this.adapter.f.f(this.adapter);
  }

  @Override
  public final void j() {
    this.adapter.f.e(this.adapter);
  }

  @Override
  public final void onRewardedVideoCompleted() {
    this.adapter.f.a(this.adapter);
  }
}
