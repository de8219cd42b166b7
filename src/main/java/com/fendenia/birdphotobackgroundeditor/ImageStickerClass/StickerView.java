/*
 * Geometry lives in each sticker's matrix: a gesture copies it into downMatrix at its start, and
 * every move rebuilds it from that copy plus the total change since the start, so rounding does
 * not pile up. ACTION_DOWN picks the mode, ACTION_MOVE drives drag, icon scale/rotate or pinch,
 * and ACTION_UP deletes. onDraw paints stickers in list order, so later ones lie on top, then
 * outlines current.
 */
package com.fendenia.birdphotobackgroundeditor.ImageStickerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import sticker.DrawableSticker;

/**
 * Image stickers over the editing canvas. The current sticker shows a border and two icons:
 * delete (left-top) and scale/rotate (right-bottom). One finger drags it, two fingers pinch and
 * rotate it. A touch that hits no sticker is left to the views below.
 */
public class StickerView extends View {
    public boolean showBorder;
    public boolean showIcons;
    public final ArrayList<DrawableSticker> stickers = new ArrayList<>();
    public DrawableSticker current;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float iconRadius;
    // 0 none, 1 drag, 2 delete icon, 3 scale/rotate icon, 4 two-finger pinch
    public int mode;
    public final Matrix downMatrix = new Matrix();
    /**
     * Gesture anchors; transform measures scale and rotation against downDistance and downAngle
     * around (midX, midY).
     */
    public float downX, downY, downDistance, downAngle, midX, midY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 14 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        iconPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    /** Position 1 centres the sticker at half the size that would fill the view. */
    public void addStickerImmediately(DrawableSticker sticker, int position) {
        // The smaller fit ratio keeps the whole sticker inside the view, then it is halved, e.g. a
        // 400 x 200 sticker in a 1000 x 1000 view gets min(2.5, 5) / 2 = 1.25.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        sticker.matrix.setScale(scale, scale);
        if (position == 1) {
            // Centring offsets by half the leftover space: (1000 - 500) / 2 = 250 from the left.
            // Other positions stay at the top-left corner.
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        }
        current = sticker;
        stickers.add(sticker);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current == null) {
            return;
        }
        // Four x, y pairs; the pair at index 0 carries the delete icon and the pair at index 4 the
        // scale/rotate icon.
        float[] c = current.getCorners();
        if (showBorder) {
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 joins the last corner back to the first, closing the outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            float r = iconRadius / 2;
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, iconPaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, iconPaint);
            iconPaint.setColor(Color.rgb(46, 125, 50));
            canvas.drawCircle(c[4], c[5], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            canvas.drawLine(c[4] - r, c[5] - r, c[4] + r, c[5] + r, iconPaint);
        }
    }

    public boolean onIcon(float x, float y, float[] corners, int i) {
        // A hit counts within 1.5 icon radii, e.g. 21 dp for the 14 dp radius.
        return Math.hypot(x - corners[i], y - corners[i + 1]) <= iconRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                if (current != null && showIcons) {
                    float[] c = current.getCorners();
                    mode = onIcon(x, y, c, 0) ? 2 : onIcon(x, y, c, 4) ? 3 : 0;
                }
                if (mode == 0) {
                    // Searched from the end because later stickers draw on top, so the topmost hit
                    // becomes current.
                    for (int i = stickers.size() - 1; i >= 0 && mode == 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                            mode = 1;
                        }
                    }
                }
                if (mode == 0) {
                    // False lets the touch reach the views below, and this view gets no further
                    // events of that gesture.
                    return false;
                }
                downX = x;
                downY = y;
                // Anchors the gesture: a drag offsets from (downX, downY), while the icon turns
                // and scales about the sticker centre by distance and angle from it.
                downMatrix.set(current.matrix);
                float[] center = current.getCenter();
                midX = center[0];
                midY = center[1];
                downDistance = (float) Math.hypot(x - midX, y - midY);
                downAngle = (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
                showBorder = true;
                showIcons = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a body drag can become a pinch; an icon gesture ignores a second finger.
                if (mode == 1 && event.getPointerCount() == 2) {
                    mode = 4;
                    downMatrix.set(current.matrix);
                    // The pinch re-anchors at the fingers' midpoint, distance and angle, so it
                    // scales about the fingers rather than the sticker centre.
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    downAngle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Reset, then shift by the total offset since down, so moves do not compound.
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == 3) {
                    transform(Math.hypot(x - midX, y - midY), Math.atan2(y - midY, x - midX));
                } else if (mode == 4 && event.getPointerCount() >= 2) {
                    transform(Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)),
                            Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one pinch finger ends the gesture; the finger left down does not resume
                // dragging.
                if (mode == 4) {
                    mode = 0;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires only if the finger lifts still on the delete icon, so sliding off
                // cancels it.
                if (mode == 2 && onIcon(x, y, current.getCorners(), 0)) {
                    stickers.remove(current);
                    current = null;
                }
                mode = 0;
                invalidate();
                return true;
            default:
                mode = 0;
                return true;
        }
    }

    /** Scales and rotates the current sticker around (midX, midY) from its state at the start. */
    public void transform(double distance, double angle) {
        // A zero start distance keeps scale 1; e.g. going from 100 px to 150 px scales by 1.5, and
        // from 30 to 75 degrees rotates by 45.
        float scale = downDistance > 0 ? (float) distance / downDistance : 1;
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, midX, midY);
        current.matrix.postRotate((float) Math.toDegrees(angle) - downAngle, midX, midY);
    }
}
