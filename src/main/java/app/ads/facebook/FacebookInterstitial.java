package app.ads.facebook;

import android.content.Context;
import android.util.Log;

import app.game.GameSettings;
import app.util.strings.TextHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mimelix.onetanimalgames.R;

/**
 * Loads a Facebook interstitial and shows it the moment it loads. AdDismissListener calls this
 * after an AdMob error.
 */
public class FacebookInterstitial {

	/**
	 * Tag shared by all the log lines below.
	 */
	public static String getTag() {
		return "FacebookInterstitial";
	}

	/**
	 * Replaced on every loadInterstitial call. The listener's onAdLoaded shows the ad that loaded,
	 * which may no longer be the one this field holds.
	 */
	public static InterstitialAd interstitialAd;

	public static void loadInterstitial(final Context context) {
		// Instantiate an InterstitialAd object.
		interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.ads_interstitial_facebook));

		//Test Device ID for Interestical Ad
		AdSettings.addTestDevice("TEST_DEVICE_HASH");
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
				Log.e(getTag(), "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(getTag(), "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(getTag(), TextHelper.startStringBuilder("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
			}

			@Override
			public void onAdLoaded(Ad ad) {

				Log.d(getTag(), "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				((InterstitialAd) ad).show();

				// The AdMob-show setting is set to 0 only here, after show. A load error leaves it
				// unchanged.
				GameSettings.setAdmobShow(context, 0);
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(getTag(), "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(getTag(), "Interstitial ad impression logged!");
			}
		});

// Load the interstitial ad
		interstitialAd.loadAd();
	}
}
