/*
 * Runs once at application start. It stores the base URL in a static field, starts mobile-ads
 * initialization through a shared manager, then creates and loads a standard banner and a
 * medium-rectangle banner held in static AdManager fields, and starts an interstitial load. The
 * initialization claim is made under manager.lock, so only one caller sets initializing and runs
 * the startup. Client setup and the choice of thread run under settingsLock.
 */
package com.dp.whatsapp;

import android.app.Application;
import android.os.RemoteException;

import adclient.BgInitRunnable;
import adclient.ClientConfig;
import adclient.ExecutorInitRunnable;
import adclient.MobileAdsManager;
import adclient.SettingsInitListener;

import adconfig.AdFlags;
import adconfig.AdLogger;
import adconfig.AdapterCreator;
import adconfig.InitFlags;
import adconfig.ThreadPools;

import adinit.InitListener;

import ads.AdManager;
import ads.BannerAdListener;
import ads.RectBannerAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class DpForWhatsApp extends Application {

  /**
   * Stays null until onCreate has run.
   */
  public static String baseUrl;

  @Override
  public final void onCreate() {
    super.onCreate();
    baseUrl = getString(R.string.baseUrl);
    InitListener listener = new InitListener();
    MobileAdsManager manager = MobileAdsManager.getInstance();
    // Only the first caller starts the initialization; later callers are queued or already done
    boolean startInit = false;
    synchronized (manager.lock) {
      // There are three cases: an initialization already in progress only queues the listener, no
      // initialization yet claims it, and a finished one reports back at once.
      if (manager.initializing) {
        manager.listeners.add(listener);
      } else if (!manager.initialized) {
        manager.initializing = true;
        manager.listeners.add(listener);
        startInit = true;
      } else {
        manager.onAlreadyInitialized();
      }
    }
    if (startInit) {
      synchronized (manager.settingsLock) {
        // A RemoteException is only logged, and the flag setup and initialization below still run.
        try {
          manager.ensureClient(this);
          manager.client.setInitListener(new SettingsInitListener(manager));
          manager.client.setAdapterCreator(new AdapterCreator());
        } catch (RemoteException e) {
          AdLogger.error("MobileAdsSettingManager initialization failed", e);
        }
        // The flags must be initialized before flagStore is read on the next line.
        AdFlags.initialize(this);
        // Off-thread startup needs both an InitFlags switch and the offMainThreadInit flag. If
        // both switches are on, the background pool is checked first and wins.
        if (InitFlags.bgThreadInit.get()
            && (Boolean) ClientConfig.instance.flagStore.getValue(AdFlags.offMainThreadInit)) {
          AdLogger.info("Initializing on bg thread");
          ThreadPools.background.execute(new BgInitRunnable(manager, this, listener));
        } else if (InitFlags.executorInit.get()
            && (Boolean) ClientConfig.instance.flagStore.getValue(AdFlags.offMainThreadInit)) {
          ThreadPools.executor.execute(new ExecutorInitRunnable(manager, this, listener));
        } else {
          // The fallback runs the whole startup synchronously inside onCreate while settingsLock
          // is held.
          AdLogger.info("Initializing on calling thread");
          manager.startInitialization(this);
        }
      }
    }
    // Both banner views are created with the application context and kept in static fields, so
    // they outlive any single screen.
    AdManager.bannerView = new AdView(this);
    AdManager.bannerView.setAdSize(AdSize.BANNER);
    AdManager.bannerView.setAdUnitId(getString(R.string.admob_banner));
    AdManager.bannerView.loadAd(new AdRequest(new AdRequest.Builder()));
    AdManager.bannerView.setAdListener(new BannerAdListener());
    AdManager.rectBannerView = new AdView(this);
    AdManager.rectBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    AdManager.rectBannerView.setAdUnitId(getString(R.string.admob_rect_banner));
    AdManager.rectBannerView.loadAd(new AdRequest(new AdRequest.Builder()));
    AdManager.rectBannerView.setAdListener(new RectBannerAdListener());
    AdManager.INSTANCE.loadInterstitialAd(this);
  }
}
