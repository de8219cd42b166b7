// Stand-in for AndroidX's ActivityCompat.Api31Impl rationale check: hands on to the framework Activity.
package compat;

import android.app.Activity;

public class RationaleHelper31 {
    public static boolean shouldShow(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
