/*
 * Turns a list of image path strings into tiles: getView inflates a fresh row per position, sizes
 * its ImageView from the display width, loads the path with Glide and attaches an
 * ItemClickListener of kind 0. That listener reads the same items list at the tapped position, so
 * items and the adapter's screen are shared between them.
 */
package app.belvivel.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * Adapter Class to display backgrounds available.
 */
public final class BackgroundAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public final Bird_Background_Screen screen;
    /**
     * Raw list read as String paths at each position; its size is the item count.
     */
    public final ArrayList items;

    public BackgroundAdapter(Bird_Background_Screen bgScreen, Context context, ArrayList backgroundList) {
        this.screen = bgScreen;
        items = backgroundList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the path; code that needs the path reads items
        // directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is ignored.
        View row = inflater.inflate(R.layout.adapter_subcateitem, null);
        ImageView mainImageView = row.findViewById(R.id.choose_subcat);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        screen.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels / 2;
        int halfWidth = screenWidth / 2;
        // The tile height works out to screenWidth*500/360 in integer math: on a 1080 px display
        // screenWidth is 540 and halfWidth 270, so extraHeight is 750-270=480 and the height is
        // 750.
        int extraHeight = screenWidth * 500 / 360 - halfWidth;
        ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
        layoutParams.height = halfWidth + extraHeight;

        RequestManager requestManager = Glide.get(screen).requestManagerRetriever.get(screen);
        String path = (String) items.get(position);
        requestManager.getClass();
        new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                .load(path)
                .into(mainImageView);

        mainImageView.setOnClickListener(new ItemClickListener(this, position, 0));
        return row;
    }
}
