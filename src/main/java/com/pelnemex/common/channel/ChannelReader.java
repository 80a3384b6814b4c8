/*
 * Reads the distribution channel from the manifest.
 */
package com.pelnemex.common.channel;

import android.content.Context;

import com.pelnemex.common.manifest.ManifestUtil;

/**
 * The app's distribution channel: the manifest meta-data "category".
 */
public class ChannelReader {

    public static String readChannel(Context context) {
        // Null when the meta-data is absent; ChannelConfig maps that to an empty string.
        return ManifestUtil.getMetaData(context, "category");
    }
}
