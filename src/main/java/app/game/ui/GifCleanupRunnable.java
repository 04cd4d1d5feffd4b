package app.game.ui;

import com.mimelix.onetanimalgames.Home_menu;

import pl.droidsonroids.gif.GifImageView;

/**
 * Removes a given GIF view from the home menu's background display when run.
 */
public class GifCleanupRunnable implements Runnable{

    /** This activity instance. */
    public final Home_menu homeMenu;

    /** GifImage being cleaned up by this runnable. */
    public final GifImageView gifView;


    public GifCleanupRunnable(Home_menu homeMenu, GifImageView gifView) {
        this.homeMenu = homeMenu;
        this.gifView = gifView;
    }

    @Override
    public void run() {
        // Remove the GIF image view
        homeMenu.backgroundDisplay.removeView(gifView);
    }
}
