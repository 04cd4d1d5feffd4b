/*
 * Saves the best score and then leaves for the home menu.
 */
package app.game.ui;

import android.content.Intent;
import android.view.View;

import app.game.GameHelper;
import app.game.GameSettings;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.Play_Game_Link;

public class SaveScoreHomeListener implements View.OnClickListener{
    public final Play_Game_Link link;

    public SaveScoreHomeListener(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        GameHelper.playClick(link.getApplicationContext());
        // Takes mode one's score when the saved mode is 1 and mode two's score otherwise.
        int bestScore = GameSettings.getGameMode(link.getApplicationContext()) == 1 ? GameSettings.getScoreModeOne(
                link.getApplicationContext()) : GameSettings.getScoreModeTwo(link.getApplicationContext());
        // The score is written only when it is strictly higher than the stored high score for
        // Play_Game_Link.gameMode, so a tie keeps the old value.
        if (bestScore > GameSettings.getHighScore(link.getApplicationContext(), Play_Game_Link.gameMode)) {
            GameSettings.setHighScore(link.getApplicationContext(), Play_Game_Link.gameMode, bestScore);
        }
        link.menuDialog.dismiss();
        link.startActivity(new Intent(link, Home_menu.class));
        link.finish();

    }
}
