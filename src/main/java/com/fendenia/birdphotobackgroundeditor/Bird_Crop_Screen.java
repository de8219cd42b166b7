package com.fendenia.birdphotobackgroundeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.OverlayItem;

/**
 * Manager class for Crop editor page
 */
public class Bird_Crop_Screen extends AppCompatActivity implements View.OnClickListener {
    //reference to cropped image
    public static Bitmap croppedBitmap;

    //the imageview that holds the image
    public CropImageView cropView;

    //buttons on the editing page
    public ImageView backButton, doneButton;

    /**
     * Added to the back dispatcher in onCreate.
     */
    public final OverlayItem backCallback = new OverlayItem(this, true, 4);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcb_crop_back:
                getOnBackPressedDispatcher().onBackPressed();
                break;

            case R.id.pcb_crop_done:
                // Returned through this static field; the result Intent is empty.
                croppedBitmap = cropView.getCroppedBitmap();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_crop_screen);
        getOnBackPressedDispatcher().addCallback(backCallback);

        backButton = findViewById(R.id.pcb_crop_back);
        doneButton = findViewById(R.id.pcb_crop_done);

        cropView = findViewById(R.id.pcb_cropImageView);
        //custom 3:5 crop ratio
        cropView.mCropMode = CropImageView.CropMode.CUSTOM;
        cropView.mCustomRatio = new PointF(3, 5);
        cropView.recalculateFrameRect(cropView.mAnimationDurationMillis);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        try {
            // Until Done is tapped, croppedBitmap holds the uncropped source. If loading fails, a
            // toast is shown and the screen backs out through the back dispatcher.
            croppedBitmap = Bird_Background_Screen.selectedBitmap;
            cropView.setImageBitmap(croppedBitmap);
        } catch (Exception ignored) {
            Toast.makeText(this, "Failed to pick this image, try another image", Toast.LENGTH_SHORT).show();
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
