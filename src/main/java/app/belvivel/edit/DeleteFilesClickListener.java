/*
 * Handles the buttons of a delete-confirmation dialog. Negative cancels the dialog. Positive
 * deletes each listed path that exists, asks the media scanner to rescan it, shows a toast, and
 * restarts the screen with its own intent and no transition animations. Other buttons do nothing.
 */
package app.belvivel.edit;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;

import java.io.File;
import java.util.ArrayList;

// OnClickListener for bulk-deleting selected media files
public final class DeleteFilesClickListener implements DialogInterface.OnClickListener {
    public final Bird_MyCreate_Screen screen;
    /**
     * A raw list; each element is cast to String, so any other type throws ClassCastException.
     */
    public final ArrayList filePaths;

    public DeleteFilesClickListener(Bird_MyCreate_Screen screen, ArrayList filePaths) {
        this.screen = screen;
        this.filePaths = filePaths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: // Cancel
                dialog.cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE: // Confirm
                for (int i = 0; i < filePaths.size(); i++) {
                    File file = new File((String) filePaths.get(i));
                    if (file.exists()) {
                        // The result of delete is ignored, so the rescan is requested whether or
                        // not the file was actually removed.
                        file.delete();
                        MediaScannerConnection.scanFile(screen,
                                new String[]{file.getAbsolutePath()},
                                null,
                                new MediaScanListener(0, this));
                    }
                }
                Toast.makeText(screen, "Delete", Toast.LENGTH_SHORT).show();
                screen.finish();
                // Zero resources turn off the exit and entry animations around the finish and
                // restart.
                screen.overridePendingTransition(0, 0);
                screen.startActivity(screen.getIntent());
                screen.overridePendingTransition(0, 0);
                break;
        }
    }
}
