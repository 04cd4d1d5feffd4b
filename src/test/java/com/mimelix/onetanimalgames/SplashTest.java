/*
 * Tests the splash screen. It takes the back key without closing, plays begin_game, lands all 16
 * theme pieces within 6.5 s and then opens the Home menu while finishing.
 */
package com.mimelix.onetanimalgames;

import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {

    @Test
    public void themeArtLandsThenHomeMenuOpens() {
        Splash_Games splash = start(Splash_Games.class);
        assertEquals(16, splash.gifIds.size());
        // onKeyDown returning true means the splash consumes back instead of closing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        run(6500);
        assertTrue(played(R.raw.begin_game));
        assertEquals(16, splash.counter);
        assertEquals(Home_menu.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
