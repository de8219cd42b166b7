/*
 * Runs the first editing screen for a cut-out bird image. onCreate takes the bitmap from
 * Bird_EraseImg_Screen.sourceImage, looks up the views, loads stickers and fonts from the app
 * files directory, and routes every tool button to onClick and every slider to the two seek bar
 * callbacks. The tool buttons open and close the edit, adjust, sticker and text panels, or hand
 * off to the background, erase and free-hand cut screens through activityLauncher with a
 * FirstEditingCallback per screen. Helper listener and task objects are built with this, so they
 * share the public and static fields. On done, mainLayout is captured into resultBitmap,
 * Bird_SecondEditing_Screen is started and this activity finishes.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.belvivel.edit.ActivityLauncher;
import app.belvivel.edit.AdjustPanelClickListener;
import app.belvivel.edit.ClrSplashResetter;
import app.belvivel.edit.DialogClickListener;
import app.belvivel.edit.FirstEditingCallback;
import app.belvivel.edit.FirstEditingTask;
import app.belvivel.edit.OptionHolder;
import app.belvivel.edit.ScreenFieldSetter;
import app.belvivel.edit.ScreenResetCallback;
import app.belvivel.edit.StringComparator;
import app.belvivel.edit.TextEntryConfirmListener;
import app.belvivel.edit.TextSticker;
import app.belvivel.edit.TouchTransformListener;
import app.belvivel.edit.TextHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.fendenia.birdphotobackgroundeditor.ImageStickerClass.StickerView;
import com.fendenia.birdphotobackgroundeditor.Library.ColorSlider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import util.FileChecker;

/**
 * The activity is its own click and seek bar listener, so one switch on the view id in onClick and
 * one in each seek bar callback serve every widget registered in onCreate.
 */
