/*
 * Static-context singleton over SharedPreferences. getInstance records a context, and every getter
 * and setter opens its preferences file on that context when called. Writes use apply, so they are
 * saved in the background.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: night mode, audio source, font sizes, compact view and the last
 * version the database was corrected for. Each setting lives in its own preferences file.
 */
public class AppPreferences {
    /** The application context of the last getInstance call; callers open preferences on it. */
    public static Context context;
    /**
     * The single instance is created eagerly. Only the static context changes between calls.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance(Context ctx) {
        // The application context is preferred, and the passed context is used only if it returns
        // null.
        Context appContext = ctx.getApplicationContext();
        context = appContext != null ? appContext : ctx;
        return INSTANCE;
    }

    private SharedPreferences settings() {
        // Night mode, streaming and compact view all share the "settings" file.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return settings().getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        settings().edit().putBoolean("night_mode", nightMode).apply();
    }

    /** The audio source: true streams from the audio server, false plays downloaded files. */
    public boolean isStreamingEnabled() {
        // Defaults to streaming until the user changes it.
        return settings().getBoolean("audio_streaming", true);
    }

    public void setStreamingEnabled(boolean streaming) {
        settings().edit().putBoolean("audio_streaming", streaming).apply();
    }

    public boolean isCompactView() {
        return settings().getBoolean("compact_view", false);
    }

    public float getArabicTextSize() {
        // Font sizes live in their own file, whose name contains a space. The Arabic size defaults
        // to 26 and the Sindhi size to 18.
        return context.getSharedPreferences("font sizes", Context.MODE_PRIVATE).getFloat("size_arabic", 26f);
    }

    public float getSindhiTextSize() {
        return context.getSharedPreferences("font sizes", Context.MODE_PRIVATE).getFloat("size_sindhi", 18f);
    }

    public void setLastVersionCode(int versionCode) {
        // The version code goes in yet another file, "app_version".
        context.getSharedPreferences("app_version", Context.MODE_PRIVATE).edit()
                .putInt("last_version", versionCode).apply();
    }
}
