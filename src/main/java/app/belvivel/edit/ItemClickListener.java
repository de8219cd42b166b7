/*
 * One click handler serves several lists: kind chooses the action, owner is cast to the matching
 * adapter or holder, and position says which entry was tapped. The actions are returning a chosen
 * background, applying a font, adding an image sticker, selecting or opening saved creations,
 * showing an overlay, and moving a date picker to a chosen year. Most branches read the entry at
 * position from a list on the owner, then refresh or finish the owning screen. State is shared
 * through static fields of the screen classes.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_Background_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_OverLay_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Preview_Screen;
import com.fendenia.birdphotobackgroundeditor.ImageStickerClass.StickerView;
import com.fendenia.birdphotobackgroundeditor.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.YearGridAdapter;

import sticker.DrawableSticker;
import tasks.TaskRunnable;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Values 0 to 4 pick a branch; any other value treats owner as a YearGridAdapter.
     */
    public final int kind;
    public final Object owner;
    /**
     * Index into the owner's list, or the year in the default branch.
     */
    public final int position;

    public ItemClickListener(Object owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int index = position;
        Object target = owner;
        switch (kind) {
            case 0: {
                BackgroundAdapter adapter = (BackgroundAdapter) target;
                // The path is taken from the adapter's items at the tapped position; the result
                // intent itself carries no data.
                String imgPath = ((String) adapter.items.get(index)).toString();
                Intent returnIntent = new Intent();
                Bird_Background_Screen.selectedPath = imgPath;
                // The caller must read selectedPath after the screen finishes.
                adapter.screen.setResult(Activity.RESULT_OK, returnIntent);
                adapter.screen.finish();
                return;
            }
            case 1: {
                OptionHolder holder = (OptionHolder) target;
                ((Bird_FirstEditing_Screen) holder.screen).activeId = index;

                if (Bird_FirstEditing_Screen.activeTextView != null) {
                    Bird_FirstEditing_Screen.activeTextView
                            .textView.setTypeface((Typeface) holder.values.get(index));
                    Bird_FirstEditing_Screen.activeTextView.setfontstyleposition(index);
                }
                holder.refresh();
                return;
            }
            case 2: {
                OptionHolder holder = (OptionHolder) target;
                ((Bird_FirstEditing_Screen) holder.screen).getClass();
                // The file path at position is decoded into a bitmap drawable and wrapped as a
                // drawable sticker.
                BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(holder.values.get(index).toString()));
                StickerView stickerView = Bird_FirstEditing_Screen.stickerView;
                DrawableSticker sticker = new DrawableSticker(drawable);
                stickerView.getClass();
                Log.e("Sticker", "addSticker");
                // Add right away once the view is laid out, otherwise after layout.
                if (stickerView.isLaidOut()) {
                    stickerView.addStickerImmediately(sticker, 1);
                } else {
                    stickerView.post(new TaskRunnable(stickerView, sticker, 1, 8));
                }
                ((Bird_FirstEditing_Screen) holder.screen).layerList.add(Bird_FirstEditing_Screen.stickerView);

                Bird_FirstEditing_Screen.stickerView.bringToFront();

                Bird_FirstEditing_Screen.stickerView.setShowIcons(true);
                Bird_FirstEditing_Screen.stickerView.setShowBorder(true);
                holder.refresh();
                return;
            }
            case 3: {
                ImagePathAdapter pathAdapter = (ImagePathAdapter) target;
                // In selection mode a tap flips the flag at position instead of opening the image.
                if (pathAdapter.screen.hasSelection) {
                    if ((Boolean) pathAdapter.screen.selectedFlags.get(index)) {
                        pathAdapter.screen.selectedFlags.set(index, false);
                    } else {
                        pathAdapter.screen.selectedFlags.set(index, true);
                    }
                    // For each true flag the loop marks all-selected and sets the select icon,
                    // until the first false flag switches to the deselect icon and stops. For
                    // flags [true, false, true] it ends in the deselected state, and an empty list
                    // changes nothing.
                    for (int k = 0; k < pathAdapter.screen.selectedFlags.size(); k++) {
                        if (!(Boolean) pathAdapter.screen.selectedFlags.get(k)) {
                            pathAdapter.screen.allSelectedFlag = false;
                            pathAdapter.screen.selectAllButton.setImageResource(R.drawable.ic_creation_deselect);
                            break;
                        }
                        pathAdapter.screen.allSelectedFlag = true;
                        pathAdapter.screen.selectAllButton.setImageResource(R.drawable.ic_creation_select);
                    }
                    pathAdapter.screen.creationAdapter.notifyDataSetChanged();
                    return;
                }
                // lastUpdateTime is refreshed on every tap, even on ignored ones: with the last
                // tap at 10000 ms and this one at 10600 ms, the delta is 600 and nothing opens.
                long timeDelta = SystemClock.elapsedRealtime() - pathAdapter.screen.lastUpdateTime;
                pathAdapter.screen.lastUpdateTime = SystemClock.elapsedRealtime();
                // A second tap within a second of the last one opens nothing more.
                if (timeDelta < 1000L) {
                    return;
                }

                // The preview receives the tapped path as imgPath and from as adpt, and this
                // screen finishes.
                Intent intent = new Intent(pathAdapter.screen, Bird_Preview_Screen.class);
                intent.putExtra("from", "adpt");
                intent.putExtra("imgPath", (String) pathAdapter.screen.foundPaths.get(index));
                pathAdapter.screen.startActivity(intent);
                pathAdapter.screen.finish();
                return;
            }
            case 4: {
                OptionHolder holder = (OptionHolder) target;
                Bird_OverLay_Screen overlayScreen = (Bird_OverLay_Screen) holder.screen;
                overlayScreen.selectedIndex = index;
                // Position 0 stands for no overlay: the effect image is cleared and the alpha
                // slider is hidden.
                if (index == 0) {
                    overlayScreen.effectImage.setImageBitmap(null);
                    overlayScreen.alphaSeekBarLayout.setVisibility(View.GONE);
                } else {
                    overlayScreen.alphaSeekBarLayout.setVisibility(View.VISIBLE);
                    // Other positions decode the overlay file at that path and show it at the
                    // screen's stored alpha.
                    Bitmap overlayBitmap = BitmapFactory.decodeFile(holder.values.get(index).toString());

                    overlayScreen.effectImage.setAlpha(overlayScreen.alphaValue);

                    overlayScreen.effectImage.setImageBitmap(overlayBitmap);
                }
                holder.refresh();
                return;
            }
            default: {
                // Moves the calendar to the chosen year, kept within the allowed range.
                YearGridAdapter yearAdapter = (YearGridAdapter) target;
                // The result is clamped to the constraints' start below and end above, compared by
                // their firstOfMonth fields. setCurrentMonth is then called with the clamped value.
                Month month = Month.create(index, yearAdapter.materialCalendar.current.month);
                MaterialCalendar calendar = yearAdapter.materialCalendar;
                if (month.firstOfMonth.compareTo(calendar.calendarConstraints.start.firstOfMonth) < 0) {
                    month = calendar.calendarConstraints.start;
                } else {
                    CalendarConstraints constraints = calendar.calendarConstraints;
                    if (month.firstOfMonth.compareTo(constraints.end.firstOfMonth) > 0) {
                        month = constraints.end;
                    }
                }
                MaterialCalendar calendarView = yearAdapter.materialCalendar;
                calendarView.setCurrentMonth(month);
                calendarView.setSelector(1);
            }
        }
    }
}
