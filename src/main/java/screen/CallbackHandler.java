/*
 * Turns a gallery or camera result into the bitmap the cut screen opens with. Mode 0 reads the
 * picked URI, rotates it by the screen's orientation lookup, and halves it when either side
 * exceeds 2500 pixels. Other modes decode the temp capture file, always halve it, then turn it
 * upright by EXIF. The bitmap goes into Bird_Main_Screen.cachedBitmap, editorFinished is set, and
 * this screen is replaced by the cut screen.
 */
package screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

import java.io.File;

import callback.ResultCallback;
import androidx.activity.result.ActivityResult;
import util.ExifRotation;

// Main's callbacks: 0 gallery result, 1 camera result (both open the cut screen); 2 is the
// native-ad listener, which gets nothing since ads never load.
public final class CallbackHandler implements ResultCallback {
    public final Bird_Main_Screen screen;
    public final int mode;

    public CallbackHandler(Bird_Main_Screen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        ActivityResult r = (ActivityResult) result;
        // A cancelled pick or capture leaves the main screen as it was.
        if (r.resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap;
        if (mode == 0) {
            try {
                Uri uri = r.data.getData();
                int rotation = screen.getImageOrientation(screen, uri);
                bitmap = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), uri);
                // A rotation of 0 keeps the decoded bitmap; any positive angle makes a rotated
                // copy.
                if (rotation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
            } catch (Exception e) {
                // Any exception while reading or rotating ends in the same message as an
                // undecodable image.
                bitmap = null;
            }
            if (bitmap == null) {
                Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: 3000 x 2000 becomes 1500 x 1000, while 2400 x 2400 is kept as is.
            if (bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            }
        } else {
            // The cut screen deletes the temp file when it is done with it.
            File file = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
            // The name must use the captureTimestamp that was set when the camera was opened, or
            // the file is not found and the message shows.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Camera frames are halved unconditionally and before rotation, so the EXIF turn works
            // on the smaller copy.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            bitmap = ExifRotation.rotateUpright(file, bitmap);
        }
        Bird_Main_Screen.cachedBitmap = bitmap;
        Bird_Main_Screen.editorFinished = true;
        screen.startActivity(new Intent(screen, Bird_FreeHandCut_Screen.class));
        screen.finish();
    }
}
