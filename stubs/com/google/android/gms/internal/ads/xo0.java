// Stand-in for AppCompat's AlertDialog.Builder (o = setMessage, q/p = positive/negative button,
// i = create, s = show): builds a g.j_2.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import g.j_2;

public class xo0 {
    private final j_2 dialog;

    public xo0(Context context) {
        this(context, 0);
    }

    public xo0(Context context, int themeResId) {
        dialog = new j_2(context, themeResId);
    }

    public xo0 o(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public xo0 q(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public xo0 p(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public j_2 i() {
        return dialog;
    }

    public j_2 s() {
        dialog.show();
        return dialog;
    }
}
