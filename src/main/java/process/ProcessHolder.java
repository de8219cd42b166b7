/*
 * Decodes a step image from filesDir/step, then posts exactly one task to the main looper:
 * BitmapTask carrying the bitmap on success, or HolderTask when decoding fails. callback and type
 * are stored for use by those tasks; run does not read type.
 */
package process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.belvivel.edit.BitmapTask;
import app.belvivel.edit.EraseView;
import app.belvivel.edit.HolderTask;

import java.io.File;

/**
 * Type 10: reloads the erase step file IMG_<stepId>.png off the main thread and hands the bitmap
 * to BitmapTask (type 0) on the main thread; HolderTask runs when the file cannot be decoded.
 */
public final class ProcessHolder implements Runnable {
    public final EraseView view;
    public final String stepId;
    public final Object callback;
    public final int type;

    public ProcessHolder(EraseView view, String stepId, Object callback, int type) {
        this.view = view;
        this.stepId = stepId;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        File file = new File(view.screen.getFilesDir(), "step/IMG_" + stepId + ".png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for a mutable bitmap so a Canvas can draw into it. decodeFile returns null for a
        // missing or undecodable file.
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            handler.post(new HolderTask(this, 0));
            return;
        }
        handler.post(new BitmapTask(this, 0, bitmap));
    }
}
