/*
 * Checks the launch path. The splash screen sets the next-day reminder and, after a delay, starts
 * the main screen, which unpacks the bundled assets once under a loading dialog. The second half
 * deletes the unpacked folder and starts the main screen again, expecting the saved
 * setAllAssetsSave flag to stop a second unpack. The external dir added in setUp gives the main
 * screen somewhere to create its project directory.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import util.FileChecker;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("external");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherShowsSplashThenHomeUnpacksAssetsOnce() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Bird_First_Screen.class.getName(), launch.getComponent().getClassName());
        Bird_First_Screen splash = Robolectric.buildActivity(Bird_First_Screen.class, launch).setup().get();
        // The splash animation has a drawable by the time setup returns.
        assertNotNull(splash.splashanim.getDrawable());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // The splash screen schedules the reminder for tomorrow at 09:30, the same time the
        // reminder receiver schedules.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Nothing has started by 3000 ms but the main screen has by 3300 ms, so the splash delay
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Bird_Main_Screen.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<Bird_Main_Screen> main = Robolectric.buildActivity(Bird_Main_Screen.class, home).setup();
        // The main screen's setup shows a ProgressDialog while it unpacks.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        waitUntilDismissed(loading);
        File data = new File(app.getFilesDir(), "BirdAssetsData");
        for (String folder : new String[] {"bgcat", "Sticker", "filter_effect", "typeface"}) {
            // Each asset folder must hold at least one file; the folder name serves as the failure
            // message.
            assertTrue(folder, new File(data, folder).list().length > 0);
        }
        assertTrue(FileChecker.preferences.getBoolean("setAllAssetsSave", false));
        assertTrue(new File(Bird_Main_Screen.projectDirectory).isDirectory());
        main.pause().stop().destroy();

        // A second start finds the flag and does not unpack again.
        Bird_Main_Screen.deleteRecursively(data);
        Robolectric.buildActivity(Bird_Main_Screen.class).setup();
        // No new dialog appears: the latest one is still the dialog from the first start.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
        // Gives any background unpack time to run before checking that the deleted folder stayed
        // gone.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(data.exists());
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, draining the looper each time, and fails
     * if the dialog is still showing.
     */
    private static void waitUntilDismissed(Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }
}
