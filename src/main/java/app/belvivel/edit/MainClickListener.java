/*
 * Handles a tap on one entry of the main screen's more popup; each entry has its own listener
 * instance with a fixed action code.
 */
package app.belvivel.edit;

import android.content.Intent;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Privacy_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

/**
 * The action code picks the menu entry: 0 shares the app, 1 calls StorePage.open, and anything else opens
 * the privacy screen. The popup is dismissed in all three cases.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final Bird_Main_Screen screen;

    public MainClickListener(Bird_Main_Screen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Bird_Main_Screen screen = this.screen;
        switch (this.action) {
            case 0:
                // Shares a text holding the app name and a store link built from this package
                // name, through a chooser titled "Share using"; the popup closes after the chooser
                // starts.
                screen.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", "Try this awesome application " + screen.getResources().getString(R.string.app_name) + ". click the link to download now http://play.google.com/store/apps/details?id=" + screen.getPackageName()), "Share using"));
                screen.morePopup.dismiss();
                return;
            case 1:
                // Here the popup closes before the store page opens.
                screen.morePopup.dismiss();
                StorePage.open(screen);
                return;
            default:
                screen.morePopup.dismiss();
                screen.startActivity(new Intent(screen, Bird_Privacy_Screen.class));
                return;
        }
    }
}
