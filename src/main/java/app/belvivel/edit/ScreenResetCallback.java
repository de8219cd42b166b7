/*
 * Full-screen content callback for an interstitial. Once the ad is shown, it sets the
 * interstitialAd field to null on the screen chosen by screenType: 0 first editing, 1 first, 2
 * my-create, anything else second editing. A shown ad is therefore not kept for another show.
 */
package app.belvivel.edit;

import android.app.Activity;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_First_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;
import com.google.android.gms.ads.FullScreenContentCallback;

import aderror.ShowError;

// Full-screen callback that clears the owning screen's interstitial ad
public final class ScreenResetCallback extends FullScreenContentCallback {
    public final int screenType;

    public ScreenResetCallback(Activity activity, int screenType) {
        this.screenType = screenType;
        this.activity = activity;
    }

    public final Activity activity;
    @Override
    public final void onAdDismissedFullScreenContent() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Only this callback clears the ad; the dismissed and failed-to-show callbacks leave the
        // field untouched.
        switch (screenType) {
            // The activity must match screenType, or the cast throws ClassCastException.
            case 0: ((Bird_FirstEditing_Screen) activity).interstitialAd = null; break;
            case 1: ((Bird_First_Screen) activity).interstitialAd = null; break;
            case 2: ((Bird_MyCreate_Screen) activity).interstitialAd = null; break;
            default: ((Bird_SecondEditing_Screen) activity).interstitialAd = null; break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(ShowError error) {
    }

}
