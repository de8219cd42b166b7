// Stand-in for the Google Mobile Ads app open loader factory (zzaw): PLAIN.
package adclient;

import android.content.Context;
import android.os.RemoteException;

import androidx.appcompat.widget.n3_2;

import com.google.android.gms.internal.ads.yn;

public class AdLoaderBuilder {
    public AdLoaderBuilder(n3_2 factory, Context context, AdConfig config, String adUnitId, yn adapter) {
    }

    public Object build(Context context, boolean unused) throws RemoteException {
        return new AdLoader();
    }
}
