// Stand-in for AppCompat's AlertDialog (h = findViewById, i = getButton): the framework AlertDialog.
package g;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class j_2 extends AlertDialog {
    public j_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public View h(int id) {
        return findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public Button i(int which) {
        return getButton(which);
    }
}
