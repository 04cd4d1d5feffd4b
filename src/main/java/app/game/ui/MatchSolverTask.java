/*
 * Solves the board automatically, removing up to unlockedLevel matching pairs one after another
 * about 800 ms apart. Each round scans the solver's tile grid for two tiles with the same frame at
 * different positions that findRoute can join. The pair and its path are recorded in TileMatcher's
 * static fields. A found pair is cleared from the grid and its coordinates and image are copied to
 * the activity, then the UI thread adds a bonus and redraws. When the final round finds a pair,
 * the Next_Game screen opens two seconds later.
 */
package app.game.ui;

import android.content.Intent;
import android.os.Handler;

import app.board.path.PathSolver;
import app.geometry.BoardLayout;
import app.game.TileMatcher;
import app.sprite.PlacedSprite;

import com.mimelix.onetanimalgames.Next_Game;
import com.mimelix.onetanimalgames.Play_Game_Link;

public class MatchSolverTask implements Runnable{
    public final Play_Game_Link link;

    public MatchSolverTask(Play_Game_Link link) {
        this.link = link;
    }

    @Override
    public void run() {
        // Each round handles one pair, so an unlockedLevel of 3 means up to three pairs.
        for (int pairNumber = 0; pairNumber < Play_Game_Link.unlockedLevel; pairNumber++) {
            PathSolver solver = (PathSolver) link.gameService;
            // TileMatcher.grid refers to the same array as solver.tiles, so cells nulled below
            // also disappear from the solver's board and from later scans.
            TileMatcher.grid = solver.tiles;
            if (TileMatcher.grid != null) {
                // look for two tiles with the same frame that can be connected by a path
                for (PlacedSprite[] column : TileMatcher.grid) {
                    for (PlacedSprite sprite : column) {
                        if (sprite != null && sprite.bitmap != null) {
                            for (PlacedSprite[] otherColumn : TileMatcher.grid) {
                                for (PlacedSprite otherSprite : otherColumn) {
                                    if (otherSprite != null && otherSprite.bitmap != null) {
                                        // Comparing pixel positions rather than references keeps a
                                        // tile from being matched with itself.
                                        if (sprite.bitmap.frame == otherSprite.bitmap.frame &&
                                                (sprite.x != otherSprite.x || sprite.y != otherSprite.y)) {
                                            // tileAt is given the cell centre rather than the
                                            // corner. With x 90 and cellWidth 85, the lookup uses
                                            // 132.
                                            PlacedSprite first = solver.tileAt(sprite.x + BoardLayout.cellWidth / 2, sprite.y + BoardLayout.cellHeight / 2);
                                            PlacedSprite second = solver.tileAt(otherSprite.x + BoardLayout.cellWidth / 2, otherSprite.y + BoardLayout.cellHeight / 2);
                                            // findRoute returns null when no path joins the two
                                            // tiles. A non-null path stops the search through the
                                            // chain of breaks below.
                                            TileMatcher.matchPath = solver.findRoute(first, second);
                                            if (TileMatcher.matchPath != null) {
                                                TileMatcher.matched = true;
                                                TileMatcher.currentPath = TileMatcher.matchPath;
                                                TileMatcher.firstTile = first;
                                                TileMatcher.secondTile = second;
                                                break;
                                            }
                                            // matched is cleared after every failed route; a
                                            // successful route breaks out before reaching this
                                            // line.
                                            TileMatcher.matched = false;
                                        }
                                    }
                                    // A non-null matchPath breaks out of each nested loop level in
                                    // turn.
                                    if (TileMatcher.matchPath != null) break;
                                }
                                if (TileMatcher.matchPath != null) break;

                            }
                        }
                        if (TileMatcher.matchPath != null) break;
                    }
                    if (TileMatcher.matchPath != null) {
                        // matchPath is cleared only after the outermost loop is left, so the next
                        // round's break checks start clear. The path itself is kept in
                        // currentPath.
                        TileMatcher.matchPath = null;
                        break;
                    }
                }
            }
            if (TileMatcher.isMatched()) {
                link.fromY = TileMatcher.firstTile.y;
                link.fromX = TileMatcher.firstTile.x;
                link.toX = TileMatcher.secondTile.x;
                link.toY = TileMatcher.secondTile.y;
                link.pieceBitmap = TileMatcher.firstTile.bitmap.image;
                // Both cells are nulled on this worker thread, so later rounds skip these tiles.
                TileMatcher.grid[TileMatcher.firstTile.gridColumn][TileMatcher.firstTile.gridRow] = null;
                TileMatcher.grid[TileMatcher.secondTile.gridColumn][TileMatcher.secondTile.gridRow] = null;
                // The loop variable changes, so it is copied into an effectively final local that
                // the anonymous Runnable can capture.
                int finalPairNumber = pairNumber;
                link.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Play_Game_Link.addBonus(link);
                        link.postInvalidateGame(true);
                        // Only the round with index unlockedLevel - 1 schedules the move to
                        // Next_Game, 2000 ms after its bonus.
                        if (finalPairNumber == Play_Game_Link.unlockedLevel - 1)
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    link.startActivity(new Intent(link, Next_Game.class));
                                    link.finish();
                                }
                            }, 2000);

                    }
                });
                try {
                    // Spaces the rounds about 800 ms apart on this thread.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    // After an interrupt, Next_Game is still scheduled after 2 s, but the loop
                    // keeps going with the next round.
                    link.runOnUiThread(() -> new Handler().postDelayed(() -> {
                        link.startActivity(new Intent(link, Next_Game.class));
                        link.finish();
                    }, 2000));
                }
            }
        }
    }
}
