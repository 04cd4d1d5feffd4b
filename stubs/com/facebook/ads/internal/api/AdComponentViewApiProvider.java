/*
 * Stand-in for the Facebook Audience Network's view API provider (the ad service is not rebuilt
 * here): only the call AdComponentView makes on it.
 */
package com.facebook.ads.internal.api;

public interface AdComponentViewApiProvider {
    AdComponentViewApi getAdComponentViewApi();
}
