// Stand-in for the Google Mobile Ads background executor: PLAIN.
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
