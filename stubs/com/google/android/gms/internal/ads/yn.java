// Stand-in for the Google Mobile Ads mediation adapter creator: PLAIN.
package com.google.android.gms.internal.ads;

public class yn {
}
