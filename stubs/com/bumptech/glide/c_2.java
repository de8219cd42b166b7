// Stand-in for the Google Mobile Ads FullScreenContentCallback that R8 merged with the
// Preconditions statics (R8 name c): PLAIN.
package com.bumptech.glide;

import android.os.Looper;

import aderror.ShowError;

public class c_2 {
    // onAdDismissedFullScreenContent
    public void v() {
    }

    // onAdFailedToShowFullScreenContent
    public void w(ShowError error) {
    }

    // onAdShowedFullScreenContent
    public void x() {
    }

    // checkNotNull
    public static void i(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    // checkMainThread
    public static void f(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
