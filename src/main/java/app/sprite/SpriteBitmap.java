package app.sprite;

import android.graphics.Bitmap;

/**
 * Tiles whose frame values are equal count as the same tile when matching.
 */
public class SpriteBitmap {
    // Frame : id cua tile
    public int frame;

    // The tile image
    public Bitmap image;

    public SpriteBitmap(Bitmap image, int frame) {
        this.image = image;
        this.frame = frame;
    }
}
