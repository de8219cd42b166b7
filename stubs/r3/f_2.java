// Stand-in for the Google Mobile Ads AdRequest (R8 name r3.f): PLAIN.
package r3;

import adclient.AdRequestParams;

public class f_2 {
    public final AdRequestParams params = new AdRequestParams();

    public f_2(e_2 builder) {
    }
}
