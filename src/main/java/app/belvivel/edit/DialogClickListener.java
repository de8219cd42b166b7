/*
 * One click handler whose behaviour is picked by type, with target cast to match. Types 0, 1 and 3
 * dismiss a Dialog. Type 2 also clears the first editing screen's text-editing flag and resets its
 * text icon, and only this type uses owner.
 */
package app.belvivel.edit;

import android.app.Dialog;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object target;

    public DialogClickListener(final Object owner, final int type, final Object target) {
        this.type = type;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            // Any type other than 0 to 3 treats target as a GridItemHolder and forwards the click
            // to its checkbox, so tapping the row toggles it.
            default: {
                ((GridItemHolder) this.target).checkBox.performClick();
                break;
            }
            case 0: {
                ((Dialog) this.target).dismiss();
                break;
            }
            case 1: {
                ((Dialog) this.target).dismiss();
                break;
            }
            // owner must be the Bird_FirstEditing_Screen here.
            case 2: {
                ((Bird_FirstEditing_Screen) this.owner).isEditingText = false;
                Bird_FirstEditing_Screen.textIcon.setImageResource(R.drawable.text_normal);
                ((Dialog) this.target).dismiss();
                break;
            }
            case 3: {
                ((Dialog) this.target).dismiss();
                break;
            }
        }
    }
}
