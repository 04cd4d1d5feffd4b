package app.game.ui;

import android.content.Intent;
import android.view.View;

import app.game.GameSettings;

import com.mimelix.onetanimalgames.Next_Game;
import com.mimelix.onetanimalgames.Play_Game_Link;

public class NextGameReplayListener implements View.OnClickListener{
    public final Next_Game game;

    public NextGameReplayListener(Next_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Disabled first so a repeated tap cannot save the stage or start the game a second time.
        game.nextButton.setEnabled(false);
        game.pulseView(game.nextButton);

        // Saves stage + 1 only after a completed level in a mode other than 3, so 4 becomes 5;
        // otherwise the stage is saved unchanged.
        GameSettings.setStage(game.getApplicationContext(),game.gameMode,game.gameMode!=3&&Play_Game_Link.levelComplete?game.stage + 1:game.stage );
        game.startActivity(new Intent(game, Play_Game_Link.class));
        game.finish();
    }
}
