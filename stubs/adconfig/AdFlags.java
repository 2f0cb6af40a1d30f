package adconfig;

import android.content.Context;

import adclient.ClientConfig;

/** Stand-in for the ad SDK's flags: initialize fills the flag store with their defaults. */
public final class AdFlags {

    public static final String offMainThreadInit = "offMainThreadInit";

    private AdFlags() {
    }

    public static void initialize(Context context) {
        ClientConfig.instance.flagStore.values.putIfAbsent(offMainThreadInit, false);
    }
}
