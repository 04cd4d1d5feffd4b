/*
 * Stand-in for Google Mobile Ads' mediation interstitial adapter type (the ad service is not
 * rebuilt here): named by the mediation listeners only.
 */
package com.google.ads.mediation;

public interface MediationInterstitialAdapter<A, B> {
}
