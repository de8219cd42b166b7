/*
 * The parameter is typed Object, so implementers cast it to ActivityResult.
 */
package callback;

// Receives an activity result (an androidx ActivityResult), both as the registered callback and per launch.
public interface ResultCallback {
    void onResult(Object result);
}
