/*
 * Shows the images saved in the shared project folder as a grid and lets the user select and
 * delete them. onCreate lists regular files from Bird_Main_Screen.projectDirectory into
 * creationPaths and fills selectedFlags with one false per path, so both lists share indices.
 * onClick reads those flags to build the delete set and hands it to DeleteFilesClickListener
 * behind a confirmation dialog. A banner and an interstitial are requested only when
 * FileChecker.canShowAds allows it, and selection changes run as delayed SelectAllTask posts.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import util.FileChecker;

import java.io.File;
import java.util.ArrayList;

import callbacks.OverlayItem;

import app.belvivel.edit.DeleteFilesClickListener;
import app.belvivel.edit.ImagePathAdapter;
import app.belvivel.edit.ScreenFieldSetter;
import app.belvivel.edit.SelectAllTask;

public class Bird_MyCreate_Screen extends AppCompatActivity implements View.OnClickListener {
    public long lastUpdateTime = 0L;
    /**
     * After onCreate this is the same list object as foundPaths; its index i lines up with
     * selectedFlags at i.
     */
    public ArrayList creationPaths;
    public ImageView backButton;
    /**
     * Decides which SelectAllTask the select-all button posts: 1 while false, 2 while true.
     */
    public boolean allSelectedFlag = false;
    public ArrayList<Boolean> selectedFlags = new ArrayList<>();
    public File[] creationFiles;
    public final ArrayList foundPaths = new ArrayList();
    public GridView creationGrid;
    public ImagePathAdapter creationAdapter;
    public TextView noImageText;
    public ImageView selectButton;
    public boolean hasSelection;
    public ImageView deleteButton;
    public ImageView selectAllButton;
    public FrameLayout adContainer;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public RelativeLayout bottomAdLayout;
    public final OverlayItem onBackPressedCallback = new OverlayItem(this, true, 10);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 with RESULT_OK restarts this activity with no animation so the grid is
        // rebuilt from disk.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Delete", Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bird_mycreate_screen);
        this.bottomAdLayout = findViewById(R.id.bottomads);
        new FileChecker(this);
        // When the check fails the bottom ad area is GONE and no ad is requested.
        if (FileChecker.canShowAds(this)) {
            this.bottomAdLayout.setVisibility(View.VISIBLE);
            this.adContainer = findViewById(R.id.pbe_ad_view_container);
            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getString(R.string.pbe_banner_id));
            this.adContainer.addView(this.bannerAd);
            AdRequest bannerRequest = new AdRequest(new AdRequest.Builder());
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // The adaptive banner width is the screen width in dp, e.g. 1080 px at density 3.0
            // gives 360.
            this.bannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
            this.bannerAd.loadAd(bannerRequest);
            AdRequest interstitialRequest = new AdRequest(new AdRequest.Builder());
            InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), interstitialRequest, new ScreenFieldSetter(this, 2));
        } else {
            this.bottomAdLayout.setVisibility(View.GONE);
        }
        getOnBackPressedDispatcher().addCallback(this.onBackPressedCallback);
        this.backButton = findViewById(R.id.btncreationback);
        this.noImageText = findViewById(R.id.txtnoimage);
        this.creationGrid = findViewById(R.id.mycreationgrid);
        this.selectButton = findViewById(R.id.select_img);
        this.deleteButton = findViewById(R.id.img_delsel);
        this.selectAllButton = findViewById(R.id.imgSelAll);
        this.backButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        this.creationPaths = new ArrayList();
        // mkdirs also creates missing parents; the path comes from the static field set by
        // Bird_Main_Screen.
        File projectDir = new File(Bird_Main_Screen.projectDirectory);
        if (!projectDir.exists()) {
            projectDir.mkdirs();
        }
        if (projectDir.isDirectory()) {
            this.creationFiles = projectDir.listFiles();
            if (this.creationFiles != null) {
                int length = this.creationFiles.length;
                // Walks listFiles from the last entry to the first, so paths are added in reverse
                // of the listing order, and keeps only regular files, skipping subfolders.
                while (true) {
                    length--;
                    if (length < 0) {
                        break;
                    } else if (new File(this.creationFiles[length].getAbsolutePath()).isFile()) {
                        this.foundPaths.add(this.creationFiles[length].getAbsolutePath());
                    }
                }
            }
        }
        this.creationPaths = this.foundPaths;
        // With no files, the grid and all three selection buttons are hidden and the no-image text
        // shows; no adapter is set in that case.
        if (this.creationPaths.size() > 0) {
            for (int i = 0; i < this.creationPaths.size(); i++) {
                this.selectedFlags.add(Boolean.FALSE);
            }
            this.creationAdapter = new ImagePathAdapter(this, this.creationPaths);
            this.creationAdapter.notifyDataSetChanged();
            this.creationGrid.setAdapter(this.creationAdapter);
            this.selectButton.setVisibility(View.VISIBLE);
            this.noImageText.setVisibility(View.GONE);
        } else {
            this.creationGrid.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.selectAllButton.setVisibility(View.GONE);
            this.noImageText.setVisibility(View.VISIBLE);
        }
        // A transparent selector hides the grid's default press highlight.
        this.creationGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (Bird_FreeHandCut_Screen.instance != null) {
            Bird_FreeHandCut_Screen.instance.finish();
            Bird_FreeHandCut_Screen.instance = null;
        }
        Bird_FirstEditing_Screen.launchingActivity = false;
        Bird_SecondEditing_Screen.editInProgress = false;
        Bird_Main_Screen.editorFinished = Boolean.FALSE;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btncreationback) {
            // Going through the dispatcher makes this button and the system back key reach the
            // same registered callback.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.imgSelAll) {
            if (!this.allSelectedFlag) {
                // The chosen task runs 100 ms later through a Handler on the main thread.
                new Handler().postDelayed(new SelectAllTask(this, 1), 100);
            } else {
                new Handler().postDelayed(new SelectAllTask(this, 2), 100);
            }
        } else if (id == R.id.img_delsel) {
            ArrayList selectedPaths = new ArrayList();
            boolean anySelected = false;
            String singularEnding = " photo?";
            String message = "Do you want to delete selected";
            // Collects the path for each true flag, e.g. flags [false, true, true] pick paths 1
            // and 2 and lead to the plural message.
            for (int i = 0; i < this.selectedFlags.size(); i++) {
                if (this.selectedFlags.get(i).booleanValue()) {
                    selectedPaths.add((String) this.creationPaths.get(i));
                    anySelected = true;
                }
            }
            // Exactly one selection gives "Do you want to delete selected photo?"; any other count
            // uses "photos?", though with zero selected the toast shows instead.
            if (selectedPaths.size() == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(singularEnding);
                message = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(" photos?");
                message = sb.toString();
            }
            if (anySelected) {
                // One listener object, holding the selected paths, is attached to both the Yes and
                // No buttons.
                DeleteFilesClickListener deleteFilesClickListener = new DeleteFilesClickListener(this, selectedPaths);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DimAlertDialog);
                builder.setMessage(message);
                builder.setPositiveButton("Yes", deleteFilesClickListener);
                builder.setNegativeButton("No", deleteFilesClickListener);
                // Styling is applied after show() because the dialog's message view and buttons
                // exist only once it is shown; the font is loaded from assets on every delete tap.
                AlertDialog dialog = builder.show();
                TextView messageView = dialog.findViewById(android.R.id.message);
                TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "FiraSans-Regular.ttf");
                messageView.setTextSize(18.0f);
                negativeButton.setTextSize(16.0f);
                positiveButton.setTextSize(16.0f);
                messageView.setTypeface(typeface);
                negativeButton.setTypeface(typeface);
                positiveButton.setTypeface(typeface);
                messageView.setAllCaps(false);
                positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                Toast.makeText(this, "Image not selected", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.select_img) {
            // The select button posts SelectAllTask 0 after the same 100 ms delay.
            new Handler().postDelayed(new SelectAllTask(this, 0), 100);
        }
    }
}
