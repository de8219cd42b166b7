/*
 * Confirm button of the add-text dialog. Empty input gets a toast; otherwise the dialog is
 * dismissed and either the selected sticker is updated or a new one is created. In edit mode, it
 * finds the sticker in textViews whose id matches activeTextView, sets its text, and reapplies its
 * stored color and font. Otherwise it builds a TextSticker with the next id from selectedIndex,
 * black text, color index 37 and no font, adds it to mainLayout and textViews, and attaches a
 * select listener.
 */
package app.belvivel.edit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;

public final class TextEntryConfirmListener implements View.OnClickListener {
    public final EditText input;
    public final Bird_FirstEditing_Screen screen;
    public final Dialog dialog;

    public TextEntryConfirmListener(Bird_FirstEditing_Screen screen, EditText input, Dialog dialog) {
        this.screen = screen;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the empty string matches, so whitespace-only text passes.
        if (input.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(screen, "Please Enter Text", Toast.LENGTH_SHORT).show();
        } else {
            dialog.dismiss();
            if (screen.isEditingText) {
                // The flag is cleared before the search, so edit mode ends even when no sticker
                // matches.
                screen.isEditingText = false;
                String text = input.getText().toString();
                int id = Bird_FirstEditing_Screen.activeTextView.getId();
                // The match is by view id. If no sticker in textViews has the id, nothing is
                // updated and the method returns.
                for (int i = 0; i < screen.textViews.size(); i++) {
                    if (id == ((TextSticker) screen.textViews.get(i)).getId()) {
                        Bird_FirstEditing_Screen.activeTextView = (TextSticker) screen.textViews.get(i);
                        Bird_FirstEditing_Screen.activeTextView.setstring(text);
                        Bird_FirstEditing_Screen.activeTextView.setColorposition(Bird_FirstEditing_Screen.activeTextView.getColorposition());
                        // The color position indexes colorValues, so it must lie inside that
                        // array.
                        Bird_FirstEditing_Screen.activeTextView.setColorText(screen.colorValues[Bird_FirstEditing_Screen.activeTextView.getColorposition()]);
                        Bird_FirstEditing_Screen.activeTextView.setfontstyleposition(Bird_FirstEditing_Screen.activeTextView.getfontstyleposition());
                        // A font position of -1 means none, and the current typeface is kept.
                        if (Bird_FirstEditing_Screen.activeTextView.getfontstyleposition() >= 0) {
                            // The font position indexes the typefaces list, and the element is
                            // cast to Typeface.
                            Bird_FirstEditing_Screen.activeTextView.textView.setTypeface((Typeface) screen.typefaces.get(Bird_FirstEditing_Screen.activeTextView.getfontstyleposition()));
                        }
                        screen.isEditingText = false;
                        return;
                    }
                }
                return;
            }
            String text = input.getText().toString();
            TextSticker item = new TextSticker(screen, screen);
            Bird_FirstEditing_Screen.activeTextView = item;
            // Incremented before use, so each new sticker gets the next id; for example, 0 becomes
            // 1 for the first sticker.
            screen.selectedIndex++;
            // White is set here and replaced with black below.
            item.setColorText(Color.WHITE);
            Bird_FirstEditing_Screen.activeTextView.setId(screen.selectedIndex);
            Bird_FirstEditing_Screen.activeTextView.setnum(2);
            // This placeholder is overwritten below, because the text is known to be non-empty.
            Bird_FirstEditing_Screen.activeTextView.setstring("Double Tap To Enter Text");
            // The text comes from the same input already checked above, so both conditions hold
            // here.
            if (!text.equalsIgnoreCase("")) {
                if (!text.equals("")) {
                    Bird_FirstEditing_Screen.activeTextView.setstring(text);
                    Bird_FirstEditing_Screen.activeTextView.setColorText(Color.BLACK);
                    Bird_FirstEditing_Screen.activeTextView.setColorposition(37);
                    Bird_FirstEditing_Screen.activeTextView.setfontstyleposition(-1);
                }
                screen.deselectAllTexts();
                Bird_FirstEditing_Screen.fontLayout.setVisibility(View.VISIBLE);
                Bird_FirstEditing_Screen.stickerView.setShowBorder(false);
                Bird_FirstEditing_Screen.stickerView.setShowIcons(false);
                // item and activeTextView are the same object, so these calls repeat the font -1
                // and color 37 set above.
                item.setfontstyleposition(-1);
                item.setColorposition(37);
                screen.mainLayout.addView(item);
                screen.textViews.add(item);
                screen.colorSlider.setSelection(Bird_FirstEditing_Screen.activeTextView.getColorposition());
                // -1 leaves no font highlighted in the refreshed font list.
                screen.activeId = Bird_FirstEditing_Screen.activeTextView.getfontstyleposition();
                if (screen.typefaceAdapter != null) {
                    screen.typefaceAdapter.notifyDataSetChanged();
                }
                // The mode 0 listener selects this sticker when it is tapped.
                item.setOnClickListener(new StickerTouchListener2(item, screen));
            }
        }
    }
}
