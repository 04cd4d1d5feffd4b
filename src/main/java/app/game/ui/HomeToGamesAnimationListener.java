/*
 * Animation listener that leaves Home_menu for Select_Games. The start and repeat callbacks do
 * nothing, and all the work happens when the animation ends.
 */
package app.game.ui;

import android.content.Intent;
import android.view.animation.Animation;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.Select_Games;

public class HomeToGamesAnimationListener implements Animation.AnimationListener {

    /** This activity instance. */
    public final Home_menu homeMenu;

    public HomeToGamesAnimationListener(Home_menu homeMenu) {
        this.homeMenu = homeMenu;
    }

    @Override
    public void	onAnimationStart(Animation animation) {}

    @Override
    public void	onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // End the activity
        homeMenu.backgroundDisplay.removeAllViews();
        // The views are cleared first. Select_Games is then started, and Home_menu is finished so
        // back does not return to this menu.
        Intent mainIntent = new Intent(homeMenu, Select_Games.class);
        homeMenu.startActivity(mainIntent);
        homeMenu.finish();
    }
}
