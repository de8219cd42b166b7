// Stand-in for the Google Mobile Ads NativeAdOptions parcel: PLAIN.
package com.google.android.gms.internal.ads;

import adclient.MediaOptionsParcel;

public class kj {
    public kj(int version, boolean returnUrls, int imageOrientation, boolean multipleImages, int adChoicesPlacement,
            MediaOptionsParcel videoOptions, boolean customMute, int aspectRatio, int swipeMs, boolean swipeGesture,
            int mediaAspectRatio) {
    }
}
