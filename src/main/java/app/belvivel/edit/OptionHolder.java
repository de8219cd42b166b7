/*
 * One adapter serves the three strips: every row's view type equals kind, which picks the layout
 * in onCreateViewHolder and the filling in onBindViewHolder. For fonts and effects the activity is
 * cast to Bird_FirstEditing_Screen or Bird_OverLay_Screen to read the chosen index, so kind must
 * match the activity passed in. Each bound row gets an ItemClickListener with this adapter, its
 * position and an action code.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_OverLay_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.ArrayList;

/**
 * The horizontal option lists: kind 0 fonts (values are Typefaces), 1 stickers and 2 overlay
 * effects (values are file paths). The chosen font or effect row is highlighted.
 */
public final class OptionHolder extends RecyclerView.Adapter {
    public final Activity screen;
    public final ArrayList values;
    public final int kind;

    public OptionHolder(Activity screen, ArrayList values, int kind) {
        this.screen = screen;
        // The caller's list itself is kept; after changing it, refresh redraws every row.
        this.values = values;
        this.kind = kind;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public int getItemViewType(int position) {
        return kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any kind other than 0 or 1 falls through to the effect layout.
        if (viewType == 0) {
            return new FontViewHolder(screen.getLayoutInflater().inflate(R.layout.adapter_fontitem, parent, false));
        }
        if (viewType == 1) {
            return new ImageViewHolder(screen.getLayoutInflater().inflate(R.layout.adapter_stickeritem, parent, false));
        }
        return new ImageViewHolder2(screen.getLayoutInflater().inflate(R.layout.adapter_effectitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows that are not the chosen one get a transparent background, clearing a highlight left
        // on a recycled view.
        int pressColor = screen.getResources().getColor(R.color.whole_presscolor);
        if (kind == 0) {
            FontViewHolder font = (FontViewHolder) holder;
            font.fontLabel.setTypeface((Typeface) values.get(position));
            font.itemView.setBackgroundColor(position == ((Bird_FirstEditing_Screen) screen).activeId ? pressColor : Color.TRANSPARENT);
            // Action codes per kind are 1 for fonts, 2 for stickers and 4 for effects.
            font.itemView.setOnClickListener(new ItemClickListener(this, position, 1));
        } else if (kind == 1) {
            load(position, ((ImageViewHolder) holder).image);
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
        } else {
            ImageViewHolder2 effect = (ImageViewHolder2) holder;
            load(position, effect.image);
            // Effects highlight the inner container rather than the whole row.
            effect.container.setBackgroundColor(position == ((Bird_OverLay_Screen) screen).selectedIndex ? pressColor : Color.TRANSPARENT);
            effect.itemView.setOnClickListener(new ItemClickListener(this, position, 4));
        }
    }

    public void load(int position, ImageView image) {
        // Builds a Drawable request by hand on the activity's request manager and loads the value
        // at position into the image view.
        RequestManager requestManager = Glide.get(screen).requestManagerRetriever.get(screen);
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(values.get(position)).into(image);
    }
}
