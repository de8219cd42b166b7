/*
 * Handles one option of the picture-source dialog on Bird_Background_Screen, and mode picks the
 * option: 0 opens the camera, 1 opens the gallery, and any other value only closes the dialog.
 * Both pick options set Bird_Main_Screen.pickingFromDevice and pass their intent to a launcher
 * owned by the screen. The camera option creates a file in app storage, named from a millisecond
 * timestamp, and gives it to the camera as the output URI. The timestamp is stored statically so
 * that ResultHandler can rebuild the same file name when the capture returns.
 */
package app.belvivel.edit;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

import java.io.File;
import java.io.IOException;

public final class BackgroundDialogClick implements View.OnClickListener {
    public final Bird_Background_Screen screen;
    public final Dialog dialog;
    public final int mode;
    public BackgroundDialogClick(Bird_Background_Screen screen, Dialog dialog, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Bird_Main_Screen.pickingFromDevice = true;
                Bird_Main_Screen.captureTimestamp = String.valueOf(System.currentTimeMillis());

                Bird_Main_Screen.captureTimestamp = String.valueOf(System.currentTimeMillis());
                // For a timestamp of 123, the file is temp123.jpg in getFilesDir(), and
                // ResultHandler builds exactly this name.
                File photoFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                try {
                    // An IOException is only printed, and the URI is still built for the file
                    // path.
                    if (!photoFile.exists()) {
                        photoFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority is the package name plus ".provider". It has to match a
                // FileProvider registered for the app, or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // This grants read access on the URI to the app that handles the intent.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                screen.cameraLauncher.launch(cameraIntent);
                // The dialog is closed only after the launch call, on every branch.
                dialog.dismiss();
                break;

            case 1:
                Bird_Main_Screen.pickingFromDevice = true;
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("image/*");
                screen.galleryLauncher.launch(galleryIntent);
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
