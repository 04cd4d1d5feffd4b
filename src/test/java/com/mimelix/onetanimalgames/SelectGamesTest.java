/*
 * Tests the level picker. Clicking a level icon stores mode 3 with that icon's stage, resets the
 * mode-3 score, hides the other icons and opens the game after a delay. The back button and the
 * system back key each open the Home menu and finish the picker.
 */
package com.mimelix.onetanimalgames;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.game.GameSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SelectGamesTest extends AppTest {

    @Test
    public void levelIconStartsModeThreeAtItsStageAndBackOpensHome() {
        GameSettings.setBackgroundMusic(context, false);
        GameSettings.setGameMode(context, 1);
        GameSettings.setScoreModeThree(context, 500);
        GameSettings.setStage(context, 3, 1);
        Select_Games games = start(Select_Games.class);
        // Runs past the picker's intro so the back button is visible.
        run(1600);
        assertEquals(View.VISIBLE, games.backButton.getVisibility());
        // The icon's index is its level, so icon 4 stores stage 4 for mode 3 even though stage 1
        // was saved.
        games.levelImages[4].performClick();
        assertEquals(3, GameSettings.getGameMode(context));
        assertEquals(4, GameSettings.getStage(context, 3));
        assertEquals(0, GameSettings.getScoreModeThree(context));
        assertEquals(View.GONE, games.levelImages[1].getVisibility());
        assertEquals(View.VISIBLE, games.levelImages[4].getVisibility());
        // The game opens between 1.5 s and 2.6 s after the click, and the picker finishes.
        run(1500);
        assertNull(next(games));
        run(1100);
        assertEquals(Play_Game_Link.class.getName(), next(games).getComponent().getClassName());
        assertTrue(games.isFinishing());

        games = start(Select_Games.class);
        games.backButton.performClick();
        Intent back = next(games);
        assertTrue(games.isFinishing());
        // A Home_menu built from the intent the back button sent has its first menu button enabled
        // within 100 ms.
        Home_menu home = Robolectric.buildActivity(Home_menu.class, back).setup().get();
        run(100);
        assertTrue(home.menuButtons[0].isEnabled());

        games = start(Select_Games.class);
        games.onBackPressed();
        assertEquals(Home_menu.class.getName(), next(games).getComponent().getClassName());
        assertTrue(games.isFinishing());
    }
}
