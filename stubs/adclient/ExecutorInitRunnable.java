package adclient;

import android.content.Context;

import adinit.InitListener;

/** Stand-in for the ad SDK's initialisation run on its executor. */
public final class ExecutorInitRunnable extends BgInitRunnable {

    public ExecutorInitRunnable(MobileAdsManager manager, Context context, InitListener listener) {
        super(manager, context, listener);
    }
}
