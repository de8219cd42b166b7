// Stand-in for the Google Mobile Ads flag store (zzba): PLAIN, every flag is off.
package adclient;

public class AdSettings {
    public static final AdSettings shared = new AdSettings();
    public final Flags flags = new Flags();

    public static class Flags {
        public Object getValue(Object flag) {
            return Boolean.FALSE;
        }
    }
}
