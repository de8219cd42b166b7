/*
 * Runs one of two bitmap jobs, chosen by type. Type 0 takes value as a Bitmap. When it is
 * non-null, the job reaches the EraseView through the ProcessHolder's ClrSplashResetter callback,
 * makes the bitmap the screen's resultBitmap, points maskCanvas at it and redraws. Any other type
 * treats owner as an EraseView and value as a String name, and writes the screen's resultBitmap
 * into a "step" folder under the app's files directory.
 */
package app.belvivel.edit;

import android.graphics.Bitmap;


import java.io.File;
import java.io.FileOutputStream;

import process.ProcessHolder;

public final class BitmapTask implements Runnable {
    public final int type;
    public final Object value;
    public final Object owner;

    public BitmapTask(Object owner, int type, Object value) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Bitmap result = ((Bitmap) this.value);
                if (result != null) {
                    ((EraseView) ((ClrSplashResetter) ((ProcessHolder) this.owner).callback).activity).screen.resultBitmap = result;
                    ((EraseView) ((ClrSplashResetter) ((ProcessHolder) this.owner).callback).activity).maskCanvas.setBitmap(result);
                    ((EraseView) ((ClrSplashResetter) ((ProcessHolder) this.owner).callback).activity).screen.eraseView.invalidate();
                } else {
                    ((ClrSplashResetter) ((ProcessHolder) this.owner).callback).getClass();
                }

                break;
            default:
                // save the current bitmap as a PNG step file
                ((EraseView) this.owner).file = new File(((EraseView) this.owner).screen.getFilesDir(), "step");
                if (!((EraseView) this.owner).file.exists()) {
                    ((EraseView) this.owner).file.mkdir();
                }
                String fileName = TextHelper.join(new StringBuilder("IMG_"), (String) this.value, ".png");

                ((EraseView) this.owner).file = new File(((EraseView) this.owner).file, fileName);
                // An older file with the same name is deleted first, so the new PNG replaces it.
                if (((EraseView) this.owner).file.exists()) {
                    ((EraseView) this.owner).file.delete();
                }
                try {
                    ((EraseView) this.owner).file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(((EraseView) this.owner).file);
                    ((EraseView) this.owner).screen.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception ex) {
                }
                break;
        }
    }
}
