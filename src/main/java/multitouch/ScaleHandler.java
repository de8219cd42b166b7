/*
 * Feeds each event to a GestureDetector2 first, so its inProgress flag is current before dragging
 * is decided. The detector's listener is a ViewTransformAction. One-finger drags move the view by
 * the offset from startX/startY, and a two-finger pinch pauses dragging. pointerId follows the
 * dragging finger and passes to the remaining finger when that one lifts.
 */
package multitouch;

import android.view.MotionEvent;
import android.view.View;

import app.belvivel.edit.TouchTransformListener;
import app.belvivel.edit.ViewTransformAction;

/**
 * Moves a view with one finger and pinches/rotates it with two (the echo overlay of the second
 * editing screen).
 */
public final class ScaleHandler implements View.OnTouchListener {
    public final GestureDetector2 gestureDetector;
    public float startX, startY;
    public int pointerId = -1;

    public ScaleHandler() {
        gestureDetector = new GestureDetector2(new ViewTransformAction(this, 1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                pointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(pointerId);
                if (index != -1 && !gestureDetector.inProgress) {
                    // The offset is measured from the down point, not the previous event;
                    // startX/startY change only on down and on pointer hand-off.
                    translateView(view, event.getX(index) - startX, event.getY(index) - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int up = event.getActionIndex();
                if (event.getPointerId(up) == pointerId) {
                    // Hands the drag to index 1 when index 0 lifts, and to index 0 otherwise,
                    // resetting the start point so the view does not jump.
                    int other = up == 0 ? 1 : 0;
                    startX = event.getX(other);
                    startY = event.getY(other);
                    pointerId = event.getPointerId(other);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                break;
        }
        return true;
    }

    public static void translateView(View view, float dx, float dy) {
        TouchTransformListener.translateView(view, dx, dy);
    }
}
