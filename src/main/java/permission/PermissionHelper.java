/*
 * request checks every permission and calls onGranted at once when all are held. Otherwise it
 * files the callback under a fresh request code, counting up from 200, and asks the system. The
 * activity must pass its onRequestPermissionsResult arguments to onResult, which removes the
 * callback and reports granted only if every result was granted.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;

// Runtime permission request with a callback, answered from the activity's onRequestPermissionsResult.
public final class PermissionHelper {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private static final HashMap<Integer, Callback> pending = new HashMap<>();
    private static int nextCode = 200;

    public static void request(Activity activity, String[] permissions, Callback callback) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // Each request gets its own code, so overlapping requests reach their own callbacks.
        int code = nextCode++;
        pending.put(code, callback);
        activity.requestPermissions(permissions, code);
    }

    public static void onResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.remove(requestCode);
        // Unknown or already answered codes are ignored.
        if (callback == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
