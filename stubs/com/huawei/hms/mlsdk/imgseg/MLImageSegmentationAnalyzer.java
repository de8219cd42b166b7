// Stand-in for Huawei ML Kit's image segmentation analyzer (PLAIN): a local flood fill from the edges.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MLImageSegmentationAnalyzer {
    static final int TOLERANCE = 48;

    /**
     * Clears to 0x00000000 every pixel reached from the edges whose colour is near the border's
     * average colour (or already transparent); returns null when nothing is left.
     */
    public Bitmap analyseForeground(Bitmap src) {
        // Only a colour heuristic with no model, so a subject whose colours lie within 48 per
        // channel of the border's average is cleared too.
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += Color.red(px[i]); g += Color.green(px[i]); b += Color.blue(px[i]); n++;
            }
        }
        int bg = Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        boolean[] cleared = new boolean[px.length];
        int[] queue = new int[px.length];
        int count = 0;
        for (int i = 0; i < px.length; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(px[i], bg)) {
                cleared[i] = true;
                queue[count++] = i;
            }
        }
        for (int q = 0; q < count; q++) {
            int i = queue[q], x = i % w, y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !cleared[j] && near(px[j], bg)) {
                    cleared[j] = true;
                    queue[count++] = j;
                }
            }
        }
        if (count == px.length) return null;
        for (int i = 0; i < px.length; i++) if (cleared[i]) px[i] = 0;
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    static boolean near(int c, int bg) {
        return Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(bg)) <= TOLERANCE
                && Math.abs(Color.green(c) - Color.green(bg)) <= TOLERANCE
                && Math.abs(Color.blue(c) - Color.blue(bg)) <= TOLERANCE;
    }

    /**
     * Empty because nothing is held here, while the Huawei analyzer releases its resources.
     */
    public void stop() {
    }
}
