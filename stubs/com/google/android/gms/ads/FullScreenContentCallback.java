// Stand-in for the Google Mobile Ads FullScreenContentCallback: PLAIN.
package com.google.android.gms.ads;

import aderror.ShowError;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(ShowError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
