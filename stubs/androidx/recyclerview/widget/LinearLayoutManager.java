// Stand-in for AndroidX's LinearLayoutManager: every list here is horizontal (orientation 0).
package androidx.recyclerview.widget;

import k1.o0_2;

public class LinearLayoutManager extends o0_2 {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
