/*
 * Waits until the free-hand cut screen's image container has been laid out, then schedules image
 * loading once.
 */
package app.belvivel.edit;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;

public final class FreeHandCutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Bird_FreeHandCut_Screen screen;

    public FreeHandCutLayoutListener(final Bird_FreeHandCut_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onGlobalLayout() {
        this.screen.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Task 3 reads the container's measured size, so it runs only after layout, with a further
        // 150 ms delay.
        new Handler().postDelayed(new ScreenTask(3, this), 150L);
    }
}
