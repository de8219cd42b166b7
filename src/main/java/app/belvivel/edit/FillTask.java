/*
 * onPreExecute copies the bitmap and reads the tolerance on the main thread, doInBackground
 * flood-fills that copy with an explicit stack instead of recursion, and onPostExecute writes it
 * back, appends an EditStep, starts BitmapTask mode 1 with its id, and turns undo on and redo off.
 */
package app.belvivel.edit;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import history.EditStep;

/**
 * Auto clear: flood-fills from (x, y) and clears the connected pixels whose colour is within the
 * auto clear bar's tolerance of the tapped colour, then saves the result as an undo step.
 * autoClearBusy is set while it runs.
 */
public final class FillTask extends AsyncTask<Integer, Void, int[]> {
    public final EraseView view;
    public int tolerance, width, height;
    public int[] pixels;

    public FillTask(EraseView view) {
        this.view = view;
    }

    // True when every channel (alpha, red, green, blue) of a and b differs by at most tolerance.
    public static boolean similar(int a, int b, int tolerance) {
        // Each pass compares one byte, e.g. shift 16 is red; with tolerance 40, channel values 200
        // and 230 match but 200 and 250 do not.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >> shift) & 255) - ((b >> shift) & 255)) > tolerance) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
        view.autoClearBusy = true;
        tolerance = view.screen.autoClearSeekBar.getProgress();
        Bitmap bitmap = view.screen.resultBitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Override
    protected int[] doInBackground(Integer... point) {
        int start = Math.min(point[1], height - 1) * width + Math.min(point[0], width - 1);
        int seed = pixels[start];
        boolean[] seen = new boolean[pixels.length];
        // seen is set on push, so each pixel enters at most once and a stack the size of the image
        // cannot overflow.
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = start;
        seen[start] = true;
        while (top > 0) {
            int p = stack[--top];
            pixels[p] = 0;
            int x = p % width;
            // Left and right are dropped at row edges so the fill cannot wrap into the next row;
            // up and down leave the array at the top and bottom and fail the range check.
            int[] next = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !seen[n] && similar(pixels[n], seed, tolerance)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        return pixels;
    }

    @Override
    protected void onPostExecute(int[] result) {
        Bird_EraseImg_Screen screen = view.screen;
        screen.resultBitmap.setPixels(result, 0, width, 0, 0, width, height);
        view.autoClearBusy = false;
        EditStep step = new EditStep();
        // The id is the list size before adding, e.g. "3" when three steps exist, so each id
        // matches the step's list position.
        step.id = screen.undoSteps.size() + "";
        screen.undoSteps.add(step);
        new Thread(new BitmapTask(view, 1, step.id)).start();
        screen.undoButton.setEnabled(true);
        screen.redoButton.setEnabled(false);
        screen.undoButton.setColorFilter(view.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        screen.redoButton.setColorFilter(view.getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
        view.invalidate();
    }
}
