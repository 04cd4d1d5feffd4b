package app.sprite;

import android.graphics.Point;

public class PlacedSprite {
    public int x;
    public int y;
    // Vi tri so cua tile
    public int gridColumn;
    public int gridRow;

    public SpriteBitmap bitmap;    // Tile's model

    /**
     * bitmap and its image must be set. For example, x 10 with an image width of 40 gives a centre
     * x of 30.
     */
    public Point getCenter() {
        return new Point(x + bitmap.image.getWidth() / 2, y + bitmap.image.getHeight() / 2);
    }

    // Khoi tao voi cac so xe dc dat trong tileGird
    public PlacedSprite(int gridColumn, int gridRow) {
        this.gridColumn = gridColumn;
        this.gridRow = gridRow;
    }
}
