/*
 * Wraps one activity-result registration so every launch can carry its own callback: launch stores
 * it in pending, and the registered handler passes the ActivityResult to it once.
 */
package app.belvivel.edit;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import callback.ResultCallback;

// One registered launcher per screen; each launch names the callback that gets its result.
public class ActivityLauncher {
    public final ActivityResultLauncher launcher;
    public ResultCallback pending;

    public ActivityLauncher(AppCompatActivity activity, ActivityResultContracts.StartActivityForResult contract) {
        launcher = activity.registerForActivityResult(contract, result -> {
            ResultCallback callback = pending;
            // Cleared before the call, so a callback that launches again keeps the new pending it
            // sets.
            pending = null;
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    public void launch(Intent intent, ResultCallback callback) {
        pending = callback;
        launcher.launch(intent);
    }
}
