package app.ads.banner;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.ads.facebook.FacebookInterstitial;
import app.game.GameSettings;

import com.google.android.gms.ads.AdListener;

public final class AdDismissListener extends AdListener {

	public final Context context;

	public AdDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public void c() {}
	@Override
	public void a() {}
	@Override
	public void d() {
		// The setting is reset to 0 only when this check passes.
		if(FingerprintManagerCompat.a.b()) {
			FingerprintManagerCompat.a.c();
			GameSettings.setAdmobShow(context, 0);
		}
	}
	@Override
	public void e() {}
	@Override
	public void I() {}

	/**
	 * An AdMob error falls back to a Facebook interstitial, which shows itself as soon as it
	 * loads.
	 */
	@Override
	public void a(int errorCode) {
		FacebookInterstitial.loadInterstitial(this.context);
	}

}
