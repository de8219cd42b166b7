package app.belvivel.edit;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// ViewHolder for the image grid in Bird_MyCreate_Screen
public final class GridItemHolder {
    /**
     * Cached views for one grid cell, stored as the cell view's tag.
     */
    public ImageView thumbnail;
    public CheckBox checkBox;
    public RelativeLayout checkboxContainer;
    public RelativeLayout mainContainer;
}
