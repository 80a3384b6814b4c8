/*
 * Builds the VIP product list URL from the server base URL on every call, so a changed base URL
 * applies at once.
 */
package app.core.account;

import com.pelnemex.api.http.ServerSettings;

/**
 * URLs of the account and purchase requests, on the app's server.
 */
public class ApiEndpoints {

    public static String getProductUrl() {
        return ServerSettings.getBaseUrl() + "base/vip/products";
    }
}
