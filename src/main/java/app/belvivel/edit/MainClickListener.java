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

    public MainClickListener(Bird_Main_Screen mainActivity, int i) {
        this.action = i;
        this.screen = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Bird_Main_Screen mainActivity = this.screen;
        switch (i) {
            case 0:
                // The store link is built from the running package name, so it follows whatever id
                // the app is installed under.
                Intent createChooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", "Try this awesome application " + mainActivity.getResources().getString(R.string.app_name) + ". click the link to download now http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()), "Share using");
                mainActivity.startActivity(createChooser);
                mainActivity.morePopup.dismiss();
                return;
            case 1:
                mainActivity.morePopup.dismiss();
                StorePage.open(mainActivity);
                return;
            default:
                mainActivity.morePopup.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, Bird_Privacy_Screen.class));
                return;
        }
    }
}
