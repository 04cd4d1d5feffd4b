package app.geometry;

import android.content.Context;

/**
 * The board's size and limits. The static values are set per level (LevelGameMode) and per
 * screen (GameBoardSetup); an instance places the board's top-left corner, in pixels.
 */
public class BoardLayout {

    // Board size in cells, set by LevelGameMode
    public static int columns;
    public static int rows;
    // Mode 1 move limit (-1 in mode 2) and mode 2 time limit in seconds
    public static int moveLimit;
    public static int timeLimit;
    // Square cell size and the board's offset in the play area, all in pixels
    public static int cellWidth;
    public static int cellHeight;
    public static int offsetX;
    public static int offsetY;

    // Pixel position of the first cell's top-left corner
    public int gridX;
    public int gridY;

    public BoardLayout(int columns, int rows, int gridX, int gridY, Context context) {
        BoardLayout.columns = columns;
        BoardLayout.rows = rows;
        this.gridX = gridX;
        this.gridY = gridY;
    }
}
