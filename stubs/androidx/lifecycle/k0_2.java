// Stand-in for a Google Mobile Ads request converter, under the internal name the app uses: PLAIN.
package androidx.lifecycle;

import android.content.Context;

import adclient.AdRequestParams;

public class k0_2 {
    public static AdRequestParams c(Context context, AdRequestParams params) {
        return params;
    }
}
