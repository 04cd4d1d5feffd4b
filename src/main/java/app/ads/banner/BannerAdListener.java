/*
 * AdMob banner listener whose only active callback is load failure. On failure it clears the
 * hosting BannerAdLayout and puts a new FacebookBannerView in its place.
 */
package app.ads.banner;

import android.content.Context;

import app.ads.facebook.FacebookBannerView;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {

	public final BannerAdLayout bannerView;
	public final Context context;

	public BannerAdListener(BannerAdLayout bannerView, Context context) {
		this.bannerView = bannerView;
		this.context = context;
	}

	@Override
	public void onAdLeftApplication() {}
	@Override
	public void onAdClosed() {}
	@Override
	public void onAdLoaded() {}
	@Override
	public void onAdOpened() {}
	@Override
	public void onAdClicked() {}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Removing the AdMob view first leaves the Facebook banner as the layout's only child.
		bannerView.removeAllViews();
		FacebookBannerView fb = new FacebookBannerView(this.context);
		bannerView.addView(fb);
	}
}
