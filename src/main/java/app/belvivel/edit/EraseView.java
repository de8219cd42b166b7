/*
 * Shows the image being edited and turns touches into edits on it, picking for each event by which
 * tool button on the screen is activated: erase or restore strokes, magic-clear drags, auto-clear
 * taps, or pan and pinch-zoom. onSizeChanged calls setImage, which builds screen.resultBitmap with
 * the image centred and points maskCanvas at it. Strokes are drawn into that bitmap through
 * inverseMatrix, and onDraw shows it through imageMatrix with a cursor for the active tool.
 * Finished strokes and magic-clear drags add an EditStep to screen.undoSteps and start a
 * BitmapTask thread with the step's id, while redrawHistory restores from the last step.
 */
package app.belvivel.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import history.EditStep;
import process.ProcessHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class EraseView extends View {

    public static final int DEFAULT_MODE = 0;

    public final Bird_EraseImg_Screen screen;
    public final Bird_EraseImg_Screen historyScreen;
    public final Matrix imageMatrix;
    public final Matrix savedMatrix;
    /**
     * 0 until a zoom gesture starts, 1 while one finger drags the image, 2 while two fingers
     * pinch; only touches with the zoom button active change it.
     */
    public int gestureMode;
    /**
     * Where the drag began; each move translates savedMatrix by the finger's offset from this
     * point.
     */
    public final PointF downPoint;
    /**
     * Centre between the two fingers at pinch start; scaling is done about this point.
     */
    public final PointF midPoint;
    /**
     * Finger spacing at pinch start; the current spacing divided by it gives the zoom factor.
     */
    public float initialDistance;
    public float[] pointerCoords;
    /**
     * Erase and restore work at a point 140 px above the touch. autoClearOffset and magicClearOffset do the same
     * for auto clear and magic clear.
     */
    public int fingerOffset;
    /**
     * strokePaint's width is set to twice this value, 50 px for the default 25, but only in the
     * constructor; the erase cursor uses it as its radius on every draw.
     */
    public float brushRadius;
    public final Bitmap sourceBitmap;
    /**
     * Last touch position in view coordinates; it starts at (60, 150) so the cursor has a place
     * before the first touch.
     */
    public float touchX;
    public float touchY;
    /**
     * Where the tool cursor is drawn: at touchX, and at touchY less the active tool's offset.
     */
    public float cursorX;
    public float cursorY;
    /**
     * Radius of the magic-clear cursor ring.
     */
    public int radius;
    public int viewWidth, viewHeight;
    /**
     * End of the last accepted stroke point; moves closer than 4 px on both axes leave it
     * unchanged.
     */
    public float lastX;
    public float lastY;
    public File file;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Path path;
    /**
     * Draws into screen.resultBitmap; setImage creates it, so it is null until the view has been
     * sized.
     */
    public Canvas maskCanvas;
    /**
     * After setImage, an immutable copy of the freshly built result bitmap, which redrawHistory
     * draws back at 0,0 when there are no steps.
     */
    public Bitmap baseBitmap;
    /**
     * Inverse of imageMatrix as it was when setImage ran; maskCanvas uses it to map view-space
     * strokes into bitmap space.
     */
    public Matrix inverseMatrix;
    public BitmapShader shader;
    public int autoClearOffset;
    /**
     * While true, a release in auto clear starts no FillTask.
     */
    public boolean autoClearBusy;
    public int magicClearOffset;
    /**
     * While true, magic-clear moves start no new EraseTask.
     */
    public boolean magicClearBusy;
    /**
     * Snapshot of resultBitmap taken when a magic-clear touch goes down, viewWidth × viewHeight
     * ints in row order.
     */
    public int[] pixels;
    /**
     * Last finger spacing computed, returned when the second pointer can't be read.
     */
    public float lastDistance;
    public boolean busy;

    /**
     * All three screen arguments share one type; context is used only for super and for loading
     * colours.
     */
    public EraseView(Bird_EraseImg_Screen screen, Bird_EraseImg_Screen historyScreen, Bird_EraseImg_Screen context, Bitmap bitmap) {
        super(context);
        this.autoClearBusy = false;
        this.magicClearBusy = false;


        this.screen = screen;
        this.historyScreen = historyScreen;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        gestureMode = DEFAULT_MODE;
        downPoint = new PointF();
        midPoint = new PointF();
        initialDistance = 1.0f;
        pointerCoords = null;
        fingerOffset = 140;
        brushRadius = 25.0f;
        sourceBitmap = bitmap;
        touchX = 60.0f;
        touchY = 150.0f;

        // strokePaint uses CLEAR, so whatever it draws on maskCanvas becomes transparent.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(context.getResources().getColor(R.color.black));
        strokePaint.setDither(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Round ends make a tap clear a whole brush circle, as the ring shows.
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(brushRadius * 2.0f);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Black fill used for the dot under the finger and for the "No image" text.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(5.0f);
        fillPaint.setColor(context.getResources().getColor(R.color.black));

        path = new Path();
    }

    /**
     * Returns the straight-line spacing of pointers 0 and 1 and stores it in lastDistance; for
     * example (0,0) and (30,40) give 50. With one pointer, getX(1) throws and the last stored
     * spacing is returned instead.
     */
    public final float pointerDistance(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double distance = (x * x) + (y * y);
            lastDistance = (float) Math.sqrt(distance);
            return (float) Math.sqrt(distance);
        } catch (Exception e) {
            return lastDistance;
        }
    }

    // Reloads the last saved step, or rebuilds the mask from the base bitmap when there is none.
    public final void redrawHistory() {
        // Only the last step is passed, by its id, to a ProcessHolder on a new thread, and the
        // method returns without touching maskCanvas.
        if (screen.undoSteps.size() > 0) {
            ArrayList<EditStep> steps = screen.undoSteps;
            new Thread(new ProcessHolder(this, steps.get(steps.size() - 1).id, new ClrSplashResetter(this), 10)).start();
            return;
        }
        // Resetting to the identity matrix drops inverseMatrix, so baseBitmap lands at 0,0 in
        // bitmap space over a fully cleared canvas.
        maskCanvas.setMatrix(new Matrix());
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        Iterator<EditStep> iterator = historyScreen.undoSteps.iterator();
        while (iterator.hasNext()) {
            EditStep next = iterator.next();
            maskCanvas.setMatrix(null);
            maskCanvas.drawPath(null, null);
        }
    }

    /**
     * Rebuilds the result bitmap from bitmap and empties historyScreen's undo and redo lists;
     * onSizeChanged calls it, so every size change starts over.
     */
    public void setImage(Bitmap bitmap) {
        baseBitmap = bitmap;
        // The result bitmap is the size of flPage, not of the view or the image.
        screen.resultBitmap = Bitmap.createBitmap(screen.flPage.getWidth(), screen.flPage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen.resultBitmap);
        maskCanvas = canvas;
        // Centres the image: a 1080×1400 canvas and an 800×1000 image give left 140 and top 200,
        // and an image larger than the canvas gets negative offsets and is cropped on both sides.
        int left = (canvas.getWidth() - bitmap.getWidth()) / 2;
        int top = (maskCanvas.getHeight() - bitmap.getHeight()) / 2;
        Matrix matrix = new Matrix();
        inverseMatrix = matrix;
        imageMatrix.invert(matrix);
        maskCanvas.drawBitmap(bitmap, left, top, null);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // CLAMP repeats the edge pixels outside the image; the local matrix is a copy, so later
        // changes to imageMatrix do not move the shader.
        shader = new BitmapShader(bitmap, tileMode, tileMode);
        shader.setLocalMatrix(new Matrix(imageMatrix));
        historyScreen.undoSteps.clear();
        historyScreen.redoSteps.clear();
        // The source is replaced by the composed page, so later rebuilds start from the centred
        // image rather than the raw input.
        baseBitmap = screen.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (screen.resultBitmap != null) {
            // The bitmap is shown through imageMatrix, so pan and zoom never alter its pixels.
            canvas.drawBitmap(screen.resultBitmap, imageMatrix, null);
            cursorX = touchX;
            if (screen.eraseButton.isActivated() || screen.restoreButton.isActivated()) {
                // With touchY 900 and fingerOffset 140, the cursor sits at 760, where strokes
                // land.
                cursorY = touchY - fingerOffset;
                Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setStrokeWidth(5.0f);
                circlePaint.setColor(screen.getResources().getColor(R.color.erase));
                canvas.drawCircle(cursorX, cursorY, brushRadius, circlePaint);
                // Dot under the finger; viewWidth / 40 is integer division, giving 27 px on a 1080
                // px view.
                canvas.drawCircle(touchX, touchY, viewWidth / 40, fillPaint);
                // The growing path is drawn into the mask on every frame, so the stroke shows
                // while the finger moves and not only on release.
                maskCanvas.setMatrix(inverseMatrix);
                maskCanvas.drawPath(path, strokePaint);

            } else if (screen.magicClearButton.isActivated()) {
                cursorY = touchY - magicClearOffset;
                Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                cursorPaint.setStrokeWidth(4.0f);
                cursorPaint.setColor(screen.getResources().getColor(R.color.erase));
                cursorPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cursorX, cursorY, radius, cursorPaint);
                cursorPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cursorX, cursorY, 5.0f, cursorPaint);
                canvas.drawCircle(touchX, touchY, 25.0f, fillPaint);

            }else if (screen.autoClearButton.isActivated()) {
                cursorY = touchY - autoClearOffset;
                Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                cursorPaint.setStrokeWidth(4.0f);
                cursorPaint.setColor(screen.getResources().getColor(R.color.erase));
                cursorPaint.setStyle(Paint.Style.STROKE);
                // Auto clear draws a fixed 80 px ring rather than using radius.
                canvas.drawCircle(cursorX, cursorY, 80, cursorPaint);
                cursorPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cursorX, cursorY, 5.0f, cursorPaint);
                canvas.drawCircle(touchX, touchY, 25.0f, fillPaint);

            }

        } else {
            // Shown while screen.resultBitmap is null.
            fillPaint.setTextSize(50.0f);
            canvas.drawText("No image", viewWidth / 4, viewHeight / 2, fillPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        setImage(sourceBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // The working point sits above the finger by the active tool's offset.
        float x = touchX;
        float y = touchY - fingerOffset;

        // Magic clear and auto clear replace the default 140 px lift with their own offsets; erase
        // and restore keep fingerOffset.
        if(screen.magicClearButton.isActivated()){
            x = touchX;
            y = touchY - magicClearOffset;
        }else if(screen.autoClearButton.isActivated()){
            x = touchX;
            y = touchY - autoClearOffset;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts a one-finger drag from the current matrix.
                if (screen.zoomButton.isActivated()) {
                    savedMatrix.set(imageMatrix);
                    downPoint.set(event.getX(), event.getY());
                    gestureMode = 1;
                } else {
                    // A new edit makes the redo list stale, so it is emptied before anything is
                    // drawn.
                    if (!historyScreen.redoSteps.isEmpty()) {
                        historyScreen.redoSteps.clear();
                    }
                    if (screen.eraseButton.isActivated() || screen.restoreButton.isActivated()) {
                        // Starts a fresh stroke at the lifted point.
                        path.reset();
                        path.moveTo(x, y);
                        lastX = x;
                        lastY = y;
                    } else if (screen.magicClearButton.isActivated()) {
                        int viewWidth = EraseView.this.viewWidth;
                        int viewHeight = EraseView.this.viewHeight;
                        // Requires resultBitmap to cover viewWidth × viewHeight, since getPixels
                        // throws IllegalArgumentException when the region exceeds the bitmap.
                        pixels = new int[viewWidth * viewHeight];
                        screen.resultBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (screen.zoomButton.isActivated()) {
                    // When one finger lifts during a pinch, the drag restarts from where the
                    // remaining finger is, so the image doesn't jump.
                    if (gestureMode == 2 && event.getPointerCount() == 1) {
                        savedMatrix.set(imageMatrix);
                        downPoint.set(event.getX(), event.getY());
                        gestureMode = 1;
                    }
                    if (gestureMode == 2) {
                        // Scaling is applied to savedMatrix each time rather than compounding:
                        // initialDistance 200 and a current spacing of 300 give 1.5 about
                        // midPoint, and spacings of 10 px or less are ignored.
                        float newDistance = pointerDistance(event);
                        if (newDistance > 10.0f) {
                            imageMatrix.set(savedMatrix);
                            float distanceRatio = newDistance / initialDistance;
                            imageMatrix.postScale(distanceRatio, distanceRatio, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords == null) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                        }
                    } else {
                        // Translates the saved matrix by the total finger offset since down; down
                        // at (100,100) and now at (130,90) moves it by (30,-10).
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    }
                }else if(screen.eraseButton.isActivated() || screen.restoreButton.isActivated()) {
                    float tempX = x;
                    float tempY = y;
                    float dx = tempX - lastX;
                    float dy = tempY - lastY;
                    // Moves under 4 px on both axes are dropped to avoid tiny segments.
                    if (Math.abs(dx) >= 4.0f || Math.abs(dy) >= 4.0f) {
                        // The last point becomes the control point and the midpoint becomes the
                        // end, which smooths the curve; last (100,100) and new (110,100) end the
                        // segment at (105,100).
                        path.quadTo(lastX, lastY, (lastX + tempX) / 2.0f, (lastY + tempY) / 2.0f);
                        lastX = tempX;
                        lastY = tempY;

                    }

                } else if (screen.magicClearButton.isActivated() && !magicClearBusy) {
                    // Map the touch point into bitmap coordinates.
                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    float transX = values[Matrix.MTRANS_X];
                    float transY = values[Matrix.MTRANS_Y];
                    float scaleX = values[Matrix.MSCALE_X];
                    float scaleY = values[Matrix.MSCALE_Y];
                    // The view point is mapped into bitmap space: subtract the translation, clamp
                    // to 0..size*scale, then divide by the scale. With x=500, transX=100 and scale
                    // 2, the result is 200. This runs on every move unless magicClearBusy is set.
                    new EraseTask(this).execute((int) ((int) Math.min(Math.max((int) (x - transX), 0), ((float) viewWidth) * scaleX) / scaleX), (int) ((int) Math.min(Math.max((int) (y - transY), 0), ((float) viewHeight) * scaleY) / scaleY));

                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (screen.zoomButton.isActivated()) {
                    // Stores the starting spacing; the pinch starts, and the matrix is saved, only
                    // when it exceeds 10 px.
                    initialDistance = pointerDistance(event);
                    if (initialDistance > 10.0f) {
                        savedMatrix.set(imageMatrix);
                        // Centre of the two fingers: (100,200) and (300,400) give (200,300).
                        float centerX = (event.getX(0) + event.getX(1)) / 2.0f;
                        float centerY = (event.getY(0) + event.getY(1)) / 2.0f;
                        midPoint.set(centerX, centerY);
                        gestureMode = 2;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    try {
                        double angle = Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                        Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
                    } catch (Exception e) {
                    }
                }
            break;
            case MotionEvent.ACTION_UP:
                if (screen.eraseButton.isActivated() || screen.restoreButton.isActivated()) {
                    // This closes the stroke at the last accepted point and draws it into the
                    // mask before it is saved.
                    path.lineTo(lastX, lastY);
                    maskCanvas.setMatrix(inverseMatrix);
                    maskCanvas.drawPath(path, strokePaint);
                    EditStep step = new EditStep();
                    // The id is the list size before adding, as text, so with three steps saved
                    // the new one is "3".
                    step.id = screen.undoSteps.size() + "";
                    screen.undoSteps.add(step);
                    // The snapshot work runs on a new thread, keyed by the step id.
                    new Thread(new BitmapTask(this, 1, step.id)).start();
                    // Each button is enabled and tinted white when its list has steps, and is
                    // tinted c4 when the list is empty.
                    screen.undoButton.setEnabled(!screen.undoSteps.isEmpty());
                    screen.redoButton.setEnabled(!screen.redoSteps.isEmpty());
                    screen.undoButton.setColorFilter(getResources().getColor(screen.undoSteps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                    screen.redoButton.setColorFilter(getResources().getColor(screen.redoSteps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                    // Clearing the path stops onDraw from drawing the finished stroke again.
                    path.reset();
                } else if (screen.magicClearButton.isActivated()) {
                    // Magic clear records a step the same way, with no path to close.
                    EditStep step = new EditStep();
                    step.id = screen.undoSteps.size() + "";
                    ArrayList<EditStep> steps = screen.undoSteps;
                    steps.add(step);
                    new Thread(new BitmapTask(this, 1, step.id)).start();
                    screen.undoButton.setEnabled(!steps.isEmpty());
                    screen.redoButton.setEnabled(!screen.redoSteps.isEmpty());
                    screen.undoButton.setColorFilter(getResources().getColor(steps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                    screen.redoButton.setColorFilter(getResources().getColor(screen.redoSteps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                }else if(screen.autoClearButton.isActivated() && !autoClearBusy){
                    // Map the touch point into bitmap coordinates.
                    float[] values = new float[9];
                    imageMatrix.getValues(values);
                    float transX = values[Matrix.MTRANS_X];
                    float transY = values[Matrix.MTRANS_Y];
                    float scaleX = values[Matrix.MSCALE_X];
                    float scaleY = values[Matrix.MSCALE_Y];
                    // Auto clear fills only at the release point, and only while autoClearBusy is false.
                    new FillTask(this).execute((int) ((int) Math.min(Math.max((int) (x - transX), 0), ((float) viewWidth) * scaleX) / scaleX), (int) ((int) Math.min(Math.max((int) (y - transY), 0), ((float) viewHeight) * scaleY) / scaleY));
                }
                break;
        }
        // Every event redraws the view, and returning true keeps the gesture's later events coming
        // to this view.
        invalidate();
        return true;
    }
}
