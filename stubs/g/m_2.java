// Stand-in for AndroidX's AppCompatActivity: android.app.Activity with a back dispatcher and
// activity-result launchers (d/registerForResult) answered from onActivityResult.
package g;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;

import callback.ResultCallback;
import com.google.android.gms.internal.ads.np0;
import d.g_2;

import java.util.ArrayList;

public class m_2 extends Activity {
    private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    // Launcher i answers request code i + 1; registration order is fixed, so codes survive recreation.
    private final ArrayList<g_2> launchers = new ArrayList<>();

    public g_2 d(ResultCallback callback, np0 contract) {
        g_2 launcher = new g_2(this, contract, callback, launchers.size() + 1);
        launchers.add(launcher);
        return launcher;
    }

    public g_2 registerForResult(ResultCallback callback, np0 contract) {
        return d(callback, contract);
    }

    public OnBackPressedDispatcher v() {
        return dispatcher;
    }

    public OnBackPressedDispatcher backDispatcher() {
        return dispatcher;
    }

    public OnBackPressedDispatcher getBackDispatcher() {
        return dispatcher;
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
        g_2 launcher = launchers.get(requestCode - 1);
        launcher.callback.onResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onBackPressed() {
        dispatcher.c();
    }
}
