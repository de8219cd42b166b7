// Stand-in for the Google Mobile Ads AdLoader: PLAIN, no native ad ever loads.
package ads;

public class NativeAdLoader {
    public void load(r3.f_2 request) {
    }
}
