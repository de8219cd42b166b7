/*
 * Paints brush strokes over a photo. originalBitmap, bitmapWidth and bitmapHeight are set from
 * outside, and onDraw and getResultBitmap both read them. loadBitmap must run before the first
 * stroke lifts, because a lift stores brushPaint. Touch events build currentPath. On lift, the
 * path and the paint current at that moment move into the paths/paints lists, the redo lists
 * empty, and Bird_Blur_Screen's undo, redo and reset buttons update. onDraw redraws the whole
 * stroke list into layerBitmap on every frame, and getResultBitmap repeats the same drawing at
 * bitmap size for export.
 */
package com.fendenia.birdphotobackgroundeditor.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_Blur_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.ArrayList;

/**
 * Blur brush view: shows originalBitmap and, over it, each finger stroke painted with the brush
 * bitmap (the blurred copy, or the sharp one in unblur mode) given by loadBitmap.
 */
public class DrawingView extends View {
    public static int currentMode = 0;

    // Parallel lists: paints.get(i) draws paths.get(i).
    public ArrayList<Path> paths = new ArrayList<>();
    public ArrayList<Paint> paints = new ArrayList<>();
    /**
     * Redo stacks, filled outside this view and kept parallel like paths/paints; any new stroke
     * empties both.
     */
    public ArrayList<Path> undonePaths = new ArrayList<>();
    public ArrayList<Paint> undonePaints = new ArrayList<>();
    public Bitmap originalBitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public Canvas drawCanvas;
    public Bitmap layerBitmap;
    public Paint brushPaint;
    public Path currentPath;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Strokes from now on paint brushSource through a round brush of width brushSize.
    public void loadBitmap(Bitmap brushSource, int brushSize) {
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        // CLAMP with the shader anchored at the view origin means a stroke at (x, y) shows
        // brushSource's pixel at (x, y), so brushSource must line up with originalBitmap. Because
        // each call builds a new Paint, earlier strokes keep the brush they were drawn with.
        brushPaint.setShader(new BitmapShader(brushSource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Drops the stroke in progress without storing it, so it is neither drawn nor undoable.
     */
    public void refreshState() {
        currentPath = null;
        invalidate();
    }

    // originalBitmap with every stroke on it, at the bitmap's own size.
    public Bitmap getResultBitmap() {
        // Paths are in view pixels, and onDraw also draws the bitmap unscaled at the origin, so
        // each stroke lands on the same bitmap pixels here as on screen.
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layer always matches the view size; it holds nothing between frames, so recreating
        // it loses no strokes.
        layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(layerBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        // All strokes are redrawn every frame, so the layer must be cleared first; otherwise
        // undone strokes would stay visible.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < paths.size(); i++) {
            drawCanvas.drawPath(paths.get(i), paints.get(i));
        }
        if (currentPath != null) {
            // The unfinished stroke is drawn with the current brush, so the user sees it before
            // lifting the finger.
            drawCanvas.drawPath(currentPath, brushPaint);
        }
        canvas.drawBitmap(layerBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                paths.add(currentPath);
                paints.add(brushPaint);
                // A new stroke makes the redo history invalid, so the redo button is disabled and
                // greyed with c4 below.
                undonePaths.clear();
                undonePaints.clear();
                currentPath = null;
                Bird_Blur_Screen.resetEnabled = true;
                Bird_Blur_Screen.undoButton.setEnabled(true);
                Bird_Blur_Screen.redoButton.setEnabled(false);
                Bird_Blur_Screen.undoButton.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                Bird_Blur_Screen.redoButton.setColorFilter(getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
                Bird_Blur_Screen.resetButton.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
