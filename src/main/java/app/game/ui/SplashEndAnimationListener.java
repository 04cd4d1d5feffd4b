/*
 * Counts finished animations on Splash_Games through its shared counter field. Once that count
 * equals the number of gifIds, it opens Home_menu, clears the splash views and finishes the splash
 * screen.
 */
package app.game.ui;

import android.content.Intent;
import android.view.animation.Animation;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.Splash_Games;

public class SplashEndAnimationListener implements Animation.AnimationListener {

    /** This activity instance. */
    public final Splash_Games splashScreen;


    public SplashEndAnimationListener(Splash_Games splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void	onAnimationStart(Animation animation) {}

    @Override
    public void	onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        splashScreen.counter++;
        // The test is equality, so only the end that brings counter exactly to gifIds.size()
        // navigates. With 3 ids, the third end leaves the splash screen and any later end does
        // nothing.
        if (splashScreen.counter == splashScreen.gifIds.size()) {
            // End the activity
            Intent mainIntent = new Intent(splashScreen, Home_menu.class);
            splashScreen.startActivity(mainIntent);
            splashScreen.backgroundLayout.removeAllViews();
            splashScreen.finish();
        }
    }
}
