package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class of a later Android in a method, and
 * android-all 15 lacks it, so WallpaperManager cannot load in tests; this empty class lets it load.
 */
public final class WallpaperDescription {
}
