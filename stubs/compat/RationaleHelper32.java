// Stand-in for AndroidX's ActivityCompat.Api32Impl rationale check: hands on to the framework Activity.
package compat;

import android.app.Activity;

public class RationaleHelper32 {
    public static boolean shouldShow(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
