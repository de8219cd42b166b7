// Stand-in for the Google Mobile Ads VideoOptions parcel (zzfl): PLAIN.
package adclient;

import media.AdMediaOptions;

public class MediaOptionsParcel {
    public MediaOptionsParcel(AdMediaOptions options) {
    }
}
