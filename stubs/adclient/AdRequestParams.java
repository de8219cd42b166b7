// Stand-in for the Google Mobile Ads request internals (zzdx): PLAIN.
package adclient;

public class AdRequestParams {
    public long requestTime;
}
