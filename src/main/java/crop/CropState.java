/*
 * Static fields that outlive any one view. A new cut must clear paths, because DrawSettings
 * reseeds the bounds only when paths is empty.
 */
package crop;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;

/**
 * The freehand-cut state shared by the cut screen, its lasso view and its listeners. paths holds
 * one Pair(Path, Paint) per closed lasso; left/top/right/bottom bound them in container pixels.
 */
public final class CropState {
    public static ArrayList<Pair> paths = new ArrayList<>();
    public static int left, top, right, bottom;
    // The image shown for cutting; rotate and flip replace it.
    public static Bitmap currentBitmap;
    public static Bitmap croppedBitmap;
}
