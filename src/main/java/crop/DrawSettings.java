/*
 * Records lasso strokes for the freehand cut. ib, zoom and main must be set before touches arrive,
 * because a lift and every other event use them. On lift a stroke is closed, its bounds are merged
 * into CropState's box, and it is stored with a copy of drawPaint; the magnifier then hides and ib
 * is enabled. During a stroke, showZoom redraws main around the finger at double size.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The freehand lasso laid over the image container. Each finger stroke is closed on lift and
 * stored in CropState with its bounds; a magnifier shows the container around the finger.
 */
public class DrawSettings extends View {
    public static Paint drawPaint;
    public Path path;
    public ImageView ib;
    public ImageView zoom;
    public View main;

    public DrawSettings(Context context, int width, int height) {
        super(context);
        // The done button blanks this paint before its snapshot, so each new view shows it again.
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(4.0f);
        drawPaint.setColor(Color.WHITE);
    }

    public void setIb(ImageView ib) { this.ib = ib; }

    public void setZoom(ImageView zoom) { this.zoom = zoom; }

    public void setMain(View main) { this.main = main; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Closing joins the last point to the first, so the lasso encloses a region even
                // if the finger stops short of its start.
                path.close();
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // The first lasso seeds the box and later ones only widen it. Floor on left/top
                // and ceil on right/bottom make the integer box cover the path; for example,
                // bounds 10.6 to 99.2 give 10 to 100.
                if (CropState.paths.isEmpty()) {
                    CropState.left = (int) bounds.left; CropState.top = (int) bounds.top;
                    CropState.right = (int) Math.ceil(bounds.right); CropState.bottom = (int) Math.ceil(bounds.bottom);
                } else {
                    CropState.left = Math.min(CropState.left, (int) bounds.left);
                    CropState.top = Math.min(CropState.top, (int) bounds.top);
                    CropState.right = Math.max(CropState.right, (int) Math.ceil(bounds.right));
                    CropState.bottom = Math.max(CropState.bottom, (int) Math.ceil(bounds.bottom));
                }
                // Stores a copy, so later changes to the static drawPaint do not alter this
                // entry's paint.
                CropState.paths.add(new Pair(path, new Paint(drawPaint)));
                path = null;
                zoom.setVisibility(GONE);
                ib.setEnabled(true);
                invalidate();
                // Returns before showZoom, so the magnifier stays hidden after lift.
                return true;
        }
        showZoom(x, y);
        invalidate();
        return true;
    }

    // Draws the container around (x, y) at twice its size into the magnifier.
    public void showZoom(float x, float y) {
        // Falls back to 200 pixels when the magnifier has not been laid out yet.
        int size = zoom.getWidth() > 0 ? zoom.getWidth() : 200;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This translate, scale, translate sequence puts (x, y) at the bitmap centre. A point 10
        // pixels right of the finger lands 20 pixels right of centre, so a 200-pixel magnifier
        // shows 100 container pixels across.
        canvas.translate(size / 2f, size / 2f);
        canvas.scale(2.0f, 2.0f);
        canvas.translate(-x, -y);
        main.draw(canvas);
        zoom.setImageBitmap(bitmap);
        zoom.setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each lasso is drawn with the current static drawPaint, not its stored copy, so blanking
        // drawPaint hides all of them at once.
        for (Pair p : CropState.paths) canvas.drawPath((Path) p.first, drawPaint);
        if (path != null) canvas.drawPath(path, drawPaint);
    }
}
