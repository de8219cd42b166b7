// Stand-in for the Google Mobile Ads client singleton (zzay): PLAIN.
package adclient;

import androidx.appcompat.widget.n3_2;

public class AdsService {
    public static final AdsService shared = new AdsService();
    public final n3_2 clientFactory = new n3_2();
}
