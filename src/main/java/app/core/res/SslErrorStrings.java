/*
 * Non-instantiable holder of the message, proceed and cancel string ids for the SSL error dialog,
 * from the main module's R class.
 */
package app.core.res;

import com.pelnemex.main.R;

/** Texts of the web page's SSL error dialog. */
public final class SslErrorStrings {
    public static final int sslErrorMessage = R.string.ssl_error_message;
    public static final int proceedText = R.string.ssl_proceed;
    public static final int cancelText = R.string.ssl_cancel;

    private SslErrorStrings() {
    }
}
