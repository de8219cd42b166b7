/*
 * Each screen registers one instance with its caseId; handleOnBackPressed either asks the exit
 * question, finishes with or without a result, or opens another screen. Screens that ask pass
 * their own listener case, and the answer is handled by ConfirmDialogListener, which is given this
 * callback too.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;

import androidx.activity.OnBackPressedCallback;

import app.belvivel.edit.ConfirmDialogListener;
import app.belvivel.edit.ScreenResetCallback;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

/**
 * Back press of every screen; caseId names the screen (alphabetical: 1 Background, 2 Blur,
 * 3 ClrSplash, 4 Crop, 5 EchoImg, 6 EraseImg, 7 FirstEditing, 8 FreeHandCut, 9 Main, 10 MyCreate,
 * 11 OverLay, 12 Preview, 13 Privacy, 14 SecondEditing).
 */
public final class OverlayItem extends OnBackPressedCallback {
    public final Activity screen;
    public final int caseId;

    public OverlayItem(Activity screen, boolean enabled, int caseId) {
        super(enabled);
        this.screen = screen;
        this.caseId = caseId;
    }

    @Override
    public void handleOnBackPressed() {
        switch (caseId) {
            // The listener case differs from caseId for some screens, e.g. Blur passes 1 and
            // SecondEditing 11.
            case 2: confirm(1); return;
            case 3: confirm(3); return;
            // EchoImg gets no question; RESULT_CANCELED means second editing does not read its
            // resultBitmap.
            case 5: screen.setResult(Activity.RESULT_CANCELED); screen.finish(); return;
            case 6: confirm(6); return;
            case 7: confirm(7); return;
            case 8: confirm(8); return;
            case 10: {
                Bird_MyCreate_Screen createScreen = (Bird_MyCreate_Screen) screen;
                // The interstitial shows only when loaded; either way home opens and My Creations
                // finishes at once, without waiting for the ad to close.
                if (createScreen.interstitialAd != null) {
                    createScreen.interstitialAd.show(createScreen);
                    createScreen.interstitialAd.setFullScreenContentCallback(new ScreenResetCallback(createScreen, 2));
                }
                createScreen.startActivity(new Intent(createScreen, Bird_Main_Screen.class));
                createScreen.finish();
                return;
            }
            case 12: {
                // Back from a preview opened in My Creations returns there, otherwise home.
                boolean fromCreations = "adpt".equals(screen.getIntent().getStringExtra("from"));
                screen.startActivity(new Intent(screen, fromCreations ? Bird_MyCreate_Screen.class : Bird_Main_Screen.class));
                screen.finish();
                return;
            }
            case 14: confirm(11); return;
            // Background, Crop, Main, OverLay, Privacy and any unknown id just finish.
            default: screen.finish();
        }
    }

    // The exit question; its listener is ConfirmDialogListener case listenerCase on both buttons.
    private void confirm(int listenerCase) {
        ConfirmDialogListener listener = new ConfirmDialogListener(listenerCase, this);
        // The question is shown without blocking; handleOnBackPressed returns right after it
        // appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.DimAlertDialog);
        builder.setMessage("Do you want to exit without saving?");
        builder.setPositiveButton("Yes", listener);
        builder.setNegativeButton("No", listener);
        builder.show();
    }
}
