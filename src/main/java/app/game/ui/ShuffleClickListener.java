/*
 * Spends one shuffle use when the player taps the resume button. If the board is unfinished and
 * uses remain, it lowers resumeCount, saves it, refreshes the counters, plays the choose sound and
 * calls Play_Game_Link.refreshBoard; otherwise it only plays the error sound.
 */
package app.game.ui;

import android.view.View;

import app.game.GameHelper;
import app.board.path.PathSolver;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Play_Game_Link;
import com.mimelix.onetanimalgames.R;

public class ShuffleClickListener implements View.OnClickListener{
    public final Play_Game_Link link;

    public ShuffleClickListener(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // The pulse runs before the check, so the button reacts to every tap, including refused
        // ones.
        link.pulseView(link.resumeButton);
        // Needs an unfinished board and at least one use left. The count is lowered and saved
        // before refreshBoard runs.
        if (!((PathSolver) link.gameService).isComplete() && link.resumeCount > 0) {
            // The check above keeps resumeCount from going below zero.
            link.resumeCount--;
            GameSettings.setResumeButton(link.getApplicationContext(), link.resumeCount);
            link.refreshCounters();
            GameHelper.playStoppableSound(link.getApplicationContext(), R.raw.choose);
            Play_Game_Link.refreshBoard(link);
        } else {
            GameHelper.playError(link.getApplicationContext());
        }

    }
}
