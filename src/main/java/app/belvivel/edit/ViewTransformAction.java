package app.belvivel.edit;

import android.view.View;

import multitouch.AngleTracker;
import multitouch.GestureDetector2;
import multitouch.ScaleHandler;
import transform.ViewTransformBase;

/**
 * Applies pan, pinch-scale and rotation from a two-finger gesture to the touched view. Both modes
 * run the same steps and differ only in which listener is stored and whose static translateView is
 * called.
 */
public final class ViewTransformAction extends ViewTransformBase {
    public final View.OnTouchListener touchListener;
    public final AngleTracker angleTracker = new AngleTracker();
    public float startX;
    public float startY;
    public int mode;

    public ViewTransformAction(TouchTransformListener touchListener, int variant) {
        this(touchListener);
    }

    public ViewTransformAction(ScaleHandler scaleHandler, int variant) {
        this(scaleHandler);
    }

    /**
     * Mode 0. The base class gets no TransformOwner.
     */
    public ViewTransformAction(TouchTransformListener touchListener) {
        super(null);
        this.touchListener = touchListener;
        this.mode = 0;
    }

    /**
     * Mode 1. Any mode other than 0 takes the default branches below.
     */
    public ViewTransformAction(ScaleHandler scaleHandler) {
        super(null);
        this.touchListener = scaleHandler;
        this.mode = 1;
    }

    @Override
    public void onUpdate(View view, GestureDetector2 detector) {
        switch (mode) {
            case 0:
                // Action for TouchTransformListener
                float scale = detector.getScaleFactor();
                // The angle is measured against the span vector stored in angleTracker by onBegin.
                float angle = AngleTracker.getAngle(angleTracker, detector.currentSpanVector);
                // The focus offset is taken from the point recorded in onBegin, not from the
                // previous update.
                float dx = detector.focusX - startX;
                float dy = detector.focusY - startY;

                // Scale and rotation act around the pivot, so moving the pivot moves the drawn
                // view. The origin is mapped before and after the move, and the difference is
                // taken back out of the translation. Example: at scale 2, moving pivotX from 0 to
                // 100 maps the origin from 0 to 100 + 2*(0-100) = -100, so translationX grows by
                // 100.
                if (view.getPivotX() != startX || view.getPivotY() != startY) {
                    // calculate the size change of the sticker after changing the rotation point and counteract it with a translate action
                    // map the anchor point (0,0) using the pre-change rotation matrix
                    float[] originPre = new float[]{0, 0};
                    view.getMatrix().mapPoints(originPre);
                    // calculate the new rotation point
                    view.setPivotX(startX);
                    view.setPivotY(startY);
                    // map the anchor point (0,0) using the new rotation matrix
                    float[] originPost = new float[]{0, 0};
                    view.getMatrix().mapPoints(originPost);
                    // calculate the size change
                    float postTranslateX = originPost[0] - originPre[0];
                    float postTranslateY = originPost[1] - originPre[1];

                    // cancel the resulting size change by translating the sticker
                    view.setTranslationX(view.getTranslationX() - postTranslateX);
                    view.setTranslationY(view.getTranslationY() - postTranslateY);
                }
                // The offset goes through the view matrix inside translateView, so it is scaled
                // and rotated like the view.
                TouchTransformListener.translateView(view, dx, dy);

                // Clamped to [0.5, 2.0]. For example, 1.8 * 1.25 = 2.25 is stored as 2.0. Only
                // scaleX is read, because both axes always get the same value.
                float newScale = Math.max(0.5f, Math.min(2.0f, view.getScaleX() * scale));
                view.setScaleX(newScale);
                view.setScaleY(newScale);

                // Keeps the rotation in [-180, 180] as long as one step adds less than 360. For
                // example, 170 + 20 = 190 becomes -170.
                float newRot = view.getRotation() + angle;
                if (newRot > 180) {
                    newRot -= 360;
                } else if (newRot < -180) {
                    newRot += 360;
                }
                view.setRotation(newRot);
                break;

            default:
                // Action for ScaleHandler
                scale = detector.getScaleFactor();
                angle = AngleTracker.getAngle(angleTracker, detector.currentSpanVector);
                dx = detector.focusX - startX;
                dy = detector.focusY - startY;

                // Same pivot compensation as mode 0.
                if (view.getPivotX() != startX || view.getPivotY() != startY) {
                    // calculate the size change of the sticker after changing the rotation point and counteract it with a translate action
                    // map the anchor point (0,0) using the pre-change rotation matrix
                    float[] originPre = new float[]{0, 0};
                    view.getMatrix().mapPoints(originPre);
                    // calculate the new rotation point
                    view.setPivotX(startX);
                    view.setPivotY(startY);
                    // map the anchor point (0,0) using the new rotation matrix
                    float[] originPost = new float[]{0, 0};
                    view.getMatrix().mapPoints(originPost);
                    // calculate the size change
                    float postTranslateX = originPost[0] - originPre[0];
                    float postTranslateY = originPost[1] - originPre[1];

                    // cancel the resulting size change by translating the sticker
                    view.setTranslationX(view.getTranslationX() - postTranslateX);
                    view.setTranslationY(view.getTranslationY() - postTranslateY);
                }
                ScaleHandler.translateView(view, dx, dy);

                newScale = Math.max(0.5f, Math.min(2.0f, view.getScaleX() * scale));
                view.setScaleX(newScale);
                view.setScaleY(newScale);

                newRot = view.getRotation() + angle;
                if (newRot > 180) {
                    newRot -= 360;
                } else if (newRot < -180) {
                    newRot += 360;
                }
                view.setRotation(newRot);
                break;
        }
    }

    @Override
    public void onBegin(GestureDetector2 detector) {
        // Sets the reference focus and span that every later onUpdate of this gesture is measured
        // against.
        switch (mode) {
            case 0:
                startX = detector.focusX;
                startY = detector.focusY;
                angleTracker.set(detector.currentSpanVector);
                break;

            default:
                startX = detector.focusX;
                startY = detector.focusY;
                angleTracker.set(detector.currentSpanVector);
                break;
        }
    }
}
