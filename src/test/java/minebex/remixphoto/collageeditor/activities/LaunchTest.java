/*
 * Checks app start-up and the splash screen's network gate. setNetwork is also used by the other
 * activity tests, and because it replaces both connectivity entries on each call, a test can
 * switch between offline and online partway through. The first test checks what the Application
 * set up and that an online splash goes straight to MainActivity. The second test follows the
 * offline retry loop until a mobile connection appears.
 */
package minebex.remixphoto.collageeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import minebex.remixphoto.collageeditor.MyApplication;
import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.utils.AppOpenManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Reports Wi-Fi and mobile as a device does, by type name. Robolectric's own network infos
     * carry no type name, which the app's check cannot read.
     */
    public static void setNetwork(boolean wifi, boolean mobile) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both types are written on every call so nothing from an earlier call lingers; for
        // example, (false, true) means mobile only.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobile));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        // DetailedState and State are set to agree, so either accessor reports the same connected
        // or disconnected state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    @Test
    public void applicationSetsUpThenSplashOpensHomeWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The Application's lifecycle callback list is read by reflection. An AppOpenManager in it
        // shows that one was created at start-up, since its constructor registers itself.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.stream().anyMatch(c -> c instanceof AppOpenManager));
        // OneSignal holds the context and id until its remote parameters arrive, which never
        // happens here.
        Object push = ReflectionHelpers.callStaticMethod(OneSignal.class, "getDelayedInitParams");
        assertEquals("YOUR_ONESIGNAL_APP_ID", ReflectionHelpers.getField(push, "appId"));
        assertEquals(app, ReflectionHelpers.getField(push, "context"));

        setNetwork(true, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // No dialog of any kind appears when online, so the no-connection dialog was never shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsNoConnectionDialogUntilRetryFindsANetwork() {
        setNetwork(false, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Retrying while still offline closes the first dialog and shows a new one instead of
        // reusing it, and the splash neither moves on nor finishes.
        first.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Mobile alone counts as a network: with Wi-Fi still off, retry closes the dialog, opens
        // MainActivity and finishes the splash.
        setNetwork(false, true);
        second.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
