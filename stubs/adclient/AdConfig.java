// Stand-in for the Google Mobile Ads ad size parcel of an app open request (zzq): PLAIN.
package adclient;

public class AdConfig {
    public static AdConfig create() {
        return new AdConfig();
    }
}
