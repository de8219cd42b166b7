// Stand-in for AndroidX's LinearLayoutManager: every list here is horizontal and not reversed.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;

    public final int orientation;

    /**
     * reverseLayout is ignored, and orientation is stored but never applied.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
