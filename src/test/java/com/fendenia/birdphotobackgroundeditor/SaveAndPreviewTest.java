/*
 * Covers the second editor's save, reset and back, and the preview screen's share, delete and
 * back. Each test points Bird_Main_Screen.projectDirectory at a freshly emptied folder under the
 * external media dir. The editor gets its image through the static
 * Bird_FirstEditing_Screen.resultBitmap, and the preview through an imgPath extra naming a PNG in
 * that folder. Dialogs are answered by their buttons and the main looper is drained after each
 * step. The save runs off the main thread, so awaitStart polls for the started screen.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Saving from the second editor, and the preview's share, delete and back. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndPreviewTest {
    /**
     * Passed to AlertDialog.getButton, where -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
     */
    static final int YES = -1, NO = -2;
    File dir;

    // An emptied folder below the external media dir, set as the saved-images folder.
    static File storage() {
        ShadowEnvironment.addExternalDir("sdcard");
        // A throwaway activity is set up only to read its external media dirs, once the external
        // dir has been added.
        File dir = new File(Robolectric.setupActivity(Activity.class).getExternalMediaDirs()[0], "saved");
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete(); // the sandbox's storage outlives a test
        // The field is static, so screens started afterwards save into and read from this folder.
        Bird_Main_Screen.projectDirectory = dir.getPath();
        return dir;
    }

    @Before
    public void setUp() {
        dir = storage();
    }

    static File png(File dir, String name, Bitmap b) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static Bitmap photo() {
        // Red on the left half; a default Paint fills the right half opaque black, so the picture
        // has two distinct halves.
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        new Canvas(b).drawRect(60, 0, 120, 80, new Paint());
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static Bird_SecondEditing_Screen editor(Bitmap photo) {
        // The second editor reads its photo from this static field when it is created.
        Bird_FirstEditing_Screen.resultBitmap = photo;
        Bird_SecondEditing_Screen s = Robolectric.buildActivity(Bird_SecondEditing_Screen.class).setup().get();
        idle();
        return s;
    }

    // The save runs on a worker thread and posts back to the main looper.
    static Intent awaitStart(Activity a) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, draining the looper each time; peek
        // leaves the intent in place for the get that follows.
        for (int i = 0; i < 250 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    Bird_Preview_Screen preview(Bitmap photo, String from) throws Exception {
        // Writes the photo as IMG_1.png in the folder and passes its path; from stays null unless
        // a test passes "adpt".
        Intent intent = new Intent().putExtra("imgPath", png(dir, "IMG_1.png", photo).getPath()).putExtra("from", from);
        return Robolectric.buildActivity(Bird_Preview_Screen.class, intent).setup().get();
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void saveWritesComposedPictureOpensPreviewAndIgnoresQuickSecondTap() throws Exception {
        Bitmap photo = photo();
        Bird_SecondEditing_Screen s = editor(photo);
        Bitmap echo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // A black circle on a transparent layer, so the saved file must show the photo with the
        // circle drawn over it.
        new Canvas(echo).drawCircle(30, 40, 20, new Paint());
        s.echoImages.setImageBitmap(echo);
        idle();

        s.findViewById(R.id.btnsave).performClick();
        Intent open = awaitStart(s);
        assertEquals(Bird_Preview_Screen.class.getName(), open.getComponent().getClassName());
        File saved = new File(open.getStringExtra("imgPath"));
        // The file goes into a folder named after the app, beside the saved folder and not inside
        // it.
        assertEquals(new File(dir.getParent(), s.getString(R.string.app_name)), saved.getParentFile());
        Bitmap expected = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(expected).drawBitmap(echo, 0, 0, null);
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(expected));
        assertFalse(s.savingDialog.isShowing());

        ProgressDialog first = s.savingDialog;
        s.findViewById(R.id.btnsave).performClick();
        // A tap right after a save starts nothing new: the same dialog object stays.
        assertSame(first, s.savingDialog);
        // After three seconds of looper time, a tap saves again to a new path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        s.findViewById(R.id.btnsave).performClick();
        String second = awaitStart(s).getStringExtra("imgPath");
        assertNotEquals(saved.getPath(), second);
        assertTrue(new File(second).exists());
    }

    @Test
    public void resetAsksThenClearsTheEchoLayerAndBackAsksBeforeLeaving() {
        Bitmap photo = photo();
        Bird_SecondEditing_Screen s = editor(photo);
        s.echoImages.setImageBitmap(photo());

        s.findViewById(R.id.btnedtreset).performClick();
        assertEquals("Do you want to reset photo?", message());
        answer(YES);
        assertNull(s.echoImages.getDrawable());
        // Reset leaves the shared photo as the same object that was handed in.
        assertSame(photo, Bird_SecondEditing_Screen.sharedBitmap);

        s.findViewById(R.id.btneditback).performClick();
        answer(NO);
        assertFalse(s.isFinishing());
        s.onBackPressed();
        answer(YES);
        assertTrue(s.isFinishing());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        Bitmap photo = photo();
        Bird_Preview_Screen p = preview(photo, null);
        p.findViewById(R.id.btndisimgshare).performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus .provider, and the file's path follows
        // media/saved/ in the URI.
        assertEquals("content://" + p.getPackageName() + ".provider/media/saved/IMG_1.png", uri.toString());
        // The provider reports the PNG type and serves the same pixels that were written.
        assertEquals("image/png", p.getContentResolver().getType(uri));
        try (InputStream in = p.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(photo));
        }
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndOpensCreations() throws Exception {
        Bird_Preview_Screen p = preview(photo(), null);
        File file = new File(p.imagePath);
        p.findViewById(R.id.btndisimgdelte).performClick();
        assertEquals("Do you want to delete photo?", message());
        // Yes deletes the file, opens the creations screen and finishes the preview.
        answer(YES);
        assertFalse(file.exists());
        assertEquals(Bird_MyCreate_Screen.class.getName(), started(p));
        assertTrue(p.isFinishing());
    }

    @Test
    public void backGoesToCreationsWhenOpenedFromThereElseHome() throws Exception {
        // "adpt" marks a preview opened from the creations grid, and back returns there; with no
        // marker, back goes to the home screen.
        Bird_Preview_Screen fromGrid = preview(photo(), "adpt");
        fromGrid.findViewById(R.id.btndisimgback).performClick();
        assertEquals(Bird_MyCreate_Screen.class.getName(), started(fromGrid));
        assertTrue(fromGrid.isFinishing());

        Bird_Preview_Screen fromSave = preview(photo(), null);
        fromSave.onBackPressed();
        assertEquals(Bird_Main_Screen.class.getName(), started(fromSave));
        assertTrue(fromSave.isFinishing());
    }
}
