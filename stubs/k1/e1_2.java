// Stand-in for AndroidX's RecyclerView.ViewHolder (R8 name k1.e1): holds the row view.
package k1;

import android.view.View;

public class e1_2 {
    public final View itemView;

    public e1_2(View itemView) {
        this.itemView = itemView;
    }
}
