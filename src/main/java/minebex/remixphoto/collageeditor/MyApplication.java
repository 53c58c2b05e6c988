/*
 * Sets up process-wide services once when the app process starts: multidex support before anything
 * else runs, then a StrictMode VM policy, stored preferences, the Mobile Ads SDK, an app-open ad
 * manager and OneSignal push messaging, in that order.
 */
package minebex.remixphoto.collageeditor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import minebex.remixphoto.collageeditor.preferences.PreferenceHelper;
import minebex.remixphoto.collageeditor.utils.AppOpenManager;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded by the setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        PreferenceHelper.initPrefs(getApplicationContext());
        MobileAds.initialize(getApplicationContext());
       // The instance is not kept, so only the constructor's side effects count here.
       new AppOpenManager(this);

// OneSignal log levels
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

// OneSignal Initialization
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Push subscription is kept only while notifications are enabled, and in-app messages are
        // paused from startup.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.pauseInAppMessages(true);
    }
}
