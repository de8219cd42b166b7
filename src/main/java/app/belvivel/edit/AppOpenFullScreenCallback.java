package app.belvivel.edit;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import aderror.ShowError;
import adshow.ContentCallback;

/**
 * Full-screen callbacks for one app open ad. They reset the manager's state and start the next
 * load.
 */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final ContentCallback callback;
    public final Activity activity;
    public AppOpenFullScreenCallback(AppOpenAdManager manager, ContentCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    // Called when the full-screen ad is dismissed.
    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        // appOpenAd must be null before loadAd, because loadAd does nothing while an ad is
        // available.
        manager.showing = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        // Throws NullPointerException if callback is null and has no other effect.
        callback.getClass();

        manager.loadAd(activity);
    }

    // Called when the full-screen ad could not be shown.
    @Override
    public void onAdFailedToShowFullScreenContent(ShowError error) {
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        manager.showing = false;

        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + error.message);

        // Throws NullPointerException if callback is null and has no other effect.
        callback.getClass();

        manager.loadAd(activity);
    }

    // Called when the full-screen ad is shown.
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
