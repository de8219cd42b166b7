/*
 * Handles the buttons of several confirmation dialogs: type picks the action, and target holds the
 * object it acts on. That object is either a screen cast directly, an OverlayItem whose screen
 * field is used, or a ClickListener whose target is the erase screen. For most types the negative
 * button cancels the dialog, the positive button runs the action and any other button does
 * nothing. The actions reset an editor's drawing state and its undo/redo buttons, finish a screen,
 * or delete a saved image. Many steps work on static fields of the screen classes, so the matching
 * screen must already have set them up.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.widget.Toast;

import com.fendenia.birdphotobackgroundeditor.Bird_Blur_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_ClrSplash_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_CustomClrSplashView;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_MyCreate_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Preview_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Library.DrawingView;
import com.fendenia.birdphotobackgroundeditor.R;

import callbacks.OverlayItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementation of the OnClickListener for DialogInterface.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 10 have their own branch and any other value
     * finishes a second-editing screen.
     */
    public final int type;
    /**
     * Cast to a different class for each type, so a type paired with the wrong target fails with a
     * ClassCastException on click.
     */
    public final Object target;

    public ConfirmDialogListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0: {
                // which is BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; this nesting
                // cancels on negative, acts on positive and ignores neutral.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Bird_Blur_Screen.resetEnabled = false;
                        Bird_Blur_Screen screen = (Bird_Blur_Screen) target;
                        int color;
                        // resetEnabled was cleared just above, so this branch always picks the c4
                        // tint for the reset button.
                        if (Bird_Blur_Screen.resetEnabled) {
                            color = screen.getResources().getColor(R.color.white);
                        } else {
                            color = screen.getResources().getColor(R.color.c4);
                        }
                        Bird_Blur_Screen.resetButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        DrawingView drawingView = screen.drawingView;
                        ArrayList paths = drawingView.paths;
                        // Clearing both the drawn and undone stroke lists, along with their
                        // paints, empties the history, so the undo and redo buttons below end up
                        // disabled and tinted c4.
                        paths.clear();
                        drawingView.paints.clear();
                        ArrayList redoPaths = drawingView.undonePaths;
                        redoPaths.clear();
                        drawingView.undonePaints.clear();
                        // Erases everything drawn on the canvas by clearing every pixel to
                        // transparent.
                        drawingView.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        drawingView.invalidate();
                        drawingView.refreshState();
                        Bird_Blur_Screen.undoButton.setEnabled(!paths.isEmpty());
                        Bird_Blur_Screen.redoButton.setEnabled(!redoPaths.isEmpty());

                        int undoColor;
                        if (!paths.isEmpty()) {
                            undoColor = drawingView.getResources().getColor(R.color.white);
                        } else {
                            undoColor = drawingView.getResources().getColor(R.color.c4);
                        }
                        Bird_Blur_Screen.undoButton.setColorFilter(undoColor, PorterDuff.Mode.SRC_IN);

                        int redoColor;
                        if (!redoPaths.isEmpty()) {
                            redoColor = drawingView.getResources().getColor(R.color.white);
                        } else {
                            redoColor = drawingView.getResources().getColor(R.color.c4);
                        }
                        Bird_Blur_Screen.redoButton.setColorFilter(redoColor, PorterDuff.Mode.SRC_IN);
                        Bird_Blur_Screen.unblurMode = false;
                        // The drawing view's original bitmap, width and height are taken from the
                        // static source bitmap, which must be non-null here.
                        Bitmap source = Bird_Blur_Screen.sourceBitmap;
                        int width = source.getWidth();
                        int height = Bird_Blur_Screen.sourceBitmap.getHeight();
                        screen.drawingView.originalBitmap = source;
                        screen.drawingView.bitmapHeight = height;
                        screen.drawingView.bitmapWidth = width;

                        // The source is scaled to the screen's width and height, blurred with the
                        // current blur radius and loaded as the drawing view's image at the
                        // current brush size.
                        Bitmap bitmap = Bird_Blur_Screen.stackBlur(
                                Bitmap.createScaledBitmap(
                                        Bird_Blur_Screen.sourceBitmap,
                                        screen.screenWidth,
                                        screen.screenHeight,
                                        true
                                ),
                                screen.blurRadius
                        );
                        screen.drawingView.loadBitmap(bitmap, screen.brushSize);
                        // Marks blur as the active mode: blur shows its pressed icon and colour,
                        // while unblur shows its normal icon on a transparent background.
                        screen.blurButton.setImageResource(R.drawable.blur_press_a);
                        screen.blurButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
                        screen.unblurButton.setImageResource(R.drawable.unblur_normal);
                        screen.unblurButton.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
            case 1: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Leaving the blur screen also clears its static reset flag, which
                        // outlives the activity.
                        Bird_Blur_Screen.resetEnabled = false;

                        ((Bird_Blur_Screen) ((OverlayItem) target).screen).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
            case 2: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Bird_ClrSplash_Screen screen = (Bird_ClrSplash_Screen) target;
                        screen.getClass();
                        // Resets the shared splash view's drawing, zooms back to 1.0 and refits
                        // the image before redrawing it.
                        Bird_ClrSplash_Screen.clearInitialDrawDir();
                        Bird_ClrSplash_Screen.splashView.reset();
                        Bird_CustomClrSplashView splashView = Bird_ClrSplash_Screen.splashView;
                        splashView.zoomLevel = 1.0f;
                        splashView.fitImageToView();
                        Bird_ClrSplash_Screen.splashView.refresh();
                        Bird_CustomClrSplashView brushTarget = Bird_ClrSplash_Screen.splashView;
                        brushTarget.getClass();
                        // Any exception from setting the stroke width is swallowed, so the rest of
                        // the reset still runs.
                        try {
                            brushTarget.colorPaint2.setStrokeWidth(brushTarget.brushSize * Bird_CustomClrSplashView.strokeScale);
                        } catch (Exception ignored) {
                        }
                        // The brush bar goes back to 70 and the brush preview radius becomes
                        // progress over max; for example, 70/100 gives 0.7 when the max is 100.
                        screen.brushSizeBar.setProgress(70);
                        Bird_ClrSplash_Screen.brushView.setShapeRadiusRatio(((float) screen.brushSizeBar.getProgress()) / ((float) screen.brushSizeBar.getMax()));
                        // Original becomes the selected tool, erase and colour are shown
                        // unselected, and the hint reads Brush.
                        screen.originalButton.setImageResource(R.drawable.original_press);
                        screen.originalButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
                        screen.eraseButton.setImageResource(R.drawable.erase_normal);
                        screen.eraseButton.setBackgroundColor(Color.TRANSPARENT);
                        screen.colorButton.setImageResource(R.drawable.color_normal);
                        screen.colorButton.setBackgroundColor(Color.TRANSPARENT);
                        screen.splashHintText.setText("Brush");
                        // Shows the brush size as a percentage.
                        TextHelper.showPercent(screen.brushSizeBar.getProgress(), 100, screen.brushSizeBar.getMax(), new StringBuilder(), "%", screen.brushSizeText);
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
            case 3: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        ((Bird_ClrSplash_Screen) ((OverlayItem) target).screen).setResult(Activity.RESULT_CANCELED, new Intent());
                        ((Bird_ClrSplash_Screen) ((OverlayItem) target).screen).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
            case 4: {
                // This type ignores which button was pressed: any click clears the erase screen's
                // undo and redo steps and restores the source image.
                ClickListener clickListener = (ClickListener) target;
                ((Bird_EraseImg_Screen) clickListener.target).undoSteps.clear();
                Object eraseTarget = clickListener.target;
                ((Bird_EraseImg_Screen) eraseTarget).redoSteps.clear();
                EraseView eraserView = ((Bird_EraseImg_Screen) eraseTarget).eraseView;
                Bitmap originalBitmap = Bird_EraseImg_Screen.sourceImage;
                // sourceImage is static on the erase screen, so the image restored is whatever was
                // stored there last.
                eraserView.setImage(originalBitmap);
                Bird_EraseImg_Screen eraseScreen = (Bird_EraseImg_Screen) eraseTarget;
                // Both step lists were just cleared, so both buttons end up disabled and tinted
                // c4.
                eraseScreen.undoButton.setEnabled(!eraseScreen.undoSteps.isEmpty());
                eraseScreen.redoButton.setEnabled(!eraseScreen.redoSteps.isEmpty());
                int undoColor;
                if (!eraseScreen.undoSteps.isEmpty()) {
                    undoColor = eraseScreen.getResources().getColor(R.color.white);
                } else {
                    undoColor = eraseScreen.getResources().getColor(R.color.c4);
                }
                eraseScreen.undoButton.setColorFilter(undoColor, PorterDuff.Mode.SRC_IN);
                int redoColor;
                if (!eraseScreen.redoSteps.isEmpty()) {
                    redoColor = eraseScreen.getResources().getColor(R.color.white);
                } else {
                    redoColor = eraseScreen.getResources().getColor(R.color.c4);
                }
                eraseScreen.redoButton.setColorFilter(redoColor, PorterDuff.Mode.SRC_IN);
            }
            break;
            case 5:
                // Only the positive button cancels here; negative and neutral do nothing in this
                // listener.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialogInterface.cancel();
                }
                break;
            case 6:
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        ((Bird_EraseImg_Screen) ((OverlayItem) target).screen).setResult(Activity.RESULT_CANCELED, new Intent());
                        ((Bird_EraseImg_Screen) ((OverlayItem) target).screen).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
                break;
            case 7:
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Bird_FirstEditing_Screen editingScreen = (Bird_FirstEditing_Screen) ((OverlayItem) target).screen;
                        // The interstitial is shown only when one is loaded, and the screen
                        // finishes in either case.
                        if (editingScreen.interstitialAd != null) {
                            editingScreen.interstitialAd.show(editingScreen);
                            editingScreen.interstitialAd.setFullScreenContentCallback(new ScreenResetCallback(editingScreen, 0));
                        }
                        ((Bird_FirstEditing_Screen) ((OverlayItem) target).screen).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
                break;
            case 8: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Discarding the cut clears the static crop flag and removes the cut view
                        // from its container.
                        Bird_FreeHandCut_Screen.cropActive = false;
                        ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).imageContainer.removeView(
                                ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).cutView);
                        // The temporary background image is in the app's files directory, under a
                        // name joined from temp, captureTimestamp and .jpg; it is deleted only if
                        // it exists.
                        File backgroundImageFile = new File(
                                ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).getFilesDir(),
                                TextHelper.join(new StringBuilder("temp"), Bird_Main_Screen.captureTimestamp, ".jpg"));
                        if (backgroundImageFile.exists()) {
                            backgroundImageFile.delete();
                        }
                        // When neither the first-editing launch flag nor the second-editing flag
                        // is set, the flow restarts at the main screen with its finished flag
                        // cleared; otherwise the caller gets RESULT_CANCELED.
                        if (!Bird_FirstEditing_Screen.launchingActivity &&
                                !Bird_SecondEditing_Screen.editInProgress) {

                            Bird_FirstEditing_Screen.launchingActivity = false;
                            Bird_SecondEditing_Screen.editInProgress = false;
                            Bird_Main_Screen.editorFinished = false;
                            ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).startActivity(new Intent(((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen), Bird_Main_Screen.class));
                            ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).finish();
                        } else {
                            ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).setResult(Activity.RESULT_CANCELED, new Intent());
                            ((Bird_FreeHandCut_Screen) ((OverlayItem) target).screen).finish();
                        }
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;

            case 9: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ((Bird_Preview_Screen) target).imagePath = ((Bird_Preview_Screen) target).getIntent().getExtras().getString("imgPath");
                        new File(((Bird_Preview_Screen) target).imagePath).delete();
                        Toast.makeText(((Bird_Preview_Screen) target), "Deleted", Toast.LENGTH_SHORT).show();

                        String deletedPath = ((Bird_Preview_Screen) target).imagePath;
                        // Asks the media scanner to rescan the deleted file's URI so media
                        // listings stop showing it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(deletedPath)));
                        ((Bird_Preview_Screen) target).sendBroadcast(intent);
                        ((Bird_Preview_Screen) target).startActivity(new Intent(((Bird_Preview_Screen) target), Bird_MyCreate_Screen.class));
                        ((Bird_Preview_Screen) target).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;

            case 10: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        ((Bird_SecondEditing_Screen) target).echoImages.setImageResource(0);

                        Bird_SecondEditing_Screen.sharedBitmap = Bird_FirstEditing_Screen.resultBitmap;

                        // sharedBitmap ends up as this screen's originalBitmap, which mainImage
                        // then shows.
                        Bird_SecondEditing_Screen.sharedBitmap = ((Bird_SecondEditing_Screen) target).originalBitmap;

                        ((Bird_SecondEditing_Screen) target).mainImage.setImageBitmap(Bird_SecondEditing_Screen.sharedBitmap);
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
            default: {
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ((Bird_SecondEditing_Screen) ((OverlayItem) target).screen).finish();
                    }
                } else {
                    dialogInterface.cancel();
                }
            }
            break;
        }
    }
}
