/*
 * Switches the free-hand cut screen into auto-crop mode when run. It sets the static cropActive
 * flag, hides both instruction panels and shows the auto button as pressed. If no rotated bitmap
 * exists yet and a network is connected, it shows a dialog and hands this task, type 5 and a
 * main-thread Handler to HandlerTask on a worker thread. Without a connection it only shows a
 * toast.
 */
package app.belvivel.edit;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.HandlerTask;

public final class AutoCropTask implements Runnable {
    public final Bird_FreeHandCut_Screen screen;

    public AutoCropTask(Bird_FreeHandCut_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Bird_FreeHandCut_Screen.cropActive = true;
        screen.manualInstructionLayout.setVisibility(View.GONE);
        screen.autoInstructionLayout.setVisibility(View.GONE);
        screen.autoCropButton.setImageResource(R.drawable.auto_crop_press);
        screen.manualCropButton.setImageResource(R.drawable.manual_crop_normal);
        // An existing rotatedBitmap is shown straight away, so the dialog and the background work
        // happen only while it is still null.
        if (screen.rotatedBitmap == null) {
            if (Bird_FreeHandCut_Screen.isNetworkConnected(screen)) {
                screen.progressDialog = new ProgressDialog(screen, R.style.DimAlertDialog);
                screen.progressDialog.setMessage("Removing background....");
                // Back presses do not close this dialog; it stays until it is dismissed through
                // screen.progressDialog.
                screen.progressDialog.setCancelable(false);
                screen.progressDialog.show();
                // Each run creates a new single-thread executor, shut down once its task ends. The
                // main-looper Handler is handed to the task.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new HandlerTask(this, 5, handler));
                executor.shutdown();
            } else {
                Toast.makeText(screen, "Turn on internet to auto crop photo", Toast.LENGTH_SHORT).show();
            }
        } else {
            screen.cutImageView.setImageBitmap(screen.rotatedBitmap);
        }
    }
}
