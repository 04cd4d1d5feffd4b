package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's ad error (the ad service is not rebuilt here).
 */
public class AdError {

    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
