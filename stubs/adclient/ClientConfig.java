package adclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the ad SDK's client configuration, holding its flag store. */
public final class ClientConfig {

    public static final ClientConfig instance = new ClientConfig();

    public final FlagStore flagStore = new FlagStore();

    public static final class FlagStore {

        public final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object getValue(String flag) {
            return values.get(flag);
        }
    }
}
