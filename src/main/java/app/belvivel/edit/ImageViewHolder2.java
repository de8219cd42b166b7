/*
 * RecyclerView holder that caches an item's image and its RelativeLayout container, found by id
 * once when the holder is created.
 */
package app.belvivel.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.birdphotobackgroundeditor.R;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final RelativeLayout container;

    public ImageViewHolder2(View view) {
        super(view);
        image = view.findViewById(R.id._image);
        container = view.findViewById(R.id.linearLayout1);
    }
}
