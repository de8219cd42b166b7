// Stand-in for the Google Mobile Ads AdSize (R8 name r3.g): PLAIN.
package r3;

import android.content.Context;

public class g_2 {
    // getCurrentOrientationAnchoredAdaptiveBannerAdSize
    public static g_2 a(Context context, int widthDp) {
        return new g_2();
    }
}
