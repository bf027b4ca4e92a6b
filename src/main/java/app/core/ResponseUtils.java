package app.core;

import java.util.Locale;
import okhttp3.Call;
import okhttp3.Response;

/** Helpers of the waitlist and wishlist response handlers. */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    /** Control and format characters, which server texts must not carry. */
    public static final RegexPattern pattern = new RegexPattern("[\\p{Cc}\\p{Cf}]");

    /** The text, or the fallback when it is blank. */
    public static String withFallback(String text, String fallback) {
        return text == null || StringUtils.isBlank(text) ? fallback : text;
    }

    /** The waitlist code ("auf_der_liste", ...) as a ResponseCode; unknown codes are NICHT_VERFUEGBAR. */
    public static ResponseCode parseCode(String code) {
        if (code != null) {
            String name = code.trim().toUpperCase(Locale.ROOT);
            for (ResponseCode value : ResponseCode.values()) {
                if (value.name().equals(name)) {
                    return value;
                }
            }
        }
        return ResponseCode.NICHT_VERFUEGBAR;
    }

    /** The HTTP status of the response. */
    public static int statusCode(Call call, Response response) {
        return response.code();
    }

    public static int checkedCode(Call call, Response response) {
        return response.code();
    }
}
