package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its
 * methods, so WallpaperManager can't load on SDK 35, where the class doesn't exist. Its name is
 * all that shadow needs here.
 */
public final class WallpaperDescription {
}
