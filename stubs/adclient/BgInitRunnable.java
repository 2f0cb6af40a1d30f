package adclient;

import android.content.Context;

import adinit.InitListener;

/** Stand-in for the ad SDK's initialisation run on a background thread. */
public class BgInitRunnable implements Runnable {

    private final MobileAdsManager manager;

    private final Context context;

    public BgInitRunnable(MobileAdsManager manager, Context context, InitListener listener) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.startInitialization(context);
    }
}
