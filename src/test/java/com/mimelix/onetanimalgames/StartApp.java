package com.mimelix.onetanimalgames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import store.StorePageServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the host's part only): runs the app under Robolectric from its launcher activity
 * until the Home menu is up, printing each screen and writing its screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames come only as the clock is advanced, so endless animations cannot hold the looper.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        StorePageServer store = new StorePageServer("1.5.6");
        System.setProperty("store.details.url", store.url());
        Activity screen = Robolectric.buildActivity(Splash_Games.class).setup().get();
        Intent next = null;
        for (int frame = 0; frame < 1000 && next == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (frame == 100) show(screen);
            next = shadowOf(screen).getNextStartedActivity();
        }
        store.stop();
        if (next == null) throw new AssertionError("the splash never opened the Home menu");
        screen = Robolectric.buildActivity(Home_menu.class, next).setup().get();
        for (int frame = 0; frame < 150; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        show(screen);
    }

    public static void show(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " -> " + file);
    }
}
