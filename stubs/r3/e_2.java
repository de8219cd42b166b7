// Stand-in for the Google Mobile Ads AdRequest.Builder (R8 name r3.e): PLAIN.
package r3;

public class e_2 {
}
