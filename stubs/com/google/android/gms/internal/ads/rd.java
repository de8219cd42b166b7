// Stand-in for the Google Mobile Ads app open load-callback wrapper (R8 name rd): PLAIN.
package com.google.android.gms.internal.ads;

import appopen.AdLoadCallback;

public class rd {
    public final AdLoadCallback callback;

    public rd(AdLoadCallback callback, String adUnitId) {
        this.callback = callback;
    }
}
