// Stand-in for the Google Mobile Ads mediation adapter creator (R8 name yn): PLAIN.
package com.google.android.gms.internal.ads;

public class yn {
}
