/*
 * Shows a saved image whose path arrives in the "imgPath" intent extra, with back, delete and
 * share actions. A banner ad appears when FileChecker allows it. Deletion is confirmed through an
 * AlertDialog whose buttons both report to one ConfirmDialogListener. Sharing exposes the file
 * through FileProvider. onCreate also clears static flags on the other editor screens and finishes
 * a lingering free-hand cut screen, so the editor chain starts from a reset state.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.AlertDialog;

import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.belvivel.edit.ConfirmDialogListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import callbacks.OverlayItem;

import util.FileChecker;

/**
 * Represents the Screen where the image saved by the user is displayed
 */
public class Bird_Preview_Screen extends AppCompatActivity implements View.OnClickListener {
    public String imagePath;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView backButton;
    public ImageView displayImage;
    public RelativeLayout bottomAdsLayout;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Registered in onCreate so the back button and system back share the same handling.
     */
    public final OverlayItem backCallback = new OverlayItem(this, true, 12);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btndisimgback:
                this.getOnBackPressedDispatcher().onBackPressed();
                return;

            case R.id.btndisimgdelte: {

                // One listener serves both buttons; DialogInterface passes it the button that was
                // pressed.
                ConfirmDialogListener delete = new ConfirmDialogListener(9, this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                builder.setMessage("Do you want to delete photo?");
                builder.setPositiveButton("Yes", delete);
                builder.setNegativeButton("No", delete);
                // The message view and buttons exist only once the dialog has been shown, so
                // styling must follow show().
                AlertDialog alertDialog = builder.show();

                TextView msg = alertDialog.findViewById(android.R.id.message);
                TextView positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Loaded on each click; createFromAsset fails if the font file is not in assets.
                Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "FiraSans-Regular.ttf");
                msg.setTextSize(18);
                negative.setTextSize(16);
                positive.setTextSize(16);
                msg.setTypeface(typeFace);
                negative.setTypeface(typeFace);
                positive.setTypeface(typeFace);
                msg.setAllCaps(false);
                positive.setTextColor(this.getResources().getColor(R.color.colorPrimary));
                negative.setTextColor(this.getResources().getColor(R.color.colorPrimary));

                return;
            }
            case R.id.btndisimgshare: {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                // Must match the authority of a FileProvider declared by the app, and the file
                // must lie in one of that provider's configured paths, or getUriForFile throws.
                String authority = this.getPackageName() + ".provider";
                {
                    Uri uri = FileProvider.getUriForFile(this, authority, new File(this.imagePath));
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                }
                shareIntent.putExtra("android.intent.extra.TEXT", "I created this awesome image using this amazing app " + this.getString(R.string.app_name) + ". Click on the link to download now http://play.google.com/store/apps/details?id=" + this.getPackageName());
                this.startActivity(Intent.createChooser(shareIntent, "Share via"));
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.bird_preview_screen);

        new FileChecker(this);
        bottomAdsLayout = findViewById(R.id.bottomads);
        // When ads are not allowed, the banner area is collapsed with GONE so it takes no space.
        if (FileChecker.canShowAds(this)) {
            {
                bottomAdsLayout.setVisibility(View.VISIBLE);
                adContainer = findViewById(R.id.pbe_ad_view_container);
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.pbe_banner_id));
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts pixels to dp for the adaptive banner, for example 1080 px / 2.625
                // density = 411 dp.
                int adWidth = (int) (widthPixels / density);
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
                adView.loadAd(adRequest);
            }
        } else {
            bottomAdsLayout.setVisibility(View.GONE);
        }

        this.getOnBackPressedDispatcher().addCallback(backCallback);
        // Installs an empty VM policy, which turns off all VM-level StrictMode checks for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.displayImage = this.findViewById(R.id.display_image);
        // Precondition: the launching Intent must carry extras containing "imgPath"; getExtras()
        // is otherwise null.
        this.imagePath = this.getIntent().getExtras().getString("imgPath");
        // decodeFile returns null for an unreadable file, leaving the image view empty.
        this.displayImage.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        this.shareButton = this.findViewById(R.id.btndisimgshare);
        this.deleteButton = this.findViewById(R.id.btndisimgdelte);
        this.backButton = this.findViewById(R.id.btndisimgback);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Clears cross-screen static flags so the next editing session begins from its initial
        // state.
        Bird_FirstEditing_Screen.launchingActivity = false;
        Bird_EchoImg_Screen.echoApplied = false;
        // Finishes the free-hand cut screen left on the back stack and drops the static reference
        // to it.
        if (Bird_FreeHandCut_Screen.instance != null) {
            Bird_FreeHandCut_Screen.instance.finish();
            Bird_FreeHandCut_Screen.instance = null;
        }

        Bird_FirstEditing_Screen.launchingActivity = false;
        Bird_SecondEditing_Screen.editInProgress = false;
        Bird_Main_Screen.editorFinished = false;
    }
}
