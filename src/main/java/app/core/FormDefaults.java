/*
 * Adds four fixed fields to an OkHttp form builder passed in; a null builder throws
 * NullPointerException.
 */
package app.core;

import okhttp3.FormBody;

public final class FormDefaults {
    public static void addDefaults(FormBody.Builder listener) {
        listener.getClass();
        listener.add("wr_start", "1").add("wr_loss", "1").add("wr_version", "").add("app_vc", "1338");
    }
}
