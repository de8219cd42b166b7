// Stand-in for the Google Mobile Ads LoadAdError (R8 name r3.l): PLAIN.
package r3;

public class l_2 {
}
