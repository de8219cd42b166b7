/*
 * Reacts to the result of a screen opened by CropClickListener, with caseId naming the launch.
 * Erase-screen launches (0, 1, 3, 4, 6, 7) act only when the result is not RESULT_OK: they set
 * editorFinished, clear the CropState selection and show currentBitmap again through setCutBitmap.
 * Echo-screen launches (2, 5 and any other number) copy the outcome onto the owner's screen and
 * finish it. The owner is used only to reach its screen.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Intent;

import com.fendenia.birdphotobackgroundeditor.Bird_Main_Screen;

import crop.CropState;
import callback.ResultCallback;
import androidx.activity.result.ActivityResult;

public final class ResultListener implements ResultCallback {
  public final CropClickListener owner;
  /**
   * Which launch produced this listener; CropClickListener passes 0 to 8.
   */
  public final int caseId;

  public ResultListener(CropClickListener owner, int caseId) { this.owner = owner; this.caseId = caseId; }

  @Override
  public void onResult(Object result) {
    switch (caseId) {
      case 0: {
        // The result is cast to ActivityResult; any other object throws ClassCastException here.
        ActivityResult r = (ActivityResult) result;
        // On RESULT_OK nothing happens here. On any other code the crop selection is
        // reset and the uncropped currentBitmap is shown again for a new cut.
        if (r.resultCode != Activity.RESULT_OK) {
          // Setting editorFinished means the next confirm opens the erase screen again, unless
          // launchingActivity is set.
          Bird_Main_Screen.editorFinished = true;
          // The selection is emptied so the restored image starts with no paths and zero bounds;
          // an exception here is ignored and setCutBitmap still runs.
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      case 1: {
        ActivityResult r = (ActivityResult) result;
        // Same reset as case 0.
        if (r.resultCode != Activity.RESULT_OK) {
          Bird_Main_Screen.editorFinished = true;
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      case 2: {
        ActivityResult r = (ActivityResult) result;
        if (r.resultCode == Activity.RESULT_OK) {
          // The echo screen's outcome is passed on: OK stays RESULT_OK and every other code
          // becomes RESULT_CANCELED. This screen closes either way.
          owner.screen.setResult(Activity.RESULT_OK, new Intent());
          owner.screen.finish();
        } else {
          owner.screen.setResult(Activity.RESULT_CANCELED, new Intent());
          owner.screen.finish();
        }
        break;
      }
      case 3: {
        ActivityResult r = (ActivityResult) result;
        // Same reset as case 0, for the launch from the uncropped fallback.
        if (r.resultCode != Activity.RESULT_OK) {
          Bird_Main_Screen.editorFinished = true;
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      case 4: {
        ActivityResult r = (ActivityResult) result;
        // Same reset as case 0.
        if (r.resultCode != Activity.RESULT_OK) {
          Bird_Main_Screen.editorFinished = true;
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      case 5: {
        ActivityResult r = (ActivityResult) result;
        // Same forwarding as case 2, for the echo launch from the uncropped fallback.
        if (r.resultCode == Activity.RESULT_OK) {
          owner.screen.setResult(Activity.RESULT_OK, new Intent());
          owner.screen.finish();
        } else {
          owner.screen.setResult(Activity.RESULT_CANCELED, new Intent());
          owner.screen.finish();
        }
        break;
      }
      case 6: {
        ActivityResult r = (ActivityResult) result;
        // Same reset as case 0, for the launch after trimming rotatedBitmap.
        if (r.resultCode != Activity.RESULT_OK) {
          Bird_Main_Screen.editorFinished = true;
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      case 7: {
        ActivityResult r = (ActivityResult) result;
        // Same reset as case 0.
        if (r.resultCode != Activity.RESULT_OK) {
          Bird_Main_Screen.editorFinished = true;
          try { if (CropState.paths.size() > 0) CropState.paths.clear(); CropState.right = 0; CropState.left = 0; CropState.bottom = 0; CropState.top = 0; }
          catch (Exception ignored) {}
          owner.screen.setCutBitmap(CropState.currentBitmap);
        }
        break;
      }
      default: {
        // Forwarding for the echo launch after trimming rotatedBitmap, number 8, and for any
        // unexpected number.
        ActivityResult r = (ActivityResult) result;
        if (r.resultCode == Activity.RESULT_OK) {
          owner.screen.setResult(Activity.RESULT_OK, new Intent());
          owner.screen.finish();
        } else {
          owner.screen.setResult(Activity.RESULT_CANCELED, new Intent());
          owner.screen.finish();
        }
        break;
      }
    }
  }
}
