// Stand-in for the Google Mobile Ads LoadAdError given to the app open load callback: PLAIN.
package adrequest;

public class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
