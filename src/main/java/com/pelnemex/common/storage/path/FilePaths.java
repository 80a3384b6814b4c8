package com.pelnemex.common.storage.path;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Fixed file locations: the app log, which feedback zips, and the folder for those zips.
 */
public class FilePaths {

    /**
     * Computed once when the class loads, which needs Utils.init to have run.
     */
    public static String logPath = Utils.getApp().getFilesDir() + File.separator + "log" + File.separator + "app.log";

    /**
     * The system may clear the cache dir, so the zips here are not kept.
     */
    public static String zipDirectory = Utils.getApp().getCacheDir().getAbsolutePath();
}
