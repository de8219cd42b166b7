/*
 * Both intents are built from the running app's own package name, so the same code opens the page
 * of whichever app runs it.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's "Rate" action.
 */
public class StorePage {
    // Opens the app's store page, or its web page when no store app answers.
    public static void open(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            // This launch is outside the try, so its exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
