/*
 * Runs the action of one of main's buttons once PermissionHelper reports the permission held. Mode
 * 0 opens the camera, 1 the gallery picker, and any other value the creations screen, which
 * replaces main. A denial shows the notification prompt instead.
 */
package screen;

import android.content.Intent;
import android.provider.MediaStore;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;

import permission.PermissionHelper;

// Main's three buttons after the notification permission: 0 camera, 1 gallery, 2 creations.
public final class PermissionCallback implements PermissionHelper.Callback {
    public final Bird_Main_Screen screen;
    public final int mode;

    public PermissionCallback(Bird_Main_Screen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onGranted() {
        switch (mode) {
            case 0:
                screen.openCamera();
                return;
            case 1:
                Bird_Main_Screen.pickingFromDevice = true;
                // ACTION_PICK on the images content URI lets the user choose a stored image; the
                // result comes back through launchGallerythumb.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                screen.launchGallerythumb.launch(intent);
                return;
            default:
                screen.startActivity(new Intent(screen, Bird_MyCreate_Screen.class));
                screen.finish();
        }
    }

    @Override
    public void onDenied() {
        screen.showNotificationPermissionPrompt();
    }
}
