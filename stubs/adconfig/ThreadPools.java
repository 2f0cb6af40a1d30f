package adconfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ad SDK's thread pools. */
public final class ThreadPools {

    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPools() {
    }
}
