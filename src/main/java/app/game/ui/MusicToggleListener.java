/*
 * Toggles background music. It flips the saved setting, swaps the button image to match, stops or
 * starts the music, plays a click before and after the change, and pulses the button.
 */
package app.game.ui;

import android.view.View;
import android.widget.ImageView;

import app.game.GameHelper;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Play_Game_Link;
import com.mimelix.onetanimalgames.R;

public class MusicToggleListener implements View.OnClickListener{
    public final Play_Game_Link link;
    public final ImageView musicButton;

    public MusicToggleListener(Play_Game_Link link, ImageView musicButton) {
        this.link = link;
        this.musicButton = musicButton;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playClick(link.getApplicationContext());
        // The saved flag, not the image, decides the direction: on turns off and shows image b,
        // while off turns on, shows image a and starts playback.
        if(GameSettings.isBackgroundMusic(link.getApplicationContext())) {
            GameSettings.setBackgroundMusic(link.getApplicationContext(), false);
            musicButton.setImageResource(R.drawable.button_music_b);
            GameHelper.stopBackgroundMusic();
        } else {
            GameSettings.setBackgroundMusic(link.getApplicationContext(), true);
            musicButton.setImageResource(R.drawable.button_music_a);
            GameHelper.playBackgroundMusic(link.getApplicationContext());
        }
        GameHelper.playClick(link.getApplicationContext());

        Play_Game_Link.pulseViewFor(link, musicButton);

    }
}
