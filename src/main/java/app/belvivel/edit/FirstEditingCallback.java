package app.belvivel.edit;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Crop_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;

/**
 * This receives the value returned to the first editing screen. mode picks the source: 0 is the
 * background picker, 1 the erase screen, and anything else the free-hand cut screen. Every path
 * clears launchingActivity.
 */
public final class FirstEditingCallback implements callback.ResultCallback {
    public final int mode;
    public final Bird_FirstEditing_Screen screen;

    public FirstEditingCallback(Bird_FirstEditing_Screen firstEditingActivity, int i) {
        this.mode = i;
        this.screen = firstEditingActivity;
    }

    @Override
    public final void onResult(Object obj) {
        int mode = this.mode;
        Bird_FirstEditing_Screen firstEditingActivity = this.screen;
        switch (mode) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                // The image changes only when a equals -1. Any other value just clears the launch
                // flag.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Without a selection, the file at selectedPath is decoded and stretched with
                    // FIT_XY. With one, the cropped bitmap is shown with CENTER_CROP, and the flag
                    // is reset so the next result reads the file again.
                    if (!Bird_Background_Screen.hasSelection) {
                        firstEditingActivity.mainBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Bitmap decodeFile = BitmapFactory.decodeFile(Bird_Background_Screen.selectedPath);
                        firstEditingActivity.mainBgImage.setImageBitmap(decodeFile);
                        Bird_FirstEditing_Screen.launchingActivity = false;
                        return;
                    }
                    firstEditingActivity.mainBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Bird_Background_Screen.hasSelection = false;
                    firstEditingActivity.mainBgImage.setImageBitmap(Bird_Crop_Screen.croppedBitmap);
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                if (activityResult2.resultCode == Activity.RESULT_OK) {
                    // The edited bitmap is read from a static field of the erase screen. That
                    // screen must have set it before returning.
                    Bird_FirstEditing_Screen.currentBitmap = Bird_EraseImg_Screen.sourceImage;
                    if (firstEditingActivity.layoutMode == 1) {
                        firstEditingActivity.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    } else {
                        firstEditingActivity.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    }
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
            default:
                ActivityResult activityResult3 = (ActivityResult) obj;
                if (activityResult3.resultCode == Activity.RESULT_OK) {
                    Bird_FirstEditing_Screen.currentBitmap = Bird_FreeHandCut_Screen.sourceBitmap;
                    if (firstEditingActivity.layoutMode == 1) {
                        firstEditingActivity.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    } else {
                        firstEditingActivity.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    }
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
        }
    }
}
