/*
 * Calls getDefaultSharedPreferences once with the given context and discards the returned
 * preferences.
 */
package minebex.remixphoto.collageeditor.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public static void initPrefs(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
