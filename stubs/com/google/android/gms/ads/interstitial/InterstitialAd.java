// Stand-in for the Google Mobile Ads InterstitialAd: PLAIN, no ad ever loads or shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    // No ad is ever delivered, so the callers' interstitialAd fields stay null.
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /**
     * Displays nothing, where the real one opens the ad.
     */
    public void show(Activity activity) {
    }
}
