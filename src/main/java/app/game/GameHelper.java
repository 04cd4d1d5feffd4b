package app.game;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import app.ads.banner.AdDismissListener;
import app.audio.ClickSoundReleaseListener;
import app.audio.CountUpSoundReleaseListener;
import app.audio.ErrorSoundReleaseListener;
import app.audio.SelectSoundReleaseListener;
import app.audio.SoundReleaseListener;
import app.audio.StoppableSoundReleaseListener;
import app.audio.ThunderSoundReleaseListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mimelix.onetanimalgames.R;

/**
 * The project's own helper for sounds, music, the interstitial and board positions. Effects play
 * only while sound is on, music only while music is on, and each one-shot player is released when
 * it completes.
 */
public class GameHelper {

    // Win, lose, time-warning and choose players, driven by Play_Game_Link itself
    public static MediaPlayer winPlayer, losePlayer, warningPlayer, choosePlayer;
    /**
     * The tile kind that marks a blocked cell. No board deals it, as tile kinds are drawable ids.
     */
    public static int blockedTileKind;
    // The interstitial that Next_Game loads and AdDismissListener shows
    public static InterstitialAd interstitialAd;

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
    public static void playBackgroundMusic(Context context) {
        stopBackgroundMusic();
        if (!GameSettings.isBackgroundMusic(context)) return;
        backgroundPlayer = MediaPlayer.create(context, GameSettings.getBackgroundTrack(context));
        if (backgroundPlayer == null) return;
        backgroundPlayer.setLooping(true);
        backgroundPlayer.start();
    }

    /**
     * Stops the background track.
     */
    public static void stopBackgroundMusic() {
        release(backgroundPlayer);
        backgroundPlayer = null;
    }

    /**
     * Plays the raw sound once.
     */
    public static void playSound(Context context, int soundId) {
        play(context, soundId, new SoundReleaseListener());
    }

    /**
     * Plays the raw sound once; stopStoppableSound() stops it.
     */
    public static void playStoppableSound(Context context, int soundId) {
        stopStoppableSound();
        stoppableSoundPlayer = play(context, soundId, new StoppableSoundReleaseListener());
    }

    public static void stopStoppableSound() {
        release(stoppableSoundPlayer);
        stoppableSoundPlayer = null;
    }

    /** Button click. */
    public static void playClick(Context context) {
        play(context, R.raw.click, new ClickSoundReleaseListener());
    }

    /** Refusal: a hint or shuffle with none left. */
    public static void playError(Context context) {
        play(context, R.raw.error, new ErrorSoundReleaseListener());
    }

    /** A tile is selected. */
    public static void playSelect(Context context) {
        play(context, R.raw.select, new SelectSoundReleaseListener());
    }

    /** Thunder of the level picker and of big combos. */
    public static void playThunder(Context context) {
        play(context, R.raw.thunder, new ThunderSoundReleaseListener());
    }

    /**
     * Starts (true) or stops (false) the count-up sound of the mode-2 time bonus.
     */
    public static void playCountUp(Context context, boolean start) {
        release(countUpPlayer);
        countUpPlayer = start ? play(context, R.raw.count_up, new CountUpSoundReleaseListener()) : null;
    }

    public static void logRemoteError(String tag, Throwable throwable) {
        Log.e(tag, "Remote call failed", throwable);
    }

    /**
     * The pixel position of a board offset, which is already computed in pixels.
     */
    public static int toPixels(Context context, int position) {
        return position;
    }

    /**
     * Loads the AdMob interstitial; AdDismissListener shows it once loaded.
     */
    public static void loadInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdDismissListener(activity));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
