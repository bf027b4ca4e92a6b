package app.ui;

import java.net.URL;
import app.core.DescribedValue;

/**
 * Describes a URL as a "u=" line ending in CRLF. urlText takes priority over url, and the result
 * is an empty string when both are null.
 */
public final class UrlQueryEntry extends DescribedValue {

    public URL url;
    public String urlText;

    @Override
    public final String describe() {
        if (this.urlText != null) {
            return AppUtils2.appendString(new StringBuilder("u="), this.urlText, "\r\n");
        }
        return this.url != null ? "u=" + this.url.toString() + "\r\n" : "";
    }
}
