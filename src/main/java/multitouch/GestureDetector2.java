/*
 * Follows two-finger gestures. A second finger landing records the start span and calls onBegin.
 * Moves while the gesture is in progress refresh focus and span and call onUpdate. Any finger
 * lifting ends the gesture. Only pointer indices 0 and 1 are measured.
 */
package multitouch;

import android.view.MotionEvent;
import android.view.View;

import transform.ViewTransformBase;

/**
 * Two-finger scale/rotate detector. The span vector and focus are in the touched view's own
 * coordinates; the scale factor is measured against the span at the gesture start.
 */
public final class GestureDetector2 {
    public final ViewTransformBase listener;
    public boolean inProgress;
    public float focusX, focusY;
    public AngleTracker currentSpanVector = new AngleTracker();
    public float startSpan;

    public GestureDetector2(ViewTransformBase listener) {
        this.listener = listener;
    }

    public float getScaleFactor() {
        // Example: fingers 100 px apart at the start and 150 px apart now give 1.5. A zero start
        // span returns 1 rather than dividing by zero.
        return startSpan > 0 ? currentSpanVector.length() / startSpan : 1.0f;
    }

    public boolean onTouchEvent(View view, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the landing of the second finger starts a gesture; a third finger leaves
                // the start span unchanged.
                if (e.getPointerCount() == 2) {
                    track(e);
                    startSpan = currentSpanVector.length();
                    inProgress = true;
                    listener.onBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && e.getPointerCount() >= 2) {
                    track(e);
                    listener.onUpdate(view, this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture, and it does not resume while two fingers
                // remain; a fresh second finger is needed.
                inProgress = false;
                break;
        }
        return true;
    }

    private void track(MotionEvent e) {
        float x0 = e.getX(0), y0 = e.getY(0), x1 = e.getX(1), y1 = e.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpanVector.set(x1 - x0, y1 - y0);
    }
}
