/*
 * Finds the first pair of equal, non-blocked tiles on the solver's grid that a route can join, and
 * keeps the result in static fields. connectTiles scans every ordered pair of distinct non-empty
 * cells and looks both tiles up again at their cell centres. It then asks findRoute for a route;
 * on the first success it stores the tiles, the route and the matched flag, then stops. isMatched
 * reports that flag.
 */
package app.game;

import java.util.ArrayList;

import app.board.Solver;
import app.board.path.PathSolver;
import app.geometry.BoardLayout;
import app.geometry.Polyline;
import app.sprite.PlacedSprite;

public class TileMatcher {

    /**
     * Set only when a pair is found; a failed search leaves the previous pair in place.
     */
    public static PlacedSprite firstTile, secondTile;
    public static Polyline matchPath;
    /**
     * Holds the found route; matchPath is cleared after a hit, but this field keeps it.
     */
    public static Polyline currentPath;
    public static boolean matched = false;
    public static ArrayList<Integer> tileKinds, tileRows, tileColumns;
    public static PlacedSprite[][] grid;

    // Tìm cặp tile giống nhau đầu tiên có thể nối được bằng một đường
    public static void connectTiles(Solver solver) {
        // The cast throws ClassCastException for a Solver that is not a PathSolver.
        grid = ((PathSolver) solver).tiles;
        // A search that finds no pair, even with no candidate at all, reports none.
        matched = false;
        if (grid != null) {
            // The label lets a hit leave all four loops at once.
            outer:
            for (final PlacedSprite[] column : grid) {
                for (PlacedSprite columnItemTile : column) {
                    if(columnItemTile != null && columnItemTile.bitmap != null){
                        for (PlacedSprite rowColumn[] : grid) {
                            for (PlacedSprite rowColumnItemTile : rowColumn) {
                                // Every ordered pair of non-empty cells is tried. Only equal
                                // frames qualify, and tiles whose frame equals
                                // GameHelper.blockedTileKind are never paired.
                                if (rowColumnItemTile != null && rowColumnItemTile.bitmap != null
                                        && columnItemTile.bitmap.frame == rowColumnItemTile.bitmap.frame
                                        && columnItemTile.bitmap.frame != GameHelper.blockedTileKind) {
                                    // Skips pairing a tile with itself, compared by pixel
                                    // position.
                                    if (columnItemTile.x != rowColumnItemTile.x || columnItemTile.y != rowColumnItemTile.y) {
                                        // The lookup point is the cell centre. For example,
                                        // cellWidth 40 and x 80 give firstX 100.
                                        int firstX = BoardLayout.cellWidth / 2 + columnItemTile.x;
                                        int firstY = BoardLayout.cellHeight / 2 + columnItemTile.y;

                                        int lastX = BoardLayout.cellWidth / 2 + rowColumnItemTile.x;
                                        int lastY = BoardLayout.cellHeight / 2 + rowColumnItemTile.y;

                                        PlacedSprite firstTile = ((PathSolver) solver).tileAt(firstX, firstY);
                                        PlacedSprite lastTile = ((PathSolver) solver).tileAt(lastX, lastY);
                                        matchPath = ((PathSolver) solver).findRoute(firstTile, lastTile);
                                        if (matchPath != null) {
                                            matched = true;
                                            currentPath = matchPath;
                                            TileMatcher.firstTile = firstTile;
                                            TileMatcher.secondTile = lastTile;
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (matchPath != null) {
                matchPath = null;
                return;
            }
        }
    }

    /**
     * Returns the flag boxed; it is false until a search succeeds.
     */
    public static Boolean isMatched() {
        return matched;
    }
}
