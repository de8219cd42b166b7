/*
 * Shows the bitmap from the second editing screen under an overlay image, and lists overlay effect
 * files from the app's files directory in a horizontal list. The user sets the overlay's opacity
 * with a seek bar. onCreate wires the views, then fills, sorts and adapts the path list.
 * onProgressChanged copies the seek bar value onto the overlay image and updates a percentage
 * label. The done click snapshots the whole overlay layout into the static resultBitmap, sets
 * RESULT_OK with an empty Intent and finishes, so the picture goes back through the static field
 * rather than the Intent.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.belvivel.edit.OptionHolder;
import app.belvivel.edit.StringComparator;

import callbacks.OverlayItem;

import util.FileChecker;

/**
 * Represents the overlay screen where the user picks an overlay effect and sets its opacity
 */
public class Bird_OverLay_Screen extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it outlives this activity; it is written only by the done click and otherwise
     * keeps whatever an earlier run left.
     */
    public static Bitmap resultBitmap;
    public Bitmap sourceBitmap;
    public ImageView effectImage;
    public ImageView backButton;
    public ImageView doneButton;
    public RecyclerView effectRecycler;
    public RelativeLayout overlayLayout;
    public LinearLayout alphaSeekBarLayout;
    public SeekBar alphaSeekBar;
    public TextView alphaText;
    /**
     * Raw list of absolute file path strings, shared with the OptionHolder adapter that displays
     * them.
     */
    public final ArrayList effectPaths = new ArrayList();
    public final ArrayList cachedPaths = new ArrayList();
    public int selectedIndex = 0;
    /**
     * Mirrors the seek bar progress; 90 matches the initial progress set in onCreate.
     */
    public int alphaValue = 90;
    /**
     * Registered with the back dispatcher in onCreate, so the back button click and system back
     * run the same handling.
     */
    public final OverlayItem backCallback = new OverlayItem(this, true, 11);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnclrback:
                this.getOnBackPressedDispatcher().onBackPressed();
                return;
            case R.id.btnclrdone:
                // Rendering the layout's drawing cache captures the source image and the overlay
                // exactly as they are composited on screen.
                this.overlayLayout.postInvalidate();
                this.overlayLayout.setDrawingCacheEnabled(true);
                this.overlayLayout.buildDrawingCache();
                // Copies the cache bitmap so the result stays valid after destroyDrawingCache
                // releases the cache.
                Bitmap bitmap = Bitmap.createBitmap(this.overlayLayout.getDrawingCache());
                this.overlayLayout.destroyDrawingCache();
                resultBitmap = bitmap;
                this.setResult(RESULT_OK, new Intent());
                this.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.bird_overlay_screen);
        new FileChecker(this);
        this.getOnBackPressedDispatcher().addCallback(backCallback);
        // Reads the static bitmap set by Bird_SecondEditing_Screen.onCreate; it must be assigned
        // before this screen opens.
        this.sourceBitmap = Bird_SecondEditing_Screen.sharedBitmap;
        ((ImageView) this.findViewById(R.id.dis_clrimg)).setImageBitmap(this.sourceBitmap);
        this.effectRecycler = this.findViewById(R.id.recy_effectview);
        this.effectImage = this.findViewById(R.id.dis_effectimg);
        this.backButton = this.findViewById(R.id.btnclrback);
        this.doneButton = this.findViewById(R.id.btnclrdone);
        this.overlayLayout = this.findViewById(R.id.mainclrlay);
        this.alphaSeekBar = this.findViewById(R.id.sb_alpha);
        this.alphaSeekBarLayout = this.findViewById(R.id.alphaseekbarlay);
        this.alphaText = this.findViewById(R.id.alpha_sb_txt);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        // With max 150 and progress 90, the label shows 90*100/150 = 60% using integer division.
        this.alphaSeekBar.setMax(150);
        this.alphaSeekBar.setProgress(90);
        this.effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        String path = this.getFilesDir() + "/BirdAssetsData/filter_effect";
        this.cachedPaths.clear();
        this.effectPaths.clear();
        File dir = new File(path);
        File[] listFile;
        // Expects the filter_effect directory to exist and be readable, because the loop reads
        // listFile.length directly.
        listFile = dir.listFiles();
        for (int i = 0; i < listFile.length; i++) {
            this.effectPaths.add(listFile[i].getAbsolutePath());
        }
        // listFiles gives no guaranteed order, so the comparator fixes the order the adapter
        // shows.
        Collections.sort(this.effectPaths, new StringComparator(2));
        this.effectRecycler.setAdapter(new OptionHolder(this, this.effectPaths, 2));
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        StringBuilder sb = new StringBuilder();
        sb.append(this.alphaSeekBar.getProgress() * 100 / this.alphaSeekBar.getMax());
        sb.append("%");
        this.alphaText.setText(sb.toString());
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.alphaValue = progress;
        // The int overload of ImageView.setAlpha works on a 0–255 scale, and the seek bar range
        // limits the value to at most 150.
        this.effectImage.setAlpha(progress);
        StringBuilder sb = new StringBuilder();
        // Reads progress from the field rather than the parameter; both refer to the same seek
        // bar, so the value is the same.
        sb.append(this.alphaSeekBar.getProgress() * 100 / this.alphaSeekBar.getMax());
        sb.append("%");
        this.alphaText.setText(sb.toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
