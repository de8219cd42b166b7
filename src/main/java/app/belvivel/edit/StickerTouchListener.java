/*
 * Touch handler shared by a text sticker's resize and rotate handles and by the colour splash
 * view, with mode choosing the behaviour. The sticker modes store a pivot, start size, margins or
 * centre on the TextSticker at ACTION_DOWN and read them on ACTION_MOVE, so a move is only
 * meaningful after a down. The splash mode builds a screen-space preview and a bitmap-space stroke
 * path on the view and draws the stroke into the view's canvas on ACTION_UP. Every branch returns
 * true except the splash branch while its tool panel is hidden.
 */
package app.belvivel.edit;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_ClrSplash_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_CustomClrSplashView;

/**
 * Mode 0 resizes a text sticker, mode 1 rotates it, any other mode paints on the color splash view.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    /**
     * 0 resize, 1 rotate, anything else splash painting.
     */
    public final int mode;
    public final View target;
    public final Context context;

    public StickerTouchListener(final View target, final Context context, final int mode) {
        this.mode = mode;
        this.target = target;
        this.context = context;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // getAction() is not masked, so pointer events for a pointer index above 0 fall to
        // default.
        switch (this.mode) {
            default: {
                // With the tool panel hidden, the hint toast appears once, and isDragging stays
                // true until a touch arrives with the panel shown. Returning false leaves the
                // event unconsumed, so the rest of that gesture is not delivered here.
                if (!Bird_ClrSplash_Screen.adjustPanelShown) {
                    final Bird_CustomClrSplashView splashView = (Bird_CustomClrSplashView) this.target;
                    if (!splashView.isDragging) {
                        splashView.isDragging = true;
                        Toast.makeText(this.context, "Select Tools from bottom", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    final Bird_CustomClrSplashView splashView = (Bird_CustomClrSplashView) this.target;
                    splashView.isDragging = false;
                    splashView.pointerCount = motionEvent.getPointerCount();
                    final PointF touchDownPoint = new PointF(motionEvent.getX(), motionEvent.getY() - 0 * 3.0f);
                    // lastPoint stays in view coordinates. previousX and previousY map it into
                    // bitmap coordinates by undoing translation and scale: with scale 2 and
                    // translation 100, x 300 becomes (300-100)/2 = 100. This listener never
                    // refreshes matrixValues, so after a pan they still hold the matrix from the
                    // last getValues call.
                    splashView.lastPoint = touchDownPoint;
                    // touch position mapped back into image coordinates
                    splashView.previousX = (touchDownPoint.x - splashView.matrixValues[2]) / splashView.matrixValues[0];
                    splashView.previousY = (touchDownPoint.y - splashView.matrixValues[5]) / splashView.matrixValues[4];
                    final int action = motionEvent.getAction();
                    // startPoint keeps the down position for tap detection; midPoint keeps the
                    // previous position for panning.
                    final PointF anchorPoint = splashView.startPoint;
                    final PointF previousPoint = splashView.midPoint;
                    switch (action) {
                        default: {
                            break;
                        }
                        case MotionEvent.ACTION_DOWN: {
                            // The preview stroke width is scaled by strokeScale, and the shader
                            // follows imageMatrix so it lines up with the displayed image.
                            splashView.colorPaint2.setStrokeWidth(splashView.brushSize * Bird_CustomClrSplashView.strokeScale);
                            splashView.colorPaint2.setMaskFilter(null);
                            splashView.colorPaint2.getShader().setLocalMatrix(splashView.imageMatrix);
                            previousPoint.set(splashView.lastPoint);
                            anchorPoint.set(previousPoint);
                            // bIsBrushMode stays set until UP, so every MOVE after a DOWN handled
                            // here extends the stroke instead of panning.
                            splashView.bIsBrushMode = true;
                            // path holds only a circle of the brush's scaled width at the current
                            // point, acting as the cursor. It is reset on every down and move so
                            // only one circle exists.
                            splashView.path.reset();
                            final Path previewPath = splashView.path;
                            final PointF downPoint = splashView.lastPoint;
                            previewPath.moveTo(downPoint.x, downPoint.y);
                            final Path circlePath = splashView.path;
                            final PointF circleCenter = splashView.lastPoint;
                            circlePath.addCircle(circleCenter.x, circleCenter.y, splashView.brushSize * Bird_CustomClrSplashView.strokeScale / 2.0f, Path.Direction.CW);
                            // path2 is built in image coordinates for the mask. strokePath
                            // repeats the same points in screen coordinates.
                            splashView.path2.moveTo(splashView.previousX, splashView.previousY);
                            final Path strokePath = splashView.paths;
                            final PointF strokePoint = splashView.lastPoint;
                            strokePath.moveTo(strokePoint.x, strokePoint.y);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // A brush move extends both stroke paths, and break skips panning.
                            if (splashView.bIsBrushMode) {
                                splashView.path.reset();
                                final Path previewPath = splashView.path;
                                final PointF movePoint = splashView.lastPoint;
                                previewPath.moveTo(movePoint.x, movePoint.y);
                                final Path circlePath = splashView.path;
                                final PointF circleCenter = splashView.lastPoint;
                                circlePath.addCircle(circleCenter.x, circleCenter.y, splashView.brushSize * Bird_CustomClrSplashView.strokeScale / 2.0f, Path.Direction.CW);
                                splashView.path2.lineTo(splashView.previousX, splashView.previousY);
                                final Path strokePath = splashView.paths;
                                final PointF strokePoint = splashView.lastPoint;
                                strokePath.lineTo(strokePoint.x, strokePoint.y);
                                break;
                            }
                            // single-finger drag moves the image
                            if (splashView.lastPointerCount == 1 && splashView.pointerCount == 1) {
                                final Matrix imageMatrix = splashView.imageMatrix;
                                final PointF currentPoint = splashView.lastPoint;
                                // Panning happens only when both this event and the previous one
                                // had exactly one pointer. Example: previous (100,200) and current
                                // (110,195) translate the image by (10,-5).
                                imageMatrix.postTranslate(currentPoint.x - previousPoint.x, currentPoint.y - previousPoint.y);
                            }
                            final PointF currentPoint = splashView.lastPoint;
                            // The previous point is updated even when no pan happened, so the next
                            // move is measured from here.
                            previousPoint.set(currentPoint.x, currentPoint.y);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            // A release less than 3 px from the down point on both axes counts as
                            // a tap. Example: down at (50,50) and up at (52,51) gives 2 and 1, so
                            // performClick runs.
                            final int distanceY = (int) Math.abs(splashView.lastPoint.y - anchorPoint.y);
                            if ((int) Math.abs(splashView.lastPoint.x - anchorPoint.x) < 3 && distanceY < 3) {
                                splashView.performClick();
                            }
                            if (splashView.bIsBrushMode) {
                                // path2 is already in image coordinates, so it is drawn with
                                // the unscaled brushSize and an identity shader matrix.
                                splashView.colorPaint2.setStrokeWidth(splashView.brushSize);
                                // Unlike the preview, the committed stroke uses no scale on width
                                // and an identity shader matrix.
                                splashView.colorPaint2.setMaskFilter(null);
                                splashView.colorPaint2.getShader().setLocalMatrix(new Matrix());
                                // This is the only place the stroke is written into the canvas;
                                // the paths are cleared right after.
                                splashView.canvas.drawPath(splashView.path2, splashView.colorPaint2);
                            }
                            splashView.path.reset();
                            splashView.path2.reset();
                            splashView.paths.reset();
                            splashView.bIsBrushMode = false;
                            break;
                        }
                    }
                    // Remembered so the next move can tell whether a second finger was involved.
                    splashView.lastPointerCount = splashView.pointerCount;
                    splashView.setImageMatrix(splashView.imageMatrix);
                    splashView.invalidate();
                    return true;
                }

                // Not consumed, because the tool panel is hidden.
                return false;
            }
            case 0: {
                // Raw coordinates are screen-absolute, so resizing the sticker does not shift the
                // values being measured against.
                final int rawX = (int) motionEvent.getRawX();
                final int rawY = (int) motionEvent.getRawY();
                final TextSticker textSticker = (TextSticker) this.target;
                final View self = textSticker.self;
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) self.getLayoutParams();
                switch (motionEvent.getAction()) {
                    default: {
                        self.invalidate();
                        textSticker.textView.resizeText();
                        textSticker.textView.invalidate();
                        textSticker.invalidate();
                        return true;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        // The down point is the resize pivot; the sticker's width, height and
                        // margins at that moment are the base each move adds to.
                        textSticker.pivotRawX = rawX;
                        textSticker.pivotRawY = rawY;
                        textSticker.startWidth = self.getWidth();
                        textSticker.startHeight = self.getHeight();
                        self.getLocationOnScreen(new int[2]);
                        textSticker.initialLeftMargin = layoutParams.leftMargin;
                        textSticker.initialTopMargin = layoutParams.topMargin;
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP: {
                        // Release, cancel or a second pointer lifting all trigger the sticker's
                        // long-click handling.
                        self.performLongClick();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Direction of the drag from the down point, brought into 0 to 360
                        // degrees.
                        float angle = (float) Math.toDegrees(Math.atan2(rawY - textSticker.pivotRawY, rawX - textSticker.pivotRawX));
                        if (angle < 0.0f) {
                            angle += 360.0f;
                        }
                        final int deltaX = rawX - textSticker.pivotRawX;
                        final int deltaY = rawY - textSticker.pivotRawY;
                        final int deltaYSquared = deltaY * deltaY;
                        final double distance = Math.sqrt(deltaX * deltaX + deltaYSquared);
                        // project the drag onto the sticker's rotated axes
                        final int offsetX = (int) (Math.cos(Math.toRadians(angle - self.getRotation())) * distance);
                        // Example: rotation 0 and a drag of (30,40) gives distance 50 and an angle
                        // of about 53.13 degrees, so offsetX 30 and offsetY 40.
                        final int offsetY = (int) (Math.sin(Math.toRadians(angle - self.getRotation())) * distance);
                        // Offsets are doubled because the margins move back by the same offset, so
                        // the box grows on both sides around its centre. In the example, width
                        // grows by 60 and height by 80.
                        final int newWidth = offsetX * 2 + textSticker.startWidth;
                        final int newHeight = offsetY * 2 + textSticker.startHeight;
                        // Each axis is limited separately; a size of 150 px or less leaves that
                        // axis's size and margin unchanged.
                        if (newWidth > 150) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = (int) (textSticker.initialLeftMargin - offsetX);
                        }
                        if (newHeight > 150) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = (int) (textSticker.initialTopMargin - offsetY);
                        }
                        self.setLayoutParams(layoutParams);
                        self.invalidate();
                        break;
                    }
                }
                // After any handled action, resizeText refits the text to the new box.
                self.invalidate();
                textSticker.textView.resizeText();
                textSticker.textView.invalidate();
                textSticker.invalidate();
                return true;
            }
            case 1: {
                final TextSticker textSticker = (TextSticker) this.target;
                final View self = textSticker.self;
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) self.getLayoutParams();
                // The parent must be a RelativeLayout, or this cast throws.
                textSticker.layout = (RelativeLayout) textSticker.getParent();
                final int[] location = new int[2];
                textSticker.layout.getLocationOnScreen(location);
                // Touch position relative to the parent, the same space as the margins used for
                // the centre.
                final int touchX = (int) motionEvent.getRawX() - location[0];
                final int touchY = (int) motionEvent.getRawY() - location[1];
                switch (motionEvent.getAction()) {
                    default: {
                        self.invalidate();
                        textSticker.textView.invalidate();
                        textSticker.textView.resizeText();
                        return true;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        textSticker.initialRotation = self.getRotation();
                        final int leftMargin = layoutParams.leftMargin;
                        // The centre is the parent-relative margin plus half the sticker's size.
                        textSticker.centerX = textSticker.getWidth() / 2 + leftMargin;
                        final int topMargin = layoutParams.topMargin;
                        textSticker.centerY = textSticker.getHeight() / 2 + topMargin;
                        // Vector from the centre to the down point, with y flipped so that up is
                        // positive.
                        textSticker.pivotRawX = touchX - textSticker.centerX;
                        textSticker.pivotRawY = textSticker.centerY - touchY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final int distanceY = textSticker.centerY - touchY;
                        // Rotation is the down angle minus the current angle. Example: down vector
                        // (100,0) is 0 degrees and current vector (0,100) (above the centre) is 90
                        // degrees, so -90. The int cast truncates fractions of a degree.
                        final int rotation = (int) (Math.toDegrees(Math.atan2(textSticker.pivotRawY, textSticker.pivotRawX))
                                - Math.toDegrees(Math.atan2(distanceY, touchX - textSticker.centerX)));
                        // Rendering through a hardware layer while the rotation changes.
                        self.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // Adding to the rotation at down and taking the remainder keeps the result
                        // between -360 and 360.
                        self.setRotation((textSticker.initialRotation + rotation) % 360.0f);
                        break;
                    }
                }
                self.invalidate();
                textSticker.textView.invalidate();
                textSticker.textView.resizeText();
                return true;
            }
        }
    }
}
