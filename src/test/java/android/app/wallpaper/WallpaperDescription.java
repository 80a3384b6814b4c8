package android.app.wallpaper;

/**
 * Stands in for the SDK 36 framework class of this name, absent from the SDK 35 android-all jar the
 * tests run on: Robolectric 4.18.1's ShadowWallpaperManager names it in method signatures, so without
 * it WallpaperManager cannot even be loaded on SDK 35 (Robolectric issue 11520). Nothing uses it.
 */
public final class WallpaperDescription {
}
