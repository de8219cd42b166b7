/*
 * Keeps at most one app-open ad for the application and decides whether to show it or fetch a new
 * one. attach shows the held ad when it is fresh and not already on screen, and otherwise calls
 * loadAd. loadAd sets loading and sends a request, either through a background AdLoadTask or
 * directly through an AdLoader. AppOpenLoadCallback stores the result, clears loading and stamps
 * loadTime. AppOpenFullScreenCallback clears the ad and showing after a dismissal or a failed
 * show, then loads again. The public fields are the state these classes share, and
 * Preconditions.checkMainThread requires loadAd to run on the main thread.
 */
package app.belvivel.edit;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import androidx.appcompat.widget.n3_2;

import com.fendenia.birdphotobackgroundeditor.MyApplication;
import com.fendenia.birdphotobackgroundeditor.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.mi;
import com.google.android.gms.internal.ads.rd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.yn;

import java.util.Date;
import java.util.Objects;

import adclient.AdConfig;
import adclient.AdLoader;
import adclient.AdLoaderBuilder;
import adclient.AdRequestParams;
import adclient.AdSettings;
import adclient.AdsService;
import adtask.AdLoadTask;
import executor.BackgroundExecutor;

public final class AppOpenAdManager {
    public final MyApplication application;

    /**
     * The ad ready to show; null until a load succeeds, and null again after it is dismissed or
     * fails to show.
     */
    public AppOpenAd appOpenAd = null;

    public boolean loading = false;

    /**
     * True while the ad is on screen, so a second attach returns without showing it again.
     */
    public boolean showing = false;

    /**
     * Wall-clock milliseconds at which the held ad arrived.
     */
    public long loadTime = 0L;

    public AppOpenAdManager(MyApplication application) {
        this.application = application;
    }

    /**
     * An ad stays fresh for four hours: 3600000 ms is one hour, and times 4 gives 14400000 ms.
     * While loadTime is still 0, appOpenAd is also null, so the first test already fails.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && ((new Date()).getTime() - loadTime < 3600000L * 4L);
    }

    // Shows the held ad if there is a fresh one, otherwise starts loading one.
    public void attach(Activity activity) {
        if (showing) {
            return;
        }
        if (!isAdAvailable()) {
            loadAd(activity);
            return;
        }
        // The callback is set before show so that a dismissal or a failed show reaches this
        // manager and triggers the next load.
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, new adshow.ContentCallback(), activity));
        showing = true;
        appOpenAd.show(activity);
    }

    public void loadAd(Context context) {
        // Skipped while a request is in flight or a fresh ad is held, so only one request runs at
        // a time. AppOpenLoadCallback clears loading on either outcome, and a failed remote call
        // clears it below.
        if (!loading && !isAdAvailable()) {
            loading = true;
            AdRequest request = new AdRequest(new AdRequest.Builder());
            String adUnitId = application.getString(R.string.pbe_app_open_id);
            AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
            Objects.requireNonNull(context, "Context cannot be null.");
            Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.");
            Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
            kh.a(context);
            // When both flags hold, the request goes to a background task with the same callback,
            // and no loader is built on this thread.
            if ((Boolean) mi.b.l()) {
                if ((Boolean) AdSettings.shared.flags.getValue(kh.ia)) {
                    BackgroundExecutor.executor.execute(new AdLoadTask(context, adUnitId, request, loadCallback, 4, 0));
                    return;
                }
            }
            AdRequestParams params = request.params;
            yn provider = new yn();

            try {
                // Taken before the loader is built, but stored as the request time only if a
                // loader exists.
                long now = System.currentTimeMillis();

                AdConfig config = AdConfig.create();
                n3_2 builderHelper = AdsService.shared.clientFactory;
                AdLoader adLoader = (AdLoader) (new AdLoaderBuilder(builderHelper, context, config, adUnitId, provider)).build(context, false);
                if (adLoader != null) {
                    params.requestTime = now;
                    adLoader.setLoadCallback(new rd(loadCallback, adUnitId));
                    adLoader.load(androidx.lifecycle.k0_2.c(context, params));
                }
            } catch (RemoteException e) {
                eh.x0("#007 Could not call remote method.", e);
                loading = false;
            }
        }
    }
}
