// Stand-in for AndroidX's ActivityResultContracts.StartActivityForResult.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

import d.b_2;

public class np0 {
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    public b_2 parseResult(int resultCode, Intent data) {
        return new b_2(resultCode, data);
    }
}
