/*
 * Holds the uri fixed at construction; receivers only read it through getUri.
 */
package app.base.widgets.bean;

import android.net.Uri;

/**
 * Posted on EventBus by the image crop page with the saved image's uri; the widget edit page
 * receives it.
 */
public class PicResultEvent {
    private final Uri uri;

    public PicResultEvent(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
