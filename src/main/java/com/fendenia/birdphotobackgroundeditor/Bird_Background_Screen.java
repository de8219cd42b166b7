/*
 * Shows a grid of background images stored in the app's private files directory, with a back
 * button and a button that opens a camera, gallery or close dialog. onCreate inflates the layout,
 * shows an adaptive banner ad only when FileChecker.canShowAds allows it, and registers the
 * back-press callback. It then lists the background folder, sorts the file paths and hands them to
 * a BackgroundAdapter for the GridView. The two result launchers are created as fields, so they
 * exist before the activity starts.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.belvivel.edit.ActivityLauncher;
import app.belvivel.edit.BackgroundAdapter;
import app.belvivel.edit.BackgroundDialogClick;
import app.belvivel.edit.ResultHandler;
import app.belvivel.edit.StringComparator;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import callbacks.OverlayItem;

import util.FileChecker;

public class Bird_Background_Screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static fields hold one value per process rather than per activity instance, so a value
     * set here survives after this screen is recreated.
     */
    public static String selectedPath = null;
    public static Bitmap selectedBitmap = null;

    public static boolean hasSelection = false;
    public final ArrayList imagePaths = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public RelativeLayout bottomAdLayout;
    public FrameLayout adViewContainer;
    public AdView bannerAdView;
    public ImageView backButton;
    public ImageView pickImageButton;
    public ActivityLauncher activityLauncher;



    /**
     * registerForActivityResult must run before the activity is started, which is why both
     * launchers are field initializers. The integer given to ResultHandler is the only thing that
     * differs between the two launchers.
     */
    public final ActivityResultLauncher galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this,0));

    public final ActivityResultLauncher cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this,1));


    public final OverlayItem backPressCallback = new OverlayItem(this, true, 1);

    /**
     * Returns the image's orientation column from the content resolver. It returns -1 when the
     * cursor is null, when the row count is not exactly one, or when any exception is thrown. The
     * try-with-resources block closes the cursor on every path.
     */
    public final int getImageOrientation(Context context, Uri uri) {
        int orientation = -1;

        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};

        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            }
        } catch (Exception ignored) {

        }

        return orientation;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pbc_btnpickimage:

                // The window is made transparent so only the dialog_photoinit content is visible,
                // and the title bar is removed.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_photoinit);

                ImageView btnCamera = dialog.findViewById(R.id.btn_camera);
                ImageView btnGallery = dialog.findViewById(R.id.btn_gallery);
                ImageView btnCancel = dialog.findViewById(R.id.btn_close);


                // Each dialog button gets a BackgroundDialogClick holding the dialog and its own
                // index: 0 for camera, 1 for gallery and 2 for close.
                btnCamera.setOnClickListener(new BackgroundDialogClick(this, dialog, 0));


                btnGallery.setOnClickListener(new BackgroundDialogClick(this, dialog, 1));


                btnCancel.setOnClickListener(new BackgroundDialogClick(this, dialog, 2));


                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // A dim amount of 0.98 darkens the screen behind the dialog almost completely.
                params.dimAmount = 0.98f;
                dialog.getWindow().setAttributes(params);
                dialog.show();
                break;

            case R.id.pbc_btnfullbgback:
                // The back button goes through the dispatcher, so backPressCallback handles it the
                // same way as a system back press.
                getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bird_background_screen);

        new FileChecker(this);

        bottomAdLayout = findViewById(R.id.bottomads);

        if (FileChecker.canShowAds(Bird_Background_Screen.this)) {
            bottomAdLayout.setVisibility(View.VISIBLE);

            adViewContainer = findViewById(R.id.pbe_ad_view_container);
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(R.string.pbe_banner_id));
            adViewContainer.addView(bannerAdView);

            // The ad width is measured in density-independent pixels. For example, a display 1080
            // pixels wide at density 2.75 gives 1080 / 2.75 = 392.7, which the int cast truncates
            // to 392.
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            bannerAdView.loadAd(adRequest);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }

        activityLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());

        getOnBackPressedDispatcher().addCallback(backPressCallback);



        TextView titleTxtView = findViewById(R.id.pbc_tv_title);
        String backgroundDir = getFilesDir() + "/BirdAssetsData/bgcat";

        // Both lists are cleared first, so running onCreate again does not append duplicate paths.
        pendingItems.clear();
        imagePaths.clear();
        File[] files = new File(backgroundDir).listFiles();
        for (int i = 0; i < files.length; i++) {
            imagePaths.add(files[i].getAbsolutePath());
        }
        // File.listFiles returns entries in no guaranteed order, so the paths are sorted before
        // the adapter reads them.
        Collections.sort(imagePaths, new StringComparator(0));

        backButton = findViewById(R.id.pbc_btnfullbgback);
        pickImageButton = findViewById(R.id.pbc_btnpickimage);

        backButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);

        GridView gridView = findViewById(R.id.pbc_bg_view);
        // The adapter receives the same imagePaths list object that was filled and sorted above.
        gridView.setAdapter(new BackgroundAdapter(this, this, imagePaths));
    }
}
