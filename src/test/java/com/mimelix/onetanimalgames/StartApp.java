package com.mimelix.onetanimalgames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import store.StorePageServer;

/**
 * The start (the host's part only): runs the app under Robolectric from its launcher activity
 * until the Home menu is up, printing each screen and writing its screenshot under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        network(true);
        StorePageServer store = new StorePageServer("1.5.6");
        System.setProperty("store.details.url", store.url());
        Activity screen = start(Splash_Games.class);
        Intent home = null;
        for (int frame = 0; frame < 1000 && home == null; frame++) {
            run(16);
            // Once every piece is in flight: each starts within 3 s
            if (frame == 200) show(screen);
            home = next(screen);
        }
        store.stop();
        if (home == null) throw new AssertionError("the splash never opened the Home menu");
        screen = Robolectric.buildActivity(Home_menu.class, home).setup().get();
        run(2400);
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
