/*
 * Handles activity results for Bird_Background_Screen, and mode picks the step. Mode 0 reads a
 * gallery pick from the returned URI, corrects its rotation and halves it when either side exceeds
 * 2500 pixels. Mode 1 decodes the camera file named from Bird_Main_Screen.captureTimestamp, halves
 * it and rotates it with ExifRotation. Both modes store the picture in
 * Bird_Background_Screen.selectedBitmap and open Bird_Crop_Screen with a new handler of mode 2 or
 * 3. That handler deletes the temporary file and sets hasSelection from the crop result; on
 * success it also finishes the screen with RESULT_OK.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Crop_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

import java.io.File;

import callback.ResultCallback;
import androidx.activity.result.ActivityResult;
import util.ExifRotation;

public final class ResultHandler implements ResultCallback {
    public final Bird_Background_Screen screen;
    public final int mode;

    public ResultHandler(Bird_Background_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void onResult(Object result) {
        switch (mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Any exception from here to the crop launch is caught by the outer catch and
                    // shows the same toast.
                    Uri uri = activityResult.data.getData();
                    try {
                        // The angle comes from the screen's getImageOrientation. Only a positive
                        // value triggers rotation, so 0 keeps the decoded bitmap as it is.
                        int rotationAngle = screen.getImageOrientation(screen.getApplicationContext(), uri);
                        Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), uri);
                        Bitmap rotatedBitmap = originalBitmap;

                        if (rotationAngle > 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotationAngle);
                                // A rotation of 90 or 270 degrees swaps the sides; for example,
                                // 3000x2000 becomes 2000x3000.
                                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
                            } catch (Exception e) {
                                rotatedBitmap = null; // Handle rotation failure
                            }
                        }
                        // A failed rotation leaves null here, so the toast is shown and the crop
                        // screen is not opened.
                        if (rotatedBitmap == null) {
                            Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        } else {
                            // If either side is over 2500, both sides are halved: 3000x2000
                            // becomes 1500x1000, while 2500x2500 is kept.
                            if (rotatedBitmap.getWidth() > 2500 || rotatedBitmap.getHeight() > 2500) {
                                Bird_Background_Screen.selectedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2, false);
                            } else {
                                Bird_Background_Screen.selectedBitmap = rotatedBitmap;
                            }
                            Intent intent = new Intent(screen, Bird_Crop_Screen.class);
                            // The crop screen's answer comes back to a mode 2 handler.
                            screen.activityLauncher.launch(intent, new ResultHandler(screen, 2));
                        }
                    } catch (Exception e) {
                        Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1:
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The name is rebuilt from the same static timestamp the dialog used. If the
                    // file is missing, decodeFile returns null and the toast is shown.
                    File imgFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                    Bitmap originalBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    if (originalBitmap == null) {
                        Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Bird_Background_Screen.selectedBitmap = originalBitmap;
                    // The capture is halved whatever its size: 4000x3000 becomes 2000x1500.
                    Bird_Background_Screen.selectedBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() / 2, Bird_Background_Screen.selectedBitmap.getHeight() / 2, false);
                    // rotateUpright is given imgFile, so this call has to come before the file is
                    // deleted below.
                    Bird_Background_Screen.selectedBitmap = ExifRotation.rotateUpright(imgFile, Bird_Background_Screen.selectedBitmap);

                    // Start the Bird_Crop_Screen activity
                    Intent intent = new Intent(screen, Bird_Crop_Screen.class);
                    screen.activityLauncher.launch(intent, new ResultHandler(screen, 3));
                    // The file is removed once the bitmap is in memory and the crop screen has
                    // been launched.
                    imgFile.delete();
                }
                break;

            case 2:
                activityResult = (ActivityResult) result;
                // On success, the temporary file is removed, hasSelection is set to true and the
                // screen finishes with RESULT_OK for its caller.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    File imgFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                    // The exists check covers the gallery path, which creates no file under this
                    // name.
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    Bird_Background_Screen.hasSelection = true;
                    Intent returnIntent = new Intent();
                    screen.setResult(Activity.RESULT_OK, returnIntent);
                    screen.finish();
                } else {
                    File imgFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    Bird_Background_Screen.hasSelection = false;
                }
                break;

            // Mode 3 and any other value behave exactly like mode 2.
            default:
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    File imgFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    Bird_Background_Screen.hasSelection = true;
                    Intent returnIntent = new Intent();
                    screen.setResult(Activity.RESULT_OK, returnIntent);
                    screen.finish();
                } else {
                    File imgFile = new File(screen.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    Bird_Background_Screen.hasSelection = false;
                }
                break;
        }
    }
}
