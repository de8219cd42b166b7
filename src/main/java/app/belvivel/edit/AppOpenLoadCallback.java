/*
 * Receives the outcome of a load started by AppOpenAdManager.loadAd and writes it into the
 * manager's shared fields.
 */
package app.belvivel.edit;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import adrequest.LoadError;
import appopen.AdLoadCallback;

public final class AppOpenLoadCallback extends AdLoadCallback {

    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Object ad) {
        manager.appOpenAd = (AppOpenAd) ad;
        manager.loading = false;
        // This stamp starts the four-hour window that isAdAvailable checks.
        manager.loadTime = (new Date()).getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadError error) {
        // Only loading is cleared, so the next loadAd call can send a new request.
        manager.loading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + error.message);
    }
}
