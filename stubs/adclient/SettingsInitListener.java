package adclient;

/** Stand-in for the ad SDK's settings listener: the client tells it when initialisation is done. */
public final class SettingsInitListener {

    private final MobileAdsManager manager;

    public SettingsInitListener(MobileAdsManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        manager.onInitialized();
    }
}
