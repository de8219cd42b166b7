// Stand-in for the Google Mobile Ads AdLoader: PLAIN, no native ad ever loads.
package ads;

import com.google.android.gms.ads.AdRequest;

public class NativeAdLoader {
    /**
     * Does nothing, so no native ad loads, unlike the Google Mobile Ads AdLoader, which requests
     * one.
     */
    public void load(AdRequest request) {
    }
}
