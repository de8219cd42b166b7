/*
 * Returns false for every editor action, so the TextView keeps its default handling.
 */
package app.belvivel.edit;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NoOpEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // No operation, always returns false
        return false;
    }
}
