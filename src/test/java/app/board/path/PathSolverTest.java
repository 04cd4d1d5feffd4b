package app.board.path;

import android.graphics.Bitmap;
import android.graphics.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.TileMatcher;
import app.geometry.BoardLayout;
import app.geometry.Polyline;
import app.sprite.PlacedSprite;
import app.sprite.SpriteBitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Routes on a 6x5 board of 10 px cells whose top-left corner is one cell in. */
@RunWith(RobolectricTestRunner.class)
public class PathSolverTest {

    static final int CELL = 10, A = 1, B = 2, X = 3;
    PathSolver solver;

    @Before
    public void board() {
        BoardLayout.cellWidth = CELL;
        BoardLayout.cellHeight = CELL;
        solver = new PathSolver(new BoardLayout(6, 5, CELL, CELL, RuntimeEnvironment.getApplication()));
    }

    /** Empties the board, then places (column, row, kind) triples. */
    void deal(int... cells) {
        solver.tiles = new PlacedSprite[6][5];
        for (int i = 0; i < cells.length; i += 3) {
            PlacedSprite tile = new PlacedSprite(cells[i], cells[i + 1]);
            tile.x = CELL + cells[i] * CELL;
            tile.y = CELL + cells[i + 1] * CELL;
            tile.bitmap = new SpriteBitmap(Bitmap.createBitmap(CELL, CELL, Bitmap.Config.ARGB_8888), cells[i + 2]);
            solver.tiles[cells[i]][cells[i + 1]] = tile;
        }
    }

    /** The route between two cells as the cells its points lie on, or "none". */
    String route(int c1, int r1, int c2, int r2) {
        Polyline line = solver.findRoute(solver.tiles[c1][r1], solver.tiles[c2][r2]);
        if (line == null) {
            return "none";
        }
        StringBuilder cells = new StringBuilder();
        for (Point point : line.getPoints()) {
            cells.append(' ').append((point.x - CELL * 3 / 2) / CELL).append(',').append((point.y - CELL * 3 / 2) / CELL);
        }
        return cells.substring(1);
    }

    @Test
    public void routesOfAtMostThreeSegments() {
        deal(0, 0, A, 3, 0, A, 5, 1, A, 5, 4, A);
        assertEquals("0,0 3,0", route(0, 0, 3, 0));
        assertEquals("5,1 5,4", route(5, 1, 5, 4));

        // One bend, where the other corner is taken
        deal(1, 1, A, 3, 3, A, 1, 3, X);
        assertEquals("1,1 3,1 3,3", route(1, 1, 3, 3));
        assertEquals("1,1 3,1 3,3", route(3, 3, 1, 1));

        // Two bends inside the board, both corners taken
        deal(0, 1, A, 2, 3, A, 0, 3, X, 2, 1, X, 1, 1, X);
        assertEquals("0,1 0,2 2,2 2,3", route(0, 1, 2, 3));

        // Two bends over the top edge, outside the board, when the row is blocked
        deal(0, 0, A, 3, 0, A, 1, 0, X, 2, 1, X);
        assertEquals("0,0 0,-1 3,-1 3,0", route(0, 0, 3, 0));
        // ... and round the right edge
        deal(5, 0, A, 5, 3, A, 5, 1, X, 4, 2, X);
        assertEquals("5,0 6,0 6,3 5,3", route(5, 0, 5, 3));

        // Walled in, other kinds, the same tile
        deal(2, 2, A, 4, 4, A, 1, 2, X, 3, 2, X, 2, 1, X, 2, 3, X, 0, 0, B);
        assertEquals("none", route(2, 2, 4, 4));
        assertEquals("none", route(0, 0, 4, 4));
        assertEquals("none", route(4, 4, 4, 4));
    }

    @Test
    public void matcherFindsAJoinablePairOrNone() {
        // A checkerboard of A and B: no pair is joinable
        deal(2, 2, A, 3, 2, B, 2, 3, B, 3, 3, A);
        TileMatcher.matched = true;
        TileMatcher.connectTiles(solver);
        assertFalse(TileMatcher.isMatched());

        deal(2, 2, A, 3, 2, B, 2, 3, B, 3, 3, A, 0, 4, X, 5, 4, X);
        TileMatcher.connectTiles(solver);
        assertTrue(TileMatcher.isMatched());
        assertSame(solver.tiles[0][4], TileMatcher.firstTile);
        assertSame(solver.tiles[5][4], TileMatcher.secondTile);
        assertEquals(2, TileMatcher.currentPath.getPoints().size());
    }
}
