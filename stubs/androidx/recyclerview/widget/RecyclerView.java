// Stand-in for AndroidX's RecyclerView: a HorizontalScrollView holding one row of every item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends HorizontalScrollView {
    public LayoutManager mLayout;
    public boolean mLayoutSuppressed;
    public Adapter adapter;
    public final LinearLayout row;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayout = layoutManager;
    }

    /**
     * Ignored here; AndroidX uses it to skip re-measuring when the adapter changes.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        row.removeAllViews();
        adapter.holders.clear();
        adapter.notifyDataSetChanged();
    }

    public abstract static class Adapter {
        public RecyclerView recyclerView;
        public final ArrayList<ViewHolder> holders = new ArrayList<>();

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** Binds every position again, creating rows that are missing and dropping extra ones. */
        public final void notifyDataSetChanged() {
            LinearLayout row = recyclerView.row;
            // Rebinds synchronously with one holder per position and no recycling, whereas
            // AndroidX defers binding to layout and creates only the rows on screen.
            for (int i = 0; i < getItemCount(); i++) {
                if (i == holders.size()) {
                    ViewHolder holder = onCreateViewHolder(row, getItemViewType(i));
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

    /** Holds the row view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        public void smoothScrollToPosition(RecyclerView recyclerView, int position) {
            View child = recyclerView.row.getChildAt(position);
            if (child != null) {
                recyclerView.smoothScrollTo(child.getLeft(), 0);
            }
        }
    }
}
