package app.order.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored key/value strings. init(context) once, before the first read or write.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app.order", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /* "" for a key that is not stored */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }
}
