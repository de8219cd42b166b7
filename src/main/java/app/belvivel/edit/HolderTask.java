/*
 * Wraps a ProcessHolder whose callback is cast to ClrSplashResetter. For every type value, run
 * only calls getClass on that callback, so type does not change what happens.
 */
package app.belvivel.edit;

import process.ProcessHolder;

public final class HolderTask implements Runnable {
    public final int type;
    public final ProcessHolder holder;

    public HolderTask(ProcessHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ClrSplashResetter) this.holder.callback).getClass();
                break;
            default:
                ((ClrSplashResetter) this.holder.callback).getClass();
                break;
        }
    }
}
