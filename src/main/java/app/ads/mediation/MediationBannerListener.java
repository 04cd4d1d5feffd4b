/*
 * Deprecated callback through which a banner mediation adapter reports that its ad failed to load.
 */
package app.ads.mediation;

import app.ads.admob.AdErrorCode;

import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public abstract interface MediationBannerListener
{
  public abstract void onAdFailedToLoad(MediationBannerAdapter<?, ?> adapter, AdErrorCode errorCode);
}
