/*
 * Applies the result of an activity launched from the first editing screen, with mode picking the
 * source: 0 for the background picker, 1 for the erase screen and any other value for free-hand
 * cut. Each case reads the new image from static fields of those screens, and every return path
 * clears the static launchingActivity flag.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Crop_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;

public final class FirstEditingCallback implements callback.ResultCallback {
    /**
     * Chosen at construction and fixed, so one instance serves one kind of launch.
     */
    public final int mode;
    public final Bird_FirstEditing_Screen screen;

    public FirstEditingCallback(Bird_FirstEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onResult(Object result) {
        Bird_FirstEditing_Screen screen = this.screen;
        switch (this.mode) {
            case 0:
                // The image changes only when the result code is RESULT_OK. Any other value just
                // clears the launch flag.
                if (((ActivityResult) result).resultCode == Activity.RESULT_OK) {
                    // Without a selection, the picked file is decoded and stretched to fill the
                    // view; if decodeFile can't read it, it returns null and the view is left
                    // without an image.
                    if (!Bird_Background_Screen.hasSelection) {
                        screen.mainBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        screen.mainBgImage.setImageBitmap(BitmapFactory.decodeFile(Bird_Background_Screen.selectedPath));
                        Bird_FirstEditing_Screen.launchingActivity = false;
                        return;
                    }
                    // With a selection, the cropped bitmap is shown centre-cropped and the
                    // selection flag is reset, so the next result falls back to the file path
                    // unless the flag is set again.
                    screen.mainBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Bird_Background_Screen.hasSelection = false;
                    screen.mainBgImage.setImageBitmap(Bird_Crop_Screen.croppedBitmap);
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
            case 1:
                if (((ActivityResult) result).resultCode == Activity.RESULT_OK) {
                    // The erase screen's image becomes the shared current bitmap, which
                    // FirstEditingTask later reads for its colour adjustments.
                    Bird_FirstEditing_Screen.currentBitmap = Bird_EraseImg_Screen.sourceImage;
                    if (screen.layoutMode == 1) {
                        screen.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    } else {
                        screen.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    }
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
            default:
                if (((ActivityResult) result).resultCode == Activity.RESULT_OK) {
                    // Works as mode 1 does, but the image comes from the free-hand cut screen.
                    Bird_FirstEditing_Screen.currentBitmap = Bird_FreeHandCut_Screen.sourceBitmap;
                    if (screen.layoutMode == 1) {
                        screen.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    } else {
                        screen.mainImage.setImageBitmap(Bird_FirstEditing_Screen.currentBitmap);
                    }
                    Bird_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Bird_FirstEditing_Screen.launchingActivity = false;
                return;
        }
    }
}
