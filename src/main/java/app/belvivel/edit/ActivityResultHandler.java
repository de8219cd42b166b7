/*
 * Handles activity results for the second editing screen, with the branch fixed by the mode given
 * at construction. Modes 0 and 1 redisplay the static shared bitmap, and mode 2 first copies the
 * overlay screen's result into it. Mode 3 decodes a picked image, stores it as the backup bitmap
 * and opens the free-hand cut screen; mode 4 does the same from a saved temp photo. Modes 5 and
 * above show the echo screen's bitmap. Data moves only through static fields on the screen
 * classes, so what is shown is whatever those fields hold when the result arrives.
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

import androidx.activity.result.ActivityResult;

import com.fendenia.birdphotobackgroundeditor.Bird_EchoImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_OverLay_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;

import java.io.File;

import util.ExifRotation;

public final class ActivityResultHandler implements callback.ResultCallback {
    /**
     * Selects the branch in onResult. The handlers created here use 5 and 6, and both end in the
     * echo-image display.
     */
    public final int mode;
    public final Bird_SecondEditing_Screen screen;

    public ActivityResultHandler(Bird_SecondEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onResult(Object result) {
        // Each branch casts the result to ActivityResult, so any other object throws
        // ClassCastException.
        ActivityResult activityResult;
        switch (mode) {
            case 0: // On success, refresh main image
                activityResult = (ActivityResult) result;
                // Any code other than RESULT_OK leaves the image unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // sharedBitmap is read when the result arrives, so the image the launched
                    // screen left there is the one displayed.
                    screen.mainImage.setImageBitmap(Bird_SecondEditing_Screen.sharedBitmap);
                }
                break;

            case 1: // On success, refresh main image
                // Mode 1 behaves exactly like mode 0.
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    screen.mainImage.setImageBitmap(Bird_SecondEditing_Screen.sharedBitmap);
                }
                break;

            case 2: // Overlay result: refresh main image from static resultBitmap
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Replaces the shared bitmap itself, not only the view, so later readers of
                    // sharedBitmap get the overlay output.
                    Bird_SecondEditing_Screen.sharedBitmap = Bird_OverLay_Screen.resultBitmap;
                    screen.mainImage.setImageBitmap(Bird_SecondEditing_Screen.sharedBitmap);
                }
                break;

            case 3: // Picked image: decode URI and open Bird_FreeHandCut_Screen
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    Uri selectedImage = activityResult.data.getData();
                    try {
                        // The rotation in degrees comes from screen.getImageRotation, and only a
                        // positive value leads to a rotate.
                        int rotation = screen.getImageRotation(screen.getApplicationContext(), selectedImage);
                        Bitmap decodedBitmap = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), selectedImage);

                        if (rotation > 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate((float) rotation);
                                // The rotation uses the full source bounds, so a 90 degree turn
                                // swaps the sides: 3000x2000 becomes 2000x3000. A false filter
                                // means no bilinear smoothing.
                                decodedBitmap = Bitmap.createBitmap(decodedBitmap,
                                        0, 0,
                                        decodedBitmap.getWidth(),
                                        decodedBitmap.getHeight(),
                                        matrix, false);
                            } catch (Exception e) {
                                // If rotating throws, the result is the unsupported-image toast
                                // below rather than the unrotated bitmap.
                                decodedBitmap = null;
                            }
                        }

                        if (decodedBitmap == null) {
                            Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                            // This break leaves the whole switch, so nothing is stored and the cut
                            // screen is not launched.
                            break;
                        }

                        // If either side is over 2500, both sides are halved once, for example
                        // 4000x3000 to 2000x1500 or 2400x2600 to 1200x1300. A 6000 px side becomes
                        // 3000 and is not halved again.
                        boolean needsResize = decodedBitmap.getWidth() > 2500 || decodedBitmap.getHeight() > 2500;
                        if (!needsResize) {
                            Bird_SecondEditing_Screen.backupBitmap = decodedBitmap;
                        } else {
                            Bird_SecondEditing_Screen.backupBitmap = Bitmap.createScaledBitmap(decodedBitmap,
                                    decodedBitmap.getWidth() / 2,
                                    decodedBitmap.getHeight() / 2, false);
                        }
                        Bird_SecondEditing_Screen.editInProgress = true;
                        Intent intent = new Intent(screen, Bird_FreeHandCut_Screen.class);
                        // The mode 6 handler falls into the default branch, so the cut screen's
                        // RESULT_OK updates echoImages, not the main image.
                        screen.activityLauncher.launch(intent, new ActivityResultHandler(screen, 6));
                        break;
                    } catch (Exception e) {
                        // Any exception from the rotation lookup, decoding, scaling or launch ends
                        // in the same toast.
                        Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;

            case 4: {// Read the saved temp photo and open Bird_FreeHandCut_Screen
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The flag is set before decoding, so it stays true even when the photo fails
                    // to decode below.
                    Bird_SecondEditing_Screen.editInProgress = true;
                    // The name is joined from "temp", Bird_Main_Screen.captureTimestamp and ".jpg"
                    // inside the app files directory, so it must match the name under which the
                    // capture step wrote the photo.
                    File photoFile = new File(screen.getFilesDir(), TextHelper.join(new StringBuilder("temp"), Bird_Main_Screen.captureTimestamp, ".jpg"));
                    Bitmap rawBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    // A photo that is missing or can't be decoded gets the picked-image toast.
                    if (rawBitmap == null) {
                        Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Bird_SecondEditing_Screen.backupBitmap = rawBitmap;
                    // A camera photo is always halved, whatever its size: 4000x3000 becomes
                    // 2000x1500. The height read from backupBitmap is still rawBitmap's, because
                    // of the assignment just above.
                    Bird_SecondEditing_Screen.backupBitmap = Bitmap.createScaledBitmap(rawBitmap,
                            rawBitmap.getWidth() / 2,
                            Bird_SecondEditing_Screen.backupBitmap.getHeight() / 2, false);
                    // The EXIF orientation is read from the file and applied after scaling, so the
                    // file has to exist until this call. For that reason it is deleted only after
                    // the launch.
                    Bird_SecondEditing_Screen.backupBitmap = ExifRotation.rotateUpright(photoFile, Bird_SecondEditing_Screen.backupBitmap);
                    Intent intent = new Intent(screen, Bird_FreeHandCut_Screen.class);
                    screen.activityLauncher.launch(intent, new ActivityResultHandler(screen, 5));
                    photoFile.delete();
                }
                break;
            }

            case 5: // Show the echo screen's bitmap only on RESULT_OK (its Done)
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A null result leaves the current echo image in place, even on RESULT_OK.
                    if (Bird_EchoImg_Screen.resultBitmap != null) {
                        screen.echoImages.setImageBitmap(Bird_EchoImg_Screen.resultBitmap);
                    }
                }
                break;

            default: // Show the echo screen's bitmap only on RESULT_OK (its Done)
                activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    if (Bird_EchoImg_Screen.resultBitmap != null) {
                        screen.echoImages.setImageBitmap(Bird_EchoImg_Screen.resultBitmap);
                    }
                }
                break;
        }
    }
}
