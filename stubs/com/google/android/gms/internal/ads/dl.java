// Stand-in for the Google Mobile Ads native-ad-loaded listener wrapper: PLAIN.
package com.google.android.gms.internal.ads;

public class dl {
    public dl(int kind, Object listener) {
    }
}
