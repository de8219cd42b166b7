/*
 * Runs the bird photo cutting screen: it wires the crop, rotate, flip, done and back controls,
 * switches between automatic and manual cutting, and holds the bitmaps in static fields that other
 * screens can read. onCreate clears the shared CropState path and bounds, reads the stored
 * instruction counters and attaches the listener objects that handle layout and button events.
 * Manual mode goes through setCutBitmap, which stores the bitmap in CropState, sizes the image
 * container to it and posts a ScreenTask 20 ms later. Automatic mode posts an AutoCropTask after a
 * two-second tap guard. exitCropScreen ends the session by deleting the temporary capture file and
 * either returning RESULT_CANCELED or reopening Bird_Main_Screen, depending on static flags owned
 * by the editing screens.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.belvivel.edit.ActivityLauncher;
import app.belvivel.edit.AutoCropTask;
import app.belvivel.edit.CropClickListener;
import app.belvivel.edit.DialogClickListener;
import app.belvivel.edit.FreeHandCutLayoutListener;
import app.belvivel.edit.ScreenTask;
import app.belvivel.edit.TouchHideListener;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import crop.DrawSettings;
import crop.CropState;

import callbacks.OverlayItem;

import util.FileChecker;

/**
 * Acts as its own click listener only for the auto and manual crop buttons; the other controls get
 * separate CropClickListener and TouchHideListener objects built in onCreate.
 */
