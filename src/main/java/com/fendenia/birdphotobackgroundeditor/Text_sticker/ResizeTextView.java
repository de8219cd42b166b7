/*
 * Fits the text by binary search. Each size change, text change, typeface change or setTextSize
 * call reruns resizeText. resizeText lays the text out with a StaticLayout at trial sizes between
 * 8 and maxTextSize, and keeps the largest size whose wrapped height fits inside the padded view.
 */
package com.fendenia.birdphotobackgroundeditor.Text_sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.belvivel.text.TextOffset;

/**
 * A TextView whose text shrinks to the largest size (up to the size given to setTextSize) at
 * which the wrapped text fits the view.
 */
public class ResizeTextView extends TextView {
    public int strokeColor;
    public int shadowColor;
    public float strokeWidth;
    public float effectScale = 1.0f;
    public TextOffset shadowOffset;
    public boolean sizeCache;
    public float maxTextSize = 900.0f;

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Editable, as the sticker's listeners expect, so the view keeps the touch stream it starts. */
    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    public void setEnableSizeCache(boolean enable) {
        sizeCache = enable;
    }

    /** Sets the largest size the text may take, in pixels. */
    @Override
    public void setTextSize(float size) {
        // Only the upper bound changes here; resizeText applies the actual size, and before the
        // first layout it applies nothing.
        maxTextSize = size;
        resizeText();
    }

    public void resizeText() {
        // The view has no size before its first layout; onSizeChanged calls this again once it
        // does.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        // lo is treated as fitting, so the result is never below 8 even if 8 overflows. Example:
        // with maxTextSize 900, the gap of 892 halves to under 0.5 after 11 layouts.
        float lo = 8, hi = Math.max(lo, maxTextSize);
        while (hi - lo > 0.5f) {
            float mid = (lo + hi) / 2;
            paint.setTextSize(mid);
            // Wraps at the padded width with the view's own spacing and font padding, so the
            // measured height matches what the TextView will draw.
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding()).build();
            if (layout.getHeight() <= height) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        if (getTextSize() != lo) {
            // The two-argument form leaves maxTextSize alone, whereas the one-argument override
            // would overwrite it with lo. PX stops lo from being rescaled as sp.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }
}
