// Stand-in for the Google Mobile Ads AdListener wrapper (zzg): PLAIN.
package adclient;

public class AdListenerWrapper {
    public AdListenerWrapper(Object listener) {
    }
}
