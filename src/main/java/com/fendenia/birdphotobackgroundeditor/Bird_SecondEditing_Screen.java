/*
 * Acts as the hub editor: it takes Bird_FirstEditing_Screen.resultBitmap and republishes it as the
 * static sharedBitmap, which child screens such as the overlay screen read. Blur, color splash and
 * overlay screens start through ActivityLauncher with ActivityResultHandler codes 1, 0 and 2. Echo
 * opens a camera/gallery dialog whose choices go to DialogOptionClick. Two launchers registered in
 * the constructor use handler codes 3 and 4. Save runs SaveTask on a background thread with a
 * main-thread Handler, behind a non-cancelable progress dialog and a 3 second click cooldown, and
 * onResume loads an interstitial ad.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.AlertDialog;

import app.belvivel.edit.ActivityLauncher;
import app.belvivel.edit.SaveTask;
import app.belvivel.edit.ActivityResultHandler;
import app.belvivel.edit.ConfirmDialogListener;
import app.belvivel.edit.DialogOptionClick;
import app.belvivel.edit.ScreenFieldSetter;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.OverlayItem;

import multitouch.ScaleHandler;

/**
 * Represents the second screen where the user can edit the image further by adding effects, blur, color splash, background etc. on the image
 */
public class Bird_SecondEditing_Screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Reassigned in every onCreate and read by Bird_OverLay_Screen.onCreate.
     */
    public static Bitmap sharedBitmap;

    public static Bitmap backupBitmap;
    /**
     * Cleared by Bird_Preview_Screen.onCreate.
     */
    public static boolean editInProgress;
    public ImageView mainImage;
    public ImageView backButton;
    public ImageView colorSplashButton;
    public ImageView echoImages;
    public ImageView blurButton;
    public ImageView echoButton;
    public ImageView overlayButton;
    public ImageView saveButton;
    public RelativeLayout mainEditLayout;
    public ActivityLauncher activityLauncher;
    /**
     * Holds the same bitmap object as sharedBitmap at creation, not a copy.
     */
    public Bitmap originalBitmap;
    public String imagePath;
    public ImageView resetButton;
    public ImageView cameraButton;
    public ImageView galleryButton;
    public ImageView closeButton;

    public final ActivityResultLauncher pickImageLauncher;

    public final ActivityResultLauncher takePhotoLauncher;
    public final OverlayItem backCallback;
    public ProgressDialog savingDialog;

    /**
     * Time in elapsedRealtime milliseconds of the last accepted save click.
     */
    public long lastSaveTime = 0;

    /**
     * Lets the first save click pass the cooldown whatever lastSaveTime holds.
     */
    public boolean hasSavedOnce = false;

    public boolean interstitialLoaded;

    public InterstitialAd interstitialAd;

    public Bird_SecondEditing_Screen() {
        // registerForActivityResult must run before the activity is started, which a constructor
        // guarantees.
        this.pickImageLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
        this.takePhotoLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
        backCallback = new OverlayItem(this, true, 14);
    }

    /**
     * Reads the orientation stored for the image at the given uri, or -1 if it is not available.
     */
    public final int getImageRotation(Context ctx, Uri imageUri) {
        // -1 is returned when no orientation could be read.
        int orientation = -1;
        try {
            // try-with-resources closes the cursor even on the early return below; query may
            // return null.
            try (Cursor cursor = ctx.getContentResolver().query(imageUri,
                    new String[]{MediaStore.Images.Media.ORIENTATION}, null, null, null)) {
                // Zero rows or more than one row both count as unavailable.
                if (cursor == null || cursor.getCount() != 1) {
                    return orientation;
                }
                if (cursor.moveToFirst()) {
                    orientation = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            // orientation stays unavailable
        }
        return orientation;
    }


    /**
     * @param v click view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnecho: {
                // The reset button appears as soon as an edit is started, even if the user later
                // cancels it.
                resetButton.setVisibility(View.VISIBLE);
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_photoinit);
                this.cameraButton = dialog.findViewById(R.id.btn_camera);
                this.galleryButton = dialog.findViewById(R.id.btn_gallery);
                this.closeButton = dialog.findViewById(R.id.btn_close);
                // Each DialogOptionClick gets the dialog and an index (0 camera, 1 gallery, 2
                // close) that tells the options apart.
                this.cameraButton.setOnClickListener(new DialogOptionClick(this, dialog, 0));
                this.galleryButton.setOnClickListener(new DialogOptionClick(this, dialog, 1));
                this.closeButton.setOnClickListener(new DialogOptionClick(this, dialog, 2));
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                // A dim amount of 0.98 darkens the screen behind the dialog almost completely.
                wmlp.dimAmount = 0.98f;
                dialog.getWindow().setAttributes(wmlp);
                dialog.show();
                return;
            }
            case R.id.btneditback:
                this.getOnBackPressedDispatcher().onBackPressed();
                return;
            case R.id.btnedtreset: {
                // Code 10 selects the reset action inside the shared listener.
                ConfirmDialogListener reset = new ConfirmDialogListener(10, this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                builder.setMessage("Do you want to reset photo?");
                builder.setPositiveButton("Yes", reset);
                builder.setNegativeButton("No", reset);
                AlertDialog alertDialog = builder.show();

                // Styled after show(), because these views exist only once the dialog is
                // displayed.
                TextView msg = alertDialog.findViewById(android.R.id.message);
                TextView positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "FiraSans-Regular.ttf");
                msg.setTextSize(18);
                negative.setTextSize(16);
                positive.setTextSize(16);
                msg.setTypeface(typeFace);
                negative.setTypeface(typeFace);
                positive.setTypeface(typeFace);
                positive.setTextColor(this.getResources().getColor(R.color.colorPrimary));
                negative.setTextColor(this.getResources().getColor(R.color.colorPrimary));
                return;

            }
            case R.id.pbc_btnblur: {
                resetButton.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Bird_SecondEditing_Screen.this, Bird_Blur_Screen.class);
                // Code 1 tells ActivityResultHandler that the result comes from the blur screen.
                this.activityLauncher.launch(intent, new ActivityResultHandler(this, 1));
                return;
            }

            case R.id.btncolorsplash: {
                resetButton.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Bird_SecondEditing_Screen.this, Bird_ClrSplash_Screen.class);
                this.activityLauncher.launch(intent, new ActivityResultHandler(this, 0));
                return;
            }

            case R.id.btnbgcolor: {
                resetButton.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Bird_SecondEditing_Screen.this, Bird_OverLay_Screen.class);
                this.activityLauncher.launch(intent, new ActivityResultHandler(this, 2));
                return;
            }
            case R.id.btnsave: {
                // --- Spam-click prevention: 3 second cooldown ---
                long now = SystemClock.elapsedRealtime();
                // Example: a click at 10000 ms passes, one at 12000 ms is ignored (2000 < 3000),
                // and one at 13000 ms passes. Ignored clicks do not move lastSaveTime.
                if (now - lastSaveTime < 3000 && hasSavedOnce) {
                    return; // Ignore rapid repeated clicks
                }
                lastSaveTime = now;
                hasSavedOnce = true;
                // Show Processing Dialog
                savingDialog = new ProgressDialog(Bird_SecondEditing_Screen.this, R.style.DimAlertDialog);
                savingDialog.setMessage("Saving your photo...");
                savingDialog.setCancelable(false);
                savingDialog.show();

                // Run background saving process
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // Lets the background task post UI work back to the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                executor.execute(new SaveTask(this, 7, mainHandler));
                // shutdown does not cancel the submitted task; it lets the task finish and then
                // lets the thread end.
                executor.shutdown();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.bird_secondediting_screen);
        // Replaces the VM policy with one that detects nothing, turning off all VM-level
        // StrictMode checks.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.activityLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        this.getOnBackPressedDispatcher().addCallback(backCallback);
        this.mainImage = this.findViewById(R.id.mainimg);
        // Precondition: the first editing screen must have set resultBitmap before this screen
        // starts.
        sharedBitmap = Bird_FirstEditing_Screen.resultBitmap;
        this.mainImage.setImageBitmap(Bird_SecondEditing_Screen.sharedBitmap);
        this.originalBitmap = Bird_SecondEditing_Screen.sharedBitmap;
        this.echoImages = this.findViewById(R.id.echoimages);
        this.backButton = this.findViewById(R.id.btneditback);
        this.colorSplashButton = this.findViewById(R.id.btncolorsplash);
        this.blurButton = this.findViewById(R.id.pbc_btnblur);
        this.echoButton = this.findViewById(R.id.btnecho);
        this.overlayButton = this.findViewById(R.id.btnbgcolor);
        this.saveButton = this.findViewById(R.id.btnsave);
        this.mainEditLayout = this.findViewById(R.id.maineditlay);
        this.resetButton = this.findViewById(R.id.btnedtreset);
        this.colorSplashButton.setOnClickListener(this);
        this.blurButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.echoButton.setOnClickListener(this);
        this.overlayButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        this.echoImages.setOnTouchListener(new ScaleHandler());
        // Rebuilt on every create from the first external media directory plus the app name, and
        // stored in the static field of Bird_Main_Screen.
        Bird_Main_Screen.projectDirectory = this.getExternalMediaDirs()[0] + "/" + this.getResources().getString(R.string.app_name);
    }

    @Override
    public final void onResume() {
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        // Runs on every resume, including returns from child screens, so each return starts a new
        // interstitial load whose callback is ScreenFieldSetter code 3.
        InterstitialAd.load(this, this.getString(R.string.pbe_interstitial_id), adRequest, new ScreenFieldSetter(this, 3));
        super.onResume();
    }
}
