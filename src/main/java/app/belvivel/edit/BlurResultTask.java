/*
 * The bitmap reaches the second editing screen through its static sharedBitmap, while the result
 * Intent stays empty; it is stored before the post, so it is in place by the time RESULT_OK is
 * delivered.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.fendenia.birdphotobackgroundeditor.Bird_Blur_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;

/**
 * The blur screen's done task (mode 1). It composes the result off the main thread, then closes
 * the dialog and hands the result back, finishing the screen.
 */
public final class BlurResultTask implements Runnable {
    public final Bird_Blur_Screen screen;
    public final Handler handler;
    public final ProgressDialog dialog;

    public BlurResultTask(Bird_Blur_Screen screen, Handler handler, ProgressDialog dialog, int mode) {
        this.screen = screen;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Bird_SecondEditing_Screen.sharedBitmap = screen.drawingView.getResultBitmap();
        // Dialog and activity calls go through the handler because run executes on a worker
        // thread.
        handler.post(() -> {
            dialog.dismiss();
            screen.setResult(Activity.RESULT_OK, new Intent());
            screen.finish();
        });
    }
}
