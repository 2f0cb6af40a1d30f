package android.app.wallpaper;

/**
 * Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
 * which SDK 35 lacks, so WallpaperManager cannot load without it. Nothing on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
