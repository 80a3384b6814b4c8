/*
 * Holds start-up values in static fields that init fills from the manifest, the display metrics
 * and the permission state. Until init runs, they keep their defaults: an empty channel, zero
 * sizes and false.
 */
package com.pelnemex.common.config;

import android.Manifest;
import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.pelnemex.common.PermissionHelper;
import com.pelnemex.common.manifest.ManifestUtil;

/**
 * Start-up values read once the privacy terms are agreed: the channel (manifest meta-data
 * "category", never null), the screen size that wallpapers are decoded to and images cropped in,
 * and whether READ_PHONE_STATE is granted.
 */
public class ChannelConfig {

    /**
     * Defaults to an empty string, so it is never null, even before init.
     */
    public static String channel = "";
    public static int screenWidth;
    public static int targetWidth;
    public static int targetHeight;
    public static int maxWidth;
    public static int maxHeight;
    public static boolean phoneStateReady;

    private static final ChannelConfig INSTANCE = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the app through Utils.getApp, so Utils.init must have run first. Values are captured
     * once and not updated when the screen rotates.
     */
    public void init() {
        Context context = Utils.getApp();
        String category = ManifestUtil.getMetaData(context, "category");
        channel = category == null ? "" : category;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height are the metrics at this moment; in landscape the width is the longer
        // side.
        screenWidth = metrics.widthPixels;
        targetWidth = metrics.widthPixels;
        targetHeight = metrics.heightPixels;
        maxWidth = metrics.widthPixels;
        maxHeight = metrics.heightPixels;
        // Read once here; a permission granted later is not reflected until init runs again.
        phoneStateReady = !PermissionHelper.lacksPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }
}
