// Stand-in for the Google Mobile Ads AppOpenAd: PLAIN, never created.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class sd {
    // setFullScreenContentCallback
    public void b(FullScreenContentCallback callback) {
    }

    // show
    public void c(Activity activity) {
    }
}
