/*
 * Keeps a drawable and the matrix that maps its intrinsic-size box to view pixels. draw,
 * getCorners, getCenter and contains all go through that one matrix, so moving, scaling or
 * rotating the sticker only means changing matrix.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on a StickerView through its own matrix (drawable size to view pixels).
 */
public class DrawableSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Bounds are reset on each draw so the drawable fills its intrinsic box before the matrix
        // applies.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Corners in view pixels: left-top, right-top, right-bottom, left-bottom (x, y pairs). */
    public float[] getCorners() {
        float[] pts = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public float[] getCenter() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return pt;
    }

    public boolean contains(float x, float y) {
        // Maps the touch back into drawable space and tests it against the intrinsic box, which
        // also works for rotated stickers. If the matrix cannot be inverted, inverse stays
        // identity.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= getWidth() && pt[1] >= 0 && pt[1] <= getHeight();
    }
}
