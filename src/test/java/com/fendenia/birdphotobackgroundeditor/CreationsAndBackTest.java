/*
 * Drives the saved-creations screen, the home screen's back key and options menu, the privacy
 * screen and the refused notification permission under Robolectric, checking views, toasts,
 * dialogs and the intents each screen starts. Helpers statically imported from SaveAndPreviewTest
 * write PNGs into the storage folder, read the latest dialog's message and answer it. Each screen
 * is built fresh through its whole lifecycle, and the main looper is advanced by hand because the
 * screens post their tap handling with a delay. Home is also polled until its asset-unpacking
 * dialog closes, so tests never touch it while that work runs.
 */
package com.fendenia.birdphotobackgroundeditor;

import static com.fendenia.birdphotobackgroundeditor.SaveAndPreviewTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import java.io.File;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** My Creations, the back keys, the home options and the notification permission. */
@RunWith(RobolectricTestRunner.class)
public class CreationsAndBackTest {
    /**
     * Folder from storage(); tests write PNGs here before building the creations screen, so its
     * grid finds them.
     */
    File dir;

    @Before
    public void setUp() {
        dir = storage();
    }

    static void waitTasks() { // the screen's taps run 100 ms later
        // 150 ms clears the 100 ms delay with margin; idleFor runs every main-looper task due
        // within that much virtual time, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    static Bird_MyCreate_Screen creations() {
        Bird_MyCreate_Screen s = Robolectric.buildActivity(Bird_MyCreate_Screen.class).setup().get();
        waitTasks();
        return s;
    }

    // Home unpacks the assets on a worker thread; wait until that closes its dialog.
    static Bird_Main_Screen home() throws InterruptedException {
        Bird_Main_Screen m = Robolectric.buildActivity(Bird_Main_Screen.class).setup().get();
        // Stops after 500 rounds of 20 ms, about 10 s, so a stuck dialog leaves the test to fail
        // rather than hang; a null dialog ends the loop at once.
        for (int i = 0; i < 500 && m.progressDialog != null && m.progressDialog.isShowing(); i++) {
            // A real sleep lets the worker thread make progress, and the idle() call then lets
            // main-thread work it posted run, such as closing the dialog.
            Thread.sleep(20);
            idle();
        }
        return m;
    }

    @Test
    public void gridListsSavedImagesOrSaysNoImage() throws Exception {
        Bird_MyCreate_Screen empty = creations();
        assertEquals(View.VISIBLE, empty.noImageText.getVisibility());
        assertEquals(View.GONE, empty.creationGrid.getVisibility());
        png(dir, "a.png", photo());
        png(dir, "b.png", photo());
        // A second screen is built because the first listed the folder while it was still empty.
        Bird_MyCreate_Screen s = creations();
        assertEquals(View.GONE, s.noImageText.getVisibility());
        assertEquals(2, s.creationGrid.getChildCount());
    }

    @Test
    public void selectToggleSelectAllAndDeleteWithConfirmation() throws Exception {
        File a = png(dir, "a.png", photo()), b = png(dir, "b.png", photo());
        Bird_MyCreate_Screen s = creations();
        // Before select mode is on, delete only toasts and removes nothing.
        s.deleteButton.performClick();
        assertEquals("Image not selected", ShadowToast.getTextOfLatestToast());

        s.selectButton.performClick();
        waitTasks();
        assertEquals(View.VISIBLE, s.deleteButton.getVisibility());
        View cell = s.creationGrid.getChildAt(0);
        cell.performClick();
        // A tap on a cell in select mode toggles its flag: the first tap sets it, the second
        // clears it.
        assertEquals(true, s.selectedFlags.get(0));
        cell.performClick();
        assertEquals(false, s.selectedFlags.get(0));

        s.selectAllButton.performClick();
        waitTasks();
        assertEquals("[true, true]", s.selectedFlags.toString());
        s.deleteButton.performClick();
        assertEquals("Do you want to delete selected photos?", message());
        // Confirming deletes both files, and the screen then starts itself again to show the
        // emptied folder.
        answer(YES);
        assertFalse(a.exists() || b.exists());
        assertEquals(Bird_MyCreate_Screen.class.getName(), started(s));
    }

    @Test
    public void tapOpensPreviewAndBackReturnsHome() throws Exception {
        File a = png(dir, "a.png", photo());
        Bird_MyCreate_Screen s = creations();
        // 1000 ms of virtual time passes first so this tap is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));   // past the double-tap guard
        s.creationGrid.getChildAt(0).performClick();
        Intent preview = shadowOf(s).getNextStartedActivity();
        assertEquals(a.getPath(), preview.getStringExtra("imgPath"));
        assertEquals("adpt", preview.getStringExtra("from"));

        // A fresh screen checks the back button apart from the one that already started the
        // preview.
        Bird_MyCreate_Screen again = creations();
        again.backButton.performClick();
        assertEquals(Bird_Main_Screen.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeBackFinishesTheApp() throws Exception {
        Bird_Main_Screen m = home();
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void optionsShareRateAndPrivacy() throws Exception {
        Bird_Main_Screen m = home();
        int[] ids = {R.id.ShareLayout, R.id.RateLayout, R.id.termsLayout};
        Intent[] opened = new Intent[3];
        // The popup is reopened every round because choosing an option closes it; intents are kept
        // in menu order share, rate, privacy.
        for (int i = 0; i < 3; i++) {
            m.findViewById(R.id.optionMenuBtn).performClick();
            m.morePopup.getContentView().findViewById(ids[i]).performClick();
            assertFalse(m.morePopup.isShowing());
            opened[i] = shadowOf(m).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, opened[0].getAction());
        assertEquals("market", opened[1].getData().getScheme());
        assertEquals(Bird_Privacy_Screen.class.getName(), opened[2].getComponent().getClassName());

        Bird_Privacy_Screen p = Robolectric.buildActivity(Bird_Privacy_Screen.class, opened[2]).setup().get();
        WebView web = p.findViewById(R.id.wvprivacy);
        assertEquals("file:///android_asset/JIT_privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        // open() throws if the asset is absent, so this also checks that the page the WebView
        // loads is packaged.
        p.getAssets().open("JIT_privacypolicy.html").close();
        p.findViewById(R.id.btnprvback).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void refusedNotificationPermissionOffersSettingsOrLater() throws Exception {
        Bird_Main_Screen m = home();
        // Runs the refusal twice on the same home screen, answering YES first and NO second.
        for (int which : new int[]{YES, NO}) {
            m.findViewById(R.id.btngallery).performClick();
            shadowOf(m).clearNextStartedActivities(); // the system's permission screen
            var request = shadowOf(m).getLastRequestedPermission();
            assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);
            // -1 is PackageManager.PERMISSION_DENIED, so the screen takes its refusal path and
            // shows the dialog.
            m.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
            assertEquals("Please allow the permission or you can't use this application", message());
            Dialog d = ShadowDialog.getLatestDialog();
            answer(which);
            assertFalse(d.isShowing());
            Intent next = shadowOf(m).getNextStartedActivity();
            // NO only closes the dialog; YES opens this app's details page in system settings.
            if (which == NO) {
                assertNull(next);
            } else {
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
                assertEquals(Uri.fromParts("package", m.getPackageName(), null), next.getData());
            }
        }
    }
}
