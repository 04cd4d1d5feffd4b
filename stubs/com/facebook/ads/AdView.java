package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network's banner (the ad service is not rebuilt here): a
 * load answers on the main looper with a plain labelled box.
 */
public class AdView extends TextView implements Ad {

    public final String placementId;
    public AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("Facebook banner");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(59, 89, 152));
                if (adListener != null) adListener.onAdLoaded(AdView.this);
            }
        });
    }
}
