/*
 * Formats a URL as a "u=" line ended by CRLF. rawUrl is used first, then the parsed url, and "" is
 * returned when neither is set; for example, rawUrl "x" gives "u=x\r\n".
 */
package app.core;

import java.net.URL;

public final class UrlParamEntry extends DescribedValue {
    public String rawUrl;
    public URL url;

    @Override // app.core.DescribedValue
    public final String describe() {
        String raw = this.rawUrl;
        if (raw != null) {
            return ViewUtils.appendTail(new StringBuilder("u="), raw, "\r\n");
        }
        URL parsedUrl = this.url;
        if (parsedUrl != null) {
            return "u=" + parsedUrl.toString() + "\r\n";
        }
        return "";
    }
}
