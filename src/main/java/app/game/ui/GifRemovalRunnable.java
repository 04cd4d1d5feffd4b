/*
 * Removes its GifImageView from the backgroundDisplay of the Home_menu it was built with. Both
 * references are fixed at construction, and the removal happens only when run is called.
 */
package app.game.ui;

import com.mimelix.onetanimalgames.Home_menu;

import pl.droidsonroids.gif.GifImageView;

public class GifRemovalRunnable implements Runnable{

    /** This activity instance. */
    public final Home_menu homeMenu;

    /** Gif image removed by this runnable. */
    public final GifImageView gifView;


    public GifRemovalRunnable(Home_menu homeMenu, GifImageView gifView) {
        this.homeMenu = homeMenu;
        this.gifView = gifView;
    }

    @Override
    public void run() {
        homeMenu.backgroundDisplay.removeView(gifView);
    }
}
