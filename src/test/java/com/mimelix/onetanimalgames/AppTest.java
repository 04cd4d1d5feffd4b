package com.mimelix.onetanimalgames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared host setup for the screen tests: frames come only as the clock is advanced, every raw
 * sound is known to Robolectric's media player (and recorded), and the network is off unless a
 * test turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public final List<DataSource> sounds = new ArrayList<>();
    public Context context;

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        network(false);
    }

    public void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Whether the raw sound was created for playing since the test began. */
    public boolean played(int rawId) {
        return sounds.contains(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + rawId));
    }

    /** Runs the main looper and its frames for this many milliseconds of clock. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that this one started last, or null. */
    public static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }
}
