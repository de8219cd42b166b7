// Stand-in for the Google Mobile Ads LoadAdError: PLAIN.
package com.google.android.gms.ads;

public class LoadAdError {
}
