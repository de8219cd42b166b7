// Stand-in for the Google Mobile Ads NativeAd implementation: PLAIN.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import nativead.NativeAdHandle;

public class xp extends NativeAdHandle {
    public Engine a;

    public interface Engine {
        // destroy
        void v() throws RemoteException;
    }
}
