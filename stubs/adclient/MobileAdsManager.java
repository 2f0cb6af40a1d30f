package adclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdLogger;
import adconfig.AdapterCreator;
import adinit.InitListener;

/**
 * Stand-in for the ad SDK's initialisation manager (the ad SDK is not rebuilt here):
 * initialisation marks it initialized and tells the queued listeners.
 */
public final class MobileAdsManager {

    private static final MobileAdsManager INSTANCE = new MobileAdsManager();

    public final Object lock = new Object();

    public final Object settingsLock = new Object();

    public final List<InitListener> listeners = new ArrayList<>();

    public boolean initializing;

    public boolean initialized;

    public Client client;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public void onAlreadyInitialized() {
        AdLogger.info("Ads already initialized");
    }

    public void ensureClient(Context context) throws RemoteException {
        if (client == null) {
            client = new Client();
        }
    }

    public void startInitialization(Context context) {
        client.initListener.onInitialized();
    }

    void onInitialized() {
        List<InitListener> done;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            done = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (InitListener listener : done) {
            listener.onInitializationComplete();
        }
    }

    /** The settings client that initialisation reports through. */
    public static final class Client {

        private SettingsInitListener initListener;

        public void setInitListener(SettingsInitListener initListener) throws RemoteException {
            this.initListener = initListener;
        }

        /** The stand-in SDK mediates nothing, so it keeps no adapters. */
        public void setAdapterCreator(AdapterCreator adapterCreator) throws RemoteException {
        }
    }
}