public class Bird_FreeHandCut_Screen extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    /**
     * Static, so it outlives a single activity; onCreate assigns it only while it is null, which
     * keeps the first instance created.
     */
    public static Bird_FreeHandCut_Screen instance;
    public static boolean cropActive;
    public ActivityLauncher activityLauncher;
    public LinearLayout autoInstructionLayout;
    public View hintView;
    public ImageView autoCropButton;
    public ImageView backButton;
    public int fitHeight = 0;
    public ImageView cutImageView;
    public RelativeLayout imageContainer;
    public int imageHeight;
    /**
     * Shared by setCutBitmap and onTouch, which both scale the image matrix by this factor.
     */
    public final float imageScale = 0.8f;
    public int imageWidth;
    public int containerWidth;
    public int containerHeight;
    public Bitmap workingBitmap;
    public LinearLayout manualInstructionLayout;
    public ImageView manualCropButton;
    public RelativeLayout overlayContainer;

    public ImageView rotateButton;
    public ImageView doneButton;
    public ImageView flipButton;
    public RelativeLayout handLayout;
    public ImageView handAnimationView;
    public int fitWidth = 0;
    public ImageView zoomPaintView;
    public BitmapDrawable backgroundDrawable;
    public DrawSettings cutView;
    public int scaledHeight;
    public int scaledWidth;
    public ImageView previewView;
    /**
     * 0 selects a horizontal mirror in flipBitmap; any other value selects a vertical one.
     */
    public int flipMode = 0;
    /**
     * setCutBitmap post-multiplies this by 0.8 without resetting it, so two calls leave a scale of
     * 0.64 until onTouch resets it to a single 0.8.
     */
    public final Matrix imageMatrix = new Matrix();
    public Bitmap rotatedBitmap = null;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public ProgressDialog progressDialog;
    /**
     * With clickPending, forms the auto-crop tap guard in onClick; elapsedRealtime values are
     * compared, so wall-clock changes do not affect it.
     */
    public long lastClickTime = 0;
    public boolean clickPending = false;
    public boolean isProcessing = false;
    /**
     * Makes the manual-instruction counter logic in onClick run at most once per activity
     * instance.
     */
    public boolean instructionShown = false;
    public final OverlayItem backCallback;
    /**
     * The back callback is built here, with this screen, true and 8, so it exists before onCreate
     * registers it with the back dispatcher.
     */
    public Bird_FreeHandCut_Screen() {

        backCallback = new OverlayItem(this, true,8);
    }
    /**
     * Builds an untitled dialog from dialog_autocropalert with a fixed message, a close button
     * handled by DialogClickListener mode 3, and a near-opaque dim behind it.
     */
    public static void showNoBodyDialog(Bird_FreeHandCut_Screen screen) {
        final Dialog dialog = new Dialog(screen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_autocropalert);

        // Find views
        ImageView closeButton = dialog.findViewById(R.id.btn_close);
        TextView messageText = dialog.findViewById(R.id.inst_text);

        // Set message text
        messageText.setText("Human body was not detected. Please try using a different photo.");

        // Set click listeners
        closeButton.setOnClickListener(new DialogClickListener(screen, 3, dialog));

        // Get window parameters
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Set dim amount (0.0 = completely transparent outside, 1.0 = completely opaque outside)
        params.dimAmount = 0.98f;
        dialog.getWindow().setAttributes(params);

        // Show dialog
        dialog.show();
    }

    /**
     * Encodes the bitmap as lossless PNG in memory, then writes the bytes to a fixed cache file,
     * so each call overwrites the previous result. Any failure is rethrown unchanged through
     * rethrow, so callers see no checked exception.
     */
    public final File saveBitmapToCache(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            // createNewFile only creates a missing file; an existing file is truncated by the
            // FileOutputStream below.
            File file = new File(this.getCacheDir() + "/" + "processimg.png");
            file.createNewFile();

            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes.toByteArray());
            }
            return file;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Picks the side that overflows most and scales the bitmap so that side exactly fills its
     * limit, keeping the aspect ratio. Smaller images are scaled up. Example: 2000x1000 into
     * 1000x1000 gives ratios 2 and 1, so the output is 1000x500. A 500x1500 image gives ratios 0.5
     * and 1.5, so the output is 1000/1500*500, truncated to 333, by 1000.
     */
    public static Bitmap scaleBitmapToFit(Bird_FreeHandCut_Screen screen, Bitmap bm, int maxWidth, int maxHeight) {
        Bitmap scaledBitmap;
        float scaleWidth;
        float scaleHeight;
        float widthRatio = ((float) bm.getWidth()) / ((float) maxWidth);
        float heightRatio = ((float) bm.getHeight()) / ((float) maxHeight);
        // Equal ratios take this branch and fill the width.
        if (widthRatio >= heightRatio) {
            int newWidth = maxWidth;
            int newHeight = (int) (((float) maxWidth) / ((float) bm.getWidth()) * ((float) bm.getHeight()));
            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            scaleWidth = ((float) newWidth) / ((float) bm.getWidth());
            scaleHeight = ((float) newHeight) / ((float) bm.getHeight());
        } else {
            int newWidth = (int) (((float) maxHeight) / ((float) bm.getHeight()) * ((float) bm.getWidth()));
            int newHeight = maxHeight;
            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            scaleWidth = ((float) newWidth) / ((float) bm.getWidth());
            scaleHeight = ((float) newHeight) / ((float) bm.getHeight());
        }
        // Scaling is done about the centre of the output so the drawn source stays centred after
        // the matrix applies.
        float pivotX = ((float) scaledBitmap.getWidth()) / 2.0f;
        float pivotY = ((float) scaledBitmap.getHeight()) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight, pivotX, pivotY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // The source is drawn centred on the pivot, then scaled about that pivot, so it exactly
        // covers the output. With an odd width, the integer halving shifts it by half a pixel.
        // FILTER_BITMAP_FLAG gives smooth scaling.
        canvas.drawBitmap(bm, pivotX - ((float) (bm.getWidth() / 2)), pivotY - ((float) (bm.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    /**
     * True if any network typed WIFI or MOBILE reports connected. Other network types are ignored.
     */
    public static boolean isNetworkConnected(Bird_FreeHandCut_Screen context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        // With no networks reported the loop does not run and the method returns false.
        for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                if (info.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (info.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }
        if (haveConnectedWifi || haveConnectedMobile) {
            return true;
        }
        return false;
    }

    /**
     * Turns the image a quarter turn with bitmap filtering. The output swaps dimensions, so
     * 400x300 becomes 300x400.
     */
    public static Bitmap rotateBitmap90(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(90.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Clears cropActive and takes the cut view out of imageContainer before leaving. The temporary
     * file name is rebuilt from Bird_Main_Screen.captureTimestamp, so it must match the name that
     * screen used when it saved the capture.
     */
    public final void exitCropScreen() {
        cropActive = false;
        this.imageContainer.removeView(this.cutView);

        // Delete temporary file
        File tempFile = new File(this.getFilesDir(), "temp" + Bird_Main_Screen.captureTimestamp + ".jpg");
        // A missing file is skipped; the result of delete is not checked.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // Returns RESULT_CANCELED to the caller that launched this screen. The else branch runs
        // only when both flags are already false. It additionally clears editorFinished before
        // reopening the main screen.
        if (Bird_FirstEditing_Screen.launchingActivity || Bird_SecondEditing_Screen.editInProgress) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            Bird_FirstEditing_Screen.launchingActivity = false;
            Bird_SecondEditing_Screen.editInProgress = false;
            Bird_Main_Screen.editorFinished = false;
            startActivity(new Intent(this, Bird_Main_Screen.class));
            finish();
        }
    }

    /**
     * Mirrors through a -1 scale on one axis; the size stays the same. Filtering is off because
     * every pixel maps exactly onto another pixel.
     */
    public final Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();

        if (flipMode == 0) { // Horizontal flip
            matrix.preScale(-1.0f, 1.0f);
        } else { // Vertical flip
            matrix.preScale(1.0f, -1.0f);
        }

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Reads the MediaStore ORIENTATION column for the URI and returns its value. It returns -1
     * when the query yields other than exactly one row, when the cursor is null or empty, or when
     * any exception is thrown.
     */
    public final int getImageOrientation(Context context, Uri imageUri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String[] imageColumns = {MediaStore.Images.ImageColumns.ORIENTATION};
            try (Cursor cursor = resolver.query(imageUri, imageColumns, null, null, null)) {
                if (cursor != null && cursor.getCount() != 1) {
                    cursor.close();
                    return -1;
                }

                if (cursor != null && cursor.moveToFirst()) {
                    int orientation = cursor.getInt(0);
                    cursor.close();
                    return orientation;
                }
            }
        } catch (Exception e) {
            // Ignore exception
        }

        return -1;
    }

    /**
     * The bitmap is stored in CropState even when it is null. Only a non-null bitmap resizes the
     * container to its pixel size and scales the matrix. The ScreenTask is posted in either case,
     * 20 ms later, on the calling thread's looper.
     */
    public final void setCutBitmap(Bitmap bitmap) {
        CropState.currentBitmap = bitmap;
        if (bitmap != null) {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
            cutImageView.setImageBitmap(bitmap);
            scaledHeight = bitmap.getHeight();
            scaledWidth = bitmap.getWidth();
            this.imageContainer.setLayoutParams(new LinearLayout.LayoutParams(this.scaledWidth, this.scaledHeight));

            imageMatrix.postScale(imageScale, imageScale);
        }

        // Add slight delay before drawing
        new Handler().postDelayed(new ScreenTask(4, this), 20);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.autocropBtn) {

            // Ignore repeated taps within two seconds
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 2000) {
                if (this.clickPending) {
                    return;
                }
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            clickPending = true;
            // The cut view is removed from overlayContainer here, whereas exitCropScreen removes
            // it from imageContainer.
            if (this.cutView != null) {
                this.overlayContainer.removeView(this.cutView);
            }
            // Posting lets the task run after this click handler returns rather than inside it.
            new Handler().postDelayed(new AutoCropTask(this), 5);
            return;
        } else if (id == R.id.manualcropBtn) {
            this.autoInstructionLayout.setVisibility(View.GONE);
            if (!instructionShown) {
                instructionShown = true;
                // Shows the manual hint for the first three sessions overall. Example: a stored
                // count of 2 becomes 3 and the hint shows; the next session reads 3 and hides it.
                if (FileChecker.preferences.getInt("setInstructionCount", 0) < 3) {
                    int count = FileChecker.preferences.getInt("setInstructionCount", 0) + 1;
                    FileChecker.editor.putInt("setInstructionCount", count);
                    FileChecker.editor.commit();
                    manualInstructionLayout.setVisibility(View.VISIBLE);
                }else {
                    manualInstructionLayout.setVisibility(View.GONE);
                }
            }

            // Switches the button artwork to manual, shows the hand animation and reapplies the
            // bitmap currently held in CropState.
            cropActive = false;
            autoCropButton.setImageResource(R.drawable.auto_crop_normal);
            manualCropButton.setImageResource(R.drawable.manual_crop_press);

            handLayout.setVisibility(View.VISIBLE);
            handAnimationView.setVisibility(View.VISIBLE);
            setCutBitmap(CropState.currentBitmap);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_freehandcut_screen);
        if (instance == null){
            instance =this;
        }
        // An empty VM policy replaces any earlier one, so no VM-level StrictMode checks stay
        // active for this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs before the FileChecker.preferences and editor reads further down.
        new FileChecker(this);
        // A picture shared in starts from the same clean flags as a home start.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            Bird_FirstEditing_Screen.launchingActivity = false;
            Bird_SecondEditing_Screen.editInProgress = false;
            Bird_Main_Screen.editorFinished = false;
        }
        getOnBackPressedDispatcher().addCallback(this.backCallback);
        activityLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        try {
            // Resets the shared static path list and bounds so a new session starts from an empty
            // selection; any exception here is swallowed.
            if (CropState.paths.size() > 0) {
                CropState.paths.clear();
            }
            CropState.left = 0;
            CropState.top = 0;
            CropState.right = 0;
            CropState.bottom = 0;
        } catch (Exception ignored) {
        }
        this.zoomPaintView = findViewById(R.id.zoompaintview);
        this.cutImageView = findViewById(R.id.cutimageview);
        this.imageContainer = findViewById(R.id.relaimg);
        this.backButton = findViewById(R.id.btncutingback);
        this.doneButton = findViewById(R.id.btncuttingdone);
        this.rotateButton = findViewById(R.id.btncuttingrotate);
        this.flipButton = findViewById(R.id.btncuttingflip);
        this.handLayout = findViewById(R.id.relahandimg);
        this.handAnimationView = findViewById(R.id.handanimationimg);
        this.manualInstructionLayout = findViewById(R.id.dialogmain);
        this.autoInstructionLayout = findViewById(R.id.Autodialogmain);
        // hintView refers to the same layout as autoInstructionLayout.
        this.hintView = this.autoInstructionLayout;
        this.autoCropButton = findViewById(R.id.autocropBtn);
        this.manualCropButton = findViewById(R.id.manualcropBtn);

        this.autoCropButton.setOnClickListener(this);
        this.manualCropButton.setOnClickListener(this);

        // Uses the same three-session limit as the manual hint, counted on every creation of this
        // screen.
        if (FileChecker.preferences.getInt("setAutoInstructionCount", 0) < 3) {
            int count = FileChecker.preferences.getInt("setAutoInstructionCount", 0) + 1;
            FileChecker.editor.putInt("setAutoInstructionCount", count);
            FileChecker.editor.commit();
            this.autoInstructionLayout.setVisibility(View.VISIBLE);
        } else {
            this.autoInstructionLayout.setVisibility(View.GONE);
        }
        this.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new FreeHandCutLayoutListener(this));
        // The integer passed to each listener selects its action: 0 done, 1 rotate, 2 flip, 3
        // back; for TouchHideListener, 0 is the manual hint and 1 the auto hint.
        this.doneButton.setOnClickListener(new CropClickListener(this, 0));
        this.rotateButton.setOnClickListener(new CropClickListener(this, 1));
        this.flipButton.setOnClickListener(new CropClickListener(this, 2));
        this.backButton.setOnClickListener(new CropClickListener(this, 3));
        this.manualInstructionLayout.setOnTouchListener(new TouchHideListener(this, 0));
        this.autoInstructionLayout.setOnTouchListener(new TouchHideListener(this, 1));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float centerX = ((float) this.imageWidth) * imageScale / 2.0f;
        float centerY = ((float) this.imageHeight) * imageScale / 2.0f;
        Matrix matrix = this.imageMatrix;
        matrix.reset();
        matrix.postScale(imageScale, imageScale);
        matrix.postRotate(0.0f, centerX, centerY);
        matrix.postTranslate(0.0f - centerX, 0.0f - centerY);

        ((ImageView) view).setImageMatrix(matrix);
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
