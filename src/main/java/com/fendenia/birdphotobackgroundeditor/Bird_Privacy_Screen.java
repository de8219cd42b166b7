/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView. Its back button goes
 * through the back dispatcher, so it behaves like system back.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.OverlayItem;

/**
 * Represents the privacy screen, where the app privacy policy is displayed
 */
public class Bird_Privacy_Screen extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public WebView privacyWebView;
    public final OverlayItem backCallback = new OverlayItem(this, true, 13);

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnprvback) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.bird_privacy_screen);
        this.getOnBackPressedDispatcher().addCallback(backCallback);
        this.backButton = this.findViewById(R.id.btnprvback);
        this.privacyWebView = this.findViewById(R.id.wvprivacy);
        this.privacyWebView.loadUrl("file:///android_asset/JIT_privacypolicy.html");
        this.backButton.setOnClickListener(this);
    }
}
