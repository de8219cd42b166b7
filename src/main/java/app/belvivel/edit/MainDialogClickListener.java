/*
 * Handles a dialog button from the main screen: action 0 does nothing, and any other action opens
 * this app's details page in system settings.
 */
package app.belvivel.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Bird_Main_Screen screen;

    public MainDialogClickListener(Bird_Main_Screen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                return;
            default:
                Bird_Main_Screen screen = this.screen;
                // Builds a package URI from the application context's package name, the form the
                // app details settings action expects.
                Uri packageUri = Uri.fromParts("package", screen.getApplicationContext().getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(packageUri);
                // This is launched through settingsLauncher rather than startActivity, in this
                // task, so the launcher receives the return when the user leaves the settings.
                screen.settingsLauncher.launch(intent);
                return;
        }
    }
}
