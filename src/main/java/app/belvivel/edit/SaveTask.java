/*
 * Everything up to the media scan runs on the calling worker thread; only dialog, toast and
 * activity calls are posted to the handler. A write failure returns early, so imagePath keeps its
 * old value and no preview opens.
 */
package app.belvivel.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Preview_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Mode 7: saves the composed picture of the second editing screen as a PNG in the project
// directory, then closes "Saving your photo..." and opens the preview.
public final class SaveTask implements Runnable {
    public final Bird_SecondEditing_Screen screen;
    public final int mode;
    public final Handler handler;

    public SaveTask(Bird_SecondEditing_Screen screen, int mode, Handler handler) {
        this.screen = screen;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void run() {
        RelativeLayout layout = screen.mainEditLayout;
        // The layout must already be laid out; its current width and height become the picture
        // size.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        File dir = new File(Bird_Main_Screen.projectDirectory);
        // The result of mkdirs is not checked, so a directory that could not be made surfaces as
        // the IOException below.
        dir.mkdirs();
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            handler.post(() -> {
                screen.savingDialog.dismiss();
                Toast.makeText(screen, "Photo not saved", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        // Set before the post so both the posted block and the preview extra read the new path.
        screen.imagePath = file.getAbsolutePath();
        MediaScannerConnection.scanFile(screen, new String[]{screen.imagePath}, null, new MediaScanListener(0, this));
        handler.post(() -> {
            screen.savingDialog.dismiss();
            screen.startActivity(new Intent(screen, Bird_Preview_Screen.class).putExtra("imgPath", screen.imagePath));
            if (screen.interstitialAd != null) {
                screen.interstitialAd.show(screen);
                // The full-screen callback, ScreenResetCallback case 3, is set right after show is
                // called.
                screen.interstitialAd.setFullScreenContentCallback(new ScreenResetCallback(screen, 3));
            }
        });
    }
}
