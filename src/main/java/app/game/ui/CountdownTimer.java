/*
 * A CountDownTimer that stores the whole seconds remaining into the activity's starCount on each
 * tick and does nothing when it finishes.
 */
package app.game.ui;

import android.os.CountDownTimer;

import com.mimelix.onetanimalgames.Play_Game_Link;

public class CountdownTimer extends CountDownTimer {
    public final Play_Game_Link link;

    public CountdownTimer(Play_Game_Link link,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.link = link;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms remaining gives 1.
        link.starCount = (int) (millisUntilFinished / 1000);

    }

    @Override
    public void onFinish() {
    }
}
