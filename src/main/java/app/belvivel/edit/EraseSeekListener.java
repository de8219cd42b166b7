/*
 * Each progress change is routed by comparing the SeekBar with the screen's six sliders. The
 * matching branch sets one eraseView property from the progress value and refreshes that slider's
 * percent label through TextHelper.showPercent. The size and offset branches return early while
 * eraseView is null. The other four branches use eraseView directly, so they need it set before
 * their sliders move.
 */
package app.belvivel.edit;

import android.graphics.Color;
import android.widget.SeekBar;

import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;

/**
 * Maps each tool slider on the erase screen to a field of eraseView, then redraws.
 */
public final class EraseSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Bird_EraseImg_Screen screen;

    public EraseSeekListener(Bird_EraseImg_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == screen.sizeSeekBar) {
            if (screen.eraseView == null)
                return;
            // Progress of 25 or less leaves width and radius at their last values while the label
            // still updates. For example, progress 60 gives a stroke width of 60 and a brushRadius
            // of 30, and a later drop to 10 keeps both.
            if (progress > 25) {
                screen.eraseView.strokePaint.setStrokeWidth(progress);
                screen.eraseView.brushRadius = (progress * 1.0f) / 2.0f;
            }
            TextHelper.showPercent(screen.sizeSeekBar.getProgress(), 100, screen.sizeSeekBar.getMax(), new StringBuilder(), "%", screen.sizetxt);
            screen.eraseView.invalidate();


        } else if (seekBar == screen.offsetSeekBar) {
            if (screen.eraseView == null) {
                return;
            }
            // The offset is twice the slider value, so progress 15 gives a fingerOffset of 30.
            screen.eraseView.fingerOffset = progress * 2;
            TextHelper.showPercent(screen.offsetSeekBar.getProgress(), 100, screen.offsetSeekBar.getMax(), new StringBuilder(), "%", screen.offsettxt);
            screen.eraseView.invalidate();


        } else if (seekBar == screen.magicRadiusSeekBar) {
            // The radius is shifted by 5, so progress 0 still gives a radius of 5.
            screen.eraseView.radius = screen.magicRadiusSeekBar.getProgress() + 5;
            TextHelper.showPercent(screen.magicRadiusSeekBar.getProgress(), 100, screen.magicRadiusSeekBar.getMax(), new StringBuilder(), "%", screen.MClearRadius_txt);
            screen.eraseView.invalidate();

        } else if (seekBar == screen.magicOffsetSeekBar) {
            // Like the finger offset, these two offsets double the progress; progress 20 gives 40.
            screen.eraseView.magicClearOffset = screen.magicOffsetSeekBar.getProgress() * 2;
            TextHelper.showPercent(screen.magicOffsetSeekBar.getProgress(), 100, screen.magicOffsetSeekBar.getMax(), new StringBuilder(), "%", screen.MClearOffset_txtr);
            screen.eraseView.invalidate();

        } else if (seekBar == screen.autoClearSeekBar) {
            screen.eraseView.autoClearOffset = screen.autoClearSeekBar.getProgress() * 2;

            TextHelper.showPercent(screen.autoClearSeekBar.getProgress(), 100, screen.autoClearSeekBar.getMax(), new StringBuilder(), "%", screen.AClear_txt);
            screen.eraseView.invalidate();

        } else if (seekBar == screen.featherSeekBar) {
            EraseView eraseView = screen.eraseView;
            float featherRadius = progress;
            // Feather draws a black shadow with zero offset around each stroke, with a blur radius
            // equal to the progress. Progress 0 removes the shadow layer.
            eraseView.strokePaint.setShadowLayer(featherRadius, 0.0f, 0.0f, Color.BLACK);
            eraseView.strokePaint.setShadowLayer(featherRadius, 0.0f, 0.0f, Color.BLACK);
            eraseView.invalidate();
            TextHelper.showPercent(screen.featherSeekBar.getProgress(), 100, screen.featherSeekBar.getMax(), new StringBuilder(), "%", screen.feather_txt);

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
