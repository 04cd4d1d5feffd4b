/*
 * Deprecated callback through which an interstitial mediation adapter reports a failed load
 * together with its error code.
 */
package app.ads.mediation;

import app.ads.admob.AdErrorCode;

import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public abstract interface MediationInterstitialListener
{
  public abstract void onAdFailedToLoad(MediationInterstitialAdapter<?, ?> adapter, AdErrorCode errorCode);
}
