// Stand-in for the Google Mobile Ads AppOpenAd.AppOpenAdLoadCallback: PLAIN.
package appopen;

import adrequest.LoadError;

public class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadError error) {
    }
}
