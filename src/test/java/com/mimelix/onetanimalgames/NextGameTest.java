/*
 * Drives the Next_Game result screen. Each test stores a mode, a stage and a score, starts the
 * screen, and then checks the shown score. It also checks whether a new-best card appears and
 * updates the stored high, and which screen and stage the next and home buttons lead to.
 */
package com.mimelix.onetanimalgames;

import org.junit.Before;
import org.junit.Test;

import app.game.GameSettings;

import static com.mimelix.onetanimalgames.HomeMenuTest.digits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NextGameTest extends AppTest {

    @Before
    public void quiet() {
        GameSettings.setBackgroundMusic(context, false);
        GameSettings.setAdmobShow(context, 0);
        // levelComplete is a static flag, so it is set again before every test.
        Play_Game_Link.levelComplete = true;
    }

    static String screen(Next_Game game) {
        return next(game).getComponent().getClassName();
    }

    Next_Game result(int mode, int stage) {
        GameSettings.setGameMode(context, mode);
        GameSettings.setStage(context, mode, stage);
        Next_Game game = start(Next_Game.class);
        run(100);
        return game;
    }

    @Test
    public void newHighShowsCardAndNextOpensTheFollowingStage() {
        GameSettings.setScoreModeOne(context, 1500);
        GameSettings.setHighScore(context, 1, 1000);
        // 1500 beats the stored 1000, so the card shows and 1500 becomes the high; next then moves
        // mode 1 from stage 4 to stage 5.
        Next_Game game = result(1, 4);
        assertEquals("$1,500", digits(game.showScoreLayout));
        assertEquals(1, game.bestScoreLayout.getChildCount());
        assertEquals(1500, GameSettings.getHighScore(context, 1));
        game.nextButton.performClick();
        assertEquals(5, GameSettings.getStage(context, 1));
        assertEquals(Play_Game_Link.class.getName(), screen(game));
        assertTrue(game.isFinishing());

        // The same score again is no new high; home goes back to the Home menu.
        game = result(1, 5);
        // The stored high is 1500 by now, so an equal score gets no card.
        assertEquals(0, game.bestScoreLayout.getChildCount());
        game.homeButton.performClick();
        assertEquals(Home_menu.class.getName(), screen(game));
    }

    @Test
    public void levelPickerModeKeepsItsStageAndGoesBackToThePicker() {
        GameSettings.setScoreModeThree(context, 20);
        GameSettings.setHighScore(context, 3, 50);
        Next_Game game = result(3, 2);
        assertEquals("$20", digits(game.showScoreLayout));
        assertEquals(0, game.bestScoreLayout.getChildCount());
        assertEquals(50, GameSettings.getHighScore(context, 3));
        game.nextButton.performClick();
        // In mode 3, next keeps stage 2 rather than advancing.
        assertEquals(2, GameSettings.getStage(context, 3));
        assertEquals(Play_Game_Link.class.getName(), screen(game));

        game = result(3, 2);
        game.homeButton.performClick();
        // Home from mode 3 leads to Select_Games, not Home_menu.
        assertEquals(Select_Games.class.getName(), screen(game));

        game = result(2, 100);
        // At mode 2, stage 100, the next layout holds one child and nextButton is never set.
        assertEquals(1, game.buttonNextLayout.getChildCount());
        assertNull(game.nextButton);
    }
}