public class Bird_FirstEditing_Screen extends AppCompatActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ImageView mainImage;
    public ImageView mainBgImage;
    public ImageView backButton;
    public ImageView editButton;
    public ImageView backgroundButton;
    public ImageView stickerButton;
    /**
     * Static, like the other static view and bitmap fields, so the reference belongs to the class
     * and not to one instance; each onCreate overwrites it with the newest screen's view.
     */
    public static ImageView textIcon;
    public ImageView eraseButton;
    public ImageView cutButton;
    public ImageView flipButton;
    public RelativeLayout mainLayout;
    public ImageView doneButton;
    public static ImageView adjustIcon;
    public static LinearLayout adjustLayout;
    /**
     * The bitmap shown in mainImage: set from Bird_EraseImg_Screen.sourceImage in onCreate and
     * replaced with a mirrored copy by the flip button.
     */
    public static Bitmap currentBitmap;
    public ArrayList layerList;
    public LinearLayout editLayout;
    /**
     * ARGB ints parsed from R.array.colorcode in onCreate and handed to colorSlider as its
     * palette.
     */
    public int[] colorValues;
    public static StickerView stickerView;
    public ArrayList textViews;
    public ColorSlider colorSlider;
    public InterstitialAd interstitialAd;
    public ActivityLauncher activityLauncher;
    /**
     * Holds the capture of mainLayout made by the done button, set just before
     * Bird_SecondEditing_Screen is started.
     */
    public static Bitmap resultBitmap;
    public int selectedIndex = -1;
    public RecyclerView typefaceView;
    public OptionHolder typefaceAdapter;

    /**
     * Sets up the final fields before onCreate runs; colorListener and backCallback are created
     * here with this, so they already exist when onCreate passes them to the color slider and the
     * back dispatcher.
     */
    public Bird_FirstEditing_Screen() {
        layoutMode = 1;
        activeId = -1;
        stickerPaths = new ArrayList<>();
        stickerFiles = new ArrayList<>();
        stickerVisible = false;
        isEditingText = false;
        handler = new Handler();
        typefaces = new ArrayList<>();
        lastDoneClickTime = 0L;
        doneClicked = false;
        colorListener = new ClrSplashResetter(this);
        backCallback = new callbacks.OverlayItem(this, true, 7);
    }

    /**
     * Returns a new bitmap of the same size and config with each of R, G and B multiplied by
     * factor and then raised by one level; alpha and the input bitmap are left as they are.
     */
    public static Bitmap adjustBrightness(Bitmap bitmap, float factor) {
        // Rows of the 4x5 matrix: R' = factor*R + 1, G' = factor*G + 1, B' = factor*B + 1, A' = A.
        // With factor 1.2, a red of 100 becomes 121, and a red of 250 gives 301, which the color
        // filter clamps to 255.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{factor, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, factor, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, factor, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        Bitmap adjusted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(adjusted);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return adjusted;
    }

    /**
     * The text sticker being edited. showAddTextDialog reads its string when isEditingText is set,
     * and the click handlers hide the keyboard from its window only when it is non-null.
     */
    public static TextSticker activeTextView;
    /**
     * Set to true just before each of the three screen launches through activityLauncher.
     */
    public static boolean launchingActivity;

    /**
     * Tracks whether the adjust panel is open. Only the adjust button sets it true; the other
     * panel buttons clear it, and onCreate resets it because a static value outlives the activity.
     */
    public static boolean adjustVisible;

    /**
     * Shows a text entry dialog. When isEditingText is set, the field starts with the active
     * sticker's text; otherwise it starts empty. What happens to the entered text is left to
     * TextEntryConfirmListener.
     */
    public final void showAddTextDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel turned off, neither the back key nor a touch outside dismisses the dialog,
        // so it closes only through the listeners on the confirm and close buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_text);
        ImageView confirmButton = dialog.findViewById(R.id.text_ADD);
        EditText editText = dialog.findViewById(R.id.EditText_Custom);
        editText.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE brings the keyboard up together with the focused field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ImageView closeButton = dialog.findViewById(R.id.text_close);
        // The cursor is placed after the last character; for the text "Hello" the selection index
        // is 5.
        if (isEditingText) {
            editText.setText(activeTextView.getstring().toString());
            editText.setSelection(activeTextView.getstring().toString().length());
        }
        confirmButton.setOnClickListener(new TextEntryConfirmListener(this, editText, dialog));
        closeButton.setOnClickListener(new DialogClickListener(this, 2, dialog));
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        // Dims what lies behind the dialog almost to black; 1.0 would be full dimming.
        attr.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(attr);
        dialog.show();
    }

    /**
     * Hides the controls of every TextSticker child of mainLayout. The keyboard is hidden once per
     * sticker found, so it stays up when mainLayout has no TextSticker child.
     */
    public final void deselectAllTexts() {
        int childCount = mainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (mainLayout.getChildAt(i) instanceof TextSticker) {
                ((TextSticker) findViewById(mainLayout.getChildAt(i).getId())).hideControls();
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    // no focused view to hide the keyboard from
                }
            }
        }
    }

    public RecyclerView stickerRecycler;
    public OptionHolder stickerAdapter;
    public final int layoutMode;
    public int activeId;
    public SeekBar opacitySeekBar;
    public TextView opacityText;
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar saturationSeekBar;
    public TextView brightnessText;
    public TextView contrastText;
    public TextView saturationText;
    public ImageView adjustResetButton;
    public ImageView adjustCloseButton;
    public int opacity = 255;

    public boolean editVisible = false;

    public static LinearLayout fontLayout;

    public final ArrayList stickerPaths;

    public final ArrayList stickerFiles;

    public LinearLayout stickerLayout;
    public boolean stickerVisible;
    public boolean isEditingText;
    public final Handler handler;
    public final ArrayList typefaces;
    public long lastDoneClickTime;
    public boolean doneClicked;

    public final ClrSplashResetter colorListener;
    public final callbacks.OverlayItem backCallback;

    /**
     * Clears stickerPaths and stickerFiles, then refills stickerPaths with the absolute path of
     * each entry in dirPath, in the order set by StringComparator(1).
     */
    public final void loadStickers(String dirPath) {
        stickerFiles.clear();
        stickerPaths.clear();
        // listFiles returns null when the path is missing or is not a directory; the list then
        // stays empty and the sort has nothing to order.
        File[] listFiles = new File(dirPath).listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                stickerPaths.add(listFiles[i].getAbsolutePath());
            }
        }
        Collections.sort(stickerPaths, new StringComparator(1));
    }

    /**
     * One switch dispatches every click registered in onCreate. The panel buttons close the other
     * panels and hide sticker borders and text controls before acting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the canvas outside any sticker hides the keyboard, the text controls, the
            // font panel and the sticker border and icons.
            case R.id.main_rel:
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                deselectAllTexts();
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                stickerView.setShowBorder(false);
                stickerView.setShowIcons(false);
                return;
            // The tool buttons share one rule: opening one panel closes the others. A second tap
            // on the same button closes its panel.
            case R.id.btnimgadjust:
                stickerView.setShowBorder(false);
                stickerView.setShowIcons(false);
                deselectAllTexts();
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                textIcon.setBackgroundColor(Color.TRANSPARENT);
                textIcon.setImageResource(R.drawable.text_normal);
                editVisible = false;
                editLayout.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.edit_normal);
                editButton.setBackgroundColor(Color.TRANSPARENT);
                stickerVisible = false;
                stickerLayout.setVisibility(View.GONE);
                stickerButton.setImageResource(R.drawable.stickers_normal);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                // Toggle: adjustVisible false opens the panel and shows the pressed icon; a second
                // tap finds it true and closes it.
                if (!adjustVisible) {
                    adjustVisible = true;
                    adjustLayout.setVisibility(View.VISIBLE);
                    adjustIcon.setImageResource(R.drawable.adjust_press);
                    adjustIcon.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    return;
                }
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                adjustIcon.setImageResource(R.drawable.adjust_normal);
                adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                return;
            // Closes every panel, then opens Bird_Background_Screen; its result goes to
            // FirstEditingCallback with index 0.
            case R.id.btnimgbackgroung:
                deselectAllTexts();
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                stickerView.setShowBorder(false);
                stickerView.setShowIcons(false);
                textIcon.setImageResource(R.drawable.text_normal);
                editVisible = false;
                editLayout.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.edit_normal);
                editButton.setBackgroundColor(Color.TRANSPARENT);
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                adjustIcon.setImageResource(R.drawable.adjust_normal);
                adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                stickerVisible = false;
                stickerLayout.setVisibility(View.GONE);
                stickerButton.setImageResource(R.drawable.stickers_normal);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                Intent intent = new Intent(this, Bird_Background_Screen.class);
                launchingActivity = true;
                activityLauncher.launch(intent, new FirstEditingCallback(this, 0));
                // An ad is shown only if one has been loaded by the time of the tap; otherwise the
                // background screen opens without it. The reset callback is attached after show().
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new ScreenResetCallback(this, 0));
                    return;
                }
                return;
            // This id belongs to textIcon, the text tool. It closes the other panels and always
            // opens the text dialog; text_normal is set and then replaced by text_press, so the
            // icon ends up pressed.
            case R.id.btnimgcolor:
                stickerView.setShowBorder(false);
                stickerView.setShowIcons(false);
                editVisible = false;
                editLayout.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.edit_normal);
                editButton.setBackgroundColor(Color.TRANSPARENT);
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                adjustIcon.setImageResource(R.drawable.adjust_normal);
                adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                stickerVisible = false;
                stickerLayout.setVisibility(View.GONE);
                stickerButton.setImageResource(R.drawable.stickers_normal);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                textIcon.setImageResource(R.drawable.text_press);
                textIcon.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                showAddTextDialog(this);
                return;
            // The erase screen's result comes back to FirstEditingCallback with index 1.
            case R.id.btnimgediterase:
                Intent eraseIntent = new Intent(this, Bird_EraseImg_Screen.class);
                launchingActivity = true;
                activityLauncher.launch(eraseIntent, new FirstEditingCallback(this, 1));
                return;
            case R.id.btnimgeditback:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            // The free-hand cut screen's result comes back to FirstEditingCallback with index 2.
            case R.id.btnimgeditcut:
                Intent cutIntent = new Intent(this, Bird_FreeHandCut_Screen.class);
                launchingActivity = true;
                activityLauncher.launch(cutIntent, new FirstEditingCallback(this, 2));
                return;
            case R.id.btnimgeditdone:
                // ignore a repeated tap within one second
                if (SystemClock.elapsedRealtime() - lastDoneClickTime >= 1000L || !doneClicked) {
                    lastDoneClickTime = SystemClock.elapsedRealtime();
                    doneClicked = true;
                    fontLayout.setVisibility(View.GONE);
                    textIcon.setImageResource(R.drawable.text_normal);
                    if (activeTextView != null) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    }
                    deselectAllTexts();
                    // Cleared before leaving so Bird_Main_Screen sees that the editor has not
                    // finished.
                    Bird_Main_Screen.editorFinished = Boolean.FALSE;
                    // A sticker still showing the placeholder text, matched without regard to
                    // case, is set to one space so the placeholder does not appear in the capture.
                    for (int i = 0; i < textViews.size(); i++) {
                        if (((TextSticker) textViews.get(i)).getstring().equalsIgnoreCase("Double Tap To Enter Text")) {
                            ((TextSticker) textViews.get(i)).setstring(" ");
                        }
                    }
                    // Borders and handles are hidden before the capture; otherwise they would be
                    // drawn into resultBitmap.
                    stickerView.setShowBorder(false);
                    stickerView.setShowIcons(false);
                    mainLayout.postInvalidate();
                    // The drawing cache renders mainLayout and its children. createBitmap is
                    // called on it before destroyDrawingCache releases the cache.
                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.buildDrawingCache();
                    Bitmap snapshot = Bitmap.createBitmap(mainLayout.getDrawingCache());
                    mainLayout.destroyDrawingCache();
                    resultBitmap = snapshot;
                    // finish() removes this screen, so back from the next screen does not return
                    // here.
                    startActivity(new Intent(this, Bird_SecondEditing_Screen.class));
                    finish();
                    return;
                }
                return;
            default:
                return;
            // Same toggle as the adjust panel, driven by editVisible, after closing the adjust and
            // sticker panels.
            case R.id.btnimgedit:
                deselectAllTexts();
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                stickerView.setShowBorder(false);
                stickerView.setShowIcons(false);
                textIcon.setImageResource(R.drawable.text_normal);
                textIcon.setBackgroundColor(Color.TRANSPARENT);
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                adjustIcon.setImageResource(R.drawable.adjust_normal);
                adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                stickerVisible = false;
                stickerLayout.setVisibility(View.GONE);
                stickerButton.setImageResource(R.drawable.stickers_normal);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                if (!editVisible) {
                    editVisible = true;
                    editLayout.setVisibility(View.VISIBLE);
                    editButton.setImageResource(R.drawable.edit_press);
                    editButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    return;
                }
                editVisible = false;
                editLayout.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.edit_normal);
                editButton.setBackgroundColor(Color.TRANSPARENT);
                return;
            // Mirrors currentBitmap left to right; for a width of 400, the pixel column at x = 0
            // ends up at x = 399.
            case R.id.btnimgeditflip:
                Bitmap bitmap = currentBitmap;
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Storing the flip in currentBitmap means the next tap mirrors it back, and any
                // later step that uses currentBitmap works on the flipped image.
                currentBitmap = flipped;
                mainImage.setImageBitmap(flipped);
                return;
            // Same toggle, driven by stickerVisible; each opening re-reads the sticker directory
            // into stickerPaths.
            case R.id.btnimgsticker:
                deselectAllTexts();
                fontLayout.setVisibility(View.GONE);
                textIcon.setImageResource(R.drawable.text_normal);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    deselectAllTexts();
                }
                textIcon.setImageResource(R.drawable.text_normal);
                textIcon.setBackgroundColor(Color.TRANSPARENT);
                editVisible = false;
                editLayout.setVisibility(View.GONE);
                editButton.setImageResource(R.drawable.edit_normal);
                editButton.setBackgroundColor(Color.TRANSPARENT);
                adjustVisible = false;
                adjustLayout.setVisibility(View.GONE);
                adjustIcon.setImageResource(R.drawable.adjust_normal);
                adjustIcon.setBackgroundColor(Color.TRANSPARENT);
                if (!stickerVisible) {
                    loadStickers(getFilesDir() + "/BirdAssetsData/Sticker");
                    stickerVisible = true;
                    stickerLayout.setVisibility(View.VISIBLE);
                    stickerButton.setImageResource(R.drawable.stickers_press);
                    stickerButton.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
                    return;
                }
                stickerVisible = false;
                stickerLayout.setVisibility(View.GONE);
                stickerButton.setImageResource(R.drawable.stickers_normal);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bird_firstediting_screen);
        new FileChecker(this);
        // backCallback was created in the constructor; registering it here routes back presses,
        // including the back button's call to onBackPressed(), through it.
        getOnBackPressedDispatcher().addCallback(backCallback);
        activityLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Color.parseColor turns each entry into an ARGB int, for example "#FF0000" into
        // 0xFFFF0000, and throws IllegalArgumentException on an entry it cannot parse.
        String[] colorCodes = getResources().getStringArray(R.array.colorcode);
        colorValues = new int[colorCodes.length];
        for (int i = 0; i < colorCodes.length; i++) {
            colorValues[i] = Color.parseColor(colorCodes[i]);
        }
        layerList = new ArrayList();
        textViews = new ArrayList();
        mainImage = findViewById(R.id.mainimgedit);
        // The starting image is the bitmap the erase screen left in its static sourceImage.
        currentBitmap = Bird_EraseImg_Screen.sourceImage;
        mainImage.setImageBitmap(currentBitmap);
        mainBgImage = findViewById(R.id.mainbgedit);
        backButton = findViewById(R.id.btnimgeditback);
        editButton = findViewById(R.id.btnimgedit);
        backgroundButton = findViewById(R.id.btnimgbackgroung);
        stickerButton = findViewById(R.id.btnimgsticker);
        textIcon = findViewById(R.id.btnimgcolor);
        editLayout = findViewById(R.id.imgedtlay);
        eraseButton = findViewById(R.id.btnimgediterase);
        RelativeLayout rootLayout = findViewById(R.id.mainnnnnn);
        cutButton = findViewById(R.id.btnimgeditcut);
        flipButton = findViewById(R.id.btnimgeditflip);
        mainLayout = findViewById(R.id.main_rel);
        doneButton = findViewById(R.id.btnimgeditdone);
        adjustIcon = findViewById(R.id.btnimgadjust);
        adjustLayout = findViewById(R.id.imgadjstlay);
        adjustVisible = false;
        stickerLayout = findViewById(R.id.stickerlay);
        stickerView = findViewById(R.id.img_stckview);
        colorSlider = findViewById(R.id.color_hpicker);
        colorSlider.setColors(colorValues);
        colorSlider.setListener(colorListener);
        fontLayout = findViewById(R.id.fontlay);
        stickerRecycler = findViewById(R.id.stickerdisplayview);
        opacityText = findViewById(R.id.Opacity_sb_txt);
        brightnessText = findViewById(R.id.brightness_sb_txt);
        contrastText = findViewById(R.id.contrast_sb_txt);
        saturationText = findViewById(R.id.saturation_sb_txt);
        typefaceView = findViewById(R.id.typeface_view);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // stickerPaths is filled before the adapter is built, so the first layout pass already has
        // the entries.
        loadStickers(getFilesDir() + "/BirdAssetsData/Sticker");
        stickerAdapter = new OptionHolder(this, stickerPaths, 1);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
        typefaceView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        opacitySeekBar = findViewById(R.id.sb_opalpha);
        // A maximum of 255 matches the 0 to 255 range of ImageView.setAlpha(int); the starting
        // progress of 255 leaves the image fully opaque.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(opacity);
        brightnessSeekBar = findViewById(R.id.sb_bright);
        contrastSeekBar = findViewById(R.id.sb_contrast);
        saturationSeekBar = findViewById(R.id.sb_saturation);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        editButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        adjustIcon.setOnClickListener(this);
        mainImage.setOnTouchListener(new TouchTransformListener());
        // A font file that cannot be loaded throws here, which stops the loop and skips the
        // adapter setup below, while the rest of onCreate still runs.
        try {
            File[] listFiles = new File(getFilesDir() + "/BirdAssetsData/typeface").listFiles();
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    typefaces.add(Typeface.createFromFile(listFiles[i].getAbsolutePath()));
                }
            }
            typefaceView.setHasFixedSize(false);
            typefaceView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            typefaceAdapter = new OptionHolder(this, typefaces, 0);
            typefaceView.setAdapter(typefaceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextHelper.showPercent(opacitySeekBar.getProgress(), 100, opacitySeekBar.getMax(), new StringBuilder(), "%", opacityText);
        TextHelper.showPercent(brightnessSeekBar.getProgress(), 100, brightnessSeekBar.getMax(), new StringBuilder(), "%", brightnessText);
        TextHelper.showPercent(contrastSeekBar.getProgress(), 100, contrastSeekBar.getMax(), new StringBuilder(), "%", contrastText);
        StringBuilder sb = new StringBuilder();
        // Integer division: with a progress of 128 and a maximum of 255, 12800 / 255 gives 50,
        // shown as "50%".
        sb.append((saturationSeekBar.getProgress() * 100) / saturationSeekBar.getMax());
        sb.append("%");
        saturationText.setText(sb.toString());
        adjustResetButton = findViewById(R.id.adjustreset);
        adjustCloseButton = findViewById(R.id.adjustclose);
        // One listener class serves both adjust panel buttons, told apart by the index: 0 for
        // reset, 1 for close.
        adjustResetButton.setOnClickListener(new AdjustPanelClickListener(this, 0));
        adjustCloseButton.setOnClickListener(new AdjustPanelClickListener(this, 1));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_opalpha:
                opacity = progress;
                // The slider range matches setAlpha(int): 0 hides mainImage and 255 draws it fully
                // opaque.
                mainImage.setAlpha(progress);
                TextHelper.showPercent(opacitySeekBar.getProgress(), 100, opacitySeekBar.getMax(), new StringBuilder(), "%", opacityText);
                return;
            case R.id.sb_bright:
            // All three sliders share one branch, so moving any of them refreshes all three
            // labels.
            case R.id.sb_contrast:
            case R.id.sb_saturation:
                TextHelper.showPercent(brightnessSeekBar.getProgress(), 100, brightnessSeekBar.getMax(), new StringBuilder(), "%", brightnessText);
                TextHelper.showPercent(contrastSeekBar.getProgress(), 100, contrastSeekBar.getMax(), new StringBuilder(), "%", contrastText);
                TextHelper.showPercent(saturationSeekBar.getProgress(), 100, saturationSeekBar.getMax(), new StringBuilder(), "%", saturationText);
                brightnessSeekBar.getProgress();
                contrastSeekBar.getProgress();
                saturationSeekBar.getProgress();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResume() {
        AdRequest request = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), request, new ScreenFieldSetter(this, 0));
        super.onResume();
    }

    @Override
    public final void onStop() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        super.onStop();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_bright:
            case R.id.sb_contrast:
            case R.id.sb_saturation:
                new Thread(new FirstEditingTask(this, 0)).start();
                TextHelper.showPercent(brightnessSeekBar.getProgress(), 100, brightnessSeekBar.getMax(), new StringBuilder(), "%", brightnessText);
                TextHelper.showPercent(contrastSeekBar.getProgress(), 100, contrastSeekBar.getMax(), new StringBuilder(), "%", contrastText);
                TextHelper.showPercent(saturationSeekBar.getProgress(), 100, saturationSeekBar.getMax(), new StringBuilder(), "%", saturationText);
                brightnessSeekBar.getProgress();
                contrastSeekBar.getProgress();
                saturationSeekBar.getProgress();
                return;
            default:
                return;
        }
    }
}
