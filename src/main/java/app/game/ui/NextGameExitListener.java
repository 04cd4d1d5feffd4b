package app.game.ui;

import android.content.Intent;
import android.view.View;

import com.mimelix.onetanimalgames.Home_menu;
import com.mimelix.onetanimalgames.Next_Game;
import com.mimelix.onetanimalgames.Select_Games;

public class NextGameExitListener implements View.OnClickListener{
    public final Next_Game game;

    public NextGameExitListener(Next_Game game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        game.pulseView(game.homeButton);
        // Mode 3 returns to the game selection screen; every other mode returns to the home menu.
        game.startActivity(new Intent(game,game.gameMode ==3?Select_Games.class:Home_menu.class));
        game.finish();
    }
}
