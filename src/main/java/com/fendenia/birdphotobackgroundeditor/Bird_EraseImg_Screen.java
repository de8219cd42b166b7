/*
 * Hosts the erase editor. onCreate binds the toolbar buttons and the six seek bars. Each button
 * gets a ClickListener created with 0, and each bar gets its own EraseSeekListener. A global
 * layout listener on flPage fires once the page is laid out. Undo and redo start disabled and
 * greyed. The static bitmaps are reachable from other classes without a reference to this
 * activity. Back presses go to an OverlayItem callback, a non-cancelable warning dialog reports
 * the whole image erased, and onDestroy clears the files in the private step folder.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.app.AlertDialog;

import app.belvivel.edit.ClickListener;
import app.belvivel.edit.ConfirmDialogListener;
import app.belvivel.edit.EraseLayoutListener;
import app.belvivel.edit.EraseSeekListener;
import app.belvivel.edit.EraseView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import callbacks.OverlayItem;

import util.FileChecker;

public class Bird_EraseImg_Screen extends AppCompatActivity
{

    /**
     * Public raw lists, reachable by any code holding this activity. Both start empty, matching
     * the undo and redo buttons disabled in onCreate.
     */
    public final ArrayList undoSteps = new ArrayList<>();
    public final ArrayList redoSteps = new ArrayList<>();
    public EraseView eraseView;

    public LinearLayout autoClearLayout, eraseToolLayout, magicClearLayout;
    public ImageView backButton, undoButton, redoButton, finishButton, zoomButton, eraseButton, autoClearButton, magicClearButton, restoreButton;
    public TextView AClear_txt, MClearOffset_txtr, feather_txt, MClearRadius_txt, sizetxt, offsettxt;
    public boolean IsDialog_up = false;
    public FrameLayout flPage;
    public long userTapTime = 0;
    public boolean isEditing = false;
    public boolean isFirstLoad, hasChanges;


    /**
     * Static, so it outlives this activity and every instance shares it.
     */
    public static Bitmap resultBitmap;
    public Bitmap bitmapOrg;
    // The erase input (fitted to flPage on layout), and the erased result on finish.
    public static Bitmap sourceImage;

    public ImageView resetButton;
    public SeekBar autoClearSeekBar, featherSeekBar, magicRadiusSeekBar, magicOffsetSeekBar;
    public SeekBar sizeSeekBar, offsetSeekBar;

    /**
     * It is passed to addCallback in onCreate, so it is an OnBackPressedCallback; while enabled,
     * it receives back presses in place of the default finish.
     */
    public final OverlayItem backPressCallback = new OverlayItem(this, true, 6);


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_eraseimg_screen);
        new FileChecker(this);
        getOnBackPressedDispatcher().addCallback(this.backPressCallback);
        this.backButton = findViewById(R.id.mivBack);
        this.undoButton = findViewById(R.id.mivUndo);
        this.redoButton = findViewById(R.id.mivRedo);
        this.finishButton = findViewById(R.id.mivFinish);
        this.flPage = findViewById(R.id.mflPage);
        this.eraseToolLayout = findViewById(R.id.mllErase);
        this.sizeSeekBar = findViewById(R.id.msbSize);
        this.offsetSeekBar = findViewById(R.id.msbOffset);
        this.featherSeekBar = findViewById(R.id.msbfeather);
        this.zoomButton = findViewById(R.id.mivZoom);
        this.eraseButton = findViewById(R.id.mivErase);
        this.autoClearButton = findViewById(R.id.mivAClear);
        this.autoClearLayout = findViewById(R.id.mllAClear);
        this.autoClearSeekBar = findViewById(R.id.msbAClear);
        this.magicClearButton = findViewById(R.id.mivMClear);
        this.magicClearLayout = findViewById(R.id.mllMClear);
        this.magicRadiusSeekBar = findViewById(R.id.msbMClearRadius);
        this.magicOffsetSeekBar = findViewById(R.id.msbMClearOffset);
        this.feather_txt = findViewById(R.id.feather_sb_txt);
        this.MClearRadius_txt = findViewById(R.id.MClearRadius_sb_txt);
        this.resetButton = findViewById(R.id.mivReset);
        this.restoreButton = findViewById(R.id.mivRestore);
        this.sizetxt = findViewById(R.id.size_sb_txt);
        this.offsettxt = findViewById(R.id.offset_sb_txt);
        this.AClear_txt = findViewById(R.id.AClear_sb_txt);
        this.MClearOffset_txtr = findViewById(R.id.MClearOffset_sb_txt);
        // Every button gets its own ClickListener, all built the same way by createClickListener.
        this.backButton.setOnClickListener(this.createClickListener());
        this.undoButton.setOnClickListener(this.createClickListener());
        this.redoButton.setOnClickListener(this.createClickListener());
        this.finishButton.setOnClickListener(this.createClickListener());
        this.zoomButton.setOnClickListener(this.createClickListener());
        this.eraseButton.setOnClickListener(this.createClickListener());
        this.autoClearButton.setOnClickListener(this.createClickListener());
        this.magicClearButton.setOnClickListener(this.createClickListener());
        this.resetButton.setOnClickListener(this.createClickListener());
        this.restoreButton.setOnClickListener(this.createClickListener());
        // Each bar gets a separate EraseSeekListener built with this activity.
        this.sizeSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.offsetSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.featherSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.autoClearSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.magicRadiusSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        this.magicOffsetSeekBar.setOnSeekBarChangeListener(new EraseSeekListener(this));
        // SRC_IN repaints every visible pixel of the icon in colour c4 and keeps the icon's alpha.
        this.undoButton.setEnabled(false);
        this.undoButton.setColorFilter(this.getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
        this.redoButton.setEnabled(false);
        this.redoButton.setColorFilter(this.getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
        // Views have no size during onCreate, so work that needs flPage's dimensions is left to
        // this listener, which runs after layout.
        this.flPage.getViewTreeObserver().addOnGlobalLayoutListener(new EraseLayoutListener(this));

        // Labels show progress as a whole percent of max using integer division, e.g. progress 2
        // of max 3 gives 200 / 3 = 66%.
        this.sizetxt.setText("" + (this.sizeSeekBar.getProgress() * 100) / this.sizeSeekBar.getMax() + "%");
        this.offsettxt.setText("" + (this.offsetSeekBar.getProgress() * 100) / this.offsetSeekBar.getMax() + "%");
        this.feather_txt.setText("" + (this.featherSeekBar.getProgress() * 100) / this.featherSeekBar.getMax() + "%");
        this.AClear_txt.setText("" + (this.autoClearSeekBar.getProgress() * 100) / this.autoClearSeekBar.getMax() + "%");
        this.MClearRadius_txt.setText("" + (this.magicRadiusSeekBar.getProgress() * 100) / this.magicRadiusSeekBar.getMax() + "%");
        this.MClearOffset_txtr.setText("" + (this.magicOffsetSeekBar.getProgress() * 100) / this.magicOffsetSeekBar.getMax() + "%");


    }

    public final ClickListener createClickListener()
    {
        // The 0 is passed straight to ClickListener for every button.
        return new ClickListener(0, this);
    }

    /**
     * Static and given the activity, so code outside this class can raise the warning. One
     * ConfirmDialogListener, built with 5, serves both buttons.
     */
    public static void showEraseWarning(Bird_EraseImg_Screen eraseActivity)
    {
        // Create the callback first
        ConfirmDialogListener listener = new ConfirmDialogListener(5, eraseActivity);


        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(eraseActivity, R.style.DimAlertDialog);
        builder.setMessage("You erase whole Image, please click on reset button and erase photo.");
        builder.setPositiveButton("Ok", listener);
        builder.setNegativeButton("", listener);

        // Create and format dialog
        AlertDialog dialog = builder.show();
        // Set after show(), so from here on back presses and outside taps do not dismiss the
        // dialog; only a button does.
        dialog.setCancelable(false);

        // The message view and the buttons exist only once the dialog is shown, so all this
        // styling has to follow builder.show().
        TextView messageView = dialog.findViewById(android.R.id.message);
        TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // The font is loaded from assets each time the dialog opens; createFromAsset throws if the
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(eraseActivity.getAssets(), "FiraSans-Regular.ttf");
        messageView.setTextSize(16f);
        positiveButton.setTextSize(15f);
        negativeButton.setTextSize(15f);

        messageView.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);

        positiveButton.setTextColor(eraseActivity.getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(eraseActivity.getResources().getColor(R.color.colorPrimary));
    }


    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Files sit in the app's private files directory under "step"; the folder itself is kept.
        File stepDir = new File(getFilesDir(), "step");
        // Both checks come first because File.list() returns null for a path that is not a
        // directory.
        if (stepDir.exists() && stepDir.isDirectory())
        {
            for (String fileName : stepDir.list())
            {
                // Deletes each direct entry and ignores the result, so a subfolder that still
                // holds files stays in place.
                new File(stepDir, fileName).delete();
            }
        }
    }
}
