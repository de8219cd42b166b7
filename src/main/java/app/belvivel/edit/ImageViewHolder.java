package app.belvivel.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenia.birdphotobackgroundeditor.R;

import recycler.ViewHolderBase;

/**
 * The row layout must contain R.id._image, or image is null.
 */
public final class ImageViewHolder extends ViewHolderBase {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id._image);
        final LinearLayout linearLayout = view.findViewById(R.id.linearLayout1);
    }

}
