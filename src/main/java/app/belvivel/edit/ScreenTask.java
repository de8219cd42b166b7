/*
 * A Runnable that picks one screen job by taskId and casts target to the type that job needs. Task
 * 0 prepares the blur screen, 1 refreshes an adjust panel's image, and 2 leaves the first screen
 * for the main screen. Task 3 loads the image to cut after layout, and any other id builds the
 * free-hand cut overlay. Bitmaps move between screens through static fields, so each task reads
 * whatever another screen last stored there.
 */
package app.belvivel.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import crop.DrawSettings;
import com.fendenia.birdphotobackgroundeditor.Bird_Blur_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_First_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

public final class ScreenTask implements Runnable {
    /**
     * Selects the branch in run; target must be the object that branch casts to, or run throws
     * ClassCastException.
     */
    public final int taskId;
    public final Object target;

    public ScreenTask(final int taskId, final Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                // prepares the free-hand cut view over a snapshot of the image container
                final Bird_FreeHandCut_Screen screen = (Bird_FreeHandCut_Screen) this.target;
                screen.handLayout.setVisibility(View.GONE);
                screen.handAnimationView.setVisibility(View.GONE);
                screen.doneButton.setVisibility(View.VISIBLE);
                screen.findViewById(R.id.bitimgview).setEnabled(false);
                // fitHeight and fitWidth start as the container's height and width and are then
                // fitted to the snapshot's aspect.
                screen.fitHeight = screen.imageContainer.getHeight();
                screen.fitWidth = screen.imageContainer.getWidth();
                final View imageContainer = screen.imageContainer;
                // The snapshot matches the container's current size; Bitmap.createBitmap throws
                // IllegalArgumentException if either is 0, so the container must already be laid
                // out.
                final Bitmap snapshot = Bitmap.createBitmap(imageContainer.getWidth(), imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
                imageContainer.draw(new Canvas(snapshot));
                screen.backgroundDrawable = new BitmapDrawable(snapshot);
                // Portrait snapshot: keep fitHeight and derive fitWidth. Example: intrinsic
                // 600x1000 with fitHeight 800 gives 600*800/1000 = 480. Multiplying before
                // dividing keeps precision, and the division truncates.
                if (screen.backgroundDrawable.getIntrinsicHeight() > screen.backgroundDrawable.getIntrinsicWidth()) {
                    final int height = screen.fitHeight;
                    screen.fitWidth = screen.backgroundDrawable.getIntrinsicWidth() * height / screen.backgroundDrawable.getIntrinsicHeight();
                }
                else {
                    // Landscape or square: keep fitWidth and derive fitHeight. Example: intrinsic
                    // 1000x600 with fitWidth 800 gives 600*800/1000 = 480.
                    final int width = screen.fitWidth;
                    screen.fitHeight = screen.backgroundDrawable.getIntrinsicHeight() * width / screen.backgroundDrawable.getIntrinsicWidth();
                }
                screen.cutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                screen.overlayContainer = screen.findViewById(R.id.relaimg);
                screen.previewView = screen.findViewById(R.id.bitimgview);
                // Sized from containerWidth and containerHeight, which task 3 fills from the
                // container's measured size.
                screen.cutView = new DrawSettings(screen.getApplicationContext(), screen.containerWidth, screen.containerHeight);
                screen.cutView.setIb(screen.previewView);
                screen.cutView.setZoom(screen.zoomPaintView);
                screen.cutView.setMain(screen.imageContainer);
                // Removing first means the view is never added twice. Every run adds cutView,
                // the first one too, and sets isProcessing.
                screen.overlayContainer.removeView(screen.cutView);
                if (!screen.isProcessing) {
                    screen.isProcessing = true;
                }
                screen.overlayContainer.addView(screen.cutView);
                return;
            }
            case 0: {
                // Scales sourceBitmap to exactly the screen size without keeping its aspect ratio,
                // stack-blurs it with blurRadius and hands it to the drawing view with the current
                // brush size.
                final Bird_Blur_Screen screen = (Bird_Blur_Screen) this.target;
                screen.adjustLayout.setVisibility(View.VISIBLE);
                screen.unblurLayout.setVisibility(View.VISIBLE);
                // Puts the screen back in blur mode; the button calls below then show blur as
                // pressed.
                Bird_Blur_Screen.unblurMode = false;
                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(Bird_Blur_Screen.sourceBitmap, screen.screenWidth, screen.screenHeight, true);
                final Bitmap blurredBitmap = Bird_Blur_Screen.stackBlur(scaledBitmap, screen.blurRadius);
                screen.drawingView.loadBitmap(blurredBitmap, screen.brushSize);
                // After these six calls the blur button has the pressed image and colour, and the
                // unblur button has the normal image and a transparent background.
                screen.unblurButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
                screen.blurButton.setBackgroundColor(Color.TRANSPARENT);
                screen.blurButton.setImageResource(R.drawable.blur_press_a);
                screen.blurButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
                screen.unblurButton.setImageResource(R.drawable.unblur_normal);
                screen.unblurButton.setBackgroundColor(Color.TRANSPARENT);
                // The progress dialog is dismissed only after the blurred bitmap is loaded.
                screen.progressDialog.dismiss();
                return;
            }
            case 2: {
                final Bird_First_Screen screen = (Bird_First_Screen) this.target;
                // The main screen is started before the ad is shown. finish then closes this
                // screen, so Back does not return to it.
                screen.startActivity(new Intent(screen, Bird_Main_Screen.class));
                if (screen.interstitialAd != null) {
                    screen.interstitialAd.show(screen);
                    screen.interstitialAd.setFullScreenContentCallback(new ScreenResetCallback(screen, 1));
                }
                screen.finish();
                return;
            }
            // Shows whatever bitmap the first editing screen currently holds in the adjust panel's
            // screen.
            case 1: {
                ((AdjustPanelClickListener) this.target).screen.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                return;
            }
            case 3: {
                // loads the image to cut from whichever screen or share intent supplied it
                final Bird_FreeHandCut_Screen screen = ((FreeHandCutLayoutListener) this.target).screen;
                // Measured sizes are stored on the screen for scaling here and for building the
                // cut view in the default task.
                screen.containerWidth = screen.imageContainer.getMeasuredWidth();
                screen.containerHeight = screen.imageContainer.getMeasuredHeight();
                // Source order: the first editing screen's current bitmap, then the main screen's
                // cached bitmap, then the second editing screen's backup, and finally an image
                // shared to the app.
                if (Bird_FirstEditing_Screen.launchingActivity) {
                    try {
                        screen.hintView.setVisibility(View.GONE);
                        Bird_FreeHandCut_Screen.resultBitmap = Bird_FirstEditing_Screen.currentBitmap;
                    }
                    catch (Exception ex) {
                        Toast.makeText(screen, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
                        screen.exitCropScreen();
                    }
                }
                else if (Bird_Main_Screen.editorFinished) {
                    try {
                        final Bitmap cachedBitmap = Bird_FreeHandCut_Screen.resultBitmap = Bird_Main_Screen.cachedBitmap;
                        // Scaling is skipped when either measured dimension is 0.
                        if (screen.containerWidth != 0 && screen.containerHeight != 0) {
                            Bird_FreeHandCut_Screen.resultBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, cachedBitmap, screen.containerWidth, screen.containerHeight);
                        }
                    }
                    catch (Exception ex) {
                        try {
                            Toast.makeText(screen, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
                            screen.exitCropScreen();
                        }
                        catch (Exception ex2) {
                            Toast.makeText(screen, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
                            screen.exitCropScreen();
                        }
                    }
                }
                else if (Bird_SecondEditing_Screen.editInProgress) {
                    try {
                        Bird_FreeHandCut_Screen.resultBitmap = Bird_SecondEditing_Screen.backupBitmap;
                    }
                    catch (Exception ex) {
                        Toast.makeText(screen, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
                        screen.exitCropScreen();
                    }
                }
                else {
                    final Intent intent = screen.getIntent();
                    final String action = intent.getAction();
                    final String type = intent.getType();
                    // Only an ACTION_SEND whose MIME type starts with image/ is handled; any other
                    // intent leaves resultBitmap as it was.
                    if (action != null && action.equals("android.intent.action.SEND") && type.startsWith("image/")) {
                        final Uri uri = intent.getParcelableExtra("android.intent.extra.STREAM");
                        if (uri != null) {
                            try {
                                // Set before decoding, so a later run of this task takes the
                                // cached-bitmap branch unless launchingActivity is set.
                                Bird_Main_Screen.editorFinished = true;
                                final int imageOrientation = screen.getImageOrientation(screen.getApplicationContext(), uri);
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(screen.getContentResolver(), uri);
                                // A positive orientation is applied with postRotate, which is
                                // clockwise in degrees. For example, 90 turns a 4000x3000 bitmap
                                // into 3000x4000. If rotating throws, bitmap becomes null and the
                                // unsupported-image path below runs.
                                if (imageOrientation > 0) {
                                    try {
                                        final Matrix matrix = new Matrix();
                                        matrix.postRotate(imageOrientation);
                                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                                    }
                                    catch (Exception ex) {
                                        bitmap = null;
                                    }
                                }
                                if (bitmap == null) {
                                    Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                    screen.exitCropScreen();
                                    return;
                                }
                                // Halved once only: 3000x2000 becomes 1500x1000, but 6000x4000
                                // becomes 3000x2000, which still exceeds 2500.
                                if (bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                                }
                                Bird_FreeHandCut_Screen.resultBitmap = bitmap;
                                screen.setCutBitmap(bitmap);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(screen, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                screen.exitCropScreen();
                            }
                        }
                    }
                }
                // Common tail for every branch. resultBitmap is static, so if no branch assigned
                // it, a bitmap left by an earlier run is fitted to the container (when both sizes
                // are non-zero) and shown.
                final Bitmap pickedBitmap = Bird_FreeHandCut_Screen.resultBitmap;
                if (pickedBitmap != null) {
                    final int width = screen.containerWidth;
                    if (width != 0) {
                        final int height = screen.containerHeight;
                        if (height != 0) {
                            Bird_FreeHandCut_Screen.resultBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, pickedBitmap, width, height);
                        }
                    }
                    final Bitmap scaledBitmap = Bird_FreeHandCut_Screen.resultBitmap;
                    if (scaledBitmap != null) {
                        screen.setCutBitmap(scaledBitmap);
                    }
                }
                return;
            }
        }
    }
}
