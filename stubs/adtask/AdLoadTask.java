// Stand-in for the Google Mobile Ads background app open load: PLAIN, never reached (flags off).
package adtask;

import android.content.Context;

import appopen.AdLoadCallback;

public class AdLoadTask implements Runnable {
    public AdLoadTask(Context context, String adUnitId, r3.f_2 request, AdLoadCallback callback, int format, int unused) {
    }

    @Override
    public void run() {
    }
}
