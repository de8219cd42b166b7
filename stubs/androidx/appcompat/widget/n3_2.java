// Stand-in for a Google Mobile Ads client factory, under the internal name the app uses: PLAIN.
package androidx.appcompat.widget;

public class n3_2 {
}
