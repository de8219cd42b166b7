/*
 * Robolectric tests for the colour splash, blur and overlay screens. Each test seeds
 * Bird_SecondEditing_Screen.sharedBitmap with a two-colour photo and builds the screen. It then
 * drives the screen with clicks, dialog answers and synthetic touch strokes, and reads pixels back
 * from the view, the painted bitmap or the result field. The helpers idle the main looper after
 * each action, so work the screen posted has run before the next assertion. Static fields on the
 * screens outlive their activities, so clearStatics resets them before every test, and one test
 * checks what a second visit sees when a first visit left them set.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fendenia.birdphotobackgroundeditor.Library.DrawingView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The colour splash, blur and overlay tools of the second editing screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Runs before each test because these flags are static on the screen classes, not owned by an
     * activity, so values a previous test's screens set would otherwise carry into the next test.
     */
    @Before
    public void clearStatics() {
        Bird_ClrSplash_Screen.adjustPanelShown = false;
        Bird_Blur_Screen.adjustVisible = false;
        Bird_Blur_Screen.resetEnabled = false;
    }

    /**
     * Builds a w by h bitmap whose left half (columns 0 to w/2 - 1) is left and the rest is right;
     * for w = 100 that is columns 0-49 and 50-99. SRC mode writes the left colour with its own
     * alpha instead of blending it over right.
     */
    static Bitmap solid(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        Paint p = new Paint();
        p.setColor(left);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(b).drawRect(0, 0, w / 2, h, p);
        return b;
    }

    static <T extends Activity> T open(Class<T> type, Bitmap photo) {
        // Set before the activity is built so it is already in place while setup runs onCreate,
        // onStart and onResume.
        Bird_SecondEditing_Screen.sharedBitmap = photo;
        T activity = Robolectric.buildActivity(type).setup().get();
        // Idling runs whatever was posted to the main looper during setup before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idle after the click so handlers and dialogs it posted have run before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses one button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog most
     * recently shown; the cast fails if that dialog is not an AlertDialog.
     */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the tests depend only on the action and
        // the position.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Dispatching rather than calling onTouchEvent lets a touch listener on the view see the
        // event first.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // A straight stroke from (x0,y0) to (x1,y1) in view coordinates.
    static void drag(View v, float x0, float y0, float x1, float y1) {
        // The stroke is a down, four evenly spaced moves and an up; from (50,60) to (50,95) the
        // moves land at y 68.75, 77.5, 86.25 and 95.
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    // ---- colour splash: image pixels are mapped to the view through its matrix ----

    static void splashStroke(int imageY) {
        // Strokes image columns 20 to 180 on row imageY. Mapping both ends through imageMatrix
        // turns image pixels into the view coordinates the touch handler receives, so the stroke
        // hits those pixels however the photo is scaled. Pixel (100, 50) lies under a stroke on
        // row 50, while row 150 stays far from it.
        Bird_CustomClrSplashView v = Bird_ClrSplash_Screen.splashView;
        float[] p = {20, imageY, 180, imageY};
        v.imageMatrix.mapPoints(p);
        drag(v, p[0], p[1], p[2], p[3]);
    }

    static int splashPixel(int x, int y) {
        // Reads the splash view's bfbtnBitmap, where the tests expect stroke results to show.
        return Bird_ClrSplash_Screen.splashView.bfbtnBitmap.getPixel(x, y);
    }

    static boolean grey(int c) {
        // Grey means equal red, green and blue above zero; the zero check keeps a black or cleared
        // pixel from passing, and pure red (255, 0, 0) fails it.
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c) && Color.red(c) > 0;
    }

    @Test
    public void splashBrushBringsColourBackAndEraseGreysIt() {
        // An all-red photo shows as grey at first; the original brush brings red back only along
        // the stroke row.
        Bird_ClrSplash_Screen s = open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED));
        assertTrue(grey(splashPixel(100, 50)));
        click(s, R.id.pcb_btncoriginal);
        splashStroke(50);
        assertEquals(Color.RED, splashPixel(100, 50));
        assertTrue(grey(splashPixel(100, 150)));
        click(s, R.id.pcb_btncoriginal); // closes the panel
        click(s, R.id.pcb_btncerase);
        splashStroke(50);
        // Erasing over the coloured row turns it grey again.
        assertTrue(grey(splashPixel(100, 50)));
    }

    @Test
    public void splashColourOkTintsAtOpacityAndCancelReturnsToOriginal() {
        Bird_ClrSplash_Screen s = open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED));
        // The colour button opens a dialog; the positive answer turns colour splash on, and the
        // stroke is expected to paint yellow at alpha 40.
        click(s, R.id.pcb_btnccolor);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(s.colorSplashActive);
        splashStroke(50);
        int c = splashPixel(100, 50); // yellow at alpha 40 over red
        assertEquals(255, Color.red(c));
        // Yellow (255,255,0) at alpha 40 over red keeps red at 255, gives green about 255 * 40 /
        // 255 = 40 and keeps blue at 0; the delta of 2 allows for rounding.
        assertEquals(40, Color.green(c), 2);
        assertEquals(0, Color.blue(c));

        click(s, R.id.pcb_btnccolor); // closes the panel
        // Tapped again, the colour button reopens the dialog; the negative answer turns colour
        // splash off, so the next stroke paints the original red.
        click(s, R.id.pcb_btnccolor);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(s.colorSplashActive);
        splashStroke(150);
        assertEquals(Color.RED, splashPixel(100, 150));
    }

    @Test
    public void splashResetRestoresGrey() {
        Bird_ClrSplash_Screen s = open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED));
        // Reset asks for confirmation, and only after the positive answer does the coloured row
        // turn grey again.
        click(s, R.id.pcb_btncoriginal);
        splashStroke(50);
        click(s, R.id.pcb_btncuttingreset);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(grey(splashPixel(100, 50)));
    }

    @Test
    public void splashDoneHandsBackThePaintedBitmap() {
        Bird_ClrSplash_Screen s = open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED));
        click(s, R.id.pcb_btncoriginal);
        splashStroke(50);
        // Done sets RESULT_OK and leaves the painted bitmap in the shared static field, where the
        // red stroke row and the still-grey row 150 are read.
        click(s, R.id.pcb_btncsplashdone);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(Color.RED, Bird_SecondEditing_Screen.sharedBitmap.getPixel(100, 50));
        assertTrue(grey(Bird_SecondEditing_Screen.sharedBitmap.getPixel(100, 150)));
    }

    // ---- blur: a black|white photo; the edge blurs to grey under a stroke along it ----

    static Bird_Blur_Screen openBlur() {
        // A 100 by 100 photo with columns 0-49 black and 50-99 white, so the edge lies between x
        // 49 and x 50.
        return open(Bird_Blur_Screen.class, solid(100, 100, Color.BLACK, Color.WHITE));
    }

    static void blurStroke(Bird_Blur_Screen s) {
        // A vertical stroke down the edge from y 60 to y 95, given in view coordinates.
        drag(s.drawingView, 50, 60, 50, 95);
    }

    // Red channel of the view as shown, just left of the edge inside (y 75) and outside (y 20) the stroke.
    static int shown(Bird_Blur_Screen s, int y) {
        // The whole view is drawn into a 100 by 100 bitmap and column 46, four pixels left of the
        // edge, is read. It is 0 while sharp and rises once blur mixes in white. Row 75 lies
        // inside the stroke's 60 to 95 span, and row 20 lies outside it.
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        s.drawingView.draw(new Canvas(out));
        return Color.red(out.getPixel(46, y));
    }

    @Test
    public void blurStrokeBlursUnderItAndUnblurPaintsSharpBack() {
        Bird_Blur_Screen s = openBlur();
        assertEquals(0, shown(s, 75));
        blurStroke(s);
        assertTrue(shown(s, 75) > 40);
        assertEquals(0, shown(s, 20));
        // Unblur mode paints the sharp photo back wherever the stroke goes.
        click(s, R.id.pbc_btnunblur);
        blurStroke(s);
        assertEquals(0, shown(s, 75));
    }

    @Test
    public void blurUndoRedoMoveTheStrokeAndEnableButtons() {
        Bird_Blur_Screen s = openBlur();
        blurStroke(s);
        // One stroke turns on reset and undo; redo stays off until something is undone.
        assertTrue(Bird_Blur_Screen.resetEnabled);
        assertTrue(Bird_Blur_Screen.undoButton.isEnabled());
        assertFalse(Bird_Blur_Screen.redoButton.isEnabled());
        // Undo moves the stroke to the redo side, so the pixel is sharp again and the two button
        // states swap.
        click(s, R.id.pbc_btnblurundo);
        assertEquals(0, shown(s, 75));
        assertFalse(Bird_Blur_Screen.undoButton.isEnabled());
        assertTrue(Bird_Blur_Screen.redoButton.isEnabled());
        click(s, R.id.pbc_btnblurredo);
        assertTrue(shown(s, 75) > 40);
        assertTrue(Bird_Blur_Screen.undoButton.isEnabled());
        assertFalse(Bird_Blur_Screen.redoButton.isEnabled());
    }

    @Test
    public void blurResetClearsTheStrokes() {
        Bird_Blur_Screen s = openBlur();
        blurStroke(s);
        click(s, R.id.pbc_btnblurreset);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Reset with a positive answer empties the stroke list and turns reset off again.
        assertEquals(0, s.drawingView.paths.size());
        assertFalse(Bird_Blur_Screen.resetEnabled);
        assertEquals(0, shown(s, 75));
    }

    @Test
    public void blurDoneHandsBackTheComposedResult() throws Exception {
        Bird_Blur_Screen s = openBlur();
        blurStroke(s);
        // The click is not followed by an idle; the result is composed later, so the activity must
        // not be finishing yet.
        s.findViewById(R.id.pbc_btnblurdone).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(s.isFinishing());   // not before the result is composed
        // EraseTest.waitFor blocks until isFinishing returns true; by then the wait dialog must be
        // gone and the result set.
        EraseTest.waitFor(s::isFinishing);
        assertFalse(wait.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Bitmap result = Bird_SecondEditing_Screen.sharedBitmap;
        // The result keeps the blur at (46, 75) and the untouched black at (46, 20).
        assertTrue(Color.red(result.getPixel(46, 75)) > 40);
        assertEquals(Color.BLACK, result.getPixel(46, 20));
    }

    @Test
    public void secondBlurAndSplashVisitsOpenThePanelOnTheFirstTap() {
        // A first screen opens the blur panel, strokes and finishes, leaving its static state
        // behind; idleFor 200 ms lets delayed work from the tap run.
        Bird_Blur_Screen first = openBlur();
        click(first, R.id.pbc_btnblur);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        blurStroke(first);
        click(first, R.id.pbc_btnblurdone);
        // A second screen must start with reset off and must open the panel on its first tap, not
        // close a panel the first screen left open.
        Bird_Blur_Screen s = openBlur();
        assertFalse(Bird_Blur_Screen.resetEnabled);
        click(s, R.id.pbc_btnblur);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, s.adjustLayout.getVisibility());

        // The same holds for colour splash: a first screen opens the panel, and a second one must
        // still open it on its first tap.
        click(open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED)), R.id.pcb_btncoriginal);
        Bird_ClrSplash_Screen splash = open(Bird_ClrSplash_Screen.class, solid(200, 200, Color.RED, Color.RED));
        click(splash, R.id.pcb_btncoriginal);
        assertEquals(View.VISIBLE, splash.adjustLayout.getVisibility());
    }

    @Test
    public void blurBarsReleasedUnmovedKeepTheStartValuesAndAReopenedScreenBlurs() {
        // A first screen is left in unblur mode, yet a new screen must still blur.
        click(openBlur(), R.id.pbc_btnunblur);   // left in unblur mode
        Bird_Blur_Screen s = openBlur();
        // Releasing the bars without moving them must keep the starting values, blur radius 10 and
        // brush size 50.
        s.onStopTrackingTouch(s.blurValueSeekBar);
        s.onStopTrackingTouch(s.brushSizeSeekBar);
        assertEquals(10, s.blurRadius);
        assertEquals(50, s.brushSize);
        blurStroke(s);
        assertTrue(shown(s, 75) > 40);
    }

    // Rules the blur rests on: a new stroke drops the redo list; the stack blur keeps alpha and flat areas.
    @Test
    public void newStrokeAfterUndoClearsRedo() {
        // After undo, a new stroke leaves one path, empties the undone list and turns redo off.
        Bird_Blur_Screen s = openBlur();
        blurStroke(s);
        click(s, R.id.pbc_btnblurundo);
        blurStroke(s);
        assertEquals(1, s.drawingView.paths.size());
        assertEquals(0, s.drawingView.undonePaths.size());
        assertFalse(Bird_Blur_Screen.redoButton.isEnabled());
    }

    @Test
    public void stackBlurSmoothsEdgesKeepsAlphaAndFlatAreas() {
        // A 40 by 10 photo, black in columns 0-19 and white in 20-39, blurred with radius 5. Red
        // must never fall from left to right. Column 0 lies more than 5 columns from the edge and
        // stays 0, and column 20 must land between 60 and 200.
        Bitmap edge = Bird_Blur_Screen.stackBlur(solid(40, 10, Color.BLACK, Color.WHITE), 5);
        int previous = -1;
        for (int x = 0; x < 40; x++) {
            int r = Color.red(edge.getPixel(x, 5));
            assertTrue(r >= previous);
            previous = r;
        }
        assertEquals(0, Color.red(edge.getPixel(0, 5)));
        int mid = Color.red(edge.getPixel(20, 5));
        assertTrue(mid > 60 && mid < 200);

        // Opaque 0xff336699 on the left and the same colour at alpha 0x80 on the right, radius 3.
        // Pixels 8 columns from the edge keep their alpha, and the opaque flat pixel keeps its
        // exact colour.
        Bitmap flat = Bird_Blur_Screen.stackBlur(solid(20, 20, 0xff336699, 0x80336699), 3);
        assertEquals(0xff, Color.alpha(flat.getPixel(2, 2)));
        assertEquals(0x80, Color.alpha(flat.getPixel(18, 2)));
        assertEquals(0xff336699, flat.getPixel(2, 2));
        // A radius of 0 gives null instead of a bitmap.
        assertNull(Bird_Blur_Screen.stackBlur(edge, 0));
    }

    // ---- overlay ----

    static Bird_OverLay_Screen openOverlay() throws Exception {
        // Writes two 50 by 50 blue PNGs under BirdAssetsData/filter_effect in the app's files dir;
        // the test expects 0_none.png as the first effect listed.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "BirdAssetsData/filter_effect");
        dir.mkdirs();
        for (String name : new String[] {"0_none.png", "1_blue.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                solid(50, 50, Color.BLUE, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return open(Bird_OverLay_Screen.class, solid(60, 60, Color.RED, Color.RED));
    }

    @Test
    public void overlayTapLaysEffectAndDoneReturnsComposedPicture() throws Exception {
        Bird_OverLay_Screen s = openOverlay();
        RecyclerView list = s.effectRecycler;
        // The RecyclerView stub puts every item into its row, so the child count equals the number
        // of effects.
        assertEquals(2, ((RecyclerView) list).row.getChildCount());
        assertTrue(s.effectPaths.get(0).toString().endsWith("0_none.png"));
        assertEquals(View.GONE, s.alphaSeekBarLayout.getVisibility());
        // Tapping effect 1 shows the alpha bar.
        list.row.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, s.alphaSeekBarLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        click(s, R.id.btnclrdone);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        int c = Bird_OverLay_Screen.resultBitmap.getPixel(30, 30); // blue at alpha 90 over red
        // Blue at alpha 90 over red gives roughly red 255 * 165 / 255 = 165 and blue 90, hence the
        // bounds of 120 and 60.
        assertTrue(Color.blue(c) > 60 && Color.red(c) > 120);
        // Tapping effect 0, the none entry, hides the alpha bar again.
        list.row.getChildAt(0).performClick();
        assertEquals(View.GONE, s.alphaSeekBarLayout.getVisibility());
    }

    @Test
    public void overlayBackReturnsUnchanged() throws Exception {
        Bird_OverLay_Screen s = openOverlay();
        Bitmap photo = Bird_SecondEditing_Screen.sharedBitmap;
        // Even with an effect chosen, back finishes with RESULT_CANCELED and leaves the very same
        // bitmap object in the shared field.
        s.effectRecycler.row.getChildAt(1).performClick();
        click(s, R.id.btnclrback);
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertSame(photo, Bird_SecondEditing_Screen.sharedBitmap);
    }
}
