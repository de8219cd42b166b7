// Stand-in for SimpleCropView's CropImageView: an ImageView with a crop frame that is dragged by its
// inside and resized by its corners, always keeping the mode's ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public int mAnimationDurationMillis = 100;
    public CropMode mCropMode = CropMode.FIT_IMAGE;
    public PointF mCustomRatio = new PointF(1, 1);
    public Bitmap source;
    public final RectF frame = new RectF();
    public final RectF imageRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handle;
    // -1 none, 0..3 the corner being dragged (left-top, right-top, right-bottom, left-bottom), 4 move
    public int touchMode = -1;
    public float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        handle = 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
        recalculateFrameRect(mAnimationDurationMillis);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            recalculateFrameRect(mAnimationDurationMillis);
        }
    }

    /** Sets the frame to the largest centred rectangle of the mode's ratio inside the image. */
    public void recalculateFrameRect(int durationMillis) {
        // The duration is ignored and the frame jumps at once, where SimpleCropView animates it
        // over that time.
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageRect.set(0, 0, source.getWidth(), source.getHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        float ratio = ratio();
        float w = imageRect.width(), h = imageRect.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    public float ratio() {
        return mCropMode == CropMode.CUSTOM ? mCustomRatio.x / mCustomRatio.y : (float) source.getWidth() / source.getHeight();
    }

    /** The part of the source bitmap under the frame, in bitmap pixels. */
    public Bitmap getCroppedBitmap() {
        RectF r = new RectF(frame);
        r.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        int x = Math.max(0, Math.round(r.left));
        int y = Math.max(0, Math.round(r.top));
        int w = Math.min(source.getWidth() - x, Math.round(r.width()));
        int h = Math.min(source.getHeight() - y, Math.round(r.height()));
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setColor(0xFFFFFFFF);
        float[] c = corners();
        for (int k = 0; k < 8; k += 2) {
            canvas.drawCircle(c[k], c[k + 1], handle / 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 8);
        canvas.drawRect(frame, paint);
    }

    public float[] corners() {
        return new float[]{frame.left, frame.top, frame.right, frame.top, frame.right, frame.bottom, frame.left, frame.bottom};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = -1;
                float[] c = corners();
                for (int k = 0; k < 4; k++) {
                    if (Math.hypot(x - c[2 * k], y - c[2 * k + 1]) <= handle * 1.5f) {
                        touchMode = k;
                    }
                }
                if (touchMode == -1 && frame.contains(x, y)) {
                    touchMode = 4;
                }
                lastX = x;
                lastY = y;
                return touchMode != -1;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 4) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                    lastX = x;
                    lastY = y;
                } else if (touchMode >= 0) {
                    resize(x, y);
                }
                invalidate();
                return true;
            default:
                touchMode = -1;
                return true;
        }
    }

    /** Moves the dragged corner towards (x, y); the opposite corner stays, the ratio is kept. */
    public void resize(float x, float y) {
        float[] c = corners();
        int opposite = (touchMode + 2) % 4;
        float ax = c[2 * opposite], ay = c[2 * opposite + 1];
        boolean left = touchMode == 0 || touchMode == 3;
        boolean top = touchMode == 0 || touchMode == 1;
        float ratio = ratio();
        float maxW = Math.min(left ? ax - imageRect.left : imageRect.right - ax, (top ? ay - imageRect.top : imageRect.bottom - ay) * ratio);
        float w = Math.max(Math.abs(x - ax), Math.abs(y - ay) * ratio);
        w = Math.max(Math.min(w, maxW), Math.min(handle * 3, maxW));
        float h = w / ratio;
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }

    /** FIT_IMAGE keeps the image's own ratio, CUSTOM the view's custom ratio. */
    public enum CropMode {
        /**
         * Only two modes, while SimpleCropView also offers fixed ratios, a free mode and circle
         * modes.
         */
        FIT_IMAGE, CUSTOM
    }
}
