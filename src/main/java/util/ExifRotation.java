/*
 * Reads the orientation tag and returns a rotated copy for 90, 180 or 270 degrees. Any other tag
 * value, flips included, or a read failure returns the given bitmap itself.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Turns a decoded photo upright by its file's EXIF orientation.
 */
public final class ExifRotation {
    public static Bitmap rotateUpright(File file, Bitmap bitmap) {
        int degrees;
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels. 90 and 270 swap width and height; for example,
        // 1000 x 750 becomes 750 x 1000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
