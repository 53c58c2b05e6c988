/*
 * Walks the app under Robolectric one screen at a time. It first makes Wi-Fi connected and mobile
 * disconnected, then, for each intent, builds the activity it names, drains the main looper, dumps
 * and saves that activity's window, and moves on to the next intent that activity started. The
 * walk ends when an activity starts nothing or after ten screens, so a screen that relaunches
 * itself cannot loop forever.
 */
package minebex.remixphoto.collageeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app: plays the host's part only. It launches the manifest's launcher activity
 * as the system does, follows every activity the app itself starts, prints each screen as a view
 * tree and saves it as target/screens/N-Name.png. Run: mvn -B -ntp test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device is on a connected Wi-Fi network and has mobile data off, both named as a real
        // device names them.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Wi-Fi is connected so the splash screen's network check passes and the walk goes on to
        // MainActivity instead of stopping at the no-connection dialog.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
        // If the manifest declares no launcher entry this is null, and the loop body never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int n = 1; intent != null && n <= 10; n++) {
            // Each step only has an intent, so the class is loaded from its component name;
            // asSubclass throws at once if that class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // setup runs create through resume; idling afterwards lets work the activity posted
            // during start-up run before the screen is printed and saved.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + n + ": " + type.getSimpleName());
            print(root, "");
            save(root, new File(screens, n + "-" + type.getSimpleName() + ".png"));
            // Null once this activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static NetworkInfo network(int type, String name, NetworkInfo.State state) {
        // newInstance takes no type name, so mTypeName is written directly after the object is
        // built.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static void print(View view, String indent) {
        // A view with NO_ID has no resource entry, and getResourceEntryName would throw for it, so
        // such views print without an id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A window not yet laid out is zero wide or high, and createBitmap rejects a zero size, so
        // each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
