package app.belvivel.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenia.birdphotobackgroundeditor.R;

import k1.e1_2;

/**
 * The row layout must contain R.id._image, or image is null.
 */
public final class ImageViewHolder extends e1_2 {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id._image);
        final LinearLayout linearLayout = view.findViewById(R.id.linearLayout1);
    }

}
