/*
 * Hides one instruction panel of the free-hand cut screen on touch: type 0 hides the manual panel
 * and any other type hides the auto panel. It returns false, so the touch is not consumed and the
 * view's own handling still runs.
 */
package app.belvivel.edit;

import android.view.MotionEvent;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;

public final class TouchHideListener implements View.OnTouchListener {
    public final int type;
    public final Bird_FreeHandCut_Screen screen;

    public TouchHideListener(Bird_FreeHandCut_Screen screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.type) {
            case 0:

                this.screen.manualInstructionLayout.setVisibility(View.GONE);
                break;
            default:

                this.screen.autoInstructionLayout.setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
