// Stand-in for the Google Mobile Ads AdSize: PLAIN.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Width ignored; nothing is computed.
        return new AdSize();
    }
}
