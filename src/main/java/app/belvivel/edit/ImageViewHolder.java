/*
 * Holds one RecyclerView item and looks up its R.id._image ImageView once, for reuse on every
 * bind.
 */
package app.belvivel.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.birdphotobackgroundeditor.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id._image);
    }

}
