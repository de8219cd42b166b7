/*
 * Lets the user paint blur onto, or take it off, a photo handed over by Bird_SecondEditing_Screen
 * through its static sharedBitmap. onCreate sizes the DrawingView to that bitmap and loads a
 * stack-blurred copy of it. After that, each seek bar release or switch between the blur and
 * unblur panels rescales sourceBitmap and reloads the view with a blurred copy or with the plain
 * photo, as unblurMode decides. Undo and redo move the last stroke between the view's path and
 * paint lists, and done hands the work to BlurResultTask on a worker thread. Several fields are
 * public and static, so onCreate resets them before it attaches any listener.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.app.AlertDialog;

import com.fendenia.birdphotobackgroundeditor.Library.DrawingView;

import app.belvivel.edit.TextHelper;
import app.belvivel.edit.ConfirmDialogListener;
import app.belvivel.edit.DialogClickListener;
import app.belvivel.edit.ScreenTask;
import app.belvivel.edit.BlurResultTask;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.OverlayItem;

import util.FileChecker;

/**
 * Acts as its own click and seek bar listener; onCreate registers this one instance with every
 * button and both seek bars.
 */
public class Bird_Blur_Screen extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static; onCreate resets it, so no value carries over from an earlier instance of this screen.
     */
    public static boolean adjustVisible = false;
    /**
     * Static like the undo and redo buttons, so these views can be reached without an instance;
     * onCreate rebinds each of them to the current layout.
     */
    public static ImageView resetButton;
    /**
     * Gates the reset confirmation dialog; onCreate clears it and this class never sets it, so
     * only code outside the class can enable reset.
     */
    public static boolean resetEnabled;
    /**
     * Unscaled photo that every reload starts from; onCreate copies the reference from
     * Bird_SecondEditing_Screen.sharedBitmap.
     */
    public static Bitmap sourceBitmap;
    public static ImageView undoButton;
    public static ImageView redoButton;
    /**
     * True while the unblur panel is active; reloads then give the view the plain photo instead of
     * a blurred one.
     */
    public static boolean unblurMode;
    public ImageView backButton;
    public ImageView blurButton;
    public TextView blurValueText;
    public ImageView closeAdjustButton;
    public SeekBar blurValueSeekBar;
    public TextView brushSizeText;
    public RelativeLayout adjustLayout;
    public DrawingView drawingView;
    public ImageView doneButton;
    public LinearLayout unblurLayout;
    public ProgressDialog progressDialog;
    public SeekBar brushSizeSeekBar;
    public ImageView unblurButton;
    /**
     * Starts as the display width, but onCreate overwrites both with the bitmap's own size, so
     * scaling sourceBitmap to them keeps its dimensions.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Kept in 10..34 because the blur seek bar has max 24 and its progress is offset by 10.
     */
    public int blurRadius = 10;
    /**
     * Kept in 10..160 by the same offset on a seek bar with max 150; it starts at 50, so that bar
     * starts at 40.
     */
    public int brushSize = 50;
    /**
     * Decides whether a blur press goes through the progress dialog and ScreenTask or reloads
     * directly; within this class it turns true only where progressDialog is created, and false
     * when unblur is opened.
     */
    public boolean bitmapPrepared = false;
    /**
     * Registered with the back dispatcher in onCreate, so both the back button and system back
     * reach it.
     */
    public final OverlayItem backPressCallback = new OverlayItem(this, true, 2);

    // Stack blur over the RGB channels; the alpha channel is kept as it is.
    public static Bitmap stackBlur(Bitmap sentBitmap, int radius) {
        // The copy is mutable and is made before the radius check, so setPixels below writes to
        // the copy and not to the caller's bitmap; a radius below 1 returns null rather than an
        // unblurred image.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            // Window width is radius pixels on each side plus the centre, e.g. 21 for radius 10.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(w, h)];

            // Weights rise 1..r+1..1 across the window and add up to (r+1)^2; for radius 10,
            // (21+1)>>1 = 11 and divsum = 121.
            int divsum = div + 1 >> 1;
            divsum *= divsum;
            // Lookup table that turns a weighted channel sum into its average; the largest
            // possible sum, 255*divsum, is still a valid index, e.g. 255*121 = 30855 for radius
            // 10.
            int[] dv = new int[256 * divsum];

            for (int i = 0; i < 256 * divsum; ++i) {
                dv[i] = i / divsum;
            }

            // Ring buffer holding the div pixels currently in the window, one RGB triple each;
            // stackpointer marks its centre.
            int[][] stack = new int[div][3];
            int stackpointer = 0;

            // The out sums hold the window's left (or upper) half including the centre, the in
            // sums hold the far half, and the plain sums hold the triangle-weighted total.
            int routsum;
            int goutsum;
            int boutsum;
            int rinsum;
            int ginsum;
            int binsum;
            int rsum;
            int gsum;
            int bsum;

            int x;
            int p;
            int yp;
            int yi = 0;
            int yw = 0;
            // r1 is the centre weight; a pixel x steps away from the centre weighs r1 - |x|.
            int r1 = radius + 1;

            int p1;
            int p2;
            int[] sir;

            // Horizontal pass: yi walks every pixel in row order and yw is the current row's
            // start, and the results go into r, g and b.
            for (int y = 0; y < h; ++y) {
                gsum = 0;
                bsum = 0;
                routsum = 0;
                goutsum = 0;
                boutsum = 0;
                rinsum = 0;
                ginsum = 0;
                binsum = 0;
                rsum = 0;

                // Seeds the window around x = 0, clamping indexes past either edge to the first or
                // last column, so edge pixels are repeated.
                for (x = -radius; x <= radius; ++x) {
                    p1 = pix[yi + Math.min(wm, Math.max(x, 0))];
                    sir = stack[x + radius];
                    sir[0] = (p1 & 0xff0000) >> 16;
                    sir[1] = (p1 & 0xff00) >> 8;
                    sir[2] = p1 & 0xff;
                    p2 = r1 - Math.abs(x);
                    rsum += sir[0] * p2;
                    gsum += sir[1] * p2;
                    bsum += sir[2] * p2;
                    if (x > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                stackpointer = radius;

                for (x = 0; x < w; ++x) {
                    // Writes the current average, then slides the window: it drops the near half
                    // from the sum, evicts the oldest entry and refills its slot with the pixel
                    // radius+1 further on.
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // (stackpointer - radius + div) % div is the slot radius behind the centre,
                    // which holds the oldest pixel; adding div keeps the index non-negative.
                    sir = stack[(stackpointer - radius + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    // The clamped source column depends only on x, so it is computed on the first
                    // row and reused for the others.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, wm);
                    }

                    p = pix[yw + vmin[x]];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0xff00) >> 8;
                    sir[2] = p & 0xff;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    // The new pixel joins the far half; the centre then moves one slot, and its
                    // pixel passes from the far half to the near half.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    ++stackpointer;
                    stackpointer %= div;
                    sir = stack[stackpointer % div];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    ++yi;
                }

                yw += w;
            }

            // Vertical pass over the r, g and b arrays, one column at a time, writing back into
            // pix.
            for (x = 0; x < w; ++x) {
                gsum = 0;
                bsum = 0;
                routsum = 0;
                goutsum = 0;
                boutsum = 0;
                rinsum = 0;
                ginsum = 0;
                binsum = 0;
                rsum = 0;
                // yp starts radius rows above the top, and Math.max clamps those rows to row 0; yp
                // stops advancing once i reaches hm, so rows past the bottom stay on the last row.
                yp = -radius * w;

                for (int i = -radius; i <= radius; ++i) {
                    yi = Math.max(0, yp) + x;
                    sir = stack[i + radius];
                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];
                    p2 = r1 - Math.abs(i);
                    rsum += r[yi] * p2;
                    gsum += g[yi] * p2;
                    bsum += b[yi] * p2;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    if (i < hm) {
                        yp += w;
                    }
                }

                yi = x;
                stackpointer = radius;

                for (int i = 0; i < h; ++i) {
                    // -16777216 is 0xFF000000, so each pixel keeps its original alpha byte and the
                    // three averages replace RGB.
                    pix[yi] = pix[yi] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    sir = stack[(stackpointer - radius + div) % div];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (x == 0) {
                        // Stores a row offset (row times w) clamped to the last row; it is
                        // computed on the first column and reused for the rest.
                        vmin[i] = Math.min(i + r1, hm) * w;
                    }

                    p1 = x + vmin[i];
                    sir[0] = r[p1];
                    sir[1] = g[p1];
                    sir[2] = b[p1];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    ++stackpointer;
                    stackpointer %= div;
                    sir = stack[stackpointer];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi += w;
                }
            }

            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
            return bitmap;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only refreshes the percentage labels while the user drags; the rescale and blur wait for
        // onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.pbc_blurseekbrushsize:
                TextHelper.showPercent(brushSizeSeekBar.getProgress(), 100, brushSizeSeekBar.getMax(), new StringBuilder(), "%", brushSizeText);
                break;
            case R.id.pbc_seekblurvalue:
                TextHelper.showPercent(blurValueSeekBar.getProgress(), 100, blurValueSeekBar.getMax(), new StringBuilder(), "%", blurValueText);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.pbc_blurseekbrushsize:
                // Offset by 10 so the smallest brush is 10; the view is reloaded at once so the
                // new size applies, blurred unless unblurMode is set.
                brushSize = seekBar.getProgress() + 10;
                Bitmap updatedBitmap = Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenHeight, true);
                if (!unblurMode) {
                    drawingView.loadBitmap(stackBlur(updatedBitmap, blurRadius), brushSize);
                } else {
                    drawingView.loadBitmap(updatedBitmap, brushSize);
                }
                break;
            case R.id.pbc_seekblurvalue:
                int originalRadius = 10;
                // Radius is 10 plus progress, e.g. progress 24 gives 34; the blur always starts
                // again from sourceBitmap, not from an already blurred copy, so radii never add
                // up.
                blurRadius = seekBar.getProgress() + originalRadius;
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenHeight, true);
                // In unblur mode the radius is only stored and the plain photo is loaded; the new
                // radius applies on the next blurred reload.
                if (!unblurMode) {
                    drawingView.loadBitmap(stackBlur(resizedBitmap, blurRadius), brushSize);
                } else {
                    drawingView.loadBitmap(resizedBitmap, brushSize);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.pbc_btnunblur:
                // The first press opens the unblur panel; a press while a panel is open just
                // closes it and resets both icons.
                if (!adjustVisible) {
                    adjustVisible = true;
                    // Cleared so the next blur press goes through the progress dialog and
                    // ScreenTask again instead of the direct reload.
                    bitmapPrepared = false;
                    adjustLayout.setVisibility(View.VISIBLE);
                    unblurLayout.setVisibility(View.GONE);

                    unblurMode = true;

                    drawingView.loadBitmap(Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenHeight, true), brushSize);
                    // Net result of these calls: unblur shows its pressed icon on the press
                    // colour, and blur shows its normal icon on a transparent background.
                    unblurButton.setBackgroundColor(Color.TRANSPARENT);
                    blurButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    blurButton.setImageResource(R.drawable.blur_normal_a);
                    blurButton.setBackgroundColor(Color.TRANSPARENT);
                    unblurButton.setImageResource(R.drawable.unblur_press);
                    unblurButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                } else {
                    adjustVisible = false;
                    adjustLayout.setVisibility(View.GONE);
                    blurButton.setImageResource(R.drawable.blur_normal_a);
                    unblurButton.setImageResource(R.drawable.unblur_normal);
                }


                break;
            case R.id.pbc_btnblur:
                if (!adjustVisible) {
                    adjustVisible = true;
                    // Unprepared path: shows a non-cancelable dialog and posts ScreenTask(0, this)
                    // 100 ms later on this thread's looper, so the dialog can be drawn before the
                    // task runs on the same thread.
                    if (!bitmapPrepared) {
                        bitmapPrepared = true;
                        progressDialog = new ProgressDialog(this, R.style.DimAlertDialog);
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        new Handler().postDelayed(new ScreenTask(0, this), 100);

                    } else {
                        // Prepared path: shows both panels, leaves unblur mode and reloads the
                        // blurred photo at the current radius.
                        adjustLayout.setVisibility(View.VISIBLE);
                        unblurLayout.setVisibility(View.VISIBLE);
                        unblurMode = false;
                        drawingView.loadBitmap(stackBlur(Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenHeight, true), blurRadius), brushSize);
                        unblurButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                        blurButton.setBackgroundColor(Color.TRANSPARENT);
                        blurButton.setImageResource(R.drawable.blur_press_a);
                        blurButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                        unblurButton.setImageResource(R.drawable.unblur_normal);
                        unblurButton.setBackgroundColor(Color.TRANSPARENT);
                        // Within this class bitmapPrepared becomes true only in the branch that
                        // creates progressDialog, so the dialog exists by the time this runs.
                        progressDialog.dismiss();

                    }
                } else {
                    adjustVisible = false;
                    adjustLayout.setVisibility(View.GONE);
                    blurButton.setImageResource(R.drawable.blur_normal_a);
                    unblurButton.setImageResource(R.drawable.unblur_normal);
                }

                break;
            case R.id.pbc_closeadjust:
                // Closes the panel without touching unblurMode, so the view keeps whichever photo
                // was last loaded.
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                blurButton.setImageResource(R.drawable.blur_normal_a);
                unblurButton.setImageResource(R.drawable.unblur_normal);
                break;
            case R.id.pbc_btnblurback:
                // Goes through the dispatcher so backPressCallback handles this the same way as a
                // system back press.
                getOnBackPressedDispatcher().onBackPressed();
                break;
            case R.id.pbc_btnblurdone:

                // Unlike the blur dialog, this one is left cancelable.
                final ProgressDialog progressdialog = new ProgressDialog(this, R.style.DimAlertDialog);
                progressdialog.setMessage("please wait.");
                progressdialog.show();
                // The task runs on its own thread and reports back through a main-looper handler,
                // which closes the dialog, sets the result and finishes the screen.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                final Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new BlurResultTask(this, handler, progressdialog, 1));
                // shutdown only refuses new tasks; the queued task still runs, and the thread ends
                // after it.
                executor.shutdown();
                break;
            case R.id.pbc_btnblurredo: {
                DrawingView view = drawingView;
                ArrayList<Path> undonePaths = view.undonePaths;
                ArrayList<Path> paths = view.paths;
                if (undonePaths.size() > 0) {
                    // paths and paints are parallel lists, so the matching Paint moves together
                    // with its Path to keep indexes aligned; this relies on both undone lists
                    // having the same length, and nothing moves when undonePaths is empty.
                    paths.add(undonePaths.remove(undonePaths.size() - 1));
                    ArrayList<Paint> paints = view.paints;
                    ArrayList<Paint> undonePaints = view.undonePaints;
                    paints.add(undonePaints.remove(undonePaints.size() - 1));
                    view.invalidate();
                }
                // Enabled state and tint follow list emptiness: white when there is something to
                // act on, c4 otherwise.
                undoButton.setEnabled(!paths.isEmpty());
                redoButton.setEnabled(!undonePaths.isEmpty());
                undoButton.setColorFilter(view.getResources().getColor((!paths.isEmpty()) ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                redoButton.setColorFilter(view.getResources().getColor((!undonePaths.isEmpty()) ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                break;
            }
            case R.id.pbc_btnblurundo: {
                DrawingView view = drawingView;
                ArrayList<Path> paths = view.paths;
                ArrayList<Path> undonePaths = view.undonePaths;
                if (paths.size() > 0) {
                    // Mirror of redo: the last Path and its Paint move from the live lists to the
                    // undone lists together.
                    undonePaths.add(paths.remove(paths.size() - 1));
                    ArrayList<Paint> undonePaints = view.undonePaints;
                    ArrayList<Paint> paints = view.paints;
                    undonePaints.add(paints.remove(paints.size() - 1));
                    view.invalidate();
                }
                undoButton.setEnabled(!paths.isEmpty());
                redoButton.setEnabled(!undonePaths.isEmpty());
                undoButton.setColorFilter(view.getResources().getColor((!paths.isEmpty()) ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                redoButton.setColorFilter(view.getResources().getColor((!undonePaths.isEmpty()) ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                break;
            }
            case R.id.pbc_btnblurreset:
                // The dialog is built only while resetEnabled is set; ConfirmDialogListener(0,
                // this) receives both Yes and No.
                if (resetEnabled) {
                    ConfirmDialogListener dialogClickListener = new ConfirmDialogListener(0, this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                    builder.setMessage("Do you want to reset photo?");
                    builder.setPositiveButton("Yes", dialogClickListener);
                    builder.setNegativeButton("No", dialogClickListener);
                    AlertDialog alertDialog = builder.show();
                    // The message and button views are looked up after show(), once the dialog has
                    // built them, and are then given the asset font, sizes and primary colour.
                    TextView messageText = alertDialog.findViewById(android.R.id.message);
                    TextView yesButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    TextView noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "FiraSans-Regular.ttf");
                    messageText.setTextSize(18);
                    noButton.setTextSize(16);
                    yesButton.setTextSize(16);
                    messageText.setTypeface(myTypeface);
                    noButton.setTypeface(myTypeface);
                    yesButton.setTypeface(myTypeface);
                    yesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    noButton.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_blur_screen);
        // Static fields outlive the activity, so they are reset here before any listener can read
        // them.
        adjustVisible = false;
        resetEnabled = false;
        unblurMode = false;



        new FileChecker(this);
        getOnBackPressedDispatcher().addCallback(backPressCallback);

        // Provisional value, replaced below by the bitmap's width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        drawingView = findViewById(R.id.pbc_drawingview);
        backButton = findViewById(R.id.pbc_btnblurback);
        doneButton = findViewById(R.id.pbc_btnblurdone);
        resetButton = findViewById(R.id.pbc_btnblurreset);
        unblurButton = findViewById(R.id.pbc_btnunblur);
        blurButton = findViewById(R.id.pbc_btnblur);
        redoButton = findViewById(R.id.pbc_btnblurredo);
        undoButton = findViewById(R.id.pbc_btnblurundo);
        brushSizeSeekBar = findViewById(R.id.pbc_blurseekbrushsize);
        blurValueSeekBar = findViewById(R.id.pbc_seekblurvalue);
        unblurLayout = findViewById(R.id.pbc_unblureview);
        adjustLayout = findViewById(R.id.pbc_blurAdjustlayout);
        closeAdjustButton = findViewById(R.id.pbc_closeadjust);
        brushSizeText = findViewById(R.id.pbc_blurbrush_sb_txt);
        blurValueText = findViewById(R.id.pbc_blurvalue_sb_txt);

        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);



        // The photo arrives by reference from the previous screen's static field; if it is null,
        // getWidth below throws.
        Bitmap sharedBitmap = Bird_SecondEditing_Screen.sharedBitmap;


        Bird_Blur_Screen.sourceBitmap = sharedBitmap;
        int sharedWidth = sharedBitmap.getWidth();


        // Only logs when the bitmap and display widths differ; no scaling follows from it.
        if (sharedWidth != screenWidth) {
            System.out.println("width:::" + screenWidth);
        }




        System.out.print("b.width" + sharedWidth);


        // From here on the screen size is the bitmap's size, and the DrawingView gets it as its
        // layout size too.
        screenWidth = sourceBitmap.getWidth();
        screenHeight = sourceBitmap.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawingView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        drawingView.setLayoutParams(params);

        DrawingView view = drawingView;
        int width = sharedBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // The view keeps the unscaled bitmap and its size next to the blurred copy loaded below.
        view.originalBitmap = sharedBitmap;
        view.bitmapHeight = height;
        view.bitmapWidth = width;

        // Starts in blur mode at radius 10 with brush 50.
        drawingView.loadBitmap(stackBlur(Bitmap.createScaledBitmap(sourceBitmap, screenWidth, screenHeight, true), blurRadius), brushSize);

        // Max 24 caps the radius at 34, and progress 0 matches radius 10.
        blurValueSeekBar.setMax(24);
        blurValueSeekBar.setProgress(blurRadius - 10);

        brushSizeSeekBar.setMax(150);

        brushSizeSeekBar.setProgress(brushSize - 10);

        // Listeners are attached after setProgress, so those calls fire no callbacks; the labels
        // are filled in by hand at the end.
        resetButton.setOnClickListener(this);
        unblurButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        closeAdjustButton.setOnClickListener(this);
        brushSizeSeekBar.setOnSeekBarChangeListener(this);
        blurValueSeekBar.setOnSeekBarChangeListener(this);

        // One-off instruction dialog that DialogClickListener closes; a dimAmount of 0.98 nearly
        // blacks out the screen behind it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_instruction);
        final ImageView closeButton = dialog.findViewById(R.id.btn_close);
        final TextView instructionText = dialog.findViewById(R.id.inst_text);
        instructionText.setText("Drag your finger to blur photo.");
        closeButton.setOnClickListener(new DialogClickListener(this, 0, dialog));
        WindowManager.LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
        windowLayoutParams.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(windowLayoutParams);

        dialog.show();

        // resetEnabled was just cleared, so the reset button starts with the c4 tint.
        resetButton.setColorFilter(getResources().getColor((resetEnabled) ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);

        // Fills both percentage labels with the initial progress, since no seek bar callback has
        // run yet.
        TextHelper.showPercent(brushSizeSeekBar.getProgress(), 100, brushSizeSeekBar.getMax(), new StringBuilder(), "%", brushSizeText);
        TextHelper.showPercent(blurValueSeekBar.getProgress(), 100, blurValueSeekBar.getMax(), new StringBuilder(), "%", blurValueText);


    }



}
