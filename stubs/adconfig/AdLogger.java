package adconfig;

import android.util.Log;

/** Stand-in for the ad SDK's logger. */
public final class AdLogger {

    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
