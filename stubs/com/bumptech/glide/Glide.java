// Stand-in for Glide: one instance whose request-manager retriever hands out request managers.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public final class Glide {
    public static Glide instance;
    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            // The context is ignored here, while Glide uses it to initialize its singleton.
            instance = new Glide();
        }
        return instance;
    }
}
