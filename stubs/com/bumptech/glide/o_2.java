// Stand-in for Glide's RequestManager (R8 name o): the Glide instance and the context.
package com.bumptech.glide;

import android.content.Context;

public final class o_2 {
    public final b_2 a;
    public final Context b;

    public o_2(b_2 glide, Context context) {
        this.a = glide;
        this.b = context;
    }
}
