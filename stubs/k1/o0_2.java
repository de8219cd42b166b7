// Stand-in for AndroidX's RecyclerView.LayoutManager (R8 name k1.o0; x0 = smoothScrollToPosition).
package k1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class o0_2 {
    public void x0(RecyclerView recyclerView, int position) {
        View child = recyclerView.row.getChildAt(position);
        if (child != null) {
            recyclerView.smoothScrollTo(child.getLeft(), 0);
        }
    }
}
