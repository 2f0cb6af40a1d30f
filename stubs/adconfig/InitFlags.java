package adconfig;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the ad SDK's switches that move initialisation off the calling thread; both off. */
public final class InitFlags {

    public static final AtomicBoolean bgThreadInit = new AtomicBoolean();

    public static final AtomicBoolean executorInit = new AtomicBoolean();

    private InitFlags() {
    }
}
