/*
 * Both callbacks are empty, so subclasses override only the ones they need; the constructor
 * ignores its owner argument.
 */
package transform;

import android.view.View;

import multitouch.GestureDetector2;

/**
 * Receives the two-finger gesture of a GestureDetector2: onBegin when the second finger lands,
 * onUpdate on every move while two fingers are down.
 */
public abstract class ViewTransformBase {
    public ViewTransformBase(TransformOwner owner) {
    }

    public void onBegin(GestureDetector2 detector) {
    }

    public void onUpdate(View view, GestureDetector2 detector) {
    }
}
