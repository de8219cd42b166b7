// Stand-in for the Google Mobile Ads AdView (R8 name r3.i): PLAIN, an empty view that never loads.
package r3;

import android.content.Context;
import android.view.View;

public class i_2 extends View {
    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 size) {
    }

    // loadAd
    public void a(f_2 request) {
    }
}
