// Stand-in for the Google Mobile Ads AdLoader.Builder: PLAIN.
package ads;

import android.content.Context;

import adclient.EditorActionListener;

public class NativeAdLoaderBuilder {
    public final EditorActionListener delegate = new EditorActionListener();

    public NativeAdLoaderBuilder(Context context, String adUnitId) {
    }

    public NativeAdLoader build() {
        return new NativeAdLoader();
    }
}
