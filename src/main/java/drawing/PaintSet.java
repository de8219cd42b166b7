/*
 * Holds one preview path, initially empty for the caller to fill, with a white fill paint and a
 * 3-pixel red outline. kind is accepted but not read.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Path and paints of a brush preview; only kind 8, the round brush of Bird_PaintBrushView, is built.
 */
public final class PaintSet {
    public final Path path = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The paint whose alpha the brush-size bar restores: the fill.
    public final Paint paint = fillPaint;

    public PaintSet(int kind) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3f);
        strokePaint.setColor(Color.RED);
    }
}
