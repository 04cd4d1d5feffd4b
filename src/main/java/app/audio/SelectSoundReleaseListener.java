/*
 * When playback completes, stops, resets and then releases the MediaPlayer it receives.
 */
package app.audio;

import android.media.MediaPlayer;

public final class SelectSoundReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        mp.release();
    }
}
