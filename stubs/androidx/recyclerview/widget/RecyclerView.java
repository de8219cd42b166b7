// Stand-in for AndroidX's RecyclerView: a HorizontalScrollView holding one row of every item
// (z = the layout manager, N = layout suppressed; Adapter.c = notifyDataSetChanged).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import k1.e1_2;
import k1.o0_2;

public class RecyclerView extends HorizontalScrollView {
    public o0_2 z;
    public boolean N;
    public Adapter adapter;
    public final LinearLayout row;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(o0_2 layoutManager) {
        z = layoutManager;
    }

    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        row.removeAllViews();
        adapter.holders.clear();
        adapter.c();
    }

    public abstract static class Adapter {
        public RecyclerView recyclerView;
        public final ArrayList<e1_2> holders = new ArrayList<>();

        public abstract int getItemCount();

        public abstract e1_2 onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(e1_2 holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** Binds every position again, creating rows that are missing and dropping extra ones. */
        public final void c() {
            LinearLayout row = recyclerView.row;
            for (int i = 0; i < getItemCount(); i++) {
                if (i == holders.size()) {
                    e1_2 holder = onCreateViewHolder(row, getItemViewType(i));
                    holders.add(holder);
                    row.addView(holder.itemView);
                }
                onBindViewHolder(holders.get(i), i);
            }
            while (holders.size() > getItemCount()) {
                row.removeView(holders.remove(holders.size() - 1).itemView);
            }
        }
    }
}
