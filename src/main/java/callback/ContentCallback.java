/*
 * onResult reads neither the result nor id, so launches using it drop their outcome.
 */
package callback;

// Result callback of Main's settings launcher: the settings screen returns nothing to act on.
public final class ContentCallback implements ResultCallback {
    public final int id;

    public ContentCallback(int id) {
        this.id = id;
    }

    @Override
    public void onResult(Object result) {
    }
}
