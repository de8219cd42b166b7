// Stand-in for the Google Mobile Ads client factory R8 merged into androidx.appcompat.widget.n3: PLAIN.
package androidx.appcompat.widget;

public class n3_2 {
}
