// Stand-in for AndroidX's ActivityResult (a/b are the obfuscated resultCode/data).
package d;

import android.content.Intent;

public class b_2 {
    public final int a;
    public final int resultCode;
    public final Intent b;
    public final Intent data;

    public b_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.resultCode = resultCode;
        this.b = data;
        this.data = data;
    }
}
