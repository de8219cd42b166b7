/*
 * The archive is deleted and setAllAssetsSave committed only after extractAssets returns, so a
 * throw there leaves the flag unset and the dialog open.
 */
package base;

import android.os.Handler;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

import java.io.File;

import util.FileChecker;

// Mode 6: unpacks the bundled assets off the main thread, marks them done, then closes "Loading data...".
public final class DeferredAction implements Runnable {
    public final Bird_Main_Screen screen;
    public final int mode;
    public final Handler handler;

    public DeferredAction(Bird_Main_Screen screen, int mode, Handler handler) {
        this.screen = screen;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void run() {
        screen.extractAssets();
        Bird_Main_Screen.deleteRecursively(new File(screen.getFilesDir(), "BirdAssetsData.zip"));
        // commit blocks until written, here on the worker thread rather than the main one.
        FileChecker.editor.putBoolean("setAllAssetsSave", true).commit();
        handler.post(() -> screen.progressDialog.dismiss());
    }
}
