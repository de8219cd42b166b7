/*
 * Picks the image for the erase screen once flPage has a size and fits it into flPage, keeping its
 * aspect ratio. It then wraps the image in a new EraseView added to flPage. The seek bar positions
 * set the view's starting offsets and radius, and then the zoom button's click handler runs.
 */
package app.belvivel.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.ViewTreeObserver;

import com.fendenia.birdphotobackgroundeditor.Bird_EchoImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_EraseImg_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.Bird_FreeHandCut_Screen;

/**
 * Builds the erase view once flPage has been laid out. Before layout, getWidth and getHeight
 * are still 0.
 */
public final class EraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Bird_EraseImg_Screen screen;

  public EraseLayoutListener(Bird_EraseImg_Screen screen) { this.screen = screen; }

  @Override
  public void onGlobalLayout() {
    // Global layout fires repeatedly; hasChanges makes the build run only once per screen.
    if (screen.hasChanges) return;
    screen.hasChanges = true;

    // Source order: launchingActivity picks Bird_FirstEditing_Screen.currentBitmap, then
    // usingEchoBitmap picks echoBitmap, and otherwise the free-hand cut's sourceBitmap is used.
    if (Bird_FirstEditing_Screen.launchingActivity) {
      Bird_EraseImg_Screen.sourceImage = Bird_FirstEditing_Screen.currentBitmap;
    } else if (Bird_EchoImg_Screen.usingEchoBitmap) {
      Bird_EraseImg_Screen.sourceImage = Bird_EchoImg_Screen.echoBitmap;
    } else {
      Bird_EraseImg_Screen.sourceImage = Bird_FreeHandCut_Screen.sourceBitmap;
    }
    Bitmap source = Bird_EraseImg_Screen.sourceImage;
    int newW = screen.flPage.getWidth();
    int newH = screen.flPage.getHeight();
    // Fit the image inside the layout, keeping its aspect ratio
    if ((float) source.getWidth() / (float) newW >= (float) source.getHeight() / (float) newH) {
      newH = (int) ((float) newW / (float) source.getWidth() * (float) source.getHeight());
    } else {
      newW = (int) ((float) newH / (float) source.getHeight() * (float) source.getWidth());
    }
    Bitmap scaled = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);

    float scaleX = (float) newW / (float) source.getWidth();
    float scaleY = (float) newH / (float) source.getHeight();
    float cx = (float) newW / 2.0f;
    float cy = (float) newH / 2.0f;
    Matrix matrix = new Matrix();
    // Scaling about the centre maps the source, drawn at (cx - w/2, cy - h/2), exactly onto the
    // new bitmap. In the example, x from -100 to 900 lands on 0 to 800.
    matrix.setScale(scaleX, scaleY, cx, cy);
    Canvas canvas = new Canvas(scaled);
    canvas.setMatrix(matrix);
    canvas.drawBitmap(source, cx - source.getWidth() / 2, cy - source.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
    Bird_EraseImg_Screen.sourceImage = scaled;
    screen.eraseView = new EraseView(screen, screen, screen, Bird_EraseImg_Screen.sourceImage);

    screen.flPage.addView(screen.eraseView);
    // Seek bar values are converted: the offsets are progress times 2 and the radius is progress
    // plus 5, so progress 10 gives offset 20 and radius 15.
    screen.eraseView.autoClearOffset = screen.autoClearSeekBar.getProgress() * 2;
    screen.eraseView.radius = screen.magicRadiusSeekBar.getProgress() + 5;
    screen.eraseView.magicClearOffset = screen.magicOffsetSeekBar.getProgress() * 2;
    screen.zoomButton.callOnClick();
  }
}
