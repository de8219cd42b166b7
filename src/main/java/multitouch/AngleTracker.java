/*
 * PointF used as a span vector. getAngle normalizes both vectors before atan2, so the degree
 * result depends only on their directions.
 */
package multitouch;

import android.graphics.PointF;

/**
 * A 2D vector; getAngle gives the signed angle in degrees that turns one vector into another.
 */
public final class AngleTracker extends PointF {
    public AngleTracker() {
    }

    public static float getAngle(PointF from, PointF to) {
        float fromLen = from.length();
        float toLen = to.length();
        double a = Math.atan2(from.y / fromLen, from.x / fromLen);
        double b = Math.atan2(to.y / toLen, to.x / toLen);
        // The difference is not wrapped: going from 170 to -170 degrees returns -340, not 20.
        return (float) Math.toDegrees(b - a);
    }
}
