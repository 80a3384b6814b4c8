/*
 * Process-wide settings for the SDK, chained through setters that return the instance. The
 * application context and app key are static fields, while the channel, secret and debug flag
 * belong to the single instance. ensureChannel passes the stored context to ChannelReader, so init
 * should come first.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.core.security.crypto.HeaderStore;
import com.pelnemex.common.channel.ChannelReader;

/**
 * 说明：SDK配置信息
 *
 */
public class SdkConfig {
    private static Context mApplication;
    private static String mAppKey;
    private boolean mDebug;
    /**
     * Null until setChannel or ensureChannel gives it a value.
     */
    private String mChannel = null;
    private String mSecret = null;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes it a single instance across threads.
     */
    private static class SdkConfigHolder {
        private static final SdkConfig INSTANCE = new SdkConfig();
    }

    public static SdkConfig getInstance() {
        return SdkConfigHolder.INSTANCE;
    }

    /**
     * Returns null until init has been called.
     */
    public static Context getAppContext() {
        return mApplication;
    }

    public SdkConfig init(Application application) {
        // Static, so getAppContext sees the context even from code that holds no instance.
        mApplication = application.getApplicationContext();
        return this;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getSecret() {
        return mSecret;
    }

    /**
     * Reads the channel only while it is null. After setChannel(null), the next call reads it
     * again.
     */
    public SdkConfig ensureChannel() {
        if (mChannel == null) {
            setChannel(ChannelReader.readChannel(mApplication));
        }
        return this;
    }

    /**
     * @return 是否是调试模式
     */
    public boolean isDebug() {
        return mDebug;
    }

    public SdkConfig setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public SdkConfig setAppKey(String appKey) {
        mAppKey = appKey;
        return this;
    }

    public SdkConfig setSecret(String secret) {
        mSecret = secret;
        return this;
    }

    /**
     * Stored in HeaderStore, not on this object.
     */
    public SdkConfig addTrackParam(String key, String value) {
        HeaderStore.addHeader(key, value);
        return this;
    }

    /**
     * 设置是否为调试模式
     *
     * @param debug true表示开始调试模式
     * @return 链式调用
     */
    public SdkConfig setDebug(boolean debug) {
        this.mDebug = debug;
        return this;
    }

}
