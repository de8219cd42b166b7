/*
 * Switches the main screen's creations list into selection mode and can set every item's flag.
 * Mode 0 only enters the mode; mode 1 marks all items and any other mode unmarks all, and these
 * two do nothing when creationPaths is empty. Each mode that acts refreshes the adapter and shows
 * the delete and select-all buttons in place of select.
 */
package app.belvivel.edit;

import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.ArrayList;

public final class SelectAllTask implements Runnable {
    public final int mode;
    public final Bird_MyCreate_Screen screen;

    public SelectAllTask(Bird_MyCreate_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        Bird_MyCreate_Screen screen = this.screen;
        switch (this.mode) {
            case 0:
                screen.hasSelection = true;
                screen.creationAdapter.notifyDataSetChanged();
                // The select button hides while delete and select-all appear.
                screen.selectButton.setVisibility(View.GONE);
                screen.deleteButton.setVisibility(View.VISIBLE);
                screen.selectAllButton.setVisibility(View.VISIBLE);
                return;
            case 1:
                if (screen.creationPaths.size() > 0) {
                    // A new list with one flag per path replaces the old one, so its indexes match
                    // creationPaths; three paths give [true, true, true].
                    screen.selectedFlags.clear();
                    screen.selectedFlags = new ArrayList<>();
                    for (int i = 0; i < screen.creationPaths.size(); i++) {
                        screen.selectedFlags.add(true);
                    }
                    screen.hasSelection = true;
                    // allSelectedFlag records that all items are marked, and the icon switches to
                    // the select drawable.
                    screen.allSelectedFlag = true;
                    screen.creationAdapter.notifyDataSetChanged();
                    screen.selectButton.setVisibility(View.GONE);
                    screen.deleteButton.setVisibility(View.VISIBLE);
                    screen.selectAllButton.setVisibility(View.VISIBLE);
                    screen.selectAllButton.setImageResource(R.drawable.ic_creation_select);
                    return;
                }
                return;
            default:
                if (screen.creationPaths.size() > 0) {
                    screen.selectedFlags.clear();
                    screen.selectedFlags = new ArrayList<>();
                    for (int i = 0; i < screen.creationPaths.size(); i++) {
                        screen.selectedFlags.add(false);
                    }
                    // hasSelection stays true after unmarking, so the list remains in selection
                    // mode with delete visible.
                    screen.hasSelection = true;
                    screen.allSelectedFlag = false;
                    screen.creationAdapter.notifyDataSetChanged();
                    screen.selectButton.setVisibility(View.GONE);
                    screen.deleteButton.setVisibility(View.VISIBLE);
                    screen.selectAllButton.setVisibility(View.VISIBLE);
                    screen.selectAllButton.setImageResource(R.drawable.ic_creation_deselect);
                    return;
                }
                return;
        }
    }
}
