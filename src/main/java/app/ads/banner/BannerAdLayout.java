/*
 * Bottom-anchored layout that holds a banner ad. When a network is reported active, it builds an
 * AdMob smart banner, starts its load and adds it as a child. BannerAdListener swaps it for a
 * Facebook banner if that load fails.
 */
package app.ads.banner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mimelix.onetanimalgames.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdLayout extends RelativeLayout {

	public RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public BannerAdLayout(Context context) {
		super(context);
		// The banner is pinned to the parent's bottom edge.
		this.layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		setLayoutParams(this.layoutParams);

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network, the layout stays empty and no ad
		// request is made.
		if (connectivity != null && connectivity.getActiveNetworkInfo() != null) {

			RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			AdView adMobView = new AdView(context);
			adMobView.setAdSize(AdSize.SMART_BANNER);
			adMobView.setAdUnitId(context.getResources().getString(R.string.admob_banner_id));

			AdRequest request = new AdRequest.Builder().build();
			// The listener is attached before loadAd, so a failure callback can reach this layout.
			adMobView.setAdListener(new BannerAdListener(this, context));
			adMobView.loadAd(request);

			addView(adMobView, params);
		}
	}

}
