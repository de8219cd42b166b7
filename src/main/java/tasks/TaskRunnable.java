/*
 * Carries a target, an argument, an int and a kind for a later call. run acts only for kind 8,
 * passing arg and intArg to the StickerView's addStickerImmediately, and does nothing for other
 * kinds.
 */
package tasks;

import com.fendenia.birdphotobackgroundeditor.ImageStickerClass.StickerView;

import sticker.DrawableSticker;

/**
 * Deferred call; kind 8 adds a sticker to a StickerView once it has been laid out.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int intArg;
    public final int kind;

    public TaskRunnable(Object target, Object arg, int intArg, int kind) {
        this.target = target;
        this.arg = arg;
        this.intArg = intArg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((StickerView) target).addStickerImmediately((DrawableSticker) arg, intArg);
        }
    }
}
