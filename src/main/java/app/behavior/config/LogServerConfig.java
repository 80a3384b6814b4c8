/*
 * Immutable holder of three strings fixed at construction. AnalyticsTracker puts project and
 * logstore into the query of each posted event.
 */
package app.behavior.config;

/**
 * Where the behaviour tracker sends its logs: endpoint, project and log store.
 */
public class LogServerConfig {
    public final String endpoint;
    public final String project;
    public final String logstore;

    public LogServerConfig(String endpoint, String project, String logstore) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }
}
