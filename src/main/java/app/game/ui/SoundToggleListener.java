/*
 * Toggles sound effects. It flips the saved setting, shows image a when sound turns on and image b
 * when it turns off, plays a click before and after the change, and pulses the button.
 */
package app.game.ui;

import android.view.View;
import android.widget.ImageView;

import app.game.GameHelper;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Play_Game_Link;
import com.mimelix.onetanimalgames.R;

public class SoundToggleListener implements View.OnClickListener{
    public final Play_Game_Link link;
    public final ImageView soundButton;

    public SoundToggleListener(Play_Game_Link link, ImageView soundButton) {
        this.link = link;
        this.soundButton = soundButton;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playClick(link.getApplicationContext());
        // The saved flag decides the branch, so each click inverts the setting: on becomes off,
        // and off becomes on.
        if(GameSettings.isSoundOn(link.getApplicationContext())) {
            soundButton.setImageResource(R.drawable.button_sound_b);
            GameSettings.setSoundOn(link.getApplicationContext(), false);
        } else {
            soundButton.setImageResource(R.drawable.button_sound_a);
            GameSettings.setSoundOn(link.getApplicationContext(), true);
        }
        GameHelper.playClick(link.getApplicationContext());

        Play_Game_Link.pulseViewFor(link, soundButton);

    }
}
