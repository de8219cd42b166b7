package app.belvivel.edit;

import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.util.ArrayList;

/**
 * Mode 0 enters selection mode without touching the flags, mode 1 selects every creation, and any
 * other mode deselects every creation.
 */
public final class SelectAllTask implements Runnable {
    public final int mode;
    public final Bird_MyCreate_Screen screen;

    public SelectAllTask(Bird_MyCreate_Screen myCreationActivity, int i) {
        this.mode = i;
        this.screen = myCreationActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Bird_MyCreate_Screen myCreationActivity = this.screen;
        switch (mode) {
            case 0:
                myCreationActivity.hasSelection = true;
                myCreationActivity.creationAdapter.notifyDataSetChanged();
                // Visibility 8 is GONE and 0 is VISIBLE. The select button hides while delete and
                // select-all appear.
                myCreationActivity.selectButton.setVisibility(8);
                myCreationActivity.deleteButton.setVisibility(0);
                myCreationActivity.selectAllButton.setVisibility(0);
                return;
            case 1:
                // With no creations, nothing changes.
                if (myCreationActivity.creationPaths.size() > 0) {
                    myCreationActivity.selectedFlags.clear();
                    // The flags list is rebuilt with one entry per path, so flag i always matches
                    // path i.
                    myCreationActivity.selectedFlags = new ArrayList<>();
                    for (int i = 0; i < myCreationActivity.creationPaths.size(); i++) {
                        myCreationActivity.selectedFlags.add(true);
                    }
                    myCreationActivity.hasSelection = true;
                    myCreationActivity.allSelectedFlag = true;
                    myCreationActivity.creationAdapter.notifyDataSetChanged();
                    myCreationActivity.selectButton.setVisibility(8);
                    myCreationActivity.deleteButton.setVisibility(0);
                    myCreationActivity.selectAllButton.setVisibility(0);
                    myCreationActivity.selectAllButton.setImageResource(R.drawable.ic_creation_select);
                    return;
                }
                return;
            default:
                if (myCreationActivity.creationPaths.size() > 0) {
                    myCreationActivity.selectedFlags.clear();
                    myCreationActivity.selectedFlags = new ArrayList<>();
                    for (int i = 0; i < myCreationActivity.creationPaths.size(); i++) {
                        myCreationActivity.selectedFlags.add(false);
                    }
                    // hasSelection stays true even after deselecting, so the screen remains in
                    // selection mode.
                    myCreationActivity.hasSelection = true;
                    myCreationActivity.allSelectedFlag = false;
                    myCreationActivity.creationAdapter.notifyDataSetChanged();
                    myCreationActivity.selectButton.setVisibility(8);
                    myCreationActivity.deleteButton.setVisibility(0);
                    myCreationActivity.selectAllButton.setVisibility(0);
                    // The icon shows the deselected state, so the next tap selects all.
                    myCreationActivity.selectAllButton.setImageResource(R.drawable.ic_creation_deselect);
                    return;
                }
                return;
        }
    }
}
