// Stand-in for AndroidX's OnBackPressedDispatcher: the latest enabled callback handles back,
// otherwise the activity's own back press runs.
package androidx.activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    /**
     * Callbacks are never removed here; AndroidX lets a callback remove itself.
     */
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
