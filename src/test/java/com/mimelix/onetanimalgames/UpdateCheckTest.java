/*
 * Tests the store version check on the splash. A StorePageServer reports a version, its page URL
 * is passed through the store.details.url system property, and stopStore clears that property and
 * stops the server after each test. With the network up, a different version shows a dialog whose
 * negative button opens the store page and finishes the splash. The same version, a silent store
 * or an unreachable store all let the splash play.
 */
package com.mimelix.onetanimalgames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

import store.StorePageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends AppTest {

    /**
     * Kept in a field so stopStore can stop the server after the test.
     */
    private StorePageServer store;

    private void store(String version) throws Exception {
        store = new StorePageServer(version);
        System.setProperty("store.details.url", store.url());
    }

    @After
    public void stopStore() {
        System.clearProperty("store.details.url");
        if (store != null) store.stop();
    }

    @Test
    public void otherVersionShowsDialogThatOpensStore() throws Exception {
        // Without the network no dialog appears, even though the store reports another version.
        store("1.6.0");
        start(Splash_Games.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        network(true);
        Splash_Games splash = start(Splash_Games.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message ends with the store's version.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("1.6.0"));
        run(100);
        // While the dialog shows, the splash layout stays empty, so no splash art has started.
        assertEquals(0, splash.startLayout.getChildCount());

        // The negative button opens the store: an ACTION_VIEW intent whose data names the app's
        // package id, and the splash finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(16);
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.mimelix.onetanimalgames"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void slowOrUnreachableStorePlaysSplash() throws Exception {
        network(true);
        // A store that never answers holds the splash up only briefly
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("store.details.url", "http://127.0.0.1:" + silent.getLocalPort() + "/store/apps/details");
        long begun = System.nanoTime();
        start(Splash_Games.class);
        // Starting the splash returns in under 10 s of real time.
        assertTrue(System.nanoTime() - begun < 10_000_000_000L);
        // Neither it nor a store that cannot be reached offers an update
        silent.close();
        // Once the socket is closed the connection is refused, and still no dialog appears.
        start(Splash_Games.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sameVersionPlaysSplash() throws Exception {
        store("1.5.6");
        network(true);
        Splash_Games splash = start(Splash_Games.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        run(100);
        assertTrue(played(R.raw.begin_game));
        assertFalse(splash.isFinishing());
    }
}
