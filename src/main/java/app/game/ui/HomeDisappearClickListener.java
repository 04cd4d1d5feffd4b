/*
 * Click handler that plays the disappear1 sound, then stores a high score of 0 for game modes 1
 * and 2, and then calls Home_menu.openHighScores for the same activity.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;

import app.game.GameHelper;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.R;

public class HomeDisappearClickListener implements View.OnClickListener {

    /** This activity instance. */
    public final Home_menu homeMenu;

    // Constructor
    public HomeDisappearClickListener(Home_menu homeMenu) {
        this.homeMenu = homeMenu;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playStoppableSound(homeMenu.getApplicationContext(),
                R.raw.disappear1);
        // Clear saved scores
        Context appContext = homeMenu.getApplicationContext();
        // Only modes 1 and 2 are written here, so a stored value for any other mode is left as it
        // was.
        GameSettings.setHighScore(appContext, 1, 0);
        GameSettings.setHighScore(appContext, 2, 0);
        Home_menu.openHighScores(homeMenu);
    }
}
