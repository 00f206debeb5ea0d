package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods, so on SDK 35 the
 * WallpaperManager cannot load without it. Test class path only; the app never uses it.
 */
public final class WallpaperDescription {
}
