// Stand-in for the Google Mobile Ads background app open load: PLAIN, never reached (flags off).
package adtask;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import appopen.AdLoadCallback;

public class AdLoadTask implements Runnable {
    public AdLoadTask(Context context, String adUnitId, AdRequest request, AdLoadCallback callback, int format, int unused) {
    }

    @Override
    public void run() {
    }
}
