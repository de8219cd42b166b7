/*
 * onDraw and onTouchEvent split the width into the same equal cells, so a touch selects the cell
 * drawn under the finger. The listener hears only a change of cell, so holding still or sliding
 * within one cell sends nothing.
 */
package com.fendenia.birdphotobackgroundeditor.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal colour cells; touching or sliding over it picks a colour. The selected cell is
 * outlined.
 */
public class ColorSlider extends View {
    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }

    public int[] colors = new int[0];
    /**
     * -1 means none; onDraw outlines only an index inside colors.
     */
    public int selection = -1;
    public OnColorSelectedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights a cell without telling the listener. */
    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no colours this division is not finite, but then neither the loop nor the outline
        // runs.
        float cell = (float) getWidth() / colors.length;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        if (selection >= 0 && selection < colors.length) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            // A white cell gets a black outline so it stays visible.
            paint.setColor(colors[selection] == Color.WHITE ? Color.BLACK : Color.WHITE);
            canvas.drawRect(selection * cell, 0, (selection + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (colors.length > 0 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            // Maps x to a cell and clamps it, e.g. x = 250 on a 1000 px bar with 8 colours gives
            // 250 * 8 / 1000 = 2; a finger slid past either end keeps the first or last cell.
            int index = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth())));
            if (index != selection) {
                setSelection(index);
                if (listener != null) {
                    listener.onColorChanged(index, colors[index]);
                }
            }
        }
        // Always consumes the event, so moves keep arriving after the down.
        return true;
    }
}
