// Stand-in for Glide (R8 name b; e = its request-manager retriever, here the same object): hands out
// request managers and owns the decode thread pool.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class b_2 {
    public static b_2 instance;
    public final b_2 e = this;
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public o_2 c(Activity activity) {
        return new o_2(this, activity);
    }
}
