/*
 * Draws a circle centered in the view whose diameter is Bird_CustomClrSplashView.strokeScale times
 * a ratio set from outside. When that circle outgrows 150 pixels, the view enlarges its own layout
 * params. setShapeRadiusRatio does not invalidate, so a new size shows on the next redraw
 * triggered elsewhere.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import drawing.PaintSet;

public class Bird_PaintBrushView extends View {
    /**
     * When false, an outline in the stroke paint is drawn over the filled circle.
     */
    public boolean fillEnabled = true;
    public PaintSet paintSet;
    public float shapeRadiusRatio;

    public Bird_PaintBrushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paintSet = new PaintSet(8);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        if (width != 0 && height != 0) {
            float centerX = width / 2.0f;
            float centerY = height / 2.0f;
            // Both branches compute the same product, so orientation does not change the size.
            float scaledSize = width > height ? Bird_CustomClrSplashView.strokeScale * this.shapeRadiusRatio : Bird_CustomClrSplashView.strokeScale * this.shapeRadiusRatio;
            float radius = scaledSize / 2.0f;
            // Grow the view when the brush circle no longer fits
            if (((int) radius) * 2 > 150) {
                // The cast requires the parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                layoutParams.width = layoutParams.height = ((int) (2.0f * radius)) + 40;
                layoutParams.alignWithParent = true;
                this.setLayoutParams(layoutParams);
            }
            Path path = this.paintSet.path;
            path.reset();
            path.addCircle(centerX, centerY, radius, Path.Direction.CCW);
            canvas.drawPath(this.paintSet.path, this.paintSet.fillPaint);
            if (!this.fillEnabled) {
                canvas.drawPath(this.paintSet.path, this.paintSet.strokePaint);
            }
        }
    }

    public void setShapeRadiusRatio(float ratio) {
        this.shapeRadiusRatio = ratio;
    }

    public void setShapeOpacity(float opacity) {
    }
}
