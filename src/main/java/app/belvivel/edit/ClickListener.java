/*
 * Handles clicks for two screens, chosen by type. Type 0 serves the erase screen: after a 500 ms
 * repeat-tap guard, it matches the tapped view against the screen's buttons by reference and runs
 * that button's action. The actions move entries between undoSteps and redoSteps, hand on the
 * result bitmap, ask before a reset, or switch the active tool and its panel. Any other type
 * serves the creations list: the tapped CheckBox's id indexes selectedFlags, that flag is flipped,
 * and the select-all flag and icon are recomputed from the whole list.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;
import android.app.AlertDialog;

import com.fendenia.birdphotobackgroundeditor.Bird_EchoImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import util.FileChecker;

public final class ClickListener implements View.OnClickListener {
    /**
     * A type of 0 means target is a Bird_EraseImg_Screen; any other value means target is an
     * ImagePathAdapter. A mismatch shows up as a ClassCastException on the first click.
     */
    public final int type;
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - ((Bird_EraseImg_Screen) this.target).userTapTime < 500) {
                    // A tap is dropped only when it comes within 500 ms of the last accepted tap
                    // and isFirstLoad is already set. isFirstLoad becomes true after the first
                    // accepted tap, so the first tap always goes through. userTapTime moves
                    // only on accepted taps.
                    if (((Bird_EraseImg_Screen) this.target).isFirstLoad) {
                        return;
                    }
                }
                ((Bird_EraseImg_Screen) this.target).userTapTime = SystemClock.elapsedRealtime();
                ((Bird_EraseImg_Screen) this.target).isFirstLoad = true;
                // userTapTime and isFirstLoad are written before the button match. A tap on a view
                // that matches no button therefore still opens a new 500 ms window. For example,
                // after a tap accepted at 1000 ms, taps are dropped until 1500 ms.
                if (v == ((Bird_EraseImg_Screen) this.target).backButton) {
                    ((Bird_EraseImg_Screen) this.target).getOnBackPressedDispatcher().onBackPressed();
                } else if (v == ((Bird_EraseImg_Screen) this.target).undoButton) {
                    EraseView eraseView = ((Bird_EraseImg_Screen) this.target).eraseView;
                    Bird_EraseImg_Screen historyScreen = eraseView.historyScreen;
                    // The newest step is the last list entry. Undo moves it from the end of
                    // undoSteps to the end of redoSteps, so undo [a, b, c] with redo [] becomes
                    // undo [a, b] with redo [c]. With an empty undo list, nothing moves and
                    // nothing is redrawn.
                    if (!historyScreen.undoSteps.isEmpty()) {
                        historyScreen.redoSteps.add(historyScreen.undoSteps.remove(historyScreen.undoSteps.size() - 1));
                        // redrawHistory runs after the move so it sees the updated lists. The
                        // redraw comes last.
                        eraseView.redrawHistory();
                        eraseView.invalidate();
                    }
                    // The history lists are read through eraseView.historyScreen above and the
                    // buttons through eraseView.screen here.
                    Bird_EraseImg_Screen screen = eraseView.screen;
                    // Enabled state and tint are refreshed even when nothing moved, so both
                    // buttons always match the current list sizes. A list with entries gives an
                    // enabled white button; an empty list gives a disabled button tinted c4.
                    screen.undoButton.setEnabled(!screen.undoSteps.isEmpty());
                    screen.redoButton.setEnabled(!screen.redoSteps.isEmpty());
                    boolean hasMoreUndo = !screen.undoSteps.isEmpty();
                    // hasMoreUndo picks white for a non-empty undo list. The redo tint reaches the
                    // same mapping with the ternary arms in the opposite order.
                    screen.undoButton.setColorFilter(eraseView.getResources().getColor(hasMoreUndo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                    screen.redoButton.setColorFilter(eraseView.getResources().getColor(screen.redoSteps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);


                } else if (v == ((Bird_EraseImg_Screen) this.target).redoButton) {
                    EraseView eraseView = ((Bird_EraseImg_Screen) this.target).eraseView;
                    Bird_EraseImg_Screen historyScreen = eraseView.historyScreen;
                    // Redo mirrors undo: the last redo entry goes back onto the end of undoSteps,
                    // so undo followed by redo leaves both lists as they were. For example, undo
                    // [a, b] with redo [c] becomes undo [a, b, c] with redo [].
                    if (!historyScreen.redoSteps.isEmpty()) {
                        historyScreen.undoSteps.add(historyScreen.redoSteps.remove(historyScreen.redoSteps.size() - 1));
                        eraseView.redrawHistory();
                        eraseView.invalidate();
                    }
                    // Both buttons are refreshed exactly as after undo.
                    Bird_EraseImg_Screen screen = eraseView.screen;
                    screen.undoButton.setEnabled(!screen.undoSteps.isEmpty());
                    screen.redoButton.setEnabled(!screen.redoSteps.isEmpty());
                    boolean hasMoreUndo = !screen.undoSteps.isEmpty();
                    screen.undoButton.setColorFilter(eraseView.getResources().getColor(hasMoreUndo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                    screen.redoButton.setColorFilter(eraseView.getResources().getColor(screen.redoSteps.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);


                } else if (v == ((Bird_EraseImg_Screen) this.target).finishButton) {
                    // All three branches copy resultBitmap into the static sourceImage only when
                    // it is not blank. A blank result shows the warning and the screen stays open
                    // with sourceImage unchanged, so Reset gives back the opened picture.
                    if (Bird_FirstEditing_Screen.launchingActivity) {
                        // Reached when Bird_FirstEditing_Screen.launchingActivity is set. This
                        // flag is tested before Bird_EchoImg_Screen's, so when both are set this
                        // branch wins.
                        if (FileChecker.isBlank(((Bird_EraseImg_Screen) this.target).resultBitmap)) {
                            Bird_EraseImg_Screen.showEraseWarning(((Bird_EraseImg_Screen) this.target));
                        } else {
                            // sourceImage is static and the Intent given to setResult carries no
                            // extras, so the bitmap is handed on through that field; finish then
                            // closes this screen.
                            Bird_EraseImg_Screen.sourceImage = ((Bird_EraseImg_Screen) this.target).resultBitmap;
                            ((Bird_EraseImg_Screen) this.target).setResult(Activity.RESULT_OK, new Intent());
                            ((Bird_EraseImg_Screen) this.target).finish();
                        }

                    } else if (Bird_EchoImg_Screen.launchingActivity) {
                        // Same handling as the first branch, for when
                        // Bird_EchoImg_Screen.launchingActivity is set instead.
                        if (FileChecker.isBlank(((Bird_EraseImg_Screen) this.target).resultBitmap)) {
                            Bird_EraseImg_Screen.showEraseWarning(((Bird_EraseImg_Screen) this.target));
                        } else {
                            Bird_EraseImg_Screen.sourceImage = ((Bird_EraseImg_Screen) this.target).resultBitmap;
                            ((Bird_EraseImg_Screen) this.target).setResult(Activity.RESULT_OK, new Intent());
                            ((Bird_EraseImg_Screen) this.target).finish();
                        }
                    } else {
                        // With neither flag set there is no setResult: once sourceImage is set,
                        // Bird_FirstEditing_Screen is started as a new screen and this one
                        // finishes.
                        if (FileChecker.isBlank(((Bird_EraseImg_Screen) this.target).resultBitmap)) {
                            Bird_EraseImg_Screen.showEraseWarning(((Bird_EraseImg_Screen) this.target));
                        } else {
                            Bird_EraseImg_Screen.sourceImage = ((Bird_EraseImg_Screen) this.target).resultBitmap;
                            Intent intent = new Intent(((Bird_EraseImg_Screen) this.target), Bird_FirstEditing_Screen.class);
                            ((Bird_EraseImg_Screen) this.target).startActivity(intent);
                            ((Bird_EraseImg_Screen) this.target).finish();
                        }
                    }

                } else if (v == ((Bird_EraseImg_Screen) this.target).zoomButton) {
                    // Zoom only switches on: a tap while it is active does nothing. In this
                    // listener it is switched off only when erase, restore, auto-clear or
                    // magic-clear activates. Switching zoom on deactivates those four tools,
                    // resets their icons and hides the erase, auto and magic panels, which leaves
                    // no stroke tool selected.
                    if (!((Bird_EraseImg_Screen) this.target).zoomButton.isActivated()) {
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setActivated(true);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setImageResource(R.drawable.zoom_press);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    }

                } else if (v == ((Bird_EraseImg_Screen) this.target).eraseButton) {
                    // Erase toggles on and off. Switching it on deselects every other tool,
                    // including restore, and shows eraseToolLayout.
                    if (!((Bird_EraseImg_Screen) this.target).eraseButton.isActivated()) {
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(true);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_press);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.VISIBLE);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setImageResource(R.drawable.zoom_normal);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.GONE);
                        // Erase strokes use the CLEAR xfermode with no shader, so painting on the
                        // mask makes the touched pixels fully transparent. These settings replace
                        // whatever restore last put on the shared strokePaint.
                        EraseView eraseView = ((Bird_EraseImg_Screen) this.target).eraseView;
                        eraseView.invalidate();
                        eraseView.strokePaint.setColor(Color.TRANSPARENT);
                        eraseView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        eraseView.strokePaint.setShader(null);
                        // inverseMatrix is refreshed from a copy of imageMatrix only while a
                        // result bitmap exists. If imageMatrix cannot be inverted, Matrix.invert
                        // returns false and leaves inverseMatrix as it was. The same step repeats
                        // in the erase-off and restore branches.
                        if (((Bird_EraseImg_Screen) this.target).resultBitmap != null) {
                            Matrix matrix = new Matrix(((Bird_EraseImg_Screen) this.target).eraseView.imageMatrix);
                            matrix.invert(((Bird_EraseImg_Screen) this.target).eraseView.inverseMatrix);
                        }
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();


                    } else {
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.GONE);
                        // Switching erase off hides its panel but leaves strokePaint in CLEAR mode
                        // and turns on no other tool.
                        if (((Bird_EraseImg_Screen) this.target).resultBitmap != null) {
                            Matrix matrix = new Matrix(((Bird_EraseImg_Screen) this.target).eraseView.imageMatrix);
                            matrix.invert(((Bird_EraseImg_Screen) this.target).eraseView.inverseMatrix);
                        }
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    }


                } else if (v == ((Bird_EraseImg_Screen) this.target).autoClearButton) {
                    // Auto-clear toggles. Switching it on deselects the other four tools and hides
                    // the erase and magic panels. Switching it off only hides its own panel and
                    // leaves the other tools as they are.
                    if (!((Bird_EraseImg_Screen) this.target).autoClearButton.isActivated()) {
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_press);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(true);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.VISIBLE);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setImageResource(R.drawable.zoom_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    } else {
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    }


                } else if (v == ((Bird_EraseImg_Screen) this.target).magicClearButton) {
                    // Magic-clear follows the same toggle pattern as auto-clear, with
                    // magicClearLayout as its panel.
                    if (!((Bird_EraseImg_Screen) this.target).magicClearButton.isActivated()) {

                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(true);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_press);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.VISIBLE);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setImageResource(R.drawable.zoom_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    } else {
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    }


                } else if (v == ((Bird_EraseImg_Screen) this.target).resetButton) {
                    // Reset is offered only when either history list has entries; a fresh screen
                    // gets a toast instead. Yes runs ConfirmDialogListener with type 4 and this
                    // listener. No has a null listener, so that button only closes the dialog.
                    if (!((Bird_EraseImg_Screen) this.target).undoSteps.isEmpty() || !((Bird_EraseImg_Screen) this.target).redoSteps.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(((Bird_EraseImg_Screen) this.target), R.style.DimAlertDialog);
                        builder.setMessage("Are you sure you want to reset?");
                        builder.setPositiveButton("Yes", new ConfirmDialogListener(4, this));
                        builder.setNegativeButton("No", null);
                        builder.show();
                    } else {
                        // When both lists are empty, the toast is the only feedback and nothing is
                        // reset.
                        Toast.makeText(((Bird_EraseImg_Screen) this.target), "No more reset", Toast.LENGTH_SHORT).show();
                    }


                } else if (v == ((Bird_EraseImg_Screen) this.target).restoreButton) {
                    // Restore toggles like erase and shares eraseToolLayout with it. Switching it
                    // on deselects every other tool, including erase.
                    if (!((Bird_EraseImg_Screen) this.target).restoreButton.isActivated()) {
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(true);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_press);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.VISIBLE);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).zoomButton.setImageResource(R.drawable.zoom_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).eraseButton.setImageResource(R.drawable.erase_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).autoClearButton.setImageResource(R.drawable.auto_normal);
                        ((Bird_EraseImg_Screen) this.target).autoClearLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).magicClearButton.setImageResource(R.drawable.magic_normal);
                        ((Bird_EraseImg_Screen) this.target).magicClearLayout.setVisibility(View.GONE);
                        EraseView eraseView = ((Bird_EraseImg_Screen) this.target).eraseView;
                        eraseView.invalidate();
                        // Restore paints baseBitmap back in. It uses a BitmapShader over
                        // baseBitmap with CLAMP edges, normal drawing (null xfermode) and opaque
                        // white paint, so each stroke copies baseBitmap's pixels at that spot onto
                        // the mask. The shader's local matrix is a copy of imageMatrix, which
                        // places baseBitmap where the image is drawn. Later changes to imageMatrix
                        // do not move this shader until restore is switched on again.
                        eraseView.shader = new BitmapShader(eraseView.baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        eraseView.shader.setLocalMatrix(new Matrix(eraseView.imageMatrix));
                        eraseView.strokePaint.setShader(eraseView.shader);
                        eraseView.strokePaint.setColor(Color.WHITE);
                        eraseView.strokePaint.setXfermode(null);
                        // Restore refreshes inverseMatrix the same way the erase branch does.
                        if (((Bird_EraseImg_Screen) this.target).resultBitmap != null) {
                            Matrix matrix = new Matrix(((Bird_EraseImg_Screen) this.target).eraseView.imageMatrix);
                            matrix.invert(((Bird_EraseImg_Screen) this.target).eraseView.inverseMatrix);
                        }
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    } else {
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setActivated(false);
                        ((Bird_EraseImg_Screen) this.target).restoreButton.setImageResource(R.drawable.restore_normal);
                        ((Bird_EraseImg_Screen) this.target).eraseToolLayout.setVisibility(View.GONE);
                        ((Bird_EraseImg_Screen) this.target).eraseView.invalidate();

                    }

                }
                // Every type 0 tap ends here, whichever branch ran.
                return;
            default:
                // The CheckBox's id is used as the row position in selectedFlags, so each box's id
                // must equal its row index. A view that is not a CheckBox fails the cast.
                CheckBox checkBox = (CheckBox) v;
                int position = checkBox.getId();
                boolean wasSelected = ((ImagePathAdapter) this.target).screen.selectedFlags.get(position);
                Bird_MyCreate_Screen createScreen = ((ImagePathAdapter) this.target).screen;
                // Flips the tapped row's flag; unboxing wasSelected needs a non-null entry at that
                // position.
                if (wasSelected) {
                    createScreen.selectedFlags.set(position, Boolean.valueOf(false));
                } else {
                    createScreen.selectedFlags.set(position, Boolean.valueOf(true));
                }
                // Select-all is recomputed from scratch. The loop stops at the first false flag
                // and shows the deselect icon. If every flag is true, each pass sets
                // allSelectedFlag and the select icon. For example, [true, false, true] stops at i
                // = 1 with allSelectedFlag false. An empty list skips the loop and leaves both as
                // they were.
                for (int i = 0; i < createScreen.selectedFlags.size(); i++) {
                    if (!createScreen.selectedFlags.get(i)) {
                        createScreen.allSelectedFlag = false;
                        createScreen.selectAllButton.setImageResource(R.drawable.ic_creation_deselect);
                        break;
                    }
                    createScreen.allSelectedFlag = true;
                    createScreen.selectAllButton.setImageResource(R.drawable.ic_creation_select);
                }
                return;
        }
    }
}
