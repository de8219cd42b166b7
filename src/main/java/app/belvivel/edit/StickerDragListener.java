/*
 * Moves a text sticker by touch and shows its controls. Each touch first hides the icons and
 * border of the shared sticker view, and while the text view has focus the touch is left to it. On
 * press the controls appear and the finger's offset from the margins is stored; on move the
 * margins follow the finger within bounds. Each handled event then goes to a gesture detector
 * whose double tap clears placeholder text.
 */
package app.belvivel.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;

public final class StickerDragListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final TextSticker owner;

    public StickerDragListener(TextSticker textSticker) {
        this.owner = textSticker;
        this.gestureDetector = new GestureDetector(textSticker.context, new DoubleTapClearListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Bird_FirstEditing_Screen.stickerView.showIcons = false;
        Bird_FirstEditing_Screen.stickerView.showBorder = false;
        Bird_FirstEditing_Screen.stickerView.invalidate();
        TextSticker textSticker = owner;
        textSticker.getClass();
        View stickerRoot = textSticker.self;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textSticker.self.getLayoutParams();
        // Returning false while the text is being edited lets the text view handle the touch; the
        // shared sticker view was already hidden above.
        if (owner.textView.isFocused()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Actions other than DOWN and MOVE only invalidate and reach the gesture detector.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                owner.layout = (RelativeLayout) owner.getParent();
                // Keep at least a third of the sticker inside the parent.
                if (rawX - owner.pivotRawX > (-(owner.self.getWidth() * 2)) / 3 && rawX - owner.pivotRawX < owner.layout.getWidth() - (owner.self.getWidth() / 3)) {
                    // With a 300 px wide sticker in a 900 px parent, the new left margin must lie
                    // strictly between -200 and 800; outside that range the old margin stays.
                    layoutParams.leftMargin = rawX - owner.pivotRawX;
                }
                if (rawY - owner.pivotRawY > (-(owner.self.getHeight() * 2)) / 3 && rawY - owner.pivotRawY < owner.layout.getHeight() - (owner.self.getHeight() / 3)) {
                    layoutParams.topMargin = rawY - owner.pivotRawY;
                }
                layoutParams.rightMargin = -1000;
                layoutParams.bottomMargin = -1000;
                stickerRoot.setLayoutParams(layoutParams);
            }
        } else {
            stickerRoot.performClick();
            // The text view's tag must hold an Integer; only tag 2 shows the close button.
            int tag = (Integer) owner.textView.getTag();
            owner.getClass();
            if (tag == 2) {
                owner.closeButton.setVisibility(View.VISIBLE);
            } else {
                owner.closeButton.setVisibility(View.GONE);
            }
            owner.rotateButton.setVisibility(View.VISIBLE);
            owner.zoomButton.setVisibility(View.VISIBLE);
            owner.outRing.setVisibility(View.VISIBLE);
            owner.editButton.setVisibility(View.VISIBLE);

            // The pivot is the finger's raw position minus the current margin: a leftMargin of 100
            // pressed at raw x 250 gives 150, so a move to 300 sets leftMargin to 150 and the grab
            // point stays under the finger.
            owner.pivotRawX = (int) (motionEvent.getRawX() - ((float) layoutParams.leftMargin));
            owner.pivotRawY = (int) (motionEvent.getRawY() - ((float) layoutParams.topMargin));
        }
        stickerRoot.invalidate();
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
