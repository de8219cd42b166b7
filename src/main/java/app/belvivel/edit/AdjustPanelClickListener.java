/*
 * Handles two controls of the first editing screen's adjust panel, selected by mode. Mode 0 resets
 * opacity, brightness, contrast and saturation with their percent labels, then posts a ScreenTask
 * 500 ms later. Any other mode hides the panel and puts the adjust icon back in its normal state.
 */
package app.belvivel.edit;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

// Handles Reset and Close clicks on the adjust panel icon layout
public final class AdjustPanelClickListener implements View.OnClickListener {
    /**
     * 0 means reset; any other value means close.
     */
    public final int mode;
    public final Bird_FirstEditing_Screen screen;

    public AdjustPanelClickListener(Bird_FirstEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Reset all adjust values to defaults
                // 255 is full opacity on ImageView.setAlpha(int), whose range is 0 to 255.
                screen.opacity = 255;
                screen.mainImage.setAlpha(255);
                screen.opacitySeekBar.setProgress(screen.opacity);
                TextHelper.showPercent(screen.opacitySeekBar.getProgress(), 100, screen.opacitySeekBar.getMax(), new StringBuilder(), "%", screen.opacityText);
                // These defaults are raw seek bar progress values, not percentages: brightness 100,
                // contrast 60, saturation 100.
                screen.brightnessSeekBar.setProgress(100);
                screen.contrastSeekBar.setProgress(60);
                screen.saturationSeekBar.setProgress(100);
                TextHelper.showPercent(screen.brightnessSeekBar.getProgress(), 100, screen.brightnessSeekBar.getMax(), new StringBuilder(), "%", screen.brightnessText);
                TextHelper.showPercent(screen.contrastSeekBar.getProgress(), 100, screen.contrastSeekBar.getMax(), new StringBuilder(), "%", screen.contrastText);
                // Saturation is formatted inline as 100*progress/max with integer division. For
                // example, progress 100 with max 200 gives "50%". Multiplying first keeps small
                // ratios from truncating to 0.
                screen.saturationText.setText("" + (100 * screen.saturationSeekBar.getProgress()) / screen.saturationSeekBar.getMax() + "%");
                // new Handler() binds to the calling thread's looper, so ScreenTask mode 1 runs on
                // the UI thread after 500 ms.
                new Handler().postDelayed(new ScreenTask(1, this), 500L);
                break;
            default: // Close panel, return adjust icon to normal state
                // These fields are static, so the closed state is shared across all instances of
                // the screen.
                Bird_FirstEditing_Screen.adjustVisible = false;
                Bird_FirstEditing_Screen.adjustLayout.setVisibility(View.GONE);
                Bird_FirstEditing_Screen.adjustIcon.setImageResource(R.drawable.adjust_normal);
                Bird_FirstEditing_Screen.adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }
}
