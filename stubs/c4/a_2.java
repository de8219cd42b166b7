// Stand-in for the Google Mobile Ads InterstitialAd (R8 name c4.a): PLAIN, no ad ever loads or shows.
package c4;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    // load: no ad is ever delivered, so the callers' interstitialAd fields stay null.
    public static void a(Context context, String adUnitId, r3.f_2 request, t3.a_2 callback) {
    }

    // setFullScreenContentCallback
    public void b(com.bumptech.glide.c_2 callback) {
    }

    // show
    public void c(Activity activity) {
    }
}
