package androidx.appcompat.widget;

import android.content.Intent;

import callback.ResultCallback;
import com.google.android.gms.internal.ads.np0;
import d.g_2;
import g.m_2;

// One registered launcher per screen; each launch names the callback that gets its result.
public class c0_2 {
    public final g_2 launcher;
    public ResultCallback pending;

    public c0_2(m_2 activity, np0 contract) {
        launcher = activity.d(result -> {
            ResultCallback callback = pending;
            pending = null;
            if (callback != null) {
                callback.onResult(result);
            }
        }, contract);
    }

    public void x(Intent intent, ResultCallback callback) {
        pending = callback;
        launcher.launch(intent);
    }

    public void launch(Intent intent, ResultCallback callback) {
        x(intent, callback);
    }

    public void startForResult(Intent intent, ResultCallback callback) {
        x(intent, callback);
    }
}
