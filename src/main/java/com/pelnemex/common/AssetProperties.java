/*
 * Loads a Properties object once in the constructor and then answers lookups from it.
 */
package com.pelnemex.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A properties file read from the class path (in an APK, "/assets/..." is such a path).
 * A missing file reads as empty.
 */
public class AssetProperties {

    private final Properties properties = new Properties();

    public AssetProperties(String path) {
        try (InputStream in = AssetProperties.class.getResourceAsStream(path)) {
            // getResourceAsStream returns null when there is no such resource, which leaves the
            // properties empty.
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            // Clearing drops any keys read before the error, so a bad file behaves like a missing
            // one.
            properties.clear();
        }
    }

    public String get(String key) {
        // Null for a key that is not present.
        return properties.getProperty(key);
    }
}
