// Stand-in for AndroidX's OnBackPressedDispatcher (a/c are its obfuscated addCallback/onBackPressed):
// the latest enabled callback handles back, otherwise the activity's own back press runs.
package androidx.activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void a(OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    public void addCallback(OnBackPressedCallback callback) {
        a(callback);
    }

    public void c() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }

    public void dispatchBack() {
        c();
    }

    public void onBackPressed() {
        c();
    }
}
