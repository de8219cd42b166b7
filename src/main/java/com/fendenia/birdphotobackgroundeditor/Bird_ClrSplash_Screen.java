/*
 * Runs the colour-splash editing screen. It takes the bitmap shared by Bird_SecondEditing_Screen,
 * builds a grayscale copy, and hands both to splashView so the user can brush colour back in,
 * erase back to gray, or paint with a picked colour. Clicks on the mode buttons switch which
 * bitmap splashView draws from and toggle an adjust panel tracked by the static adjustPanelShown
 * flag, while the two seek bars set brush size and colour opacity. onCreate must run before any
 * click, because it fills the static bitmaps and wires every view. Done writes
 * splashView.bfbtnBitmap back to Bird_SecondEditing_Screen.sharedBitmap and finishes with
 * RESULT_OK.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.app.AlertDialog;

import androidx.core.graphics.ColorUtils;
import androidx.appcompat.app.AppCompatActivity;

import app.belvivel.edit.TextHelper;
import app.belvivel.edit.ClrSplashResetter;
import app.belvivel.edit.ConfirmDialogListener;

import yuku.ambilwarna.AmbilWarnaDialog;

import callbacks.OverlayItem;

import util.FileChecker;

import java.io.File;

/**
 * Manager class for Color splash editor page
 */
