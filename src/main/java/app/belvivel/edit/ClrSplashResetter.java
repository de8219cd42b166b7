/*
 * Connects the colour splash screen and the first editing screen's text slider to shared editor
 * state. reset returns the splash screen to its unpainted original view, onOk arms the brush with
 * a picked colour, and onColorChanged recolours the selected text sticker. reset and onOk cast the
 * stored activity to Bird_ClrSplash_Screen, while onColorChanged only reads static state of
 * Bird_FirstEditing_Screen.
 */
package app.belvivel.edit;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.belvivel.widget.ResetCallback;
import com.fendenia.birdphotobackgroundeditor.Bird_ClrSplash_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_CustomClrSplashView;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Library.ColorSlider;
import com.fendenia.birdphotobackgroundeditor.R;

public final class ClrSplashResetter implements ResetCallback, ColorSlider.OnColorSelectedListener {
    /**
     * Held as a plain KeyEvent.Callback, so reset and onOk throw ClassCastException unless it is a
     * Bird_ClrSplash_Screen.
     */
    public final KeyEvent.Callback activity;

    public ClrSplashResetter(final KeyEvent.Callback activity) {
        this.activity = activity;
    }

    /**
     * Leaves only the original button highlighted, hides the opacity panel and clears
     * colorSplashActive, so the splash view shows the untouched image again.
     */
    @Override
    public final void reset() {
        ((Bird_ClrSplash_Screen) this.activity).opacityLayout.setVisibility(View.GONE);
        ((Bird_ClrSplash_Screen) this.activity).colorSplashActive = false;
        ((Bird_ClrSplash_Screen) this.activity).originalButton.setImageResource(R.drawable.original_press);
        ((Bird_ClrSplash_Screen) this.activity).originalButton.setBackgroundColor(((Bird_ClrSplash_Screen) this.activity).getResources().getColor(R.color.whole_presscolor));
        ((Bird_ClrSplash_Screen) this.activity).eraseButton.setImageResource(R.drawable.erase_normal);
        ((Bird_ClrSplash_Screen) this.activity).eraseButton.setBackgroundColor(Color.TRANSPARENT);
        ((Bird_ClrSplash_Screen) this.activity).colorButton.setImageResource(R.drawable.color_normal);
        ((Bird_ClrSplash_Screen) this.activity).colorButton.setBackgroundColor(Color.TRANSPARENT);
        // bm is replaced before refreshColorShader runs, so that call sees originalBitmap rather
        // than the painted bitmap.
        Bird_ClrSplash_Screen.splashView.bm = Bird_ClrSplash_Screen.originalBitmap;
        final Bird_CustomClrSplashView splashView = Bird_ClrSplash_Screen.splashView;
        // Copies the current image matrix into matrixValues; StickerTouchListener reads entries 0,
        // 2, 4 and 5 of that array to map touches into bitmap coordinates.
        splashView.imageMatrix.getValues(splashView.matrixValues);
        Bird_ClrSplash_Screen.splashView.refreshColorShader();
        // 0 is the ARGB value with every channel zero, alpha included.
        Bird_ClrSplash_Screen.splashView.setOtherColor(0);
        ((Bird_ClrSplash_Screen) this.activity).splashHintText.setText("Brush");
    }

    // The colour picker's OK: the brush tints with the picked colour at the opacity bar's alpha.
    @Override
    public final void onOk(final int color) {
        final Bird_ClrSplash_Screen screen = (Bird_ClrSplash_Screen) this.activity;
        screen.color = color;
        screen.colorSplashActive = true;
        // Example: color 0xFFFF0000 with opacity 128 gives 0x80FF0000; ColorUtils throws
        // IllegalArgumentException if opacity is outside 0 to 255.
        Bird_ClrSplash_Screen.splashView.setOtherColor(ColorUtils.setAlphaComponent(color, screen.opacity));
    }

    // The first editing screen's colour slider: recolours the active text.
    @Override
    public final void onColorChanged(final int position, final int color) {
        // With no sticker selected, the slider change is ignored.
        if (Bird_FirstEditing_Screen.activeTextView != null) {
            Bird_FirstEditing_Screen.activeTextView.setColorText(color);
            Bird_FirstEditing_Screen.activeTextView.setColorposition(position);
        }
    }
}
