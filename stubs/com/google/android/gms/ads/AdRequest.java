// Stand-in for the Google Mobile Ads AdRequest and its Builder: PLAIN.
package com.google.android.gms.ads;

import adclient.AdRequestParams;

public class AdRequest {
    public final AdRequestParams params = new AdRequestParams();

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
