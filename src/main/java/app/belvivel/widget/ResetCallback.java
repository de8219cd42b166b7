/*
 * The colour reaches implementers only through onOk; reset takes no arguments.
 */
package app.belvivel.widget;

/**
 * Answers of the colour-splash colour picker: reset() on Cancel, onOk(color) on OK.
 */
public interface ResetCallback {
    void reset();

    void onOk(int color);
}
