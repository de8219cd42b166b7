// Stand-in for the Google Mobile Ads flag holder: PLAIN, the flag is off.
package com.google.android.gms.internal.ads;

public class mi {
    public static final mi b = new mi();

    public Object l() {
        return Boolean.FALSE;
    }
}
