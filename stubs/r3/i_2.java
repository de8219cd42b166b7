// Stand-in for the Google Mobile Ads AdView (R8 name r3.i): PLAIN, an empty view that never loads.
package r3;

import android.content.Context;
import android.view.View;

public class i_2 extends View {
    public i_2(Context context) {
        super(context);
    }

    // Nothing ever loads, so the banner takes no height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 size) {
    }

    // loadAd
    public void a(f_2 request) {
    }
}
