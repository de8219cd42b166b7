/*
 * Exercises the erase screen's erase, restore, auto clear, magic clear, undo, redo, reset and
 * finish by dispatching touch events to its EraseView and reading screen.resultBitmap pixel by
 * pixel. Each test starts from a 200x200 bitmap put in Bird_FreeHandCut_Screen.sourceBitmap, red
 * on the left and blue on the right, and ox, oy turn image positions into view positions for
 * touches and pixel reads. Every tool works at a point shifted up from the finger by its own
 * offset, so touches add that offset to y. Taps are guarded against quick repeats and several
 * actions finish asynchronously, so clicks first advance 600 ms of looper time and tests poll with
 * waitFor.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.belvivel.edit.EraseView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The erase screen's tools, history, reset and finish, read from result pixels. */
@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    static final int RED = Color.RED, BLUE = Color.BLUE;
    Bird_EraseImg_Screen screen;
    EraseView view;
    int ox, oy;   // where the fitted image sits in the view (and in resultBitmap)

    @Before
    public void setUp() {
        // Static flags outlive a test in the same process; clearing them keeps an earlier test's
        // state from steering this screen.
        Bird_FirstEditing_Screen.launchingActivity = false;
        Bird_EchoImg_Screen.usingEchoBitmap = false;
        Bird_EchoImg_Screen.launchingActivity = false;
        // Left half red, right half blue, as the cut screen hands it on.
        Bitmap src = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(src);
        c.drawColor(BLUE);
        Paint p = new Paint();
        p.setColor(RED);
        c.drawRect(0, 0, 100, 200, p);
        start(src);
    }

    void start(Bitmap src) {
        Bird_FreeHandCut_Screen.sourceBitmap = src;
        // Once built and idle, the view is laid out and the screen has placed the fitted image in
        // sourceImage.
        screen = Robolectric.buildActivity(Bird_EraseImg_Screen.class, new Intent()).setup().get();
        idle();
        view = screen.eraseView;
        // The fitted image is centred, so each offset is half the spare space; integer division
        // drops a half pixel when that space is odd.
        ox = (view.getWidth() - Bird_EraseImg_Screen.sourceImage.getWidth()) / 2;
        oy = (view.getHeight() - Bird_EraseImg_Screen.sourceImage.getHeight()) / 2;
    }

    static void idle() {
        // idle() runs only tasks already due; unlike idleFor it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // past the 500 ms tap guard
        v.performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition is still false after about 500 rounds of 10 ms.
        assertTrue(done.getAsBoolean());
    }

    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; recycle returns the event to the pool after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        // a frame, as the screen draws after each invalidate
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    // A horizontal stroke whose working point runs from (x1, y) to (x2, y); the finger is offset lower.
    void stroke(float x1, float x2, float y, int offset) {
        touch(MotionEvent.ACTION_DOWN, x1, y + offset);
        // Moves every 10 px; if x2 - x1 is not a multiple of 10 the last move stops short and UP
        // supplies x2, so ox + 20 to ox + 80 sends moves at 30, 40 and on up to 80.
        for (float x = x1 + 10; x <= x2; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, y + offset);
        }
        touch(MotionEvent.ACTION_UP, x2, y + offset);
    }

    int px(int x, int y) {
        return screen.resultBitmap.getPixel(x, y);
    }

    File step(int n) {
        // Undo steps are PNGs numbered from 0 under step in the files folder.
        return new File(screen.getFilesDir(), "step/IMG_" + n + ".png");
    }

    void waitSaved(int n) throws Exception {
        // A step counts as saved only once its PNG decodes; a missing or half-written file throws
        // or decodes to null, and polling continues.
        waitFor(() -> {
            try {
                byte[] png = Files.readAllBytes(step(n).toPath());
                return BitmapFactory.decodeByteArray(png, 0, png.length) != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void eraseDragClearsUnderTheOffsetPoint() {
        click(screen.eraseButton);
        int y = oy + 40;
        // The stroke's working line is y, while the finger runs fingerOffset lower.
        stroke(ox + 20, ox + 80, y, view.fingerOffset);
        assertEquals(0, px(ox + 50, y));
        assertEquals(RED, px(ox + 50, y + view.fingerOffset));   // under the finger itself
        assertEquals(RED, px(ox + 50, y + 60));                   // beyond the brush
    }

    @Test
    public void eraseAfterPanClearsWhereTheImageNowIs() {
        int y = oy + 40;
        touch(MotionEvent.ACTION_DOWN, 100, 100);   // zoom is on at start: drag the image 50 px right
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        touch(MotionEvent.ACTION_UP, 150, 100);
        click(screen.eraseButton);
        stroke(ox + 70, ox + 100, y, view.fingerOffset);   // over image x 20..50
        // After the 50 px pan the stroke over view x ox+70..ox+100 lands on image x 20..50, so
        // resultBitmap clears at ox + 30, and ox + 110, past the stroke, keeps its red.
        assertEquals(0, px(ox + 30, y));
        assertEquals(RED, px(ox + 110, y));
    }

    @Test
    public void seekBarsSetBrushAndShowPercent() {
        // Size progress shows as its own percent and sets stroke width to it with a radius of
        // half; offset 50 gives 100 px but reads 33%, and auto clear 30 reads 20%.
        screen.sizeSeekBar.setProgress(80);
        screen.offsetSeekBar.setProgress(50);
        screen.autoClearSeekBar.setProgress(30);
        assertEquals(80f, view.strokePaint.getStrokeWidth(), 0f);
        assertEquals(40f, view.brushRadius, 0f);
        assertEquals("80%", screen.sizetxt.getText().toString());
        assertEquals(100, view.fingerOffset);
        assertEquals("33%", screen.offsettxt.getText().toString());
        assertEquals("20%", screen.AClear_txt.getText().toString());
        screen.sizeSeekBar.setProgress(20);   // 25 or less keeps the brush, the label still moves
        assertEquals(40f, view.brushRadius, 0f);
        assertEquals("20%", screen.sizetxt.getText().toString());
    }

    @Test
    public void restoreBringsOriginalPixelsBack() {
        click(screen.eraseButton);
        int y = oy + 40;
        stroke(ox + 20, ox + 80, y, view.fingerOffset);
        assertEquals(0, px(ox + 50, y));
        click(screen.restoreButton);
        // Restore over the same path brings back the source pixels the first stroke cleared.
        stroke(ox + 20, ox + 80, y, view.fingerOffset);
        assertEquals(RED, px(ox + 50, y));
    }

    @Test
    public void autoClearTapClearsTheConnectedArea() throws Exception {
        click(screen.autoClearButton);
        int h = Bird_EraseImg_Screen.sourceImage.getHeight();
        // A tap at the left edge halfway down; the whole red half is one connected area, so its
        // far corners clear while the blue half stays.
        int x = ox + 10, y = oy + h / 2;
        touch(MotionEvent.ACTION_DOWN, x, y + view.autoClearOffset);
        touch(MotionEvent.ACTION_UP, x, y + view.autoClearOffset);
        waitFor(() -> !view.autoClearBusy);
        assertEquals(0, px(ox + 1, oy + 1));
        assertEquals(0, px(ox + 30, oy + h - 2));
        assertEquals(BLUE, px(view.getWidth() - ox - 5, y));
        assertEquals(1, screen.undoSteps.size());
        assertTrue(screen.undoButton.isEnabled());
    }

    @Test
    public void autoClearToleranceComesFromItsBar() throws Exception {
        Bitmap src = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        src.eraseColor(0xFFFF0000);                  // red 255 on the left
        Canvas c = new Canvas(src);
        c.clipRect(100, 0, 200, 200);
        c.drawColor(0xFFC80000);                     // red 200 on the right: 55 apart
        start(src);
        click(screen.autoClearButton);
        int y = oy + 100, right = view.getWidth() - ox - 5;
        // At progress 40 the 55 gap between the reds stops the fill and the right half keeps its
        // colour; at 60 the fill spreads across it.
        for (int progress : new int[] {40, 60}) {
            screen.autoClearSeekBar.setProgress(progress);
            touch(MotionEvent.ACTION_DOWN, ox + 5, y + view.autoClearOffset);
            touch(MotionEvent.ACTION_UP, ox + 5, y + view.autoClearOffset);
            waitFor(() -> !view.autoClearBusy);
            assertEquals(0, px(ox + 5, y));
            assertEquals(progress == 40 ? 0xFFC80000 : 0, px(right, y));
            // Undo between rounds restores the left half; it reloads asynchronously, so the test
            // waits for the cleared pixel to return.
            click(screen.undoButton);
            waitFor(() -> px(ox + 5, y) != 0);
        }
    }

    @Test
    public void magicClearDragClearsSimilarColoursWithinRadius() throws Exception {
        click(screen.magicClearButton);
        int mid = view.getWidth() / 2;   // the red/blue border
        // The drag sits 5 px left of the border, on red; r is the radius of the area the magic
        // clear works on.
        int y = oy + 50, r = view.radius;
        touch(MotionEvent.ACTION_DOWN, mid - 5, y + view.magicClearOffset);
        touch(MotionEvent.ACTION_MOVE, mid - 5, y + view.magicClearOffset);
        // The test waits for the clear the drag started to finish before lifting the finger.
        waitFor(() -> !view.magicClearBusy);
        touch(MotionEvent.ACTION_UP, mid - 5, y + view.magicClearOffset);
        assertEquals(0, px(mid - 5 - r + 2, y));   // red, inside the radius
        assertEquals(RED, px(mid - 5 - r - 3, y)); // red, outside
        assertEquals(BLUE, px(mid + 5, y));        // blue, inside: another colour
    }

    @Test
    public void undoAndRedoMoveStepsAndReload() throws Exception {
        click(screen.eraseButton);
        int a = oy + 30, b = oy + 90;
        stroke(ox + 20, ox + 80, a, view.fingerOffset);
        // Each stroke saves a numbered step; waiting for step 0 before the second stroke keeps
        // both saves in order.
        waitSaved(0);
        stroke(ox + 20, ox + 80, b, view.fingerOffset);
        waitSaved(1);
        assertTrue(screen.undoButton.isEnabled());
        assertFalse(screen.redoButton.isEnabled());

        // The first undo reverts only stroke b, moving one step to redo and leaving stroke a
        // cleared.
        click(screen.undoButton);
        waitFor(() -> px(ox + 50, b) == RED);
        assertEquals(0, px(ox + 50, a));
        assertEquals(1, screen.undoSteps.size());
        assertTrue(screen.redoButton.isEnabled());

        click(screen.redoButton);
        waitFor(() -> px(ox + 50, b) == 0);
        assertFalse(screen.redoButton.isEnabled());

        click(screen.undoButton);
        waitFor(() -> px(ox + 50, b) == RED);
        // The second undo has no saved step under it, so both strokes are gone, undo is disabled
        // and both steps sit on the redo stack.
        click(screen.undoButton);   // no step left: rebuilt from the start image
        assertEquals(RED, px(ox + 50, a));
        assertFalse(screen.undoButton.isEnabled());
        assertEquals(2, screen.redoSteps.size());
    }

    @Test
    public void resetAsksAndRestoresOnlyWithHistory() {
        // With no history, reset only toasts and shows no dialog.
        click(screen.resetButton);
        assertEquals("No more reset", ShadowToast.getTextOfLatestToast());

        click(screen.eraseButton);
        stroke(ox + 20, ox + 80, oy + 40, view.fingerOffset);
        // After a stroke, reset asks first; confirming restores the source pixels and empties the
        // undo history.
        click(screen.resetButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RED, px(ox + 50, oy + 40));
        assertTrue(screen.undoSteps.isEmpty());
        assertFalse(screen.undoButton.isEnabled());
    }

    @Test
    public void finishHandsTheResultToFirstEditing() {
        click(screen.eraseButton);
        stroke(ox + 20, ox + 80, oy + 40, view.fingerOffset);
        click(screen.finishButton);
        // Finish makes the result bitmap the static sourceImage, the same object, before starting
        // first editing.
        assertSame(screen.resultBitmap, Bird_EraseImg_Screen.sourceImage);
        assertEquals(0, Bird_EraseImg_Screen.sourceImage.getPixel(ox + 50, oy + 40));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Bird_FirstEditing_Screen.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void finishWithNothingLeftWarnsStaysAndResetGivesThePictureBack() throws Exception {
        // A single-colour 50x50 image is one connected area, so one auto-clear tap erases all of
        // it.
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(RED);
        start(red);
        click(screen.autoClearButton);
        touch(MotionEvent.ACTION_DOWN, ox + 5, oy + 5 + view.autoClearOffset);
        touch(MotionEvent.ACTION_UP, ox + 5, oy + 5 + view.autoClearOffset);
        waitFor(() -> !view.autoClearBusy);
        // Finish with nothing left shows a warning dialog and neither finishes nor starts another
        // screen.
        click(screen.finishButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("You erase whole Image"));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Confirmed reset brings the red picture back, checked at the view's centre.
        click(screen.resetButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RED, px(view.getWidth() / 2, view.getHeight() / 2));
    }
}
