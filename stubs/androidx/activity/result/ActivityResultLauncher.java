// Stand-in for AndroidX's ActivityResultLauncher: starts the activity for its request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;

import callback.ResultCallback;

public class ActivityResultLauncher {
    public final Activity activity;
    public final ActivityResultContracts.StartActivityForResult contract;
    public final ResultCallback callback;
    public final int requestCode;

    public ActivityResultLauncher(Activity activity, ActivityResultContracts.StartActivityForResult contract, ResultCallback callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Starts the activity with a fixed request code; AndroidX routes launches through an
     * ActivityResultRegistry instead.
     */
    public void launch(Intent input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
