/*
 * The screen trades bitmaps through static fields: it starts from
 * Bird_FreeHandCut_Screen.sourceBitmap, sets usingEchoBitmap while the erase screen runs, and
 * reads the erased image back from Bird_EraseImg_Screen.sourceImage. Done copies echoBitmap into
 * resultBitmap with RESULT_OK; back, by button or system, finishes with RESULT_CANCELED through
 * OverlayItem case 5.
 */
package com.fendenia.birdphotobackgroundeditor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.belvivel.edit.ActivityLauncher;

/**
 * Shows the cut-out added from second editing as its echo layer. It can send it through the erase
 * screen; done hands it back in resultBitmap.
 */
public class Bird_EchoImg_Screen extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap resultBitmap;
    public static Bitmap echoBitmap;
    // Read by the erase screen: load echoBitmap, and return to this screen when finished.
    public static boolean usingEchoBitmap;
    public static boolean launchingActivity;
    public static boolean echoApplied;
    public ActivityLauncher activityLauncher;
    public ImageView echoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_echoimg_screen);
        // Cleared on open; only done sets it again, and second editing reads it only on done's RESULT_OK.
        resultBitmap = null;
        // The free-hand cut screen must have set sourceBitmap before this opens; a null there
        // leaves the view empty.
        echoBitmap = Bird_FreeHandCut_Screen.sourceBitmap;
        echoView = findViewById(R.id.echoimgview);
        echoView.setImageBitmap(echoBitmap);
        // Registered in onCreate because result launchers must be registered before the activity
        // starts.
        activityLauncher = new ActivityLauncher(this, new ActivityResultContracts.StartActivityForResult());
        getOnBackPressedDispatcher().addCallback(new callbacks.OverlayItem(this, true, 5));
        findViewById(R.id.echo_back).setOnClickListener(this);
        findViewById(R.id.echo_erase).setOnClickListener(this);
        findViewById(R.id.echo_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.echo_back) {
            // Routed through the dispatcher so the button and system back share OverlayItem's
            // handling.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.echo_erase) {
            usingEchoBitmap = true;
            // launchingActivity is raised for the same span as usingEchoBitmap and lowered in the
            // same callback.
            launchingActivity = true;
            activityLauncher.launch(new Intent(this, Bird_EraseImg_Screen.class), result -> {
                // Cleared whatever the outcome, or a later erase would load or return wrongly.
                usingEchoBitmap = false;
                launchingActivity = false;
                // On cancel the echo keeps its previous bitmap.
                if (((ActivityResult) result).resultCode == RESULT_OK) {
                    echoBitmap = Bird_EraseImg_Screen.sourceImage;
                    echoView.setImageBitmap(echoBitmap);
                }
            });
        } else if (id == R.id.echo_done) {
            resultBitmap = echoBitmap;
            // echoApplied stays true after this screen closes; nothing here clears it.
            echoApplied = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
