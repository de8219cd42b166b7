// Stand-in for the Google Mobile Ads flag registry: PLAIN.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class kh {
    public static final Object ia = new Object();

    public static void a(Context context) {
    }
}
