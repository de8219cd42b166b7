/*
 * Constructing an instance opens the shared preferences file and stores it and an editor in static
 * fields. A FileChecker must therefore exist before preferences or editor are read, and each new
 * instance replaces both.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's preferences (one file for every screen) and two small checks.
 */
public class FileChecker {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public FileChecker(Context context) {
        preferences = context.getSharedPreferences("bird_photo_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // Ads are requested only while the device is online.
    public static boolean canShowAds(Context context) {
        // Looks at the active network only; a null result means the device has no connection.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // True when no pixel of the bitmap is visible (every alpha is 0).
    public static boolean isBlank(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int[] row = new int[w];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Reads one row at a time, so a 1000 x 1000 bitmap needs only a 1000-int buffer. The
            // scan stops at the first pixel with nonzero alpha.
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int p : row) {
                if ((p >>> 24) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
