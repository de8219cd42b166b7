// Stand-in for android-gif-drawable's GifDrawable: hands on to ImageDecoder and
// AnimatedImageDrawable on API 28+ (older versions show the first frame), wrapped as one layer.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import java.io.IOException;

public class GifDrawable extends LayerDrawable {
    public GifDrawable(Resources res, int resId) throws IOException {
        // Playback does not start here, only in setLoopCount, while android-gif-drawable's
        // GifDrawable plays from creation.
        super(new Drawable[]{decode(resId, res)});
    }

    static Drawable decode(int resId, Resources res) throws IOException {
        return Build.VERSION.SDK_INT >= 28 ? ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, resId)) : res.getDrawable(resId);
    }

    // n plays in all, 0 = forever
    public void setLoopCount(int loopCount) {
        if (getDrawable(0) instanceof AnimatedImageDrawable) {
            AnimatedImageDrawable anim = (AnimatedImageDrawable) getDrawable(0);
            anim.setRepeatCount(loopCount - 1);
            anim.start();
        }
    }
}
