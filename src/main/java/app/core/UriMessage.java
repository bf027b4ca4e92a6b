/*
 * Carries a single Uri as an AlertDialogHelper subtype, with no further behaviour.
 */
package app.core;

import android.net.Uri;
import ft.AlertDialogHelper;

public final class UriMessage extends AlertDialogHelper {
    public final Uri uri;

    public UriMessage(Uri uri) {
        this.uri = uri;
    }
}
