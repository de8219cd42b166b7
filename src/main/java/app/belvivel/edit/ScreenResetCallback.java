package app.belvivel.edit;

import android.app.Activity;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_First_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;

// Full-screen callback that clears the owning screen's interstitial ad
public final class ScreenResetCallback extends com.bumptech.glide.c_2 {
    /**
     * 0, 1 and 2 select specific screens; any other value falls through to
     * Bird_SecondEditing_Screen, so activity must match that mapping.
     */
    public final int screenType;

    public ScreenResetCallback(Activity activity, int screenType) {
        this.screenType = screenType;
        this.activity = activity;
    }

    public final Activity activity;
    @Override
    public final void v() {
    }

    @Override
    public final void x() {
        // Only this callback clears the ad; v and w leave the field untouched.
        switch (screenType) {
            case 0: ((Bird_FirstEditing_Screen) activity).interstitialAd = null; break;
            case 1: ((Bird_First_Screen) activity).interstitialAd = null; break;
            case 2: ((Bird_MyCreate_Screen) activity).interstitialAd = null; break;
            default: ((Bird_SecondEditing_Screen) activity).interstitialAd = null; break;
        }
    }

    @Override
    public final void w(aderror.ShowError error) {
    }

}
