package s0;

import android.app.ProgressDialog;
import android.os.Handler;

import com.fendenia.birdphotobackgroundeditor.Bird_Blur_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;

/**
 * The blur screen's done task (mode 1). The result is composed when the task is made, on the
 * caller's thread, because the screen finishes right after handing the task to its executor.
 */
public final class FillTask implements Runnable {
    public final Handler handler;
    public final ProgressDialog dialog;

    public FillTask(Bird_Blur_Screen screen, Handler handler, ProgressDialog dialog, int mode) {
        this.handler = handler;
        this.dialog = dialog;
        Bird_SecondEditing_Screen.sharedBitmap = screen.drawingView.getResultBitmap();
    }

    @Override
    public void run() {
        handler.post(dialog::dismiss);
    }
}
