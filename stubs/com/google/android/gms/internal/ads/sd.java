// Stand-in for the Google Mobile Ads AppOpenAd (R8 name sd): PLAIN, never created.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public class sd {
    // setFullScreenContentCallback
    public void b(com.bumptech.glide.c_2 callback) {
    }

    // show
    public void c(Activity activity) {
    }
}
