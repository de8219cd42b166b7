/*
 * Drives the first editing screen, and the screens it hands off to, through Robolectric. It checks
 * the background pick, crop, brightness and contrast, stickers, text, flip and the hand-off to the
 * second editor. setUp installs a 60 by 40 cut-out in Bird_EraseImg_Screen.sourceImage and writes
 * sticker and font files under the app's files dir, so every screen started afterwards reads the
 * same fixture. The helpers share one pattern: act on a view, then drain the main looper with idle
 * so that posted work has run before the assert. Touch input is built by ev and replayed through
 * drag, which sends one down, one move and one up.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.belvivel.edit.TextSticker;
import app.belvivel.edit.TouchTransformListener;
import com.fendenia.birdphotobackgroundeditor.ImageStickerClass.StickerView;
import com.isseiaoki.simplecropview.CropImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstEditingTest {
    /**
     * Lets the adjust tests compare by identity: the shown bitmap is still this object until the
     * recoloured one replaces it.
     */
    Bitmap cut;

    @Before
    public void setUp() throws Exception {
        // the cut-out: left half red, right half blue
        cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        for (int x = 30; x < 60; x++) for (int y = 0; y < 40; y++) cut.setPixel(x, y, Color.BLUE);
        Bird_EraseImg_Screen.sourceImage = cut;
        // Cleared because the field is static, and a text added in an earlier test would otherwise
        // still count as active.
        Bird_FirstEditing_Screen.activeTextView = null;
        // A solid green 40 by 20 sticker, which becomes the first item of the sticker row.
        png(asset("Sticker/s1.png"), 40, 20, Color.GREEN);
        File font = asset("typeface/f1.ttf");
        // Copied only when absent, because Files.copy refuses to overwrite an existing target and
        // the font file may remain from an earlier run.
        if (!font.exists()) Files.copy(new File("src/main/assets/FiraSans-Regular.ttf").toPath(), font.toPath());
    }

    static File asset(String name) {
        // Resolves a path under BirdAssetsData in the app's files dir and creates its parent
        // folders; the caller writes the file itself.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "BirdAssetsData/" + name);
        f.getParentFile().mkdirs();
        return f;
    }

    /**
     * Writes a solid-colour w by h PNG to f and returns f so the call can be chained.
     */
    static File png(File f, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    /**
     * Runs every task queued on the main looper, so posted UI work is complete before the next
     * assert.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, and then the looper
        // is drained.
        T a = Robolectric.buildActivity(type).setup().get();
        idle();
        return a;
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    static Bitmap shown(ImageView v) { return ((BitmapDrawable) v.getDrawable()).getBitmap(); }

    /**
     * Builds a MotionEvent from flat x, y pairs, one pointer per pair with ids 0, 1 and so on,
     * times set to zero and precision to one. An odd trailing value is dropped because n rounds
     * down.
     */
    static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Sends a whole single-finger gesture; giving the same start and end point makes it a tap.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x0, y0));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, x1, y1));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x1, y1));
    }

    @Test
    public void backgroundGridPickIsShownBehindTheCutOut() throws Exception {
        png(asset("bgcat/b1.png"), 30, 50, Color.MAGENTA);
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgbackgroung);
        // Robolectric records the request instead of opening the screen, so the background screen
        // is started by hand next and its result is fed back.
        Intent forBackground = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Bird_Background_Screen.class.getName(), forBackground.getComponent().getClassName());
        Bird_Background_Screen bg = start(Bird_Background_Screen.class);
        GridView grid = bg.findViewById(R.id.pbc_bg_view);
        grid.getChildAt(0).findViewById(R.id.choose_subcat).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(bg).getResultCode());
        assertTrue(bg.isFinishing());
        // The returned Intent is empty, so the test expects the pick to reach the first screen
        // without any extras.
        shadowOf(s).receiveResult(forBackground, Activity.RESULT_OK, new Intent());
        assertEquals(Color.MAGENTA, shown(s.mainBgImage).getPixel(10, 10));
    }

    @Test
    public void cropKeepsThreeToFiveAndReturnsThePartUnderTheFrame() {
        Bitmap src = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Each pixel's red equals its x and its green equals its y, so the colour of a cropped
        // pixel tells where it came from.
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) src.setPixel(x, y, Color.rgb(x, y, 0));
        Bird_Background_Screen.selectedBitmap = src;
        Bird_Crop_Screen crop = start(Bird_Crop_Screen.class);
        CropImageView view = crop.findViewById(R.id.pcb_cropImageView);
        float[] c = view.corners();
        // drag the left-top handle inwards: the right-bottom corner stays, the ratio stays 3:5
        drag(view, c[0], c[1], c[0] + 30, c[1] + 10);
        click(crop, R.id.pcb_crop_done);
        Bitmap out = Bird_Crop_Screen.croppedBitmap;
        assertEquals(0.6f, out.getWidth() / (float) out.getHeight(), 0.02f);
        int corner = out.getPixel(out.getWidth() - 1, out.getHeight() - 1);
        // The expected 159 and 199 fit a 120 by 200 frame, the largest 3:5 frame in the square,
        // centred so that it spans x 40 to 159.
        assertEquals(159, Color.red(corner), 2);
        assertEquals(199, Color.green(corner), 2);
    }

    @Test
    public void adjustBarsRecolourTheCutOutAndShowPercentages() throws Exception {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgadjust);
        s.brightnessSeekBar.setProgress(50);
        s.contrastSeekBar.setProgress(60);
        // The label shows half the bar's progress: 50 reads 25% and 60 reads 30%.
        assertEquals("25%", s.brightnessText.getText().toString());
        assertEquals("30%", s.contrastText.getText().toString());
        s.onStopTrackingTouch(s.brightnessSeekBar);
        // Waits up to 100 rounds of 20 ms, about two seconds, draining the looper each round, so a
        // result posted from another thread can replace cut.
        for (int i = 0; i < 100 && shown(s.mainImage) == cut; i++) { Thread.sleep(20); idle(); }
        // red 255 * 0.5 + 1, then * 1.0 + 1
        int p = shown(s.mainImage).getPixel(5, 5);
        assertEquals(129, Color.red(p), 1);
        // Green starts at 0 and ends at 2.
        assertEquals(2, Color.green(p), 1);
    }

    @Test
    public void barReleasedAfterResetLeavesTheCutOut() throws Exception {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgadjust);
        String atStart = s.brightnessText.getText() + " " + s.contrastText.getText();
        // Moves contrast away from its start so the reset has something to undo.
        s.contrastSeekBar.setProgress(150);
        click(s, R.id.adjustreset);
        assertEquals(atStart, s.brightnessText.getText() + " " + s.contrastText.getText());
        s.onStopTrackingTouch(s.brightnessSeekBar);
        for (int i = 0; i < 100 && shown(s.mainImage) == cut; i++) { Thread.sleep(20); idle(); }
        // each of the two passes adds 1 to a channel
        int p = shown(s.mainImage).getPixel(5, 5);
        // With both bars back at their start, red stays clamped at 255 and green ends at 2.
        assertEquals(255, Color.red(p));
        assertEquals(2, Color.green(p));
    }

    @Test
    public void adjustOpensOnTheFirstTapOfTheNextScreen() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgadjust);
        // Leaving with the panel open and opening a fresh screen checks that adjustLayout, a
        // static field shared by every instance, shows on the new screen's first tap.
        click(s, R.id.btnimgeditdone);
        click(start(Bird_FirstEditing_Screen.class), R.id.btnimgadjust);
        assertEquals(View.VISIBLE, Bird_FirstEditing_Screen.adjustLayout.getVisibility());
    }

    @Test
    public void stickerIsAddedCentredThenDraggedScaledAndDeleted() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgsticker);
        s.stickerRecycler.row.getChildAt(0).performClick();
        StickerView v = Bird_FirstEditing_Screen.stickerView;
        // Tapping the first row item adds one sticker, selected with its icons and border shown.
        assertEquals(1, v.stickers.size());
        assertTrue(v.showIcons && v.showBorder);
        float[] m = v.current.getCenter();
        assertEquals(v.getWidth() / 2f, m[0], 0.5f);
        assertEquals(v.getHeight() / 2f, m[1], 0.5f);
        // A drag that starts on the centre moves the sticker by the finger's offset, here 30 to
        // the right.
        drag(v, m[0], m[1], m[0] + 30, m[1] + 20);
        assertEquals(m[0] + 30, v.current.getCenter()[0], 0.5f);
        float[] k = v.current.getCorners();
        float width = k[2] - k[0];
        m = v.current.getCenter();
        // The third corner, k[4] and k[5], is dragged to the centre's mirror point through that
        // corner, which doubles its distance from the centre and so doubles the width.
        drag(v, k[4], k[5], 2 * k[4] - m[0], 2 * k[5] - m[1]);
        k = v.current.getCorners();
        assertEquals(2 * width, k[2] - k[0], 0.5f);
        // A tap without movement on the first corner removes the sticker.
        drag(v, k[0], k[1], k[0], k[1]);
        assertTrue(v.stickers.isEmpty());
    }

    @Test
    public void textNeedsInputThenGetsFontAndColour() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgcolor);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.text_ADD).performClick();
        // Adding with an empty field is refused with a toast.
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.EditText_Custom)).setText("Hello");
        d.findViewById(R.id.text_ADD).performClick();
        idle();
        TextSticker t = Bird_FirstEditing_Screen.activeTextView;
        assertEquals("Hello", t.getstring());
        assertSame(s.mainLayout, t.getParent());
        // Tapping the first font row applies typefaces.get(0) to the active text.
        s.typefaceView.row.getChildAt(0).performClick();
        assertSame(s.typefaces.get(0), t.textView.getTypeface());
        // The slider is split into equal cells, one per colour. A touch at 2.5 cells lands in the
        // middle of index 2, which sets both the colour and the stored position.
        float cell = s.colorSlider.getWidth() / (float) s.colorValues.length;
        s.colorSlider.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, cell * 2.5f, 5));
        assertEquals(s.colorValues[2], t.textView.getCurrentTextColor());
        assertEquals(2, t.getColorposition());
    }

    @Test
    public void addedTextIsDraggedAndATapLeavesItsHandles() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgcolor);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EditText_Custom)).setText("Hello");
        d.findViewById(R.id.text_ADD).performClick();
        idle();
        TextSticker t = Bird_FirstEditing_Screen.activeTextView;
        // The text starts with zero margins, so a drag from (160, 80) to (190, 100) should leave
        // margins of 30 and 20.
        drag(t, 160, 80, 190, 100);
        idle();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) t.getLayoutParams();
        assertEquals(30, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        // The down and up points are the same, so this is a tap, after which the zoom handle must
        // be visible again.
        drag(t, 160, 80, 160, 80);
        idle();
        assertEquals(View.VISIBLE, t.zoomButton.getVisibility());
    }

    @Test
    public void flipMirrorsDoneSnapshotsAndOpensSecondEditing() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgeditflip);
        assertEquals(Color.BLUE, Bird_FirstEditing_Screen.currentBitmap.getPixel(0, 0));
        assertEquals(Color.RED, Bird_FirstEditing_Screen.currentBitmap.getPixel(59, 0));
        click(s, R.id.btnimgeditdone);
        Bitmap r = Bird_FirstEditing_Screen.resultBitmap;
        assertEquals(s.mainLayout.getWidth(), r.getWidth());
        assertEquals(Color.BLUE, r.getPixel(r.getWidth() / 4, r.getHeight() / 2));
        assertEquals(Bird_SecondEditing_Screen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        click(s, R.id.btnimgeditback);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing() && !s.isFinishing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(s.isFinishing());
    }

    @Test
    public void zoomHandleResizesTextAroundItsCentreAndRefitsIt() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        // Built directly and added to mainLayout, so the zoom gesture is tested without going
        // through the text dialog.
        TextSticker t = new TextSticker(s, s);
        t.setnum(2);
        t.setstring("Hello");
        s.mainLayout.addView(t);
        idle();
        float size = t.textView.getTextSize();
        t.zoomButton.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 500, 500));
        // The handle moves 60 pixels left. The expected left margin of 60 shows the box shrinking
        // toward its centre, and the text size is refitted smaller.
        t.zoomButton.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 440, 500));
        idle();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) t.getLayoutParams();
        assertEquals(200, lp.width);
        assertEquals(60, lp.leftMargin);
        assertEquals(160, lp.height);
        assertTrue(t.textView.getTextSize() < size);
    }

    @Test
    public void turnedTextIsResizedAlongItsOwnAxes() {
        Bird_FirstEditing_Screen s = start(Bird_FirstEditing_Screen.class);
        TextSticker t = new TextSticker(s, s);
        t.setnum(2);
        s.mainLayout.addView(t);
        idle();
        // Rotated after layout, so the handle's motion on screen must be turned back into the
        // text's own axes before resizing.
        t.setRotation(30);
        // (48, 97) turned back by 30 degrees is (90, 60)
        drag(t.zoomButton, 500, 500, 548, 597);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) t.getLayoutParams();
        assertEquals(500, lp.width);
        assertEquals(280, lp.height);
    }

    @Test
    public void adjustMatrixScalesChannelsAddsOneAndClamps() {
        Bitmap b = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.argb(255, 100, 0, 50));
        b.setPixel(1, 0, Color.argb(255, 220, 10, 0));
        // Each channel is multiplied by the factor, raised by 1 and clamped: 100 gives 121, 0
        // gives 1 and 50 gives 61, while 220 gives 265, which clamps to 255, and 10 gives 13.
        Bitmap r = Bird_FirstEditing_Screen.adjustBrightness(b, 1.2f);
        assertEquals(Color.argb(255, 121, 1, 61), r.getPixel(0, 0));
        assertEquals(Color.argb(255, 255, 13, 1), r.getPixel(1, 0));
        // The source bitmap keeps its pixels, so the result is a separate bitmap.
        assertEquals(Color.argb(255, 100, 0, 50), b.getPixel(0, 0));
    }

    @Test
    public void twoFingersRotateAndScaleWithinLimitsOneFingerDrags() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 200, 200);
        TouchTransformListener l = new TouchTransformListener();
        // One finger moving from (10, 10) to (40, 30) translates the view by 30 and 20.
        l.onTouch(v, ev(MotionEvent.ACTION_DOWN, 10, 10));
        l.onTouch(v, ev(MotionEvent.ACTION_MOVE, 40, 30));
        l.onTouch(v, ev(MotionEvent.ACTION_UP, 40, 30));
        assertEquals(30, v.getTranslationX(), 0.01f);
        assertEquals(20, v.getTranslationY(), 0.01f);
        l.onTouch(v, ev(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1, shifted into the action's index bits, marks the second finger going
        // down; the pair starts horizontal and 100 apart.
        l.onTouch(v, ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // the finger pair turns a quarter clockwise at the same span
        l.onTouch(v, ev(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
        assertEquals(90, v.getRotation(), 0.01f);
        assertEquals(1, v.getScaleX(), 0.01f);
        // The span grows from 100 to 600, six times, yet the scale is expected to stop at 2, its
        // upper limit.
        l.onTouch(v, ev(MotionEvent.ACTION_MOVE, 150, -200, 150, 400));
        assertEquals(2, v.getScaleX(), 0.001f);
    }
}
