package app.belvivel.edit;

import android.widget.SeekBar;

import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;

/**
 * Maps each tool slider on the erase screen to a field of historyManager, then redraws.
 */
public final class EraseSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Bird_EraseImg_Screen screen;

    public EraseSeekListener(Bird_EraseImg_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == ((Bird_EraseImg_Screen) this.screen).sizeSeekBar) {
            if (((Bird_EraseImg_Screen) this.screen).historyManager == null)
                return;
            // Progress of 25 or less leaves the brush unchanged, but the label still updates.
            // Radius is half the stroke width: progress 40 gives width 40 and radius 20.
            if (progress > 25) {
                ((Bird_EraseImg_Screen) this.screen).historyManager.strokePaint.setStrokeWidth(progress);
                ((Bird_EraseImg_Screen) this.screen).historyManager.brushRadius = (progress * 1.0f) / 2.0f;
            }
            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).sizeSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).sizeSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).sizetxt);
            ((Bird_EraseImg_Screen) this.screen).historyManager.invalidate();


        } else if (seekBar == ((Bird_EraseImg_Screen) this.screen).offsetSeekBar) {
            if (((Bird_EraseImg_Screen) this.screen).historyManager == null) {
                return;
            }
            ((Bird_EraseImg_Screen) this.screen).historyManager.fingerOffset = progress * 2;
            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).offsetSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).offsetSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).offsettxt);
            ((Bird_EraseImg_Screen) this.screen).historyManager.invalidate();


        } else if (seekBar == ((Bird_EraseImg_Screen) this.screen).magicRadiusSeekBar) {
            ((Bird_EraseImg_Screen) this.screen).historyManager.radius = ((Bird_EraseImg_Screen) this.screen).magicRadiusSeekBar.getProgress() + 5;
            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).magicRadiusSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).magicRadiusSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).MClearRadius_txt);
            ((Bird_EraseImg_Screen) this.screen).historyManager.invalidate();

        } else if (seekBar == ((Bird_EraseImg_Screen) this.screen).magicOffsetSeekBar) {
            ((Bird_EraseImg_Screen) this.screen).historyManager.zOffset = ((Bird_EraseImg_Screen) this.screen).magicOffsetSeekBar.getProgress() * 2;
            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).magicOffsetSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).magicOffsetSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).MClearOffset_txtr);
            ((Bird_EraseImg_Screen) this.screen).historyManager.invalidate();

        } else if (seekBar == ((Bird_EraseImg_Screen) this.screen).autoClearSeekBar) {
            ((Bird_EraseImg_Screen) this.screen).historyManager.yOffset = ((Bird_EraseImg_Screen) this.screen).autoClearSeekBar.getProgress() * 2;

            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).autoClearSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).autoClearSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).AClear_txt);
            ((Bird_EraseImg_Screen) this.screen).historyManager.invalidate();

        } else if (seekBar == ((Bird_EraseImg_Screen) this.screen).featherSeekBar) {
            // The feather slider's progress becomes the shadow blur radius, with zero x and y
            // offset.
            EraseView erase_view = ((Bird_EraseImg_Screen) this.screen).historyManager;
            float f = progress;
            erase_view.strokePaint.setShadowLayer(f, 0.0f, 0.0f, -16777216);
            erase_view.strokePaint.setShadowLayer(f, 0.0f, 0.0f, -16777216);
            erase_view.invalidate();
            TextHelper.showPercent(((Bird_EraseImg_Screen) this.screen).featherSeekBar.getProgress(), 100, ((Bird_EraseImg_Screen) this.screen).featherSeekBar.getMax(), new StringBuilder(), "%", ((Bird_EraseImg_Screen) this.screen).feather_txt);

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
