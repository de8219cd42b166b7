// Stand-in for the Google Mobile Ads logger: hands on to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class eh {
    public static void w0(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void s0(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void x0(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
