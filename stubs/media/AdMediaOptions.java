// Stand-in for the Google Mobile Ads VideoOptions and its Builder: PLAIN.
package media;

public class AdMediaOptions {
    // startMuted
    public boolean enabled;

    public AdMediaOptions() {
    }

    public AdMediaOptions(AdMediaOptions builder) {
        this.enabled = builder.enabled;
    }
}
