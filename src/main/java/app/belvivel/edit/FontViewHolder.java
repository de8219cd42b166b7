package app.belvivel.edit;

import android.view.View;
import android.widget.TextView;

import com.fendenia.birdphotobackgroundeditor.R;

public final class FontViewHolder extends k1.e1_2 {

    public final TextView fontLabel;

    /**
     * Looks up the font label (id ffont1) once per view for later binding.
     */
    public FontViewHolder(View view) {
        super(view);
        fontLabel = (TextView) view.findViewById(R.id.ffont1);
    }

}
