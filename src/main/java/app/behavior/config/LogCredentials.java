/*
 * Immutable pair of key id and secret, set once in the constructor and read through public final
 * fields.
 */
package app.behavior.config;

/**
 * The access key pair of the behaviour log service.
 */
public class LogCredentials {
    public final String accessKeyId;
    public final String accessKeySecret;

    public LogCredentials(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
