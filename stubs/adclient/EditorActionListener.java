// Stand-in for the Google Mobile Ads native AdLoader.Builder delegate (zzbq): PLAIN.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.dl;
import com.google.android.gms.internal.ads.kj;

public class EditorActionListener {
    public void addNativeListener(dl listener) throws RemoteException {
    }

    public void setNativeOptions(kj options) throws RemoteException {
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
    }
}
