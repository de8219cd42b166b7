// Stand-in for the Google Mobile Ads AdError given to onAdFailedToShowFullScreenContent: PLAIN.
package aderror;

public class ShowError {
    public String message;
}
