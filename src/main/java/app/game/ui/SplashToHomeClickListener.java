/*
 * Click handler that moves from Splash_Games to Home_menu. It starts the new activity and then
 * finishes the splash, so back does not return to it.
 */
package app.game.ui;

import android.content.Intent;
import android.view.View;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.Splash_Games;

public class SplashToHomeClickListener implements View.OnClickListener {

    /** This activity instance. */
    public final Splash_Games splashScreen;


    public SplashToHomeClickListener(Splash_Games splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(View v) {
        // Go to main menu
        Intent mainIntent = new Intent(splashScreen, Home_menu.class);
        splashScreen.startActivity(mainIntent);
        splashScreen.finish();
    }
}
