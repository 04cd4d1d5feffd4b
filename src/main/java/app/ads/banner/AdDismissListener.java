/*
 * AdMob listener that shows the shared GameHelper interstitial as soon as a load completes, then
 * passes 0 to GameSettings.setAdmobShow. When loading fails, it starts a Facebook interstitial
 * load instead, using the stored context.
 */
package app.ads.banner;

import android.content.Context;

import app.game.GameHelper;
import app.ads.facebook.FacebookInterstitial;
import app.game.GameSettings;

import com.google.android.gms.ads.AdListener;

public final class AdDismissListener extends AdListener {

	public final Context context;

	public AdDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLeftApplication() {}
	@Override
	public void onAdClosed() {}
	@Override
	public void onAdLoaded() {
		if(GameHelper.interstitialAd.isLoaded()) {
			GameHelper.interstitialAd.show();
			GameSettings.setAdmobShow(context, 0);
		}
	}
	@Override
	public void onAdOpened() {}
	@Override
	public void onAdClicked() {}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		FacebookInterstitial.loadInterstitial(this.context);
	}

}
