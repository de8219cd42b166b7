package callback;

// Receives an activity result (a d.b_2), both as the registered callback and per launch.
public interface ResultCallback {
    void onResult(Object result);
}
