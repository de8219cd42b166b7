// Stand-in for the Google Mobile Ads AppOpenAd: PLAIN, never created.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    /**
     * Displays nothing, unlike the real ad.
     */
    public void show(Activity activity) {
    }
}
