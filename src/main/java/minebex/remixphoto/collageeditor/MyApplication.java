package minebex.remixphoto.collageeditor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import b.p.a_2;

import com.google.android.gms.ads.o;
import com.onesignal.j2;

import minebex.remixphoto.collageeditor.preferences.PreferenceHelper;
import minebex.remixphoto.collageeditor.utils.AppOpenManager;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // File URI exposure detection exists only from API 24, so the policy is set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        // Preferences are set up before the ad and notification setup that follows.
        PreferenceHelper.initPrefs(getApplicationContext());
        o.a(getApplicationContext());
       new AppOpenManager(this);

// OneSignal log levels
        j2.z1(j2.b0.VERBOSE, j2.b0.NONE);

// OneSignal Initialization
        j2.I0(this);

        j2.w1("YOUR_ONESIGNAL_APP_ID");

        j2.M1(true);
        j2.b1(true);
    }
}
