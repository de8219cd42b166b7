/*
 * Follows a photo from home's gallery pick or camera shot, or from a share intent, into the cut
 * screen, then through flip, rotate, manual lasso, automatic cut and done, checking the bitmap
 * handed to the erase screen by its size and pixel colours. The screens pass images through static
 * fields such as Bird_Main_Screen.cachedBitmap, CropState.currentBitmap and
 * Bird_FreeHandCut_Screen.sourceBitmap, so clearStatics resets the shared flags before every test,
 * and tests set those fields directly where they skip home. Test images are two-coloured halves,
 * so turning, mirroring and trimming show as which colour sits where. Looper time is advanced by
 * hand after each tap, and auto cut is polled with real sleeps while its progress dialog shows.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.*;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;
import crop.CropState;
import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** A photo picked, shot or shared into the cut screen, cut out by lasso or automatically. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutTest.MediaBitmap.class)
public class CutTest {
    static final int RED = Color.RED, BLUE = Color.BLUE, WHITE = Color.WHITE;
    /**
     * Set in clearStatics and used by the static helpers, which have no activity of their own to
     * get a context from.
     */
    static Application app;

    // Robolectric gives a blank 100x100 bitmap here; decode the stream as Android does.
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decoding the real stream keeps the written photo's true size and colours, which the
            // tests assert on.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    @Before
    public void clearStatics() {
        app = RuntimeEnvironment.getApplication();
        // As on a phone: shared storage, named networks, assets unpacked by an earlier start.
        ShadowEnvironment.addExternalDir("sdcard");
        for (NetworkInfo n : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Sets the private mTypeName field by reflection: WIFI for Wi-Fi networks, MOBILE for
            // every other type.
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // commit() writes synchronously, so the flag is stored before any screen is built in the
        // test.
        app.getSharedPreferences("bird_photo_prefs", 0).edit().putBoolean("setAllAssetsSave", true).commit();
        // Static flags outlive a test in the same process; the chained assignments clear each pair
        // to false, and the cut screen's static instance is dropped too.
        Bird_FirstEditing_Screen.launchingActivity = Bird_SecondEditing_Screen.editInProgress = false;
        Bird_Main_Screen.editorFinished = Bird_FreeHandCut_Screen.cropActive = false;
        Bird_FreeHandCut_Screen.instance = null;
    }

    static Bitmap halves(int w, int h, int left, int right) {
        // Example: halves(200, 100, RED, BLUE) fills all of it blue, then paints x 0..99 red, so
        // (5, 5) is red and (195, 5) is blue; an odd width gives the right colour the extra
        // column.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        return fill(b, 0, 0, w / 2, h, left);
    }

    static Bitmap fill(Bitmap b, int l, int t, int r, int btm, int color) {
        Paint p = new Paint();
        p.setColor(color);
        // The rectangle covers x l..r-1 and y t..btm-1, so fill(b, 80, 30, 120, 70, RED) paints a
        // 40x40 square.
        new Canvas(b).drawRect(l, t, r, btm, p);
        return b;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 50 ms of looper time lets work the screen posts after a tap run before the caller checks
        // the outcome.
        idle(50);
    }

    static Uri png(Bitmap b, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG at quality 100 is lossless, so the decoded colours equal the drawn ones exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    static Bird_Main_Screen home() {
        // Granting notifications up front keeps home from asking, so gallery and camera taps start
        // their pickers directly.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        return Robolectric.buildActivity(Bird_Main_Screen.class).setup().get();
    }

    static Bird_FreeHandCut_Screen openCut(Intent intent) {
        var cut = Robolectric.buildActivity(Bird_FreeHandCut_Screen.class, intent).setup().get();
        // 400 ms lets work the cut screen posts after setup finish before tests read its views.
        idle(400);
        return cut;
    }

    // What home's gallery and camera handlers leave before they open the cut screen.
    static Bird_FreeHandCut_Screen cutFromHome(Bitmap photo) {
        Bird_Main_Screen.cachedBitmap = photo;
        Bird_Main_Screen.editorFinished = true;
        return openCut(new Intent(app, Bird_FreeHandCut_Screen.class));
    }

    static Bitmap galleryPick(Bitmap photo) throws Exception {
        var home = home();
        click(home, R.id.btngallery);
        var pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker result carries a file uri to a PNG in the cache folder; home decodes it,
        // leaves it in cachedBitmap and starts the cut screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(photo, "pick.png")));
        assertOpened(shadowOf(home).getNextStartedActivity(), Bird_FreeHandCut_Screen.class);
        return Bird_Main_Screen.cachedBitmap;
    }

    static void assertOpened(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void lasso(Bird_FreeHandCut_Screen cut, float... xy) {
        // n is the index of the last x: with three points (six floats) the events are DOWN at i 0,
        // MOVE at i 2 and UP at i 4, the index doubling as event time; two points send DOWN then
        // UP.
        int n = xy.length - 2;
        for (int i = 0; i <= n; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            cut.cutView.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
    }

    static Bitmap cutOut(Bird_FreeHandCut_Screen cut) {
        click(cut, R.id.btncuttingdone);
        // Done starts erase for a result; the cut-out it passes on is read from the static
        // sourceBitmap.
        assertOpened(shadowOf(cut).getNextStartedActivityForResult().intent, Bird_EraseImg_Screen.class);
        return Bird_FreeHandCut_Screen.sourceBitmap;
    }

    @Test
    public void galleryPickOpensTheCutScreenShowingThePhoto() throws Exception {
        galleryPick(halves(200, 100, RED, BLUE));
        // galleryPick only recorded the start; this builds the cut screen so it reads the
        // cachedBitmap the pick left.
        var cut = openCut(new Intent(app, Bird_FreeHandCut_Screen.class));
        Bitmap shown = ((BitmapDrawable) cut.cutImageView.getDrawable()).getBitmap();
        // A 200x100 photo must keep its 2:1 shape however the screen scales it for display.
        assertEquals(2.0, shown.getWidth() / (double) shown.getHeight(), 0.05);
        assertEquals(RED, shown.getPixel(5, 5));
        assertEquals(BLUE, shown.getPixel(shown.getWidth() - 5, 5));
        assertSame(cut.overlayContainer, cut.cutView.getParent());   // the lasso can be drawn at once
    }

    @Test
    public void deniedNotificationsOfferSettingsOpenedForAResultInThisTask() {
        // Built without granting the permission, so the camera tap asks for it first.
        var home = Robolectric.buildActivity(Bird_Main_Screen.class).setup().get();
        click(home, R.id.btncamera);
        var ask = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(home).getNextStartedActivityForResult();   // the permission request itself
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // Settings is started for a result and without FLAG_ACTIVITY_NEW_TASK, so it runs in the
        // app's own task.
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void cameraPhotoComesThroughTheProviderHalvedAndTurnedUpright() throws Exception {
        var home = home();
        click(home, R.id.btncamera);
        var shot = shadowOf(home).getNextStartedActivityForResult();
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes through this app's content provider, whose authority is the package
        // name plus .provider.
        assertEquals(app.getPackageName() + ".provider", out.getAuthority());
        // The camera app writes a landscape JPEG tagged "turn 90 degrees clockwise" to that uri.
        File jpeg = new File(app.getFilesDir(), out.getPath().substring("/files/".length()));
        try (FileOutputStream f = new FileOutputStream(jpeg)) {
            halves(80, 40, RED, BLUE).compress(Bitmap.CompressFormat.JPEG, 100, f);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        // EXIF orientation 6 means the stored image must be turned 90 degrees clockwise to show
        // upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // No data intent: the camera only reports OK, the photo having been written to the output
        // uri.
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Bitmap photo = Bird_Main_Screen.cachedBitmap;
        // 80x40 turned upright is 40x80 and halved is 20x40; the quarter turn brings the red left
        // half to the top, so (10, 5) is red and (10, 35) blue, and JPEG loss is why channels are
        // only checked above 200.
        assertEquals(20, photo.getWidth());
        assertTrue(Color.red(photo.getPixel(10, 5)) > 200 && Color.blue(photo.getPixel(10, 35)) > 200);
        assertOpened(shadowOf(home).getNextStartedActivity(), Bird_FreeHandCut_Screen.class);
    }

    @Test
    public void sharedInImageOpensTheCutScreenAfterAGalleryPickOrAnEarlierShare() throws Exception {
        // A gallery pick first leaves an all-blue photo in cachedBitmap that the shared image must
        // replace.
        galleryPick(halves(200, 100, BLUE, BLUE));
        // Two shares in a row, red then white on the left, check that each new share replaces what
        // was shown; the portrait 100x200 image keeps a 0.5 ratio.
        for (int color : new int[] {RED, WHITE}) {
            openCut(new Intent(Intent.ACTION_SEND).setClass(app, Bird_FreeHandCut_Screen.class).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, png(halves(100, 200, color, BLUE), "shared.png")));
            Bitmap shown = CropState.currentBitmap;
            assertEquals(0.5, shown.getWidth() / (double) shown.getHeight(), 0.05);
            assertEquals(color, shown.getPixel(5, 5));
        }
    }

    @Test
    public void doneWithoutLassoOrWithAFlatOnePassesTheWholeImage() {
        var cut = cutFromHome(halves(200, 100, RED, BLUE));
        // With no lasso, done hands on the very bitmap on screen, not a copy.
        assertSame(CropState.currentBitmap, cutOut(cut));
        cut = cutFromHome(halves(200, 100, RED, BLUE));
        // All three points share y 30, so the lasso encloses no area and done treats it like no
        // lasso.
        lasso(cut, 10, 30, 80, 30, 150, 30);
        assertSame(CropState.currentBitmap, cutOut(cut));
    }

    static void autoCut(Bird_FreeHandCut_Screen cut) throws Exception {
        click(cut, R.id.autocropBtn);
        // Waits up to 300 rounds of 10 ms real time plus 10 ms looper time for the progress dialog
        // to close.
        for (int i = 0; i < 300 && cut.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    @Test
    public void autoCutKeepsTheSubjectAndDoneTrimsToIt() throws Exception {
        // A white background with a red 40x40 subject at x 80..119, y 30..69.
        var cut = cutFromHome(fill(halves(200, 100, WHITE, WHITE), 80, 30, 120, 70, RED));
        autoCut(cut);
        Bitmap fg = cut.rotatedBitmap;
        // The corner is background, so auto cut leaves it fully transparent (0) in the foreground.
        assertEquals(0, fg.getPixel(2, 2));
        idle(1000); // a tap on done within a second of auto is dropped
        Bitmap out = cutOut(cut);
        // The square's 40 px side scaled by the foreground's width over the photo's 200; a 200 px
        // foreground keeps 40, with 2 px allowed either way.
        int side = Math.round(40f * fg.getWidth() / 200);
        assertEquals(side, out.getWidth(), 2);
        assertEquals(side, out.getHeight(), 2);
        assertEquals(RED, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }

    @Test
    public void autoCutWithNoSubjectShowsTheAlert() throws Exception {
        var cut = cutFromHome(halves(200, 100, WHITE, WHITE));
        autoCut(cut);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.inst_text);
        assertTrue(text.isShown() && text.getText().toString().startsWith("Human body was not detected"));
        idle(50);
        // The layout's height not exceeding the view's means no line of the message is cut off.
        assertTrue(text.getLayout().getHeight() <= text.getHeight());   // the whole message shows
        // With no subject found, no foreground bitmap is kept.
        assertNull(cut.rotatedBitmap);
    }

    @Test
    public void flipMirrorsAndRotateTurnsTheShownImage() {
        var cut = cutFromHome(halves(200, 100, RED, BLUE));
        // Flip mirrors left to right, so blue moves to the left edge.
        click(cut, R.id.btncuttingflip);
        assertEquals(BLUE, CropState.currentBitmap.getPixel(5, 5));
        // Rotate turns the 200x100 image a quarter turn clockwise into portrait, so the blue left
        // side goes to the top and red to the bottom.
        click(cut, R.id.btncuttingrotate);
        Bitmap turned = ((BitmapDrawable) cut.cutImageView.getDrawable()).getBitmap();
        assertTrue(turned.getHeight() > turned.getWidth());
        assertEquals(BLUE, turned.getPixel(5, 5));
        assertEquals(RED, turned.getPixel(5, turned.getHeight() - 5));
    }

    @Test
    public void backAsksAndYesReturnsHome() {
        var cut = cutFromHome(halves(200, 100, BLUE, BLUE));
        // Back asks first; only the positive answer starts home and finishes the cut screen.
        click(cut, R.id.btncutingback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertOpened(shadowOf(cut).getNextStartedActivity(), Bird_Main_Screen.class);
        assertTrue(cut.isFinishing());
    }

    @Test
    public void galleryPhotosOver2500PxAreHalvedOnce() throws Exception {
        // 2600 is over the limit, so both sides halve once and height 40 becomes 20; 2500 is not
        // over it, so the width stays 2500.
        assertEquals(20, galleryPick(halves(2600, 40, RED, BLUE)).getHeight());
        assertEquals(2500, galleryPick(halves(2500, 40, RED, BLUE)).getWidth());
    }

    @Test
    public void lassoesThenDoneOpenEraseWithOnlyTheInsideTrimmedToTheirBounds() {
        var cut = cutFromHome(halves(200, 100, BLUE, BLUE));
        // Manual mode, then two triangles: (10,10),(50,10),(10,50) and
        // (100,60),(140,60),(100,100).
        click(cut, R.id.manualcropBtn);
        lasso(cut, 10, 10, 50, 10, 10, 50);
        lasso(cut, 100, 60, 140, 60, 100, 100);
        Bitmap out = cutOut(cut);
        // Their joint bounds run x 10..140 and y 10..100, giving 130x90; in trimmed coordinates
        // (3, 3) and (93, 53) fall inside the triangles, while (60, 30), image (70, 40), lies
        // between them and is transparent.
        assertEquals(130, out.getWidth());
        assertEquals(90, out.getHeight());
        assertEquals(BLUE, out.getPixel(3, 3));
        assertEquals(BLUE, out.getPixel(93, 53));
        assertEquals(0, out.getPixel(60, 30));
    }
}
