package androidx.core.hardware.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import app.ads.banner.AdDismissListener;
import app.audio.MediaReleaseListener1;
import app.audio.MediaReleaseListener2;
import app.audio.MediaReleaseListener3;
import app.audio.MediaReleaseListener4;
import app.audio.MediaReleaseListener5;
import app.audio.MediaReleaseListener6;
import app.audio.MediaReleaseListener7;
import app.game.GameSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mimelix.onetanimalgames.R;

/**
 * The project's own helper for sounds, music, the interstitial and board positions (not androidx's
 * fingerprint class). Effects play only while sound is on, music only while music is on, and each
 * one-shot player is released when it completes.
 */
public class FingerprintManagerCompat {

    // Win, lose, time-warning and choose players, driven by Play_Game_Link itself
    public static MediaPlayer h, i, k, l;
    /**
     * The tile kind that marks a blocked cell. No board deals it, as tile kinds are drawable ids.
     */
    public static int c;
    // The interstitial that Next_Game loads and AdDismissListener shows
    public static InterstitialAd a;

    public static MediaPlayer backgroundPlayer;
    public static MediaPlayer stoppableSoundPlayer;
    public static MediaPlayer countUpPlayer;

    /**
     * Creates and starts a player for the raw sound when sound is on, or returns null.
     */
    public static MediaPlayer play(Context context, int soundId, MediaPlayer.OnCompletionListener release) {
        if (!GameSettings.isSoundOn(context)) return null;
        MediaPlayer player = MediaPlayer.create(context, soundId);
        if (player == null) return null;
        player.setOnCompletionListener(release);
        player.start();
        return player;
    }

    public static void release(MediaPlayer player) {
        if (player != null) player.release();
    }

    /**
     * Plays the saved background track, looping, when background music is on.
     */
    public static void b(Context context) {
        b();
        if (!GameSettings.isBackgroundMusic(context)) return;
        backgroundPlayer = MediaPlayer.create(context, GameSettings.getBackgroundTrack(context));
        if (backgroundPlayer == null) return;
        backgroundPlayer.setLooping(true);
        backgroundPlayer.start();
    }

    /**
     * Stops the background track.
     */
    public static void b() {
        release(backgroundPlayer);
        backgroundPlayer = null;
    }

    /**
     * Plays the raw sound once.
     */
    public static void b(Context context, int soundId) {
        play(context, soundId, new MediaReleaseListener1());
    }

    /**
     * Plays the raw sound once; c() stops it.
     */
    public static void c(Context context, int soundId) {
        c();
        stoppableSoundPlayer = play(context, soundId, new MediaReleaseListener2());
    }

    public static void c() {
        release(stoppableSoundPlayer);
        stoppableSoundPlayer = null;
    }

    /** Button click. */
    public static void c(Context context) {
        play(context, R.raw.click, new MediaReleaseListener3());
    }

    /** Refusal: a hint or shuffle with none left. */
    public static void d(Context context) {
        play(context, R.raw.error, new MediaReleaseListener4());
    }

    /** A tile is selected. */
    public static void e(Context context) {
        play(context, R.raw.select, new MediaReleaseListener5());
    }

    /** Thunder of the level picker and of big combos. */
    public static void f(Context context) {
        play(context, R.raw.thunder, new MediaReleaseListener6());
    }

    /**
     * Starts (true) or stops (false) the count-up sound of the mode-2 time bonus.
     */
    public static void a(Context context, boolean start) {
        release(countUpPlayer);
        countUpPlayer = start ? play(context, R.raw.count_up, new MediaReleaseListener7()) : null;
    }

    public static void c(String tag, Throwable throwable) {
        Log.e(tag, "Remote call failed", throwable);
    }

    /**
     * The pixel position of a board offset, which is already computed in pixels.
     */
    public static int d(Context context, int position) {
        return position;
    }

    /**
     * Loads the AdMob interstitial; AdDismissListener shows it once loaded.
     */
    public static void a(Activity activity) {
        a = new InterstitialAd(activity);
        a.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        a.setAdListener(new AdDismissListener(activity));
        a.a(new AdRequest.Builder().a());
    }
}
