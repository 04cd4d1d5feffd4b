/*
 * Wraps a Facebook ads banner of height 50 in a RelativeLayout, with its placement id read from
 * the admob_id string resource. The ad starts loading as soon as the view is constructed.
 */
package app.ads.facebook;

import android.content.Context;
import android.widget.RelativeLayout;

import app.util.strings.TextHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.mimelix.onetanimalgames.R;

public class FacebookBannerView extends RelativeLayout {

	public FacebookBannerView(Context context) {
		super(context);

		AdView adView = new AdView(context, context.getResources().getString(R.string.admob_id), AdSize.BANNER_HEIGHT_50);
		// Test
		AdSettings.addTestDevice("TEST_DEVICE_HASH");
		// Set an AdListener on the AdView to handle various events.
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				// Load errors are only printed to standard output; nothing retries the load or
				// hides the view.
				System.out.println(TextHelper.startStringBuilder("Error: ").append(adError.getErrorMessage()).toString());
			}

			@Override
			public void onAdLoaded(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});
		// The ad view is added as a child before loadAd, so the banner shows in place once it
		// fills.
		addView(adView);
		adView.loadAd();
	}

}
