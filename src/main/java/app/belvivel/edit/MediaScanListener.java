/*
 * Scan-completion callback that does nothing. The int argument is dropped and the owner is only
 * stored, so a finished scan triggers no further step.
 */
package app.belvivel.edit;

import android.media.MediaScannerConnection;
import android.net.Uri;

// Listener for MediaScannerConnection callbacks
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Object owner;

    public MediaScanListener(int ignored, Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {}
}
