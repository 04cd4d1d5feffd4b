/*
 * Runs the help button. If the solver reports the board unfinished and hints remain, it asks
 * TileMatcher for a connectable pair. When a pair is found, it spends one hint, saves and redraws
 * the count, copies the pair's positions and image to the activity, passes the path and tiles to
 * onMatch, triggers the combo and redraws.
 */
package app.game.ui;

import android.view.View;

import app.game.GameHelper;
import app.board.path.PathSolver;
import app.game.GameSettings;
import app.game.TileMatcher;

import com.mimelix.onetanimalgames.Play_Game_Link;

public class HintClickListener implements View.OnClickListener{
    public final Play_Game_Link link;

    public HintClickListener(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        link.pulseView(link.helpButton);
        // With zero hints or a complete board, only the error sound plays. A search that finds no
        // pair plays nothing and keeps the hint.
        if (!((PathSolver) link.gameService).isComplete() && link.helpCount > 0) {
            TileMatcher.connectTiles(link.gameService);
            if (TileMatcher.isMatched()) {
                // The hint is spent only after a pair is confirmed.
                link.helpCount--;
                GameSettings.setHelpButton(link.getApplicationContext(), link.helpCount);
                link.refreshCounters();
                link.fromY = TileMatcher.firstTile.y;
                link.fromX = TileMatcher.firstTile.x;
                link.toX = TileMatcher.secondTile.x;
                link.toY = TileMatcher.secondTile.y;
                link.pieceBitmap = TileMatcher.firstTile.bitmap.image;
                link.onMatch(TileMatcher.currentPath, TileMatcher.firstTile, TileMatcher.secondTile, TileMatcher.grid);
                link.gameView.postInvalidate();
                link.triggerCombo();
                link.postInvalidateGame(true);
            }
        } else {
            GameHelper.playError(link.getApplicationContext());
        }

    }
}
