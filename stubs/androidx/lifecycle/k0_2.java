// Stand-in for the Google Mobile Ads request converter R8 merged into androidx.lifecycle.k0: PLAIN.
package androidx.lifecycle;

import android.content.Context;

import adclient.AdRequestParams;

public class k0_2 {
    public static AdRequestParams c(Context context, AdRequestParams params) {
        return params;
    }
}
