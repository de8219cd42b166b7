/*
 * Click listener for a text sticker on the first editing screen, with three modes. Mode 0 selects
 * the sticker, syncs the font list and color slider to it, and closes the sticker, edit and adjust
 * panels. Mode 1 removes the sticker from its parent and hides the sticker view's border and
 * icons. Any other mode reopens the text dialog in edit mode. The selection is held in the static
 * activeTextView field, which TextEntryConfirmListener reads later.
 */
package app.belvivel.edit;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

public final class StickerTouchListener2 implements View.OnClickListener {
    public final TextSticker textSticker;
    public final Bird_FirstEditing_Screen screen;
    public final int mode;

    /**
     * The two-argument form means mode 0, which selects the sticker; TextEntryConfirmListener
     * attaches this form to new stickers.
     */
    public StickerTouchListener2(TextSticker textSticker, Bird_FirstEditing_Screen screen) {
        this.mode = 0;
        this.screen = screen;
        this.textSticker = textSticker;
    }

    public StickerTouchListener2(TextSticker textSticker, Bird_FirstEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.textSticker = textSticker;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Bring text item to front, show font/color panel, hide all other panels
                Bird_FirstEditing_Screen.activeTextView = textSticker;
                Bird_FirstEditing_Screen.activeTextView.bringToFront();
                Bird_FirstEditing_Screen.stickerView.setShowBorder(false);
                Bird_FirstEditing_Screen.stickerView.setShowIcons(false);
                Bird_FirstEditing_Screen.fontLayout.setVisibility(View.VISIBLE);
                Bird_FirstEditing_Screen.textIcon.setImageResource(R.drawable.text_press);
                screen.deselectAllTexts();

                // The sticker's font index; -1 means no font has been chosen, as set for new text,
                // and then the scroll below is skipped.
                screen.activeId = Bird_FirstEditing_Screen.activeTextView.getfontstyleposition();
                // typefaceAdapter is null when the fonts failed to load, as TextEntryConfirmListener
                // also checks.
                if (screen.typefaceAdapter != null) {
                    screen.typefaceAdapter.notifyDataSetChanged();
                }
                // Reads RecyclerView's mLayoutSuppressed and mLayout fields directly. A suppressed
                // layout skips the scroll, and a missing LayoutManager only logs an error.
                if (screen.activeId > -1 && !screen.typefaceView.mLayoutSuppressed) {
                    RecyclerView.LayoutManager layoutManager = screen.typefaceView.mLayout;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        layoutManager.smoothScrollToPosition(screen.typefaceView, screen.activeId);
                    }
                }
                // The slider is moved to the sticker's stored color index, for example 37 for
                // newly added text.
                screen.colorSlider.setSelection(Bird_FirstEditing_Screen.activeTextView.getColorposition());

                screen.stickerLayout.setVisibility(View.GONE);
                screen.stickerButton.setImageResource(R.drawable.stickers_normal);
                screen.stickerButton.setBackgroundColor(Color.TRANSPARENT);
                screen.editButton.setImageResource(R.drawable.edit_normal);
                screen.editLayout.setVisibility(View.GONE);
                Bird_FirstEditing_Screen.adjustVisible = false;
                Bird_FirstEditing_Screen.adjustLayout.setVisibility(View.GONE);
                Bird_FirstEditing_Screen.adjustIcon.setImageResource(R.drawable.adjust_normal);
                break;

            case 1: // Remove sticker view from parent layout
                // getParent must return the RelativeLayout holding the sticker. If the sticker is
                // detached it returns null and performClick throws.
                textSticker.layout = (RelativeLayout) textSticker.getParent();
                // The parent's click handler runs before the removal.
                textSticker.layout.performClick();
                textSticker.layout.removeView(textSticker.self);
                Bird_FirstEditing_Screen.stickerView.showBorder = false;
                Bird_FirstEditing_Screen.stickerView.showIcons = false;
                Bird_FirstEditing_Screen.stickerView.invalidate();
                break;

            default: // Open text editing dialog for this overlay item
                // With this flag set, the dialog's confirm listener updates activeTextView instead
                // of creating a new sticker.
                textSticker.screen.isEditingText = true;
                textSticker.screen.showAddTextDialog(textSticker.screen);
                break;
        }
    }
}
