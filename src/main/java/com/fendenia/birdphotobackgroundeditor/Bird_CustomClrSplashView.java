/*
 * Shows a copy of Bird_ClrSplash_Screen.grayBitmap in a matrix-scaled ImageView and paints strokes
 * shaded from a colour copy of its originalBitmap, so brushed areas show the original colours.
 * initBitmapsAndPaints builds the bitmaps and paints and must run before updateStrokeWidth, which
 * reads colorPaint2. onMeasure fits the image into the view and clamps its offset. fitImageToView
 * and onSizeChanged then feed updateStrokeWidth, which turns brushSize from bitmap pixels into
 * screen pixels. onDraw paints the current paths over the image, clipped to the displayed picture,
 * and only in brush mode.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.belvivel.edit.StickerTouchListener;

@SuppressLint("AppCompatCustomView")
public class Bird_CustomClrSplashView extends ImageView
{

    /**
     * Screen pixels per bitmap pixel, times zoomLevel. It is static, so every instance shares the
     * last value written by updateStrokeWidth.
     */
    public static float strokeScale;

    /**
     * Mutable copy of the grey bitmap. It is both the displayed image and the backing store of
     * canvas, so anything drawn on canvas shows in the view.
     */
    public Bitmap bfbtnBitmap;
    /**
     * Mutable colour copy of the original bitmap, sampled by colorPaint2's shader.
     */
    public Bitmap bm;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint colorPaint;
    /**
     * Brush paint: a round-capped stroke shaded from bm. updateStrokeWidth keeps its width in step
     * with the zoom, and setOtherColor can tint it.
     */
    public Paint colorPaint2;
    public Path path;
    public Path path2;

    public Paint textPaint;

    public PointF lastPoint = new PointF();
    public boolean bIsBrushMode = false;
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();

    public int lastPointerCount = -1;
    /**
     * Brush width in bitmap pixels; the drawn width is brushSize * strokeScale.
     */
    public float brushSize = 70.0f;
    public Paint paint2;
    public Path paths;
    public float previousX;
    public float previousY;


    public int pointerCount = -1;
    /**
     * Magnification on top of the fit scale. It multiplies displayWidth and displayHeight when
     * clamping, clipping and sizing the stroke.
     */
    public float zoomLevel = 1.0f;

    public boolean isDragging = false;

    public int viewWidth, viewHeight;
    /**
     * On-screen size of the fitted picture at zoomLevel 1, written by fitImageToView.
     */
    public float displayWidth, displayHeight;

    public Matrix imageMatrix;
    /**
     * Cached values of imageMatrix, refreshed after the matrix changes.
     */
    public float[] matrixValues;


    public Bird_CustomClrSplashView(Context context, AttributeSet attr)
    {
        super(context, attr);

        super.setClickable(true);
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // With the MATRIX scale type, imageMatrix alone decides where the drawable lands.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new StickerTouchListener(this, context, 2));

        setDrawingCacheEnabled(true);
    }

    /**
     * Builds a new shader over the current bm, so a reassigned bm reaches colorPaint2, then
     * resizes the stroke for the current fit and zoom.
     */
    public final void refreshColorShader()
    {
        this.colorPaint2.setShader(new BitmapShader(this.bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        updateStrokeWidth();
    }

    public void setOtherColor(int color)
    {

        // SRC_ATOP keeps the stroke's own alpha and blends color over the photo colours by its
        // alpha, so an opaque color hides the photo completely.
        this.colorPaint2.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        invalidate();


    }


    /**
     * Fits the drawable inside the view, keeping its aspect ratio, and centres it. E.g. a
     * 2000x1000 image in a 1080x1920 view gives scale min(0.54, 1.92) = 0.54 and a 1080x540
     * picture, with offsetY (1920 - 540) / 2 = 690 and offsetX 0, so displayWidth is 1080 and
     * displayHeight is 540.
     */
    public final void fitImageToView()
    {

        Drawable drawable = getDrawable();

        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
        {
            return; // Prevent fitting a null or zero-size drawable
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        float scale = Math.min((float) viewWidth / intrinsicWidth, (float) viewHeight / intrinsicHeight);

        imageMatrix.setScale(scale, scale);
        float offsetY = (viewHeight - intrinsicHeight * scale) / 2f;
        float offsetX = (viewWidth - intrinsicWidth * scale) / 2f;
        imageMatrix.postTranslate(offsetX, offsetY);

        displayWidth = viewWidth - 2 * offsetX;
        displayHeight = viewHeight - 2 * offsetY;

        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        imageMatrix.getValues(matrixValues);

        // Keep the translation inside the allowed range for the current zoom
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaledWidth = displayWidth * zoomLevel;
        float viewWidthF = viewWidth;
        float deltaX = 0f;
        float minX = 0f;
        float maxX = 0f;

        // A picture narrower than the view may sit anywhere in [0, view - width]. A wider one must
        // cover the view, so its range becomes [view - width, 0]; e.g. zoom 2 on the 1080-wide
        // picture gives width 2160 and range [-1080, 0].
        if (scaledWidth <= viewWidthF)
        {
            maxX = viewWidthF - scaledWidth;
        } else
        {
            minX = viewWidthF - scaledWidth;
        }

        // Snaps transX to the nearer end of its range; inside the range deltaX stays 0.
        if (transX < minX)
        {
            deltaX = -transX + minX;
        } else if (transX > maxX)
        {
            deltaX = -transX + maxX;
        }

        float viewHeightF = viewHeight;
        float scaledHeight = displayHeight * zoomLevel;
        float minY = 0f, maxY = 0f;
        float deltaY = 0f;

        // Same rule vertically: at zoomLevel 1 the 540-high picture may sit anywhere in [0, 1380],
        // so offset 690 needs no correction.
        if (scaledHeight <= viewHeightF)
        {
            maxY = viewHeightF - scaledHeight;
        } else
        {
            minY = viewHeightF - scaledHeight;
        }

        if (transY < minY)
        {
            deltaY = -transY + minY;
        } else if (transY > maxY)
        {
            deltaY = -transY + maxY;
        }

        if (deltaX != 0f || deltaY != 0f)
        {
            imageMatrix.postTranslate(deltaX, deltaY);
        }
        imageMatrix.getValues(matrixValues);
        // The stroke width depends on displayWidth and displayHeight, so it is recomputed after
        // every refit.
        updateStrokeWidth();
    }


    /**
     * Calling this again discards the old paths and everything drawn on the previous bfbtnBitmap.
     */
    public final void initBitmapsAndPaints()
    {

        this.bm = Bird_ClrSplash_Screen.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The bitmap is set as the image before canvas wraps it, so the view shows exactly the
        // bitmap canvas draws into.
        setImageBitmap(this.bfbtnBitmap = Bitmap.createBitmap(Bird_ClrSplash_Screen.grayBitmap).copy(Bitmap.Config.ARGB_8888, true));

        this.canvas = new Canvas(this.bfbtnBitmap);
        this.path = new Path();
        this.path2 = new Path();
        this.paths = new Path();

        this.colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorPaint.setColor(Color.RED);
        this.colorPaint.setStyle(Paint.Style.STROKE);
        this.colorPaint.setStrokeWidth(5.0f);

        this.colorPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorPaint2.setStyle(Paint.Style.STROKE);
        // Starts at the raw brushSize; updateStrokeWidth later scales it for the screen.
        this.colorPaint2.setStrokeWidth(this.brushSize);
        this.colorPaint2.setStrokeCap(Paint.Cap.ROUND);

        this.colorPaint2.setStrokeJoin(Paint.Join.ROUND);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);

        this.textPaint.setColor(Color.WHITE);
        new Paint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        this.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(this.bitmap);
        new Rect(0, 0, 100, 100);

        // Copied before colorPaint2 gets its shader, so paint2 shares its stroke style and width
        // but takes its own shader over the grey bitmap.
        this.paint2 = new Paint(this.colorPaint2);
        this.paint2.setColor(Color.RED);
        this.paint2.setShader(new BitmapShader(Bird_ClrSplash_Screen.grayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));


        this.colorPaint2.setShader(new BitmapShader(this.bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        new Paint(this.colorPaint2);


    }


    /**
     * Picks the bitmap's longer side. E.g. a 2000x1000 bitmap shown 1080 wide at zoomLevel 1 gives
     * strokeScale 1080 / 2000 = 0.54, so a brush of 70 draws 37.8 px wide. Before the first fit,
     * displayWidth is 0, so the width is 0 too.
     */
    public final void updateStrokeWidth()
    {
        int width = Bird_ClrSplash_Screen.originalBitmap.getWidth();
        int height = Bird_ClrSplash_Screen.originalBitmap.getHeight();
        strokeScale = width > height
                ? displayWidth / width * zoomLevel
                : displayHeight / height * zoomLevel;

        colorPaint2.setStrokeWidth(brushSize * strokeScale);

        colorPaint2.setMaskFilter(null);
    }


    @Override
    public final void onDraw(Canvas viewCanvas)
    {
        // Reads the live imageMatrix, not matrixValues, so the clip follows pans made since the
        // cache was last refreshed.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The int casts truncate the translation.
        int left = (int) values[Matrix.MTRANS_X];
        int top = (int) values[Matrix.MTRANS_Y];
        // The image is drawn before the clip is set, so only the strokes are clipped.
        super.onDraw(viewCanvas);

        // Caps the bottom edge at the view height: with viewHeight 1920, a top of 900 and a
        // 540-high picture at zoom 2 would give 1980, which becomes 1920.
        float bottom = top + this.displayHeight * this.zoomLevel;
        if (bottom > this.viewHeight)
            bottom = this.viewHeight;
        // The strokes below are clipped to the image on screen, and never above the view.
        if (top < 0) {
            viewCanvas.clipRect(left, 0.0F, left + this.displayWidth * this.zoomLevel, bottom);
        } else {
            viewCanvas.clipRect(left, top, left + this.displayWidth * this.zoomLevel, bottom);
        }


        // Outside brush mode neither path is drawn. The colour strokes go first, so the red
        // outline stays on top.
        if (this.bIsBrushMode == true) {
            viewCanvas.drawPath(this.paths, this.colorPaint2);
            viewCanvas.drawPath(this.path, this.colorPaint);
        }


    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured size, and refits on every measure pass.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        fitImageToView();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizes the brush for the new size; the fit itself is redone in onMeasure.
        updateStrokeWidth();
    }


    // Back to the just-opened state: grey image, original-colour brush, no strokes, no tint.
    public void reset()
    {
        initBitmapsAndPaints();
        // Leaving brush mode stops onDraw from painting the paths.
        bIsBrushMode = false;
    }

    // Pushes the refitted matrix into the view.
    public void refresh()
    {
        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        invalidate();
    }
}
