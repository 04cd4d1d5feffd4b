/*
 * Counts the shared timeLeft value down by one about every 30 ms until it reaches zero, and hands
 * each new value to the UI thread so the timer can be redrawn. The tick that reaches zero ends the
 * round. The loop sleeps between ticks, so running it on the UI thread would freeze the screen.
 */
package app.game.ui;

import android.content.Intent;

import app.game.GameHelper;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Next_Game;
import com.mimelix.onetanimalgames.Play_Game_Link;

public class CountdownRunnable implements Runnable{
    public final Play_Game_Link link;

    public CountdownRunnable(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void run() {
        while (link.timeLeft > 0) {
            // left captures this tick's value because timeLeft keeps changing on this thread
            // before the posted Runnable runs. Starting from 3, the ticks post 2, 1 and then 0.
            final int left = --link.timeLeft;

            // Each tick posts its own UI update. The update for the tick that reached 0 saves gold
            // as the mode-two score and opens Next_Game.
            link.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Play_Game_Link.refreshTimer(link);
                    if (left == 0) {
                        GameSettings.setScoreModeTwo(link.getApplicationContext(), link.gold);
                        GameHelper.playCountUp(link.getApplicationContext(),false);
                        link.startActivity(new Intent(link, Next_Game.class));
                        link.finish();
                    }
                }
            });
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt only prints the stack trace, and the loop goes on to the next tick.
                e.printStackTrace();
            }
        }
    }

}
