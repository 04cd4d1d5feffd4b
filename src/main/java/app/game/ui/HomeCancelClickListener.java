package app.game.ui;

import android.view.View;

import app.game.GameHelper;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.R;

/**
 * Click handler that plays the cancel sound, then calls showDeleteButton.
 */
public class HomeCancelClickListener implements View.OnClickListener {

    /** This activity instance. */
    public final Home_menu homeMenu;

    // Constructor
    public HomeCancelClickListener(Home_menu homeMenu) {
        this.homeMenu = homeMenu;
    }

    @Override
    public void onClick(View v) {
        // Called with the application context rather than the activity.
        GameHelper.playStoppableSound(homeMenu.getApplicationContext(), R.raw.cancel);
        Home_menu.showDeleteButton(homeMenu);
    }
}
