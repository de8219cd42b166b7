/*
 * Drags the view it is attached to on Bird_FirstEditing_Screen. Two-finger scaling and rotating
 * are left to GestureDetector2 and its ViewTransformAction in mode 0. Every event goes to the
 * detector first. The listener then hides the text and sticker controls and tracks a single
 * pointer for dragging. A drag moves the view only while the detector reports no gesture in
 * progress. Touch coordinates are in the view's own space, so after each move the finger sits near
 * startX again. For this reason the start point is reset only when the tracked pointer changes.
 */
package app.belvivel.edit;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import multitouch.GestureDetector2;

public final class TouchTransformListener implements View.OnTouchListener {
    public final GestureDetector2 gestureDetector;
    /**
     * Position of the tracked pointer at touch-down or after a pointer hand-off, in view
     * coordinates.
     */
    public float startX, startY;
    /**
     * -1 means no pointer is tracked. findPointerIndex then finds no index, and moves are ignored.
     */
    public int pointerId = -1;
 
    public TouchTransformListener() {
        gestureDetector = new GestureDetector2(new ViewTransformAction(this, 0));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector is fed first so that inProgress is up to date when ACTION_MOVE checks it.
        gestureDetector.onTouchEvent(view, event);
        // Any touch on the view deselects the text and sticker editors: it resets the text icon
        // and hides the font layout.
        if (Bird_FirstEditing_Screen.activeTextView != null) {
            Bird_FirstEditing_Screen.activeTextView.hideControls();
            Bird_FirstEditing_Screen.textIcon.setImageResource(R.drawable.text_normal);
            Bird_FirstEditing_Screen.fontLayout.setVisibility(View.GONE);
        }
        if (Bird_FirstEditing_Screen.stickerView != null) {
            Bird_FirstEditing_Screen.stickerView.setShowBorder(false);
            Bird_FirstEditing_Screen.stickerView.setShowIcons(false);
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                startY = event.getY();
                pointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);
                    // While a gesture runs, ViewTransformAction already translates the view by the
                    // focus movement, so a drag here would move it twice.
                    if (!gestureDetector.inProgress) {
                        translateView(view, currX - startX, currY - startY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The masked bits give the index of the lifting pointer; for example, action
                // 0x0106 gives index 1.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // When the tracked finger lifts, tracking passes to index 0, or to index 1 if
                    // index 0 is the one lifting.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    startX = event.getX(newPointerIndex);
                    startY = event.getY(newPointerIndex);
                    this.pointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.pointerId = -1;
                break;
            }
        }
        // Returning true keeps the rest of the touch sequence coming to this listener.
        return true;
    }

    /**
     * The view's matrix maps the finger's local delta into parent space, ignoring translation. On
     * a view rotated 90 degrees and scaled 2x, a local (10, 0) becomes (0, 20), so the view
     * follows the finger.
     */
    public static void translateView(View view, float dx, float dy) {

        float[] direction = {dx, dy};
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(direction);
        view.setTranslationX(view.getTranslationX() + direction[0]);
        view.setTranslationY(view.getTranslationY() + direction[1]);
    }
}
