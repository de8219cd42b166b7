// Stand-in for Glide (R8 name b; e = its request-manager retriever, here the same object): hands out
// request managers.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class b_2 {
    public static b_2 instance;
    public final b_2 e = this;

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
