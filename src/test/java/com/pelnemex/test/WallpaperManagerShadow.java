package com.pelnemex.test;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Test host fix: Robolectric 4.18.1's own WallpaperManager shadow names a class of API 36, so on
 * the sdk 35 runtime the class fails to load and WallpaperManager cannot start. Tests that set a
 * wallpaper use this shadow instead (@Config(shadows = WallpaperManagerShadow.class)); it keeps
 * the bitmap set for each target (FLAG_SYSTEM, FLAG_LOCK).
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

    private static final Map<Integer, Bitmap> bitmaps = new HashMap<>();

    @Implementation
    protected void __constructor__(android.app.IWallpaperManager service, Context context, Handler handler) {
    }

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        synchronized (bitmaps) {
            bitmaps.put(which, fullImage);
        }
        return 1;
    }

    public static Bitmap getBitmap(int which) {
        synchronized (bitmaps) {
            return bitmaps.get(which);
        }
    }
}
