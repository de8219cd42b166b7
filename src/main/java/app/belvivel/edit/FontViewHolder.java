/*
 * Holds the font label TextView of one RecyclerView item, found by id once when the holder is
 * created.
 */
package app.belvivel.edit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.birdphotobackgroundeditor.R;

public final class FontViewHolder extends RecyclerView.ViewHolder {

    public final TextView fontLabel;

    public FontViewHolder(View view) {
        super(view);
        fontLabel = view.findViewById(R.id.ffont1);
    }

}
