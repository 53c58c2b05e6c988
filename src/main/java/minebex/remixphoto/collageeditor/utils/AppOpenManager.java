package minebex.remixphoto.collageeditor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import minebex.remixphoto.collageeditor.R;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground, then
 * loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Activities started minus activities stopped; zero while no activity of the app is started.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // Only activities started after this registration are counted, so it must happen before
        // the first activity starts.
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // A failed load leaves appOpenAd null, so later returns to the foreground show nothing.
        AppOpenAd.load(application, application.getResources().getString(R.string.KEY_GOOGLE_APP_OPEN), adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * The first activity started while none was started means the app came to the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Going from one activity to another starts the new one before the old one stops, so the
        // count goes 1, 2, 1 and no ad is shown.
        if (startedActivities == 1 && appOpenAd != null) {
            AppOpenAd ad = appOpenAd;
            // Cleared before showing so the same ad is never shown twice.
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next ad is loaded only after this one is closed.
                    loadAd();
                }
            });
            ad.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
