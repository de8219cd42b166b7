// Stand-in for the Google Mobile Ads NativeAd: PLAIN.
package nativead;

public class NativeAdHandle {
}
