/*
 * A Runnable whose run method does nothing when called.
 */
package app.belvivel.edit;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
