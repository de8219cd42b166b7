/*
 * Handles taps on the free-hand cut screen's buttons, with action choosing the branch: 0 produces
 * the final bitmap, 1 and 2 change the shown image, and any other value acts as back. Confirming
 * either masks a snapshot of imageContainer with the CropState paths and cuts out the clamped
 * CropState bounds, or trims the transparent border of rotatedBitmap. Either way the result goes
 * into Bird_FreeHandCut_Screen.sourceBitmap. It then returns RESULT_OK, or opens the erase or echo
 * screen with a ResultListener numbered by the branch that launched it. The change branches reset
 * the shared CropState selection first.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.fendenia.birdphotobackgroundeditor.Bird_EchoImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_SecondEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;

import java.io.File;

import crop.CropState;
import crop.DrawSettings;

public final class CropClickListener implements View.OnClickListener {
  public final Bird_FreeHandCut_Screen screen;
  /**
   * Branch selector: 0 confirms the cut, 1 runs rotateBitmap90, 2 runs flipBitmap, and any other
   * value goes to the back dispatcher.
   */
  public final int action;

  public CropClickListener(Bird_FreeHandCut_Screen screen, int action) { this.screen = screen; this.action = action; }

  @Override
  public void onClick(View v) {
    switch (action) {
      case 0: {
        // Debounce: a second tap within 1000 ms is dropped while clickPending is set. For example,
        // taps at 5000 and 5600 ms are 600 ms apart, which is under 1000, so the second tap does
        // nothing.
        if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000L && screen.clickPending) break;
        screen.lastClickTime = SystemClock.elapsedRealtime();
        screen.clickPending = true;
        screen.isProcessing = false;
        // The temp .jpg in the app's files directory, named from captureTimestamp, is removed
        // before a new result is made.
        File tempFile = new File(screen.getFilesDir(), TextHelper.join(new StringBuilder("temp"), Bird_Main_Screen.captureTimestamp, ".jpg"));
        if (tempFile.exists()) tempFile.delete();
        // Both crop buttons go back to their normal images, whichever path follows.
        screen.autoCropButton.setImageResource(R.drawable.auto_crop_normal);
        screen.manualCropButton.setImageResource(R.drawable.manual_crop_normal);
        // Without cropActive the cut comes from the drawn paths; with it, the cut comes from
        // rotatedBitmap below.
        if (!Bird_FreeHandCut_Screen.cropActive) {
          try {
            // A fully transparent colour makes the outline stroke stop drawing.
            DrawSettings.drawPaint.setColor(Color.TRANSPARENT);
          } catch (Exception ignored) {}
          screen.cutView.invalidate();

          // Snapshot of imageContainer at its laid-out size; ARGB_8888 keeps an alpha channel,
          // which the masking below needs.
          Bitmap layerBitmap = Bitmap.createBitmap(screen.imageContainer.getWidth(), screen.imageContainer.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas layerCanvas = new Canvas(layerBitmap);
          screen.imageContainer.draw(layerCanvas);

          Bitmap resultBitmap = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), layerBitmap.getConfig());
          Canvas drawCanvas = new Canvas(resultBitmap);

          // Keep only the pixels inside the drawn paths
          Paint drawPaint = new Paint();
          drawPaint.setAntiAlias(true);
          // Each path is filled with the default paint, which is opaque black, so covered pixels
          // get full alpha in resultBitmap and the rest stay transparent.
          for (Pair p : CropState.paths) {
            drawCanvas.drawPath((Path) p.first, drawPaint);
          }
          // SRC_IN draws the snapshot only where the destination already has alpha, so pixels
          // outside every path end up transparent.
          drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
          drawCanvas.drawBitmap(layerBitmap, 0, 0, drawPaint);

          Matrix scaleMatrix = new Matrix();
          scaleMatrix.postScale(1.0F, 1.0F);
          // Clamps the selection to the bitmap so createBitmap gets an in-range rectangle. For
          // example, left -12 becomes 0, and right 1100 on a 1080-wide bitmap becomes 1080.
          if (CropState.left < 0) CropState.left = 0;
          if (CropState.top < 0) CropState.top = 0;
          if (CropState.bottom > resultBitmap.getHeight()) CropState.bottom = resultBitmap.getHeight();
          if (CropState.right > resultBitmap.getWidth()) CropState.right = resultBitmap.getWidth();

          // Only a selection wider than 5 px and of some height counts as a cut. Otherwise the
          // whole currentBitmap is passed on.
          if (CropState.right - CropState.left > 5 && CropState.bottom - CropState.top > 0) {
            // With left 100, right 400, top 50 and bottom 250 this cuts a 300 by 200 piece;
            // scaleMatrix is the identity, so only the region changes.
            CropState.croppedBitmap = Bitmap.createBitmap(resultBitmap, CropState.left, CropState.top,
               CropState.right - CropState.left, CropState.bottom - CropState.top, scaleMatrix, true);
            // The cut view leaves the overlay only on this path; the fallback below keeps it.
            screen.overlayContainer.removeView(screen.cutView);
            Bird_FreeHandCut_Screen.sourceBitmap = CropState.croppedBitmap;
            // launchingActivity wins: the screen returns RESULT_OK and closes. Otherwise
            // editorFinished opens the erase screen with ResultListener 0. If neither is set,
            // editInProgress is cleared and the echo screen opens with ResultListener 2.
            if (Bird_FirstEditing_Screen.launchingActivity) {
              screen.setResult(Activity.RESULT_OK, new Intent());
              screen.finish();
            } else if (Bird_Main_Screen.editorFinished) {
              Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 0));
            } else if (Bird_Main_Screen.editorFinished) {
              Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 1));
            } else {
              Bird_SecondEditing_Screen.editInProgress = false;
              Intent intent = new Intent(screen, Bird_EchoImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 2));
            }
            // Disabled only after a real cut; the fallback branch leaves bitimgview enabled.
            screen.findViewById(R.id.bitimgview).setEnabled(false);
          } else {
            // Same routing as above, with ResultListener numbers 3 and 5, but the full
            // currentBitmap is passed on.
            Bird_FreeHandCut_Screen.sourceBitmap = CropState.currentBitmap;
            if (Bird_FirstEditing_Screen.launchingActivity) {
              screen.setResult(Activity.RESULT_OK, new Intent());
              screen.finish();
            } else if (Bird_Main_Screen.editorFinished) {
              Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 3));
            } else if (Bird_Main_Screen.editorFinished) {
              Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 4));
            } else {
              Bird_SecondEditing_Screen.editInProgress = false;
              Intent intent = new Intent(screen, Bird_EchoImg_Screen.class);
              screen.activityLauncher.launch(intent, new ResultListener(this, 5));
            }
          }
        } else if (screen.rotatedBitmap != null) {
          // Clearing cropActive makes the next confirm use the path-mask branch.
          Bird_FreeHandCut_Screen.cropActive = false;
          Bitmap bm = screen.rotatedBitmap;
          // Trim the transparent borders around the image
          int topEdge = -1, bottomEdge = -1, leftEdge = -1, rightEdge = -1;
          int imgH = bm.getHeight(), imgW = bm.getWidth();
          // Each scan stops at the first column or row holding a pixel that is not 0 (fully
          // transparent); -1 means none found yet, so an edge at index 0 counts.
          for (int i = 0; i < imgW && leftEdge == -1; i++) {
            for (int j = 0; j < imgH; j++) {
              if (bm.getPixel(i, j) != 0) { leftEdge = i; break; }
            }
          }
          for (int i = imgW - 1; i >= 0 && rightEdge == -1; i--) {
            for (int j = 0; j < imgH; j++) {
              if (bm.getPixel(i, j) != 0) { rightEdge = i; break; }
            }
          }
          for (int j = 0; j < imgH && topEdge == -1; j++) {
            for (int i = 0; i < imgW; i++) {
              if (bm.getPixel(i, j) != 0) { topEdge = j; break; }
            }
          }
          for (int j = imgH - 1; j >= 0 && bottomEdge == -1; j--) {
            for (int i = 0; i < imgW; i++) {
              if (bm.getPixel(i, j) != 0) { bottomEdge = j; break; }
            }
          }
          // The edges are inclusive, so opaque columns 10..89 give x = 10 and width 80. A fully
          // transparent bitmap leaves every edge at -1, and createBitmap then throws.
          Bird_FreeHandCut_Screen.sourceBitmap = Bitmap.createBitmap(bm, leftEdge, topEdge, rightEdge - leftEdge + 1, bottomEdge - topEdge + 1);
          // Same routing again, with ResultListener numbers 6 and 8.
          if (Bird_FirstEditing_Screen.launchingActivity) {
            screen.setResult(Activity.RESULT_OK, new Intent());
            screen.finish();
          } else if (Bird_Main_Screen.editorFinished) {
            Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
            screen.activityLauncher.launch(intent, new ResultListener(this, 6));
          } else if (Bird_Main_Screen.editorFinished) {
            Intent intent = new Intent(screen, Bird_EraseImg_Screen.class);
            screen.activityLauncher.launch(intent, new ResultListener(this, 7));
          } else {
            Bird_SecondEditing_Screen.editInProgress = false;
            Intent intent = new Intent(screen, Bird_EchoImg_Screen.class);
            screen.activityLauncher.launch(intent, new ResultListener(this, 8));
          }
        }
        break;
      }
      // Rotate: the selection is emptied first, since the paths and bounds are in the old image's
      // coordinates and would cut the wrong area.
      case 1: {
        try {
          if (CropState.paths.size() > 0) CropState.paths.clear();
          CropState.left = 0; CropState.top = 0; CropState.right = 0; CropState.bottom = 0;
        } catch (Exception ignored) {}
        // flipMode toggles between 0 and 1; any other value also becomes 0.
        if (screen.flipMode == 0) screen.flipMode = 1; else screen.flipMode = 0;
        // The image changed matches the confirm branch: currentBitmap behind the cut view without
        // cropActive, otherwise rotatedBitmap, or currentBitmap when rotatedBitmap is null. Each
        // result is refitted to containerWidth by containerHeight.
        if (!Bird_FreeHandCut_Screen.cropActive) {
          // The old cut view is removed before setCutBitmap is called with the new bitmap.
          screen.overlayContainer.removeView(screen.cutView);
          CropState.currentBitmap = Bird_FreeHandCut_Screen.rotateBitmap90(CropState.currentBitmap);
          CropState.currentBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.currentBitmap, screen.containerWidth, screen.containerHeight);
          screen.setCutBitmap(CropState.currentBitmap);
        } else if (screen.rotatedBitmap != null) {
          screen.rotatedBitmap = Bird_FreeHandCut_Screen.rotateBitmap90(screen.rotatedBitmap);
          screen.rotatedBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, screen.rotatedBitmap, screen.containerWidth, screen.containerHeight);
          screen.cutImageView.setImageBitmap(screen.rotatedBitmap);
        } else {
          CropState.currentBitmap = Bird_FreeHandCut_Screen.rotateBitmap90(CropState.currentBitmap);
          CropState.currentBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.currentBitmap, screen.containerWidth, screen.containerHeight);
          screen.cutImageView.setImageBitmap(CropState.currentBitmap);
        }
        break;
      }
      // Flip: the same three targets as rotate, using flipBitmap, and flipMode is left unchanged.
      case 2: {
        try {
          if (CropState.paths.size() > 0) CropState.paths.clear();
          CropState.left = 0; CropState.top = 0; CropState.right = 0; CropState.bottom = 0;
        } catch (Exception ignored) {}
        if (!Bird_FreeHandCut_Screen.cropActive) {
          screen.overlayContainer.removeView(screen.cutView);
          CropState.currentBitmap = screen.flipBitmap(CropState.currentBitmap);
          CropState.currentBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.currentBitmap, screen.containerWidth, screen.containerHeight);
          screen.setCutBitmap(CropState.currentBitmap);
        } else if (screen.rotatedBitmap != null) {
          screen.rotatedBitmap = screen.flipBitmap(screen.rotatedBitmap);
          screen.rotatedBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, screen.rotatedBitmap, screen.containerWidth, screen.containerHeight);
          screen.cutImageView.setImageBitmap(screen.rotatedBitmap);
        } else {
          CropState.currentBitmap = screen.flipBitmap(CropState.currentBitmap);
          CropState.currentBitmap = Bird_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.currentBitmap, screen.containerWidth, screen.containerHeight);
          screen.cutImageView.setImageBitmap(CropState.currentBitmap);
        }
        break;
      }
      default:
        // Any other action hands the tap to the back-press dispatcher.
        screen.getOnBackPressedDispatcher().onBackPressed();
        return;
    }
  }
}
