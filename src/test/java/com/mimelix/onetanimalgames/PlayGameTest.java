/*
 * Tests drive the game screen through its board, tap input, hint and shuffle buttons, pause menu,
 * clock and level-end flow. Each test stores its settings, then calls open, which starts the
 * screen, records it so stopClocks can stop its timer afterwards, and waits out the deal animation
 * with settle. The helpers work on the PathSolver's tile grid, indexed [column][row]. deal
 * replaces the board with chosen tiles, tap presses the centre of a tile's cell, and kinds and
 * count read the board back column by column. Some tests set static game state (levelComplete,
 * unlockedLevel, gameMode, BoardLayout limits) directly instead of going through a screen.
 */
package com.mimelix.onetanimalgames;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.mimelix.onetanimalgames.game.LevelGameMode;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.board.path.PathSolver;
import app.game.GameSettings;
import app.game.TileMatcher;
import app.geometry.BoardLayout;
import app.sprite.PlacedSprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlayGameTest extends AppTest {

    /**
     * Four tile kinds given as drawable ids; a placed tile's bitmap frame holds its kind, so
     * kinds() output compares directly with these values.
     */
    static final int A = R.drawable.animal_01, B = R.drawable.animal_02, C = R.drawable.fruit_03, D = R.drawable.fruit_04;
    /**
     * Every screen opened through open, so its countdown can be stopped after the test; screens
     * started in other ways are not in this list.
     */
    final List<Play_Game_Link> games = new ArrayList<>();

    @Before
    public void settings() {
        // Music off: these tests are about the board; the pause-menu test switches it itself
        GameSettings.setBackgroundMusic(context, false);
        // Sound effects stay on because many assertions check which raw sound was played; 30 hints
        // and 10 shuffles are the stock that a test lowers before calling open when it needs to
        // run out.
        GameSettings.setSoundOn(context, true);
        GameSettings.setThemeName(context, "animal");
        GameSettings.setHelpButton(context, 30);
        GameSettings.setResumeButton(context, 10);
    }

    @After
    public void stopClocks() {
        // Stops each opened game's countdown so no timer keeps posting ticks into the next test.
        for (Play_Game_Link game : games) {
            game.stopTimer();
        }
    }

    /** The board of the level picker's choice (or of another mode), once dealt and still. */
    Play_Game_Link open(int mode, int level) {
        // The stage is stored per mode, so the mode is set first and the same mode is passed to
        // setStage.
        GameSettings.setGameMode(context, mode);
        GameSettings.setStage(context, mode, level);
        // All three mode scores start at 0, so the gold and saved-score assertions count only this
        // test's matches.
        GameSettings.setScoreModeOne(context, 0);
        GameSettings.setScoreModeTwo(context, 0);
        GameSettings.setScoreModeThree(context, 0);
        Play_Game_Link game = start(Play_Game_Link.class);
        games.add(game);
        // Lets the screen finish starting before settle looks at the board's animation.
        run(100);
        settle(game);
        return game;
    }

    /** Runs until the board's slide-in and any blink (with its redeal) are over. */
    static void settle(Play_Game_Link game) {
        // At most 40 rounds of 250 ms (about 10 s of run time); it returns early once gameView has
        // no animation or its animation has ended, and returns without failing if the animation
        // never ends.
        for (int i = 0; i < 40; i++) {
            Animation animation = game.gameView.getAnimation();
            if (animation == null || animation.hasEnded()) {
                return;
            }
            run(250);
        }
    }

    static PlacedSprite[][] tiles(Play_Game_Link game) {
        // The service is cast to PathSolver to reach its grid; tap, deal and kinds all index it as
        // [column][row].
        return ((PathSolver) game.gameService).tiles;
    }

    /** Empties the board, then places (column, row, kind) triples. */
    static void deal(Play_Game_Link game, int... cells) {
        // Every cell is cleared first, so only the listed tiles remain; a call with no triples
        // leaves an empty board, which is how a finished board is made.
        for (PlacedSprite[] column : tiles(game)) {
            Arrays.fill(column, null);
        }
        // Reads the varargs in steps of three, so the count must be a multiple of three or
        // indexing past the end throws.
        for (int i = 0; i < cells.length; i += 3) {
            game.gameView.place((PathSolver) game.gameService, cells[i], cells[i + 1], cells[i + 2]);
        }
    }

    static void tap(Play_Game_Link game, int column, int row) {
        // The cell must hold a tile, or reading tile.x throws a NullPointerException.
        PlacedSprite tile = tiles(game)[column][row];
        // Only ACTION_DOWN is sent, at the tile's top-left plus half a cell; for example, a tile
        // at x 120 with cellWidth 60 is pressed at x 150.
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                tile.x + BoardLayout.cellWidth / 2f, tile.y + BoardLayout.cellHeight / 2f, 0));
    }

    /** The kind on every cell (0 when empty), column by column. */
    static List<Integer> kinds(Play_Game_Link game) {
        List<Integer> kinds = new ArrayList<>();
        for (PlacedSprite[] column : tiles(game)) {
            for (PlacedSprite tile : column) {
                // Empty cells give 0. Entries are in column-major order, so with 5 rows the first
                // five entries are column 0.
                kinds.add(tile == null ? 0 : tile.bitmap.frame);
            }
        }
        return kinds;
    }

    static List<Integer> sorted(List<Integer> kinds) {
        List<Integer> sorted = new ArrayList<>(kinds);
        // A null comparator sorts in natural order. Two sorted lists compare equal when they hold
        // the same kinds in the same numbers, wherever the tiles sit.
        sorted.sort(null);
        return sorted;
    }

    static int count(Play_Game_Link game) {
        // Counts the non-empty cells.
        return (int) kinds(game).stream().filter(kind -> kind != 0).count();
    }

    /** Waits for the game's threads and delayed steps until it opens the next screen. */
    static Intent awaitNext(Play_Game_Link game) throws InterruptedException {
        // Up to 100 rounds. The real 50 ms sleep lets background threads move on, and run(100)
        // then lets the main looper deliver delayed steps. Returns null if no screen opens.
        for (int i = 0; i < 100; i++) {
            Intent intent = next(game);
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
            run(100);
        }
        return null;
    }

    @Test
    public void levelBoardIsDealtInPairsAndPlayed() {
        // Mode 3, level 3 gives a 10x6 board, so a full deal fills all 60 cells.
        Play_Game_Link game = open(3, 3);
        PlacedSprite[][] tiles = tiles(game);
        assertEquals(10, tiles.length);
        assertEquals(6, tiles[0].length);
        assertEquals(60, count(game));
        Map<Integer, Integer> perKind = new HashMap<>();
        kinds(game).forEach(kind -> perKind.merge(kind, 1, Integer::sum));
        // Every kind is dealt an even number of times, so each tile has a partner.
        perKind.values().forEach(n -> assertEquals(0, n % 2));

        // A pair joined along the top row, and a 2x2 checkerboard of B and C that no route joins
        deal(game, 0, 0, A, 3, 0, A, 5, 2, B, 6, 2, C, 5, 3, C, 6, 3, B);
        // B and C differ, so this second tap does not match; it replaces the selection with the
        // tile at (6,3), and all six tiles stay on the board.
        tap(game, 5, 2);
        tap(game, 6, 3);
        assertSame(tiles[6][3], game.selectedPiece);
        assertEquals(6, count(game));
        // The A pair is joined along the empty top row. It is removed, the selection clears, and
        // one match is worth 10 gold.
        tap(game, 0, 0);
        tap(game, 3, 0);
        assertNull(tiles[0][0]);
        assertNull(tiles[3][0]);
        assertNull(game.selectedPiece);
        assertEquals(10, game.gold);

        // Only the stuck checkerboard is left: the board blinks and is redealt on the same cells
        assertEquals(View.VISIBLE, game.startView.getVisibility());
        settle(game);
        assertEquals(View.GONE, game.startView.getVisibility());
        // The redeal keeps the four cells (5..6, 2..3) and the same two Bs and two Cs, only in
        // another order.
        List<Integer> left = Arrays.asList(tiles[5][2].bitmap.frame, tiles[6][2].bitmap.frame,
                tiles[5][3].bitmap.frame, tiles[6][3].bitmap.frame);
        assertEquals(Arrays.asList(B, B, C, C), sorted(left));
        assertEquals(4, count(game));
        // After the redeal TileMatcher finds a joinable pair, so the redealt board is playable.
        TileMatcher.connectTiles(game.gameService);
        assertTrue(TileMatcher.isMatched());
    }

    @Test
    public void levelSetsBoardSizeAndLimits() {
        // level, columns, rows, mode-2 seconds
        int[][] table = {{1, 6, 5, 60}, {2, 8, 5, 80}, {3, 10, 6, 120}, {4, 12, 6, 140}, {5, 14, 7, 200},
                {6, 16, 8, 350}, {25, 16, 8, 350}};
        for (int[] level : table) {
            for (int mode = 1; mode <= 2; mode++) {
                // Sets the static level and mode directly and calls configureLevel without opening
                // a screen.
                Play_Game_Link.unlockedLevel = level[0];
                Play_Game_Link.gameMode = mode;
                // Both limits are zeroed first, so a limit that configureLevel does not write
                // would read as 0 and fail the check.
                BoardLayout.moveLimit = 0;
                BoardLayout.timeLimit = 0;
                LevelGameMode.configureLevel();
                String at = "level " + level[0] + " mode " + mode;
                assertEquals(at, level[1], BoardLayout.columns);
                assertEquals(at, level[2], BoardLayout.rows);
                // In mode 1 the move limit is the level capped at 20, so level 25 gives 20; mode 2
                // has -1.
                assertEquals(at, mode == 1 ? Math.min(level[0], 20) : -1, BoardLayout.moveLimit);
                // Mode 1 has no time; mode 2 gets the table's seconds. Level 25 reuses level 6's
                // 16x8 board and 350 s.
                assertEquals(at, mode == 1 ? 0 : level[3], BoardLayout.timeLimit);
            }
        }
    }

    @Test
    public void hintRemovesAPairUntilNoneIsLeft() {
        GameSettings.setHelpButton(context, 1);
        // Level 1 is 6x5, so 30 tiles.
        Play_Game_Link game = open(3, 1);
        assertEquals(30, count(game));
        // One hint removes one pair (30 to 28), spends the only hint and saves 0, with no error
        // sound.
        game.helpButton.performClick();
        assertEquals(28, count(game));
        assertEquals(0, game.helpCount);
        assertEquals(0, GameSettings.getHelpButton(context));
        assertFalse(played(R.raw.error));

        settle(game);
        List<Integer> board = kinds(game);
        // With no hints left the click plays the error sound and leaves the board unchanged.
        game.helpButton.performClick();
        assertTrue(played(R.raw.error));
        assertEquals(board, kinds(game));
        assertEquals(0, GameSettings.getHelpButton(context));

        // A done board refuses a hint even with hints left
        game.helpCount = 5;
        // An empty deal leaves a board with no tiles.
        deal(game);
        // Clears the recorded sounds so the next check sees only this click's sound.
        sounds.clear();
        game.helpButton.performClick();
        assertTrue(played(R.raw.error));
        // The refused hint is not counted against the five.
        assertEquals(5, game.helpCount);
    }

    @Test
    public void shuffleRedealsTheSameTilesUntilNoneIsLeft() {
        GameSettings.setResumeButton(context, 1);
        // Level 2 is 8x5, so column 0 holds the first five kinds.
        Play_Game_Link game = open(3, 2);
        PlacedSprite[][] tiles = tiles(game);
        // Column 0 is emptied, so the check can show that empty cells stay empty through a
        // shuffle.
        Arrays.fill(tiles[0], null);
        List<Integer> before = kinds(game);
        game.resumeButton.performClick();
        assertEquals(0, game.resumeCount);
        assertEquals(0, GameSettings.getResumeButton(context));
        List<Integer> after = kinds(game);
        // The order changes but the same kinds remain, and column 0 is still five empty cells.
        assertNotEquals(before, after);
        assertEquals(sorted(before), sorted(after));
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), after.subList(0, 5));
        assertFalse(played(R.raw.error));

        settle(game);
        List<Integer> board = kinds(game);
        // With no shuffles left the click plays the error sound and leaves the board and count
        // unchanged.
        game.resumeButton.performClick();
        assertTrue(played(R.raw.error));
        assertEquals(board, kinds(game));
        assertEquals(0, game.resumeCount);
    }

    @Test
    public void pauseMenuTogglesSettingsResumesAndGoesHome() {
        // Mode 2 is the clock mode, so pausing has a timer to stop.
        Play_Game_Link game = open(2, 1);
        // The saved score of 500 is above the high score of 100, so going home should raise the
        // high score to 500.
        GameSettings.setScoreModeTwo(context, 500);
        GameSettings.setHighScore(context, 2, 100);
        game.pauseButton.performClick();
        assertFalse(game.timerRunning);
        // The menu dialog shows after a delay, not on the click itself.
        run(600);
        assertTrue(game.menuDialog.isShowing());
        LinearLayout menu = game.menuDialog.findViewById(R.id.setbutton);
        // The menu's second row holds the toggles: child 0 flips background music and child 1
        // flips sound, each saving its new value.
        LinearLayout toggles = (LinearLayout) menu.getChildAt(1);
        toggles.getChildAt(0).performClick();
        assertTrue(GameSettings.isBackgroundMusic(context));
        toggles.getChildAt(0).performClick();
        assertFalse(GameSettings.isBackgroundMusic(context));
        toggles.getChildAt(1).performClick();
        assertFalse(GameSettings.isSoundOn(context));
        toggles.getChildAt(1).performClick();
        assertTrue(GameSettings.isSoundOn(context));

        ((LinearLayout) menu.getChildAt(2)).getChildAt(1).performClick();
        assertFalse(game.menuDialog.isShowing());
        run(600);
        assertTrue(game.timerRunning);
        assertTrue(game.menuAllowed);

        // Back opens the same pause menu.
        game.onBackPressed();
        run(600);
        assertTrue(game.menuDialog.isShowing());
        menu = game.menuDialog.findViewById(R.id.setbutton);
        ((LinearLayout) menu.getChildAt(2)).getChildAt(0).performClick();
        assertEquals(500, GameSettings.getHighScore(context, 2));
        assertEquals(Home_menu.class.getName(), next(game).getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void clockTicksWarnsAndRunsOutToALoss() {
        Play_Game_Link game = open(2, 1);
        // The real timer is stopped and one frame is run, so only the ticks sent by hand change
        // timeLeft.
        game.stopTimer();
        run(16);
        // A message with the game's timer code, passed straight to handleMessage, acts as one
        // clock tick.
        Message tick = Message.obtain();
        tick.what = game.timerMessageWhat;
        // Each tick takes one second off, so 10 becomes 9, and the timer layout shows a single
        // child.
        game.timeLeft = 10;
        game.handleMessage(tick);
        assertEquals(9, game.timeLeft);
        assertEquals(1, game.timerLayout.getChildCount());
        assertFalse(played(R.raw.timewarning));
        // A tick from 5 plays the warning sound; the tick from 10 did not.
        game.timeLeft = 5;
        game.handleMessage(tick);
        assertTrue(played(R.raw.timewarning));

        // levelComplete is set first to show that a loss resets it.
        Play_Game_Link.levelComplete = true;
        // A tick from 1 reaches 0 and plays the lose sound.
        game.timeLeft = 1;
        game.handleMessage(tick);
        assertTrue(played(R.raw.lose));
        // The result screen is not open at 1.9 s but is open by 2.1 s, and by then levelComplete
        // is false.
        run(1900);
        assertNull(next(game));
        run(200);
        assertFalse(Play_Game_Link.levelComplete);
        assertEquals(Next_Game.class.getName(), next(game).getComponent().getClassName());
    }

    @Test
    public void clockWinCountsTimeLeftIntoGold() throws InterruptedException {
        Play_Game_Link game = open(2, 1);
        // The clock is stopped, so the first tap below shows that the board takes no selection
        // without a running clock.
        game.stopTimer();
        run(16);
        deal(game, 0, 0, A, 1, 0, A);
        tap(game, 0, 0);
        assertNull(game.selectedPiece);

        // Starts the clock with 5 s, so the win below has 5 seconds left to convert.
        game.startTimer(5);
        tap(game, 0, 0);
        tap(game, 1, 0);
        // Matching the only pair clears the board and marks the level complete.
        assertTrue(Play_Game_Link.levelComplete);
        // Leaving and coming back while the win is shown does not start the clock again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        assertNull(game.countdownTimer);
        // At the result timeLeft is 0 and gold is 10 for the match plus 5 for the seconds left
        // (one each), and that 15 is saved as the mode-2 score.
        assertEquals(Next_Game.class.getName(), awaitNext(game).getComponent().getClassName());
        assertEquals(0, game.timeLeft);
        assertEquals(10 + 5, game.gold);
        assertEquals(10 + 5, GameSettings.getScoreModeTwo(context));
    }

    @Test
    public void clearedBoardEndsTheLevel() throws InterruptedException {
        // A stock of 3 hints and 4 shuffles, so the reward can be checked as 4 and 5.
        GameSettings.setHelpButton(context, 3);
        GameSettings.setResumeButton(context, 4);
        Play_Game_Link game = open(3, 1);
        // levelComplete is static and may carry over from an earlier test, so it is reset before
        // the winning match.
        Play_Game_Link.levelComplete = false;
        deal(game, 0, 0, A, 1, 0, A);
        tap(game, 0, 0);
        tap(game, 1, 0);
        assertTrue(Play_Game_Link.levelComplete);
        assertTrue(played(R.raw.win));
        // About 1.1 s after the win each stock has grown by one, the result screen is not open
        // yet, and it opens by 3.1 s with a mode-3 score of 10.
        run(1100);
        assertEquals(4, GameSettings.getHelpButton(context));
        assertEquals(5, GameSettings.getResumeButton(context));
        assertNull(next(game));
        run(2000);
        assertEquals(10, GameSettings.getScoreModeThree(context));
        assertEquals(Next_Game.class.getName(), next(game).getComponent().getClassName());

        // Mode 1 removes one bonus pair per level (+80 each) before the result screen
        game = open(1, 2);
        deal(game, 0, 0, A, 1, 0, A);
        tap(game, 0, 0);
        tap(game, 1, 0);
        // Level 2 gives two bonus pairs, so gold is 10 + 160 = 170, while the saved mode-1 score
        // stays at 10.
        assertEquals(Next_Game.class.getName(), awaitNext(game).getComponent().getClassName());
        assertEquals(10, GameSettings.getScoreModeOne(context));
        assertEquals(10 + 2 * 80, game.gold);
    }

    @Test
    public void quickMatchesRaiseTheComboAndGoldGrantsBoosters() throws InterruptedException {
        // Level 6 is 16x8. Four side-by-side pairs along the top row can each be matched in quick
        // succession.
        Play_Game_Link game = open(3, 6);
        deal(game, 0, 0, A, 1, 0, A, 2, 0, B, 3, 0, B, 4, 0, C, 5, 0, C, 6, 0, D, 7, 0, D);
        tap(game, 0, 0);
        tap(game, 1, 0);
        assertEquals(10, game.gold);
        // One frame lets starCount update after the first match.
        run(16);
        int stars = game.starCount;
        assertTrue(stars >= 4);
        tap(game, 2, 0);
        tap(game, 3, 0);
        // The second quick match is worth 20 gold per star, so with 4 stars gold becomes 10 + 80 =
        // 90. It shows the combo view at combo level 1.
        assertEquals(10 + 20 * stars, game.gold);
        assertNotNull(game.comboView);
        assertEquals(1, game.comboLevel);

        int help = game.helpCount, resume = game.resumeCount;
        // Both thresholds are set to the current gold, so the next match crosses them.
        game.nextHelpThreshold = game.gold;
        game.nextResumeThreshold = game.gold;
        run(16);
        tap(game, 4, 0);
        tap(game, 5, 0);
        assertEquals(2, game.comboLevel);
        // About 1.1 s after the third quick match (combo level 2), one hint and one shuffle are
        // added and saved.
        run(1100);
        assertEquals(help + 1, game.helpCount);
        assertEquals(resume + 1, game.resumeCount);
        assertEquals(help + 1, GameSettings.getHelpButton(context));
        assertEquals(resume + 1, GameSettings.getResumeButton(context));

        // A third banner combo in a row sends the monster: it clears three pairs, and the board
        // takes no taps until it has gone
        deal(game, 0, 0, A, 1, 0, A, 2, 0, B, 3, 0, B, 4, 0, C, 5, 0, C, 6, 0, D, 7, 0, D, 0, 2, A, 1, 2, A);
        // Four stars again, so the next quick match reaches combo level 3.
        game.starCount = 4;
        tap(game, 0, 0);
        tap(game, 1, 0);
        assertEquals(3, game.comboLevel);
        // This tap comes while the monster runs and selects nothing.
        tap(game, 2, 0);
        assertNull(game.selectedPiece);
        // Waits up to 40 rounds, sleeping and running the looper, until the board is enabled
        // again.
        for (int i = 0; i < 40 && !game.gameView.isEnabled(); i++) {
            Thread.sleep(100);
            run(200);
        }
        assertTrue(game.gameView.isEnabled());
        // Of the ten tiles, the tapped pair and the monster's three pairs go, leaving two.
        assertEquals(2, count(game));
    }
}
