package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' ad request (the ad service is not rebuilt here). No ad server is
 * reached: a load answers on the main looper with a loaded placeholder ad, unless a test's own call
 * to failNextLoad makes the next load fail with that error code.
 */
public final class AdRequest {

    public static Integer nextLoadError;

    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    /** Answers one load: the listener hears onAdFailedToLoad or onAdLoaded later on the main looper. */
    static void answer(final AdListener listener, final Runnable onLoaded) {
        final Integer error = nextLoadError;
        nextLoadError = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) onLoaded.run();
                if (listener == null) return;
                if (error != null) listener.onAdFailedToLoad(error);
                else listener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
