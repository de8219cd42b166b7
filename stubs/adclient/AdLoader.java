// Stand-in for the Google Mobile Ads app open loader (zzbu): PLAIN, every load ends with no fill.
package adclient;

import android.os.RemoteException;

import adrequest.LoadError;

import com.google.android.gms.internal.ads.rd;

public class AdLoader {
    public rd callback;

    public void setLoadCallback(rd callback) throws RemoteException {
        this.callback = callback;
    }

    public void load(AdRequestParams params) throws RemoteException {
        callback.callback.onAdFailedToLoad(new LoadError("No fill."));
    }
}
