/*
 * Drives the Home_menu screen under the shared host setup, with background music turned off. It
 * covers the score bar, the theme characters and theme switch, the two play-mode buttons, the
 * delayed level picker, and the high-score panel with its delete confirmation. Images are compared
 * by the resource id they were created from, and digits turns a row of images back into text so
 * that scores can be checked as strings.
 */
package com.mimelix.onetanimalgames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import app.game.GameSettings;
import app.game.ui.ResourceIds;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeMenuTest extends AppTest {

    static final int[] NUMBERS = {R.drawable.number0, R.drawable.number1, R.drawable.number2, R.drawable.number3,
            R.drawable.number4, R.drawable.number5, R.drawable.number6, R.drawable.number7, R.drawable.number8,
            R.drawable.number9};

    static int image(View view) {
        // Robolectric records the resource each drawable was loaded from, so the tests compare ids
        // instead of pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** What a row of images reads: "$" for the gold icon, "," for a comma, then the digits. */
    static String digits(ViewGroup row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (!(row.getChildAt(i) instanceof ImageView)) continue;
            int id = image(row.getChildAt(i));
            if (id == R.drawable.gold) text.append('$');
            if (id == R.drawable.comma) text.append(',');
            // A gold icon, 1, comma, 5, 0, 0 reads "$1,500"; an ImageView whose id is none of
            // these adds nothing.
            for (int d = 0; d < 10; d++) if (NUMBERS[d] == id) text.append(d);
        }
        return text.toString();
    }

    /** Music stays off: these tests are about the menu, SoundAndAdsTest about the tracks. */
    @Before
    public void musicOff() {
        GameSettings.setBackgroundMusic(context, false);
    }

    static Home_menu home() {
        Home_menu home = start(Home_menu.class);
        // 600 ms of frames lets the opening finish; right after start, the first menu button is
        // still disabled.
        run(600);
        return home;
    }

    @Test
    public void menuShowsThemeTapSwapsCharactersModesAndLevelPickerOpen() {
        GameSettings.setThemeName(context, "animal");
        GameSettings.setGameMode(context, 2);
        GameSettings.setScoreModeTwo(context, 1500);
        Home_menu home = start(Home_menu.class);
        assertFalse(home.menuButtons[0].isEnabled());
        run(600);
        assertEquals("$1,500", digits(home.scoreBar));
        List<Integer> art = ResourceIds.forTheme("animal");
        // Sixteen characters, each showing the theme's art in order and placed on the background
        // layer.
        assertEquals(16, home.characters.size());
        for (int i = 0; i < art.size(); i++) {
            assertEquals((int) art.get(i), image(home.characters.get(i)));
            assertEquals(home.backgroundDisplay, home.characters.get(i).getParent());
        }
        assertEquals(2, home.themeBar.getChildCount());
        assertTrue(home.menuButtons[0].isEnabled());
        assertEquals(0f, home.menuLayout.getTranslationX(), 0f);

        List<GifImageView> old = home.characters;
        Button fruit = (Button) home.themeBar.getChildAt(1);
        assertEquals("fruit", fruit.getText().toString());
        // The new theme is stored and the new characters appear at once, while the old ones leave
        // their parent only after 1500 ms more, leaving 16 children.
        fruit.performClick();
        assertEquals("fruit", GameSettings.getThemeName(context));
        assertEquals(ResourceIds.fruit01, image(home.characters.get(0)));
        assertEquals(ResourceIds.fruit16, image(home.characters.get(15)));
        run(1500);
        assertNull(old.get(0).getParent());
        assertNull(old.get(15).getParent());
        assertEquals(16, home.backgroundDisplay.getChildCount());

        for (int mode = 1; mode <= 2; mode++) {
            // Mode 3 is stored before each start, so reading 1 or 2 afterwards proves the button
            // wrote it.
            GameSettings.setGameMode(context, 3);
            Home_menu menu = home();
            menu.menuButtons[mode - 1].performClick();
            assertEquals(mode, GameSettings.getGameMode(context));
            assertEquals(Play_Game_Link.class.getName(), next(menu).getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }

        home.menuButtons[2].performClick();
        // The level picker opens late: nothing is started right after the click, and Select_Games
        // starts only after 600 ms.
        assertNull(next(home));
        run(600);
        assertEquals(Select_Games.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    static String highScores(Home_menu home) {
        String text = "";
        for (int mode = 0; mode < 3; mode++) {
            // Panel children 0 to 2 hold the rows for modes 1 to 3.
            text += " " + digits((ViewGroup) home.highScorePanel.getChildAt(mode));
        }
        return text.trim();
    }

    @Test
    public void highScoresShowAndDeleteClearsModesOneAndTwo() {
        GameSettings.setHighScore(context, 1, 1234);
        GameSettings.setHighScore(context, 2, 56);
        GameSettings.setHighScore(context, 3, 7);
        Home_menu home = home();
        home.menuButtons[3].performClick();
        assertEquals("1,234 56 7", highScores(home));

        home.deleteButton.performClick();
        assertEquals(View.GONE, home.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, home.confirmRow.getVisibility());
        // Child 2 of the confirm row backs out without deleting; child 1, used below, clears modes
        // 1 and 2 and keeps mode 3.
        home.confirmRow.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, home.deleteButton.getVisibility());
        assertEquals(View.GONE, home.confirmRow.getVisibility());
        assertEquals(1234, GameSettings.getHighScore(context, 1));

        home.deleteButton.performClick();
        home.confirmRow.getChildAt(1).performClick();
        assertEquals("0 0 7", highScores(home));
        assertEquals(0, GameSettings.getHighScore(context, 2));
        assertEquals(7, GameSettings.getHighScore(context, 3));
        // By now the background layer holds one view more than the 16 characters.
        assertEquals(17, home.backgroundDisplay.getChildCount());
    }
}
