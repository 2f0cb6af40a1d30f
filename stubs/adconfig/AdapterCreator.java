package adconfig;

/** Stand-in for the ad SDK's mediation adapter factory; the stand-in SDK mediates nothing. */
public final class AdapterCreator {
}
