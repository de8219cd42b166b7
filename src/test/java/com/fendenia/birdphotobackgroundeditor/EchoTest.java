/*
 * Runs the echo flow from the second editing screen: a gallery pick there opens the cut screen for
 * a result, whose done opens the echo screen for a result, and each result is fed back by hand
 * along that chain with receiveResult. The setup leaves every test with the three screens built
 * and linked; tests then end the echo screen with done or back, or cancel a later cut, and check
 * which layer second editing shows. Image helpers, static resets and the MediaBitmap shadow come
 * from CutTest.
 */
package com.fendenia.birdphotobackgroundeditor;

import static com.fendenia.birdphotobackgroundeditor.CutTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Echo: a second photo, cut out, laid over the edited one as a movable layer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutTest.MediaBitmap.class)
public class EchoTest {
    Bird_SecondEditing_Screen second;
    /**
     * The two for-result launches are kept so each result can be delivered against the request
     * that started it.
     */
    IntentForResult cutLaunch, echoLaunch;
    Bird_FreeHandCut_Screen cut;
    Bird_EchoImg_Screen echo;

    @Before
    public void openEchoFromSecondEditing() throws Exception {
        // clearStatics is an instance method, so a throwaway CutTest runs it.
        new CutTest().clearStatics();
        // Set before second editing is built, which starts from this static bitmap.
        Bird_FirstEditing_Screen.resultBitmap = halves(100, 100, WHITE, WHITE);
        second = Robolectric.buildActivity(Bird_SecondEditing_Screen.class).setup().get();
        cutLaunch = pickEcho();
        cut = openCut(cutLaunch.intent);
        click(cut, R.id.btncuttingdone);
        echoLaunch = shadowOf(cut).getNextStartedActivityForResult();
        assertOpened(echoLaunch.intent, Bird_EchoImg_Screen.class);
        Bird_EchoImg_Screen.resultBitmap = halves(10, 10, RED, RED); // left by an earlier echo
        echo = Robolectric.buildActivity(Bird_EchoImg_Screen.class, echoLaunch.intent).setup().get();
    }

    // Echo, gallery, a photo picked: second editing opens the cut screen for it.
    IntentForResult pickEcho() throws Exception {
        click(second, R.id.btnecho);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        var pick = shadowOf(second).getNextStartedActivityForResult();
        shadowOf(second).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png(halves(200, 100, RED, BLUE), "echo.png")));
        // After the pick, second editing starts the cut screen for a result; that launch is
        // returned for delivering results later.
        return shadowOf(second).getNextStartedActivityForResult();
    }

    @Test
    public void echoCameraThatLeftNoPhotoShowsTheErrorAndStays() {
        click(second, R.id.btnecho);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        var shot = shadowOf(second).getNextStartedActivityForResult();
        // A camera result with null data leaves no photo, so only a toast follows and no cut
        // screen starts.
        shadowOf(second).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals("Image not supported, select another image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    // Hands the echo screen's result back through the cut screen, which stayed open for it.
    void passBack(int code) {
        // The echo screen's code is checked, handed to the cut screen, which must finish with the
        // same code, and that code is then handed to second editing.
        assertEquals(code, shadowOf(echo).getResultCode());
        shadowOf(cut).receiveResult(echoLaunch.intent, code, new Intent());
        assertEquals(code, shadowOf(cut).getResultCode());
        shadowOf(second).receiveResult(cutLaunch.intent, code, new Intent());
    }

    @Test
    public void echoDoneLaysTheCutOutOverTheEditedPhoto() {
        click(echo, R.id.echo_done);
        passBack(Activity.RESULT_OK);
        var shown = ((BitmapDrawable) second.echoImages.getDrawable()).getBitmap();
        // The layer is the very cut-out left in sourceBitmap, red on the left and blue on the
        // right as picked.
        assertSame(Bird_FreeHandCut_Screen.sourceBitmap, shown);
        assertEquals(RED, shown.getPixel(5, 5));
        assertEquals(BLUE, shown.getPixel(shown.getWidth() - 5, 5));
    }

    @Test
    public void echoBackLeavesTheEditedPhotoUnchanged() {
        click(echo, R.id.echo_back);
        passBack(Activity.RESULT_CANCELED);
        assertNull(second.echoImages.getDrawable());
    }

    @Test
    public void echoCancelledAfterResetLeavesNoLayer() throws Exception {
        click(echo, R.id.echo_done);
        passBack(Activity.RESULT_OK);
        // Reset, confirmed, removes the layer placed by the first echo.
        click(second, R.id.btnedtreset);
        yes();
        assertNull(second.echoImages.getDrawable());
        IntentForResult again = pickEcho();
        Bird_FreeHandCut_Screen cut2 = openCut(again.intent);
        // The second cut is left with back and yes, so it cancels and second editing must still
        // show no layer.
        click(cut2, R.id.btncutingback);
        yes();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut2).getResultCode());
        shadowOf(second).receiveResult(again.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(second.echoImages.getDrawable());
    }
}
