/*
 * Rebuilds the main image from currentBitmap with the screen's brightness, contrast and saturation
 * slider values applied. Mode 0 only posts a mode 1 task to the UI thread, so the bitmap work and
 * setImageBitmap run on the UI thread whichever thread starts it.
 */
package app.belvivel.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;

public final class FirstEditingTask implements Runnable {
    public final int mode;
    public final Bird_FirstEditing_Screen screen;

    public FirstEditingTask(Bird_FirstEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        Bird_FirstEditing_Screen screen = this.screen;
        switch (this.mode) {
            case 0:
                screen.runOnUiThread(new FirstEditingTask(screen, 1));
                return;
            default:
                ImageView mainImage = screen.mainImage;
                Bitmap source = Bird_FirstEditing_Screen.currentBitmap;
                // The copy passes through adjustBrightness twice: first with brightness progress /
                // 100, then with (contrast progress + 40) / 100, so a contrast progress of 60
                // gives 1.0.
                Bitmap adjusted = Bird_FirstEditing_Screen.adjustBrightness(Bird_FirstEditing_Screen.adjustBrightness(source.copy(source.getConfig(), true), ((float) screen.brightnessSeekBar.getProgress()) / 100.0f), ((float) (screen.contrastSeekBar.getProgress() + 40)) / 100.0f);
                float saturation = (float) (screen.saturationSeekBar.getProgress() / 100.0);
                Bitmap saturated = Bitmap.createBitmap(adjusted.getWidth(), adjusted.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(saturated);
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                // setSaturation treats 1 as unchanged and 0 as greyscale, so a saturation progress
                // of 100 keeps the colours as they are.
                colorMatrix.setSaturation(saturation);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                canvas.drawBitmap(adjusted, 0.0f, 0.0f, paint);
                // The intermediate bitmap is recycled once drawn, so only saturated reaches the
                // view.
                adjusted.recycle();
                mainImage.setImageBitmap(saturated);
                return;
        }
    }
}
