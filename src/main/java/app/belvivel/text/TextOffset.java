/*
 * Both fields are final, so changing an offset means creating a new instance.
 */
package app.belvivel.text;

/**
 * A text shadow offset in pixels, scaled by ResizeTextView.effectScale when drawn.
 */
public final class TextOffset {
    public final float dx;
    public final float dy;

    public TextOffset(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
