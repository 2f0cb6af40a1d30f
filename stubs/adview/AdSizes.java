package adview;

/** Stand-in for the ad SDK's banner sizes, in dp. */
public final class AdSizes {

    public static final AdSizes BANNER = new AdSizes(320, 50);

    public static final AdSizes RECTANGLE = new AdSizes(300, 250);

    public final int width;

    public final int height;

    private AdSizes(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
