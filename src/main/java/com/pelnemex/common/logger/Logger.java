/*
 * Sends each line synchronously to logcat, and hands it to a single background thread that appends
 * it with a timestamp to the log file. All the public methods funnel into write; they differ only
 * in level and in whether a stack trace is appended.
 */
package com.pelnemex.common.logger;

import android.util.Log;

import com.pelnemex.common.storage.path.FilePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App log: each line goes to logcat and is appended to {@link FilePaths#logPath}, the file that
 * feedback can attach.
 */
public class Logger {

    /**
     * log, d and debug all write at debug level.
     */
    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * The stack trace goes after the message, under the fixed tag "Exception".
     */
    public static void error(Throwable e, String msg) {
        write(Log.ERROR, "Exception", msg + "\n" + Log.getStackTraceString(e));
    }

    public static void e(Throwable e, String msg) {
        error(e, msg);
    }

    public static void logException(Throwable e, String msg) {
        error(e, msg);
    }

    /** The file is appended on one thread of its own, in call order, so logging never waits for storage. */
    private static final ExecutorService FILE_WRITER = Executors.newSingleThreadExecutor();
    /** Used on FILE_WRITER's thread only. */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * The logcat line is written on the calling thread; the file line is written later, in call
     * order, on the writer thread.
     */
    private static void write(int level, String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log.println does not accept null.
        Log.println(level, tag, String.valueOf(msg));
        // Captured now, so the file shows the call time, not the time of the write.
        Date now = new Date();
        FILE_WRITER.execute(() -> {
            File file = new File(FilePaths.logPath);
            // FilePaths is first loaded here on the writer thread. The folder is made before every
            // write, so a deleted folder is recreated.
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                // The letter index is level minus VERBOSE: WARN is 5 - 2 = 3, which gives 'W'.
                writer.write(TIME.format(now) + " " + "VDIWE".charAt(level - Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                // Uses Log directly rather than Logger, so a failing file does not queue another
                // write.
                Log.w("Logger", "log file not written: " + e);
            }
        });
    }
}
