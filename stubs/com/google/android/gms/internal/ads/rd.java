// Stand-in for the Google Mobile Ads app open load-callback wrapper: PLAIN.
package com.google.android.gms.internal.ads;

import appopen.AdLoadCallback;

public class rd {
    public final AdLoadCallback callback;

    public rd(AdLoadCallback callback, String adUnitId) {
        this.callback = callback;
    }
}
