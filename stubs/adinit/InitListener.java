package adinit;

import adconfig.AdLogger;

/** Stand-in for the ad SDK's initialisation listener. */
public class InitListener {

    public void onInitializationComplete() {
        AdLogger.info("Ads initialized");
    }
}
