/*
 * A movable text box that inflates the text_art layout into itself: a ResizeTextView surrounded by
 * close, rotate, zoom and edit handles and a ring. The constructor wires the handles to listeners:
 * the text for dragging, zoom and rotate to StickerTouchListener modes 0 and 1, and close and edit
 * to StickerTouchListener2. The public pivot, size, margin and centre fields are scratch state
 * those listeners write on touch down and read on move. colorPosition and fontStylePosition are
 * only stored and returned.
 */
package app.belvivel.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.belvivel.text.TextOffset;
import com.fendenia.birdphotobackgroundeditor.Bird_FirstEditing_Screen;
import com.fendenia.birdphotobackgroundeditor.R;
import com.fendenia.birdphotobackgroundeditor.Text_sticker.ResizeTextView;

public final class TextSticker extends RelativeLayout {
    public static final int DEFAULT_VALUE;
    public float initialLeftMargin;
    public float initialTopMargin;
    /**
     * Rotation at the start of a rotate gesture; each move adds its angle to this.
     */
    public float initialRotation;
    public int fontStylePosition;
    public int colorPosition;
    public int startHeight;
    public int startWidth;
    public RelativeLayout layout;
    public final Bird_FirstEditing_Screen screen;
    public final float defaultScale;
    public int textColor;
    public final Context context;
    /**
     * Always this; the listeners reach the sticker's view through it.
     */
    public final TextSticker self;
    /**
     * In resize mode these hold the raw screen position of the down event; in rotate mode they
     * hold the vector from the centre to the down point, with y pointing up.
     */
    public int pivotRawX;
    public int pivotRawY;
    public int centerX;
    public int centerY;
    public final ResizeTextView textView;
    public final ImageView closeButton;
    public final ImageView rotateButton;
    public final ImageView zoomButton;
    public final ImageView outRing;
    public final ImageView editButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * screen is handed to the listeners, and context is used for inflation.
     */
    public TextSticker(final Bird_FirstEditing_Screen screen, final Bird_FirstEditing_Screen context) {
        super(context);
        this.screen = screen;
        this.defaultScale = 1.0f;
        this.textColor = Color.BLACK;
        this.context = context;
        this.self = this;
        this.pivotRawX = 0;
        this.pivotRawY = 0;
        this.centerX = 0;
        this.centerY = 0;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.text_art, this, true);
        // Starts at 320x160 px; the zoom handle only resizes an axis while it stays above 150 px.
        this.setLayoutParams(new RelativeLayout.LayoutParams(320, 160));
        this.textView = this.findViewById(R.id.textviewart);
        this.textView.setText("Double Tap To Enter Text");
        this.textView.setTextColor(this.textColor);
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setEnableSizeCache(true);
        this.textView.setTextSize(900.0f);
        this.closeButton = this.findViewById(R.id.close);
        this.rotateButton = this.findViewById(R.id.rotate);
        this.zoomButton = this.findViewById(R.id.zoom);
        this.outRing = this.findViewById(R.id.outring);
        this.editButton = this.findViewById(R.id.edit_text);
        // Listeners are attached last, after every child view has been found, because each one
        // holds this sticker.
        this.textView.setOnEditorActionListener(new NoOpEditorActionListener());
        this.textView.setOnTouchListener(new StickerDragListener(this));
        this.zoomButton.setOnTouchListener(new StickerTouchListener(this, screen, 0));
        this.rotateButton.setOnTouchListener(new StickerTouchListener(this, screen, 1));
        this.closeButton.setOnClickListener(new StickerTouchListener2(this, screen, 1));
        this.editButton.setOnClickListener(new StickerTouchListener2(this, screen, 2));
    }

    /**
     * closeButton is set to GONE and frees its space, while the other handles become INVISIBLE and
     * keep theirs. The text stops taking focus or clicks and hides its cursor.
     */
    public final void hideControls() {
        this.closeButton.setVisibility(View.GONE);
        this.rotateButton.setVisibility(View.INVISIBLE);
        this.zoomButton.setVisibility(View.INVISIBLE);
        this.outRing.setVisibility(View.INVISIBLE);
        this.editButton.setVisibility(View.INVISIBLE);
        this.textView.setFocusable(false);
        this.textView.setFocusableInTouchMode(false);
        this.textView.setClickable(false);
        this.textView.setSelected(false);
        this.textView.setCursorVisible(false);
    }

    public int getColorposition() {
        return this.colorPosition;
    }

    public int getCurrentTextColor() {
        return this.textView.getCurrentTextColor();
    }

    public int getfontstyleposition() {
        return this.fontStylePosition;
    }

    public String getstring() {
        return this.textView.getText().toString();
    }

    /**
     * Clears stroke and shadow, resets the offset and scale, then applies the colour last.
     * Choosing a colour therefore drops any stroke or shadow effect.
     */
    public void setColorText(final int textColor) {
        this.textColor = textColor;
        this.textView.strokeColor = 0;
        this.textView.shadowColor = 0;
        this.textView.strokeWidth = 0;
        this.textView.effectScale = this.defaultScale;
        this.textView.shadowOffset = new TextOffset(0, 0);
        this.textView.invalidate();
        this.self.invalidate();
        this.textView.invalidate();
        this.textView.resizeText();
        this.invalidate();
        this.textView.setTextColor(this.textColor);
    }

    public void setColorposition(final int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public void setfontstyleposition(final int fontStylePosition) {
        this.fontStylePosition = fontStylePosition;
    }

    public void setnum(final int n) {
        // The number is stored as an Integer tag on the text view.
        this.textView.setTag(Integer.valueOf(n));
    }

    public void setstring(final String text) {
        this.textView.setText(text);
    }
}
