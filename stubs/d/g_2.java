// Stand-in for AndroidX's ActivityResultLauncher: starts the activity for its m_2's request code.
package d;

import android.app.Activity;
import android.content.Intent;

import callback.ResultCallback;
import com.google.android.gms.internal.ads.np0;

public class g_2 {
    public final Activity activity;
    public final np0 contract;
    public final ResultCallback callback;
    public final int requestCode;

    public g_2(Activity activity, np0 contract, ResultCallback callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    public void launch(Intent input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
