/*
 * Walks the app from its launch intent, as a launcher starts it, following each screen's next
 * started activity for at most three screens. Each screen is set up and given 3.5 seconds of
 * main-looper time for delayed hand-offs. It is then drawn at 1080 by 1920 into a PNG under
 * target/screens, and the file's path is printed. Nothing is asserted; the output is the pictures
 * and the printed paths.
 */
package com.fendenia.birdphotobackgroundeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a phone's launcher does and writes a PNG of each screen it reaches to target/screens/. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("external"); // the phone's shared storage, where creations are saved
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Stops early when a screen starts nothing, because getNextStartedActivity then returns
        // null.
        for (int i = 0; intent != null && i < 3; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The looper time lets timed posts, such as a delayed start of the next screen, fire
            // before the snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            System.out.println(type.getSimpleName() + " -> " + snapshot(activity, i));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static String snapshot(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out exactly at 1080 by 1920 so the drawing fills the bitmap it is
        // drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the index prefix keeps the files in the
        // order reached and keeps them apart when a screen repeats.
        File file = new File("target/screens", index + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
