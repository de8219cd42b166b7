/*
 * A double tap on a text sticker takes the text view out of focus mode and shows it selected
 * without a cursor. The text is blanked when it is one of the placeholder prompts.
 */
package app.belvivel.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Clears the placeholder text of a text sticker on double tap.
 */
public final class DoubleTapClearListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Drag listener whose owner sticker's text view is changed here.
     */
    public final StickerDragListener host;

    public DoubleTapClearListener(StickerDragListener stickerDragListener) {
        this.host = stickerDragListener;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        StickerDragListener dragListener = host;
        dragListener.owner.textView.setFocusable(false);
        dragListener.owner.textView.setFocusableInTouchMode(false);
        dragListener.owner.textView.setClickable(true);
        dragListener.owner.textView.setSelected(true);
        dragListener.owner.textView.setCursorVisible(false);
        // Only four exact placeholder strings are cleared; any text the user typed is left as it
        // is.
        if (dragListener.owner.textView.getText().toString().equals("Double Tap To Enter His Name")) {
            dragListener.owner.textView.setText("");
        }
        else if (dragListener.owner.textView.getText().toString().equals("Double Tap To Enter Text")) {
            dragListener.owner.textView.setText("");
        }
        else if (dragListener.owner.textView.getText().toString().equals("Double Tap To Enter Her Name")) {
            dragListener.owner.textView.setText("");
        }
        else if (dragListener.owner.textView.getText().toString().equals("Double Tap To Enter Name")) {
            dragListener.owner.textView.setText("");
        }
        // Returns false, so this listener does not report the double tap as handled.
        return false;
    }
}
