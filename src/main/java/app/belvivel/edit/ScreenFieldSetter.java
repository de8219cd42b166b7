/*
 * Interstitial load callback that writes its outcome into the interstitialAd field of one screen
 * class chosen by screenType: 0 first editing, 1 first, 2 my-create, anything else second editing.
 * A successful load stores the ad and a failed load stores null, so the field shows whether an ad
 * is ready. The activity must be an instance of the class that matches screenType, or the cast
 * throws ClassCastException.
 */
package app.belvivel.edit;

import android.app.Activity;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_First_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// Interstitial load callback that stores the loaded ad on the owning screen
public final class ScreenFieldSetter extends InterstitialAdLoadCallback {
    /**
     * Chooses the target class in every switch; values above 2 all go to the second editing
     * screen.
     */
    public final int screenType;

    public ScreenFieldSetter(Activity activity, int screenType) {
        this.screenType = screenType;
        this.activity = activity;
    }

    public final Activity activity;
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (screenType) {
            case 0: ((Bird_FirstEditing_Screen) activity).interstitialAd = null; break;
            case 1: ((Bird_First_Screen) activity).interstitialAd = null; break;
            case 2: ((Bird_MyCreate_Screen) activity).interstitialAd = null; break;
            default: ((Bird_SecondEditing_Screen) activity).interstitialAd = null; break;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (screenType) {
            // Every branch makes the same call, whatever the screenType.
            case 0: setScreenValue(ad); break;
            case 1: setScreenValue(ad); break;
            case 2: setScreenValue(ad); break;
            default: setScreenValue(ad); break;
        }
    }

    /**
     * Public, so it can also be called directly with any ad, including null.
     */
    public final void setScreenValue(InterstitialAd ad) {
        switch (screenType) {
            case 0: ((Bird_FirstEditing_Screen) activity).interstitialAd = ad; break;
            case 1: ((Bird_First_Screen) activity).interstitialAd = ad; break;
            case 2: ((Bird_MyCreate_Screen) activity).interstitialAd = ad; break;
            default: ((Bird_SecondEditing_Screen) activity).interstitialAd = ad; break;
        }
    }
}
