/*
 * Checks that AdComponentView behaves as a plain view until an AdComponentViewApi is attached, and
 * then hands its callbacks, measuring and layout params to that API. It also checks that fallback
 * mode leaves nothing attached and that a second attach throws. A reflection proxy implements the
 * API, recording each method name, plus the arguments of onAttachedToView.
 */
package com.facebook.ads.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdComponentViewTest {
    private final AdComponentView view = new AdComponentView(RuntimeEnvironment.getApplication()) { };
    private final List<Object> calls = new ArrayList<>();

    /** Records each call; onMeasure sets the size through the parent route. */
    private final AdComponentViewApi api = (AdComponentViewApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AdComponentViewApi.class}, (p, m, args) -> {
                calls.add(m.getName());
                if (m.getName().equals("onAttachedToView")) {
                    calls.addAll(Arrays.asList(args));
                } else if (m.getName().equals("onMeasure")) {
                    // View.measure throws unless onMeasure sets a size, so the proxy sets 7 by 9
                    // through the parent API; reading those values back later shows the view's
                    // measuring went through it.
                    view.mAdComponentViewParentApi.setMeasuredDimension(7, 9);
                }
                return null;
            });

    /** Measures exactly and sets new layout params; gives the measured size and the params kept. */
    private List<Object> measureAndLayout(int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return Arrays.asList(view.getMeasuredWidth(), view.getMeasuredHeight(), params.width, params.height);
    }

    @Test
    public void handsCallsToAnAttachedApiOnly() {
        // Unattached, an exact 30 by 40 spec measures to 30 by 40, and the new params are kept.
        assertEquals(Arrays.asList(30, 40, 30, 40), measureAndLayout(30, 40));

        DynamicLoaderFactory.fallbackMode = true;
        view.attachAdComponentViewApi(() -> api);
        // The flag is cleared straight after, so the next attach runs in normal mode.
        DynamicLoaderFactory.fallbackMode = false;
        assertNull(view.mAdComponentViewApi);

        view.attachAdComponentViewApi(() -> api);
        view.onAttachedToWindow();
        view.onDetachedFromWindow();
        view.onVisibilityChanged(view, View.GONE);
        view.onWindowFocusChanged(true);
        // Once attached, the size comes from the proxy and setLayoutParams goes to the API,
        // leaving the earlier 30 by 40 params in place.
        assertEquals(Arrays.asList(7, 9, 30, 40), measureAndLayout(50, 60));
        assertEquals(Arrays.asList("onAttachedToView", view, view.mAdComponentViewParentApi, "onAttachedToWindow",
                "onDetachedFromWindow", "onVisibilityChanged", "onWindowFocusChanged", "onMeasure", "setLayoutParams"),
                calls);
        assertThrows(IllegalStateException.class, () -> view.attachAdComponentViewApi(() -> api));
    }
}
