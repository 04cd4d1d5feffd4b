/*
 * A FrameLayout that hands its window, focus, visibility, measure and layout-params callbacks to
 * an AdComponentViewApi once one is attached. Until then, and always in fallback mode, each
 * override runs the plain FrameLayout behaviour. The delegate receives mAdComponentViewParentApi,
 * which calls the FrameLayout versions directly so the delegate can run the defaults without
 * re-entering these overrides. attachAdComponentViewApi must be called at most once per view.
 */
package com.facebook.ads.internal.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

@Keep
@UiThread
public abstract class AdComponentView extends FrameLayout {

    /**
     * Null until attachAdComponentViewApi succeeds, and in fallback mode it stays null; each
     * override checks it to choose between the delegate and FrameLayout.
     */
    @Nullable
    public AdComponentViewApi mAdComponentViewApi;
    /**
     * Each method here uses AdComponentView.super, a non-virtual call that bypasses the overrides
     * below and any in subclasses; without this, a delegate calling back for default behaviour
     * would loop into itself. setMeasuredDimension is included because View declares it protected,
     * so the delegate could not otherwise set the measured size.
     */
    public final AdComponentViewParentApi mAdComponentViewParentApi = new AdComponentViewParentApi() {
        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void addView(View child, int index, ViewGroup.LayoutParams params) {
            AdComponentView.super.addView(child, index, params);
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void onAttachedToWindow() {
            AdComponentView.super.onAttachedToWindow();
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void onDetachedFromWindow() {
            AdComponentView.super.onDetachedFromWindow();
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            AdComponentView.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void onVisibilityChanged(View changedView, int visibility) {
            AdComponentView.super.onVisibilityChanged(changedView, visibility);
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            AdComponentView.super.onWindowFocusChanged(hasWindowFocus);
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            AdComponentView.super.setLayoutParams(params);
        }

        @Override // com.facebook.ads.internal.api.AdComponentViewParentApi
        public void setMeasuredDimension(int width, int height) {
            AdComponentView.super.setMeasuredDimension(width, height);
        }
    };

    public AdComponentView(Context context) {
        super(context);
    }

    public AdComponentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdComponentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdComponentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void attachAdComponentViewApi(AdComponentViewApiProvider adComponentViewApiProvider) {
        // In fallback mode nothing is attached, so the view behaves as a plain FrameLayout for its
        // whole life.
        if (DynamicLoaderFactory.isFallbackMode()) {
            return;
        }
        // The check runs before the provider is touched, so a second attach throws
        // IllegalStateException without calling onAttachedToView again.
        if (this.mAdComponentViewApi != null) {
            throw new IllegalStateException("AdComponentViewApi can't be attached more then once.");
        }
        // The delegate is told about the view before the field is stored; if onAttachedToView
        // throws, the field stays null and the defaults remain in use.
        adComponentViewApiProvider.getAdComponentViewApi().onAttachedToView(this, this.mAdComponentViewParentApi);
        this.mAdComponentViewApi = adComponentViewApiProvider.getAdComponentViewApi();
    }

    /**
     * With a delegate, super is not called here, which is why MissingSuperCall is suppressed; the
     * delegate can still reach the FrameLayout version through mAdComponentViewParentApi.
     */
    @Override // android.view.View
    @SuppressLint({"MissingSuperCall"})
    public void onAttachedToWindow() {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    @Override // android.view.View
    @SuppressLint({"MissingSuperCall"})
    public void onDetachedFromWindow() {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Android requires onMeasure to set a measured size. With a delegate, that size must come from
     * it, either through the parent api's onMeasure or through setMeasuredDimension.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override // android.view.View
    public void onVisibilityChanged(View changedView, int visibility) {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override // android.view.View
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.onWindowFocusChanged(hasWindowFocus);
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Once a delegate is attached, it alone decides whether the params reach FrameLayout, through
     * the parent api's setLayoutParams.
     */
    @Override // android.view.View
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (this.mAdComponentViewApi != null) {
            this.mAdComponentViewApi.setLayoutParams(params);
        } else {
            super.setLayoutParams(params);
        }
    }
}
