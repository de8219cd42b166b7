/*
 * onPreExecute sets the busy flag, doInBackground edits view.pixels in place, and onPostExecute
 * copies the whole array into the screen's resultBitmap, clears the flag and redraws.
 */
package app.belvivel.edit;

import android.graphics.Matrix;
import android.os.AsyncTask;

/**
 * Magic clear: clears the pixels within radius of (x, y) whose colour is close to the colour at
 * (x, y). It works on the view's pixels snapshot (taken on ACTION_DOWN); magicClearBusy is set while it runs.
 */
public final class EraseTask extends AsyncTask<Integer, Void, Void> {
    // Largest difference per channel (0..255) that still counts as the same colour.
    public static final int TOLERANCE = 40;
    public final EraseView view;

    public EraseTask(EraseView view) {
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        view.magicClearBusy = true;
    }

    @Override
    protected Void doInBackground(Integer... point) {
        int w = view.viewWidth, h = view.viewHeight;
        int x = Math.min(point[0], w - 1), y = Math.min(point[1], h - 1);
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        // radius is in view pixels; the snapshot is in bitmap pixels.
        int r = (int) (view.radius / values[Matrix.MSCALE_X]);
        // Read once before clearing, so every pixel is compared with the tapped colour rather than
        // with pixels already cleared.
        int seed = view.pixels[y * w + x];
        // The loops scan the circle's bounding square clipped to the image, e.g. 21 x 21 cells for
        // r = 10; the distance test keeps only the disc.
        for (int j = Math.max(y - r, 0); j <= Math.min(y + r, h - 1); j++) {
            for (int i = Math.max(x - r, 0); i <= Math.min(x + r, w - 1); i++) {
                if ((i - x) * (i - x) + (j - y) * (j - y) <= r * r && FillTask.similar(view.pixels[j * w + i], seed, TOLERANCE)) {
                    view.pixels[j * w + i] = 0;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // viewWidth is the stride here, so pixels must span the bitmap's full width and height.
        view.screen.resultBitmap.setPixels(view.pixels, 0, view.viewWidth, 0, 0, view.viewWidth, view.viewHeight);
        view.magicClearBusy = false;
        view.invalidate();
    }
}
