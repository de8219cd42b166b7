// Stand-in for the Google Mobile Ads InterstitialAdLoadCallback (R8 name t3.a): PLAIN.
package t3;

public class a_2 {
    // onAdFailedToLoad
    public void h(r3.l_2 error) {
    }

    // onAdLoaded
    public void i(Object ad) {
    }
}
