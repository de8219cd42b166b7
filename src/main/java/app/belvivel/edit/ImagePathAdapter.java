/*
 * Grid adapter that shows one thumbnail per saved file path. Rows are reused through
 * GridItemHolder tags, each thumbnail is sized from the screen width, and the image is loaded with
 * Glide. Checkbox visibility follows the screen's hasSelection flag, and the checked state comes
 * from selectedFlags at the same position, so that list must be at least as long as paths. Click
 * listeners are recreated on every bind.
 */
package app.belvivel.edit;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.ArrayList;

// Grid adapter for the saved images in Bird_MyCreate_Screen
public final class ImagePathAdapter extends BaseAdapter {
    public final Bird_MyCreate_Screen screen;
    /**
     * The constructor replaces this empty list with the caller's list, stored without copying.
     */
    public ArrayList paths = new ArrayList();
    public LayoutInflater inflater = null;

    public ImagePathAdapter(Bird_MyCreate_Screen screen, ArrayList paths) {
        this.screen = screen;
        this.paths = paths;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) screen.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the path string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GridItemHolder holder;

        if (convertView == null) {
            holder = new GridItemHolder();
            view = inflater.inflate(R.layout.adapter_mycreatesubitem, null);
            holder.thumbnail = view.findViewById(R.id.adptimgitem);
            holder.checkboxContainer = view.findViewById(R.id.lincheckbox);
            holder.checkBox = view.findViewById(R.id.imgcheckbox);
            holder.mainContainer = view.findViewById(R.id.mygeneratemain);

            // Calculate item heights using WindowManager display metrics
            DisplayMetrics metrics = new DisplayMetrics();
            screen.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            // A 1080 px wide screen gives cellWidth 540 and cellHeight 270. Then extra =
            // 540*500/360 - 270 = 750 - 270 = 480, so the height is 750. Net effect: height =
            // cellWidth*500/360.
            int cellWidth = screenWidth / 2;
            int cellHeight = cellWidth / 2;
            int extra = (cellWidth * 500) / 360 - cellHeight;
            holder.thumbnail.getLayoutParams().height = cellHeight + extra;

            view.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
            view = convertView;
        }

        // Show checkbox only when selection is active
        if (screen.hasSelection) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Both view ids are overwritten with the position on every bind, so after the first bind
        // they no longer equal their R.id values.
        holder.checkBox.setId(position);
        holder.thumbnail.setId(position);

        holder.checkboxContainer.setOnClickListener(new DialogClickListener(this, 4, holder));

        holder.checkBox.setOnClickListener(new ClickListener(1, this));

        holder.mainContainer.setOnClickListener(new ItemClickListener(this, position, 3));

        // Load thumbnail with Glide
        try {
            RequestManager requestManager = Glide.get(screen).requestManagerRetriever.get(screen);
            String path = (String) paths.get(position);
            // The returned class is unused; the call only throws NullPointerException if
            // requestManager is null.
            requestManager.getClass();
            // Builds a Drawable request for the path and loads it asynchronously into the
            // thumbnail. Glide cancels any earlier request on the same view.
            new RequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                    .load(path)
                    .into(holder.thumbnail);
        } catch (Exception e) {
            // Load failures are only logged.
            e.printStackTrace();
        }

        // Unboxing the Boolean throws NullPointerException if the entry is null.
        holder.checkBox.setChecked((Boolean) screen.selectedFlags.get(position));
        return view;
    }
}
