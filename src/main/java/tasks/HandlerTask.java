/*
 * run executes on a worker thread. It creates a segmentation analyzer on the screen, extracts the
 * foreground of CropState.currentBitmap, stops the analyzer, then posts to handler. On the main
 * thread the progress dialog closes; the no-body dialog shows if no foreground came back,
 * otherwise the foreground is fitted to the container and shown in cutImageView.
 */
package tasks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import app.belvivel.edit.AutoCropTask;
import crop.CropState;

/**
 * Worker-thread step of a screen, chosen by type. Only type 5 is built: the auto cut of
 * CropState.currentBitmap, whose result is shown on the main thread.
 */
public final class HandlerTask implements Runnable {
    public final Object owner;
    public final int type;
    public final Handler handler;

    public HandlerTask(Object owner, int type, Handler handler) {
        this.owner = owner;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        // owner must be an AutoCropTask; type is not checked.
        final Bird_FreeHandCut_Screen screen = ((AutoCropTask) owner).screen;
        screen.segmentationAnalyzer = new MLImageSegmentationAnalyzer();
        final Bitmap foreground = screen.segmentationAnalyzer.analyseForeground(CropState.currentBitmap);
        // Stopped right after its one call, so each run builds a new analyzer.
        screen.segmentationAnalyzer.stop();
        handler.post(() -> {
            screen.progressDialog.dismiss();
            if (foreground == null) {
                Bird_FreeHandCut_Screen.showNoBodyDialog(screen);
                return;
            }
            screen.rotatedBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, foreground, screen.containerWidth, screen.containerHeight);
            screen.cutImageView.setImageBitmap(screen.rotatedBitmap);
        });
    }
}
