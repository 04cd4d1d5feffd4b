/*
 * Finishes Home_menu setup from the size of backgroundDisplay. It copies the width and height into
 * the activity, then builds the score bar, places the characters, builds the theme buttons,
 * enables the menu buttons and slides the menu in, in that order.
 */
package app.game.ui;

import com.mimelix.onetanimalgames.Home_menu;

public class HomeLayoutRunnable implements Runnable {

    /** This activity instance. */
    public final Home_menu homeMenu;

    public HomeLayoutRunnable(Home_menu homeMenu) {
        this.homeMenu = homeMenu;
    }

    @Override
    public void run() {

        // Get width and height of the display frame
        homeMenu.screenWidth = homeMenu.backgroundDisplay.getWidth();
        homeMenu.screenHeight = homeMenu.backgroundDisplay.getHeight();
        homeMenu.buildScoreBar();
        homeMenu.arrangeCharacters(true);

        homeMenu.buildThemeButtons();

        homeMenu.setMenuButtonsEnabled(true);
        homeMenu.slideInMenu();
    }
}
