// Stand-in for AndroidX's AppCompatActivity: android.app.Activity with a back dispatcher and
// activity-result launchers answered from onActivityResult.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import callback.ResultCallback;

import java.util.ArrayList;

public class AppCompatActivity extends Activity {
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    // Launcher i answers request code i + 1; registration order is fixed, so codes survive recreation.
    private final ArrayList<ActivityResultLauncher> launchers = new ArrayList<>();

    /**
     * Registering works at any point here, whereas AndroidX throws once the activity has reached
     * STARTED.
     */
    public ActivityResultLauncher registerForActivityResult(ActivityResultContracts.StartActivityForResult contract, ResultCallback callback) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, contract, callback, launchers.size() + 1);
        launchers.add(launcher);
        return launcher;
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return dispatcher;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < 1 || requestCode > launchers.size()) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ActivityResultLauncher launcher = launchers.get(requestCode - 1);
        launcher.callback.onResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onBackPressed() {
        dispatcher.onBackPressed();
    }
}