public class Bird_ClrSplash_Screen extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    //external storage directory path for the initial drawing files
    public static final String drawDirPath = Environment.getExternalStorageDirectory().getPath() + "/initialdraw";
    /**
     * Static, and reassigned on every clearInitialDrawDir call, so it always points at drawDirPath
     * after the first call.
     */
    public static File initialDrawDir;

    //reference to custom ImageView where the drawing part takes place
    public static Bird_CustomClrSplashView splashView;
    //reference to the view that shows the circle (or brush shape) above splashView
    public static Bird_PaintBrushView brushView;

    //stores panel show status of opacity size seek bar
    public static boolean adjustPanelShown = false;

    //stores the default color of the color picker
    public final int defaultColor = 0xFFFFFF00;
    //stores the opacity of Color
    public int opacity = 40;
    //stores Color for painting
    public int color = 0xFFFFFF00;
    //stores whether color mode in ON for live change
    public boolean colorSplashActive = false;

    //buttons on the editing page
    public ImageView backButton, doneButton, originalButton, eraseButton, colorButton, closeAdjustButton;
    public ImageView resetButton;
    //status textView for brush size seek bar
    public TextView brushSizeText, opacityText;
    //textView showing the brush status
    public TextView splashHintText;
    //seek bars to adjust brush size and color opacity
    public SeekBar brushSizeBar, opacityBar;
    //panel layouts
    public RelativeLayout adjustLayout;
    public LinearLayout opacityLayout;

    /**
     * Static and shared with splashView: originalBitmap is the same object as
     * Bird_SecondEditing_Screen.sharedBitmap, not a copy, and grayBitmap is rebuilt from it in
     * each onCreate.
     */
    public static Bitmap originalBitmap, grayBitmap;

    /**
     * Added to the back dispatcher in onCreate; the back button reaches the same handling through
     * the dispatcher's onBackPressed().
     */
    public final OverlayItem backCallback = new OverlayItem(this, true, 3);

    /**
     * creates the folder "initialdraw" in the external storage if missing and deletes all its files
     */
    public static void clearInitialDrawDir() {
        // Any exception leaves the directory as it was and is silently dropped, so callers get no
        // signal if creating or clearing the folder fails.
        try {
            initialDrawDir = new File(drawDirPath);
            if (!initialDrawDir.exists()) {
                initialDrawDir.mkdirs();
            }
            if (initialDrawDir.isDirectory()) {
                // File.list() returns null when the path cannot be read, and iterating that null
                // lands in the catch below.
                String[] children = initialDrawDir.list();
                for (String child : children) {
                    // Only direct children are removed, and the result of delete is ignored, so a
                    // non-empty subdirectory stays in place.
                    new File(initialDrawDir, child).delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // The original, erase and colour buttons share one toggle: when the panel is hidden, a
        // press opens it and selects that mode; when it is shown, any of the three just closes it
        // and resets icons, even if a different mode opened it.
        switch (v.getId()) {
            case R.id.pcb_btncoriginal:
                if (!adjustPanelShown) {
                    adjustPanelShown = true;
                    adjustLayout.setVisibility(View.VISIBLE);
                    opacityLayout.setVisibility(View.GONE);
                    // Clearing this flag stops opacity bar changes in onProgressChanged from
                    // pushing a colour to splashView while in this mode.
                    colorSplashActive = false;
                    originalButton.setImageResource(R.drawable.original_press);
                    originalButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));

                    eraseButton.setImageResource(R.drawable.erase_normal);
                    eraseButton.setBackgroundColor(Color.TRANSPARENT);
                    colorButton.setImageResource(R.drawable.color_normal);
                    colorButton.setBackgroundColor(Color.TRANSPARENT);

                    // Drawing from the colour original means brush strokes reveal the photo's real
                    // colours over the gray base.
                    splashView.bm = originalBitmap;
                    splashView.imageMatrix.getValues(splashView.matrixValues);
                    splashView.refreshColorShader();
                    // The transparent colour here and in erase mode clears any tint picked in
                    // colour mode.
                    splashView.setOtherColor(Color.TRANSPARENT);
                    splashHintText.setText("Brush");
                } else {
                    // Only icons and panel visibility are reset, so the pressed background
                    // highlight stays on the last selected button.
                    adjustPanelShown = false;

                    originalButton.setImageResource(R.drawable.original_normal);
                    adjustLayout.setVisibility(View.GONE);

                    colorButton.setImageResource(R.drawable.color_normal);
                    eraseButton.setImageResource(R.drawable.erase_normal);
                }
                break;

            case R.id.pcb_btncerase:
                if (!adjustPanelShown) {
                    adjustPanelShown = true;
                    adjustLayout.setVisibility(View.VISIBLE);
                    opacityLayout.setVisibility(View.GONE);
                    colorSplashActive = false;

                    originalButton.setImageResource(R.drawable.original_normal);
                    originalButton.setBackgroundColor(Color.TRANSPARENT);

                    eraseButton.setImageResource(R.drawable.erase_press);
                    eraseButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));

                    colorButton.setImageResource(R.drawable.color_normal);
                    colorButton.setBackgroundColor(Color.TRANSPARENT);

                    // Erase mode draws from the grayscale copy, so brushing over coloured areas
                    // turns them gray again.
                    splashView.bm = grayBitmap;
                    splashView.imageMatrix.getValues(splashView.matrixValues);
                    splashView.refreshColorShader();
                    splashView.setOtherColor(Color.TRANSPARENT);
                    splashHintText.setText("Erase");
                } else {
                    adjustPanelShown = false;

                    originalButton.setImageResource(R.drawable.original_normal);
                    adjustLayout.setVisibility(View.GONE);

                    colorButton.setImageResource(R.drawable.color_normal);
                    eraseButton.setImageResource(R.drawable.erase_normal);
                }
                break;

            // Hides the panel without resetting the erase or colour icons.
            case R.id.pbc_closeadjust:
                adjustPanelShown = false;
                originalButton.setImageResource(R.drawable.original_normal);
                adjustLayout.setVisibility(View.GONE);
                break;

            case R.id.pcb_btncuttingreset:
                // A single listener instance serves both the Yes and No buttons.
                ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(2, this);
                AlertDialog.Builder resetBuilder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                resetBuilder.setMessage("Do you want to reset photo?");
                resetBuilder.setPositiveButton("Yes", confirmDialogListener);
                resetBuilder.setNegativeButton("No", confirmDialogListener);
                // show() must come first, because the message view and buttons exist only once the
                // dialog is shown.
                AlertDialog resetDialog = resetBuilder.show();

                // The views are looked up on the dialog returned by show(), not on the builder,
                // because the builder exposes no message or button views.
                TextView messageView = resetDialog.findViewById(android.R.id.message);
                TextView yesButton = resetDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView noButton = resetDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                // The font is loaded from assets again each time the reset dialog opens.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "FiraSans-Regular.ttf");
                messageView.setTextSize(18);
                noButton.setTextSize(16);
                yesButton.setTextSize(16);
                messageView.setTypeface(typeface);
                noButton.setTypeface(typeface);
                yesButton.setTypeface(typeface);

                yesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                noButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.pcb_btnccolor:
                if (!adjustPanelShown) {
                    adjustPanelShown = true;
                    adjustLayout.setVisibility(View.VISIBLE);
                    // Colour mode is the only mode that shows the opacity row.
                    opacityLayout.setVisibility(View.VISIBLE);

                    originalButton.setImageResource(R.drawable.original_normal);
                    originalButton.setBackgroundColor(Color.TRANSPARENT);

                    eraseButton.setImageResource(R.drawable.erase_normal);
                    eraseButton.setBackgroundColor(Color.TRANSPARENT);

                    colorButton.setImageResource(R.drawable.color_press);
                    colorButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    // The picker opens at defaultColor (opaque yellow) and reports to a
                    // ClrSplashResetter holding this activity; this branch changes neither
                    // splashView.bm nor colorSplashActive.
                    AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColor, new ClrSplashResetter(this));
                    colorPickerDialog.dialog.show();
                    splashHintText.setText("Brush");
                } else {
                    adjustPanelShown = false;

                    originalButton.setImageResource(R.drawable.original_normal);
                    adjustLayout.setVisibility(View.GONE);

                    colorButton.setImageResource(R.drawable.color_normal);
                    eraseButton.setImageResource(R.drawable.erase_normal);
                }
                break;

            case R.id.pcb_btncsplashdone:
                // Hands over a reference to the view's bitmap, not a copy.
                Bird_SecondEditing_Screen.sharedBitmap = splashView.bfbtnBitmap;
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.pcb_btncsplashback:
                // Finishes through the back dispatcher without calling setResult, so the edits are not
                // handed back.
                getOnBackPressedDispatcher().onBackPressed();
                break;

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_clrsplash_screen);
        // Reset because the static flag outlives the previous instance of this screen and could
        // otherwise start the panel in the open state.
        adjustPanelShown = false;

        new FileChecker(this);
        // Registered before any view setup, so a back press during the rest of onCreate still
        // reaches backCallback.
        getOnBackPressedDispatcher().addCallback(backCallback);
        splashView = findViewById(R.id.pcb_drawingImageView);
        // Must be non-null, since its width and height are read right below.
        originalBitmap = Bird_SecondEditing_Screen.sharedBitmap;
        originalButton = findViewById(R.id.pcb_btncoriginal);
        //grayscale copy of the photo
        Bitmap bmpMonochrome = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpMonochrome);
        ColorMatrix grayMatrix = new ColorMatrix();
        grayMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        grayBitmap = bmpMonochrome;
        eraseButton = findViewById(R.id.pcb_btncerase);
        resetButton = findViewById(R.id.pcb_btncuttingreset);
        brushSizeBar = findViewById(R.id.pcb_seekbrushsize);
        colorButton = findViewById(R.id.pcb_btnccolor);
        doneButton = findViewById(R.id.pcb_btncsplashdone);
        backButton = findViewById(R.id.pcb_btncsplashback);
        splashHintText = findViewById(R.id.pcb_splashtxt);
        adjustLayout = findViewById(R.id.pcb_coloradjustlay);
        opacityLayout = findViewById(R.id.pcb_coloropacityview);
        closeAdjustButton = findViewById(R.id.pbc_closeadjust);
        brushSizeText = findViewById(R.id.pcb_brushsize_sb_txt);
        opacityText = findViewById(R.id.pcb_coloropacity_sb_txt);
        opacityBar = findViewById(R.id.pcb_seekcoloropacity);
        // Opacity runs from 0 to 140 and is later used directly as the alpha byte, so the colour
        // never gets more than 140 of 255 opaque.
        opacityBar.setMax(140);
        opacityBar.setProgress(opacity);

        brushView = findViewById(R.id.pcb_magnifyingView);

        // The brush preview starts at progress/max; for example, a brushSize of 75 gives 75/150 =
        // 0.5.
        brushSizeBar.setMax(150);
        brushSizeBar.setProgress((int) splashView.brushSize);
        brushView.setShapeRadiusRatio((float) (brushSizeBar.getProgress()) / brushSizeBar.getMax());

        //set clickListener to the buttons
        originalButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        closeAdjustButton.setOnClickListener(this);
        //set progressListener to the adjust bars
        brushSizeBar.setOnSeekBarChangeListener(this);
        opacityBar.setOnSeekBarChangeListener(this);

        //intialize bitmaps needed in splashView
        clearInitialDrawDir();
        splashView.initBitmapsAndPaints();

        // The instruction dialog is shown on every onCreate, including after a configuration
        // change.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_instruction);
        ImageView closeButton = dialog.findViewById(R.id.btn_close);
        TextView instructionText = dialog.findViewById(R.id.inst_text);
        instructionText.setText("Drag your finger on photo to apply color splash effect on photo.");
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // A dim amount of 0.98 makes the screen behind the instructions almost black.
        params.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(params);
        dialog.show();

        StringBuilder brushSizeLabel = new StringBuilder();
        // Both labels are filled once here so they show values before any seek bar moves.
        TextHelper.showPercent(brushSizeBar.getProgress(), 100, brushSizeBar.getMax(), brushSizeLabel, "%", brushSizeText);
        StringBuilder opacityLabel = new StringBuilder();
        TextHelper.showPercent(opacityBar.getProgress(), 100, opacityBar.getMax(), opacityLabel, "%", opacityText);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.pcb_seekbrushsize:
                brushView.fillEnabled = true;
                brushView.paintSet.paint.setAlpha(255);
                // Unlike onCreate's fraction, this passes (progress + 50) / zoomLevel; for
                // example, progress 100 at zoomLevel 2 gives 75, and the same value becomes
                // splashView.brushSize.
                brushView.setShapeRadiusRatio((seekBar.getProgress() + 50) / splashView.zoomLevel);
                brushView.invalidate();
                splashView.brushSize = (seekBar.getProgress() + 50f) / splashView.zoomLevel;
                // Any exception while setting the stroke width is ignored, so the size and label
                // updates below still run.
                try {
                    splashView.colorPaint2.setStrokeWidth(splashView.brushSize * Bird_CustomClrSplashView.strokeScale);
                } catch (Exception ignored) {
                }
                StringBuilder brushSizeLabel = new StringBuilder();
                TextHelper.showPercent(brushSizeBar.getProgress(), 100, brushSizeBar.getMax(), brushSizeLabel, "%", brushSizeText);
                break;
            case R.id.pcb_seekcoloropacity:
                // For example, progress 40 gives alpha 40/255, about 16% opaque, when applied
                // below.
                opacity = progress;
                StringBuilder opacityLabel = new StringBuilder();
                TextHelper.showPercent(opacityBar.getProgress(), 100, opacityBar.getMax(), opacityLabel, "%", opacityText);
                // The new opacity is pushed to splashView only while colorSplashActive is set;
                // otherwise it is just stored for later use.
                if (colorSplashActive) {
                    splashView.setOtherColor(ColorUtils.setAlphaComponent(color, opacity));
                }
                break;
        }
    }

    /**
     * No work at touch start or end; every update happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }


}
