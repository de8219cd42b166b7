/*
 * Serves as the home screen: it loads a native ad, unpacks the bundled asset zip into internal
 * storage on first use, makes sure the shared output folder exists, and routes the camera,
 * gallery, creations and menu buttons. From API 33 each of the three main buttons first goes
 * through PermissionHelper for the notification permission, while below 33 they act at once.
 * Camera and gallery results come back through the launchers registered in the constructor.
 * Several static fields here and on the editing screens carry state between activities, and
 * onCreate resets them on every start.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.app.AlertDialog;

import androidx.core.content.FileProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.xp;

import app.belvivel.edit.TextHelper;
import app.belvivel.edit.MainClickListener;
import app.belvivel.edit.MainDialogClickListener;

import adclient.AdListenerWrapper;
import adclient.EditorActionListener;
import adclient.MediaOptionsParcel;

import ads.NativeAdLoaderBuilder;

import archive.ZipArchive;

import base.DeferredAction;

import callback.ContentCallback;

import compat.RationaleHelper;
import compat.RationaleHelper31;
import compat.RationaleHelper32;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import media.AdMediaOptions;

import nativead.NativeAdHandle;

import callbacks.OverlayItem;

import permission.PermissionHelper;

import screen.AdStateListener;
import screen.CallbackHandler;
import screen.PermissionCallback;

import util.FileChecker;

import ziperrors.ZipArchiveException;

public class Bird_Main_Screen extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap cachedBitmap;
    public static Boolean editorFinished = Boolean.FALSE;
    public static String captureTimestamp;
    public static boolean pendingFlag = false;
    /**
     * Set to true right before the camera or the gallery picker is launched from this screen.
     */
    public static boolean pickingFromDevice = false;
    /**
     * Assigned in onCreate as the first external media directory, a "/" and the app_name string;
     * Bird_MyCreate_Screen builds its folder listing from it.
     */
    public static String projectDirectory;
    public LinearLayout adCarrier;
    public ImageView cameraButton;
    public ImageView galleryButton;
    public ImageView creationButton;
    public ImageView optionMenuButton;
    public PopupWindow morePopup;
    public NativeAdHandle nativeAd;
    public File saveDir;

    public final ActivityResultLauncher settingsLauncher;

    public final ActivityResultLauncher launchCameraApp;

    public final ActivityResultLauncher launchGallerythumb;
    public ProgressDialog progressDialog;
    /**
     * Registered with the back-press dispatcher in onCreate, so back presses on this screen go to
     * it.
     */
    public final OverlayItem onBackPressedCallback = new OverlayItem(this, true, 9);

    /**
     * Registers the three result launchers while the activity is being constructed, since the
     * result API only accepts registration before the activity reaches STARTED. Gallery results go
     * to CallbackHandler index 0, camera results to index 1, and the settings screen's result to
     * ContentCallback 7.
     */
    public Bird_Main_Screen() {
        this.launchGallerythumb = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackHandler(this, 0));
        this.launchCameraApp = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackHandler(this, 1));
        this.settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContentCallback(7));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bird_main_screen);
        new FileChecker(this);
        getOnBackPressedDispatcher().addCallback(this.onBackPressedCallback);
        // Installs a VM policy built with no detections, replacing any VM-wide checks set before
        // it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.adCarrier = findViewById(R.id.tv_nativeexit);
        // Native ad setup: each delegate call below may throw RemoteException, which is only
        // logged, so a failure in one step still lets the later steps and the ad load run.
        NativeAdLoaderBuilder loaderBuilder = new NativeAdLoaderBuilder(this, getString(R.string.pbe_native_id));
        EditorActionListener delegate = loaderBuilder.delegate;
        CallbackHandler callbackHandler = new CallbackHandler(this, 2);
        try {
            delegate.addNativeListener(new dl(1, callbackHandler));
        } catch (RemoteException e) {
            eh.w0("Failed to add google native ad listener", e);
        }
        // The first instance only carries the enabled setting; the second, built from it, is what
        // goes into the options parcel.
        AdMediaOptions mediaOptionsBuilder = new AdMediaOptions();
        mediaOptionsBuilder.enabled = true;
        AdMediaOptions mediaOptions = new AdMediaOptions(mediaOptionsBuilder);
        try {
            delegate.setNativeOptions(new kj(4, false, -1, false, 1, new MediaOptionsParcel(mediaOptions), false, 0, 0, false, 0));
        } catch (RemoteException e) {
            eh.w0("Failed to specify native ad options", e);
        }
        AdStateListener adStateListener = new AdStateListener();
        try {
            delegate.setAdListener(new AdListenerWrapper(adStateListener));
        } catch (RemoteException e) {
            eh.w0("Failed to set AdListener.", e);
        }
        loaderBuilder.build().load(new AdRequest(new AdRequest.Builder()));
        // Unpack the bundled assets once, on a background thread
        if (!FileChecker.preferences.getBoolean("setAllAssetsSave", false)) {
            this.progressDialog = new ProgressDialog(this, R.style.DimAlertDialog);
            this.progressDialog.setMessage("Loading data...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The task receives a Handler bound to the main looper, giving the worker thread a
            // route back to the UI thread.
            executor.execute(new DeferredAction(this, 6, new Handler(Looper.getMainLooper())));
            executor.shutdown();
        }
        // projectDirectory becomes "<first external media dir>/<app_name>"; mkdir below creates
        // only that last folder level.
        StringBuilder sb = new StringBuilder();
        sb.append(getExternalMediaDirs()[0]);
        sb.append("/");
        sb.append(getResources().getString(R.string.app_name));
        projectDirectory = sb.toString();
        this.saveDir = new File(projectDirectory);
        if (!this.saveDir.exists()) {
            this.saveDir.mkdir();
        }
        this.cameraButton = findViewById(R.id.btncamera);
        this.galleryButton = findViewById(R.id.btngallery);
        this.creationButton = findViewById(R.id.btncreation);
        this.optionMenuButton = findViewById(R.id.optionMenuBtn);
        this.cameraButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.creationButton.setOnClickListener(this);
        this.optionMenuButton.setOnClickListener(this);
        // Starting this screen clears the editing screens' static flags and closes any freehand
        // cut screen still held in its static instance field.
        Bird_FirstEditing_Screen.launchingActivity = false;
        Bird_SecondEditing_Screen.editInProgress = false;
        editorFinished = Boolean.FALSE;
        if (Bird_FreeHandCut_Screen.instance != null) {
            Bird_FreeHandCut_Screen.instance.finish();
            Bird_FreeHandCut_Screen.instance = null;
        }
    }

    @Override
    public final void onDestroy() {
        if (this.nativeAd != null) {
            xp nativeAdImpl = (xp) this.nativeAd;
            try {
                nativeAdImpl.a.v();
            } catch (RemoteException e) {
                eh.s0("", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btncamera) {
            // From API 33 the camera, gallery and creations buttons each request
            // POST_NOTIFICATIONS first, passing a PermissionCallback with its own index; below 33
            // the action runs directly.
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionHelper.request(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionCallback(this, 0));
            } else {
                openCamera();
            }
        } else if (view.getId() == R.id.btngallery) {
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionHelper.request(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionCallback(this, 1));
            } else {
                // The pick result is delivered to the CallbackHandler registered with index 0 in
                // the constructor.
                pickingFromDevice = true;
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                this.launchGallerythumb.launch(intent);
            }
        } else if (view.getId() == R.id.btncreation) {
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionHelper.request(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionCallback(this, 2));
            } else {
                // This screen finishes after starting the creations screen, so it is not left on
                // the back stack behind it.
                startActivity(new Intent(this, Bird_MyCreate_Screen.class));
                finish();
            }
        } else if (view.getId() == R.id.optionMenuBtn) {
            // A new popup is built on each tap. Setting a background together with focusable and
            // outside-touchable lets a tap outside or a back press dismiss it. It drops down under
            // the menu button, one pixel lower.
            this.morePopup = new PopupWindow(this);
            this.morePopup.setBackgroundDrawable(new BitmapDrawable());
            View popupView = getLayoutInflater().inflate(R.layout.dialog_morelayout, null);
            this.morePopup.setContentView(popupView);
            LinearLayout shareLayout = popupView.findViewById(R.id.ShareLayout);
            LinearLayout rateLayout = popupView.findViewById(R.id.RateLayout);
            LinearLayout termsLayout = popupView.findViewById(R.id.termsLayout);
            // Share, rate and terms rows map to MainClickListener indices 0, 1 and 2.
            shareLayout.setOnClickListener(new MainClickListener(this, 0));
            rateLayout.setOnClickListener(new MainClickListener(this, 1));
            termsLayout.setOnClickListener(new MainClickListener(this, 2));
            this.morePopup.setFocusable(true);
            this.morePopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.morePopup.setOutsideTouchable(true);
            this.morePopup.showAsDropDown(view, 0, 1);
        }
    }

    /**
     * The camera writes into an app-private file named "temp" + current millis + ".jpg", e.g.
     * "temp1234567890123.jpg". captureTimestamp is static and holds the millis part of that name.
     */
    public final void openCamera() {
        pickingFromDevice = true;
        captureTimestamp = String.valueOf(System.currentTimeMillis());
        File photoFile = new File(getFilesDir(), TextHelper.join(new StringBuilder("temp"), captureTimestamp, ".jpg"));
        StringBuilder sb = new StringBuilder("File : ");
        sb.append(photoFile.getAbsolutePath());
        Log.e("Tag", sb.toString());
        // A failure to pre-create the file is ignored, and the camera is launched anyway with a
        // URI for that path.
        try {
            photoFile.createNewFile();
        } catch (Exception ignored) {
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this app covering the files directory, or getUriForFile fails.
        intent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        // Lets the camera app read the content URI passed to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera result returns to the CallbackHandler with index 1.
        this.launchCameraApp.launch(intent);
    }

    // Shows a hint when a rationale should be shown, otherwise offers to open the settings
    public final void showNotificationPermissionPrompt() {
        // Below API 33 the first test is true, so the whole condition is false and the settings
        // dialog is shown. From 33 up the choice rests on RationaleHelper32.shouldShow: true gives
        // a toast and returns, false gives the dialog.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.POST_NOTIFICATIONS")
                ? false
                : sdkInt >= 32 ? RationaleHelper32.shouldShow(this, "android.permission.POST_NOTIFICATIONS")
                : sdkInt == 31 ? RationaleHelper31.shouldShow(this, "android.permission.POST_NOTIFICATIONS")
                : RationaleHelper.shouldShow(this, "android.permission.POST_NOTIFICATIONS")) {
            Toast.makeText(this, "Please allow the permission", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please allow the permission or you can't use this application");
        builder.setPositiveButton("Open settings", new MainDialogClickListener(this, 1));
        builder.setNegativeButton("Later", new MainDialogClickListener(this, 0));
        Dialog dialog = builder.create();
        // Back presses and outside taps cannot close the dialog; its buttons use
        // MainDialogClickListener 1 for settings and 0 for later.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies the stream to BirdAssetsData.zip in the internal files directory in 1 KB chunks,
     * overwriting any earlier copy; a read of 0 or -1 ends the loop. Returns the file, or null
     * after logging when reading or writing fails.
     */
    public final File copyStreamToZip(InputStream inputStream) {
        File zipFile = new File(getFilesDir() + "/" + "BirdAssetsData.zip");
        // Both streams are closed however the copy ends.
        try (inputStream; OutputStream fileOutputStream = new FileOutputStream(zipFile)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return null;
        }
        return zipFile;
    }

    /**
     * Copies the asset zip out of the APK into a File, because ZipArchive is built from a File. It
     * then prepares the archive when needed and extracts it into the files directory path with a
     * trailing "/". Zip errors and failures opening the asset are logged, not thrown.
     */
    public final void extractAssets() {
        AssetManager assets = getAssets();
        try {
            File zipFile = copyStreamToZip(assets.open("BirdAssetsData.zip"));
            try {
                ZipArchive zipArchive = new ZipArchive(zipFile);
                if (zipArchive.needsPreparation()) {
                    zipArchive.prepare();
                }
                StringBuilder sb = new StringBuilder();
                sb.append(getFilesDir());
                sb.append("/");
                zipArchive.extractTo(sb.toString());
            } catch (ZipArchiveException e) {
                Log.e("error", e.getMessage());
            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Reads the MediaStore "orientation" column for the URI and returns it only when the query
     * yields exactly one row, e.g. 90. No cursor, zero or several rows, or any exception give -1.
     * The cursor is closed on each of these paths.
     */
    public final int getImageOrientation(Context context, Uri uri) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                        int orientation = cursor.getInt(0);
                        cursor.close();
                        return orientation;
                    }
                } catch (Throwable t) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw t;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        } catch (Exception ignored) {
            return -1;
        }
    }

    /**
     * Deletes children depth-first before the entry itself, since a directory must be empty before
     * delete succeeds; delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            int length = listFiles.length;
            int i = 0;
            while (i < length) {
                deleteRecursively(listFiles[i]);
                i++;
            }
        }
        file.delete();
    }
}
