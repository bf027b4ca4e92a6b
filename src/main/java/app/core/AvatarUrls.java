package app.core;

/** Avatar addresses as the API sends them: a blank value or the literal text "null" means no picture. */
public final class AvatarUrls {
    private AvatarUrls() {
    }

    /** The trimmed address, or null when there is no picture (null, blank or "null"). */
    public static String normalize(String raw) {
        if (raw == null) {
            return null;
        }
        String url = raw.trim();
        if (url.isEmpty() || url.equals("null")) {
            return null;
        }
        return url;
    }
}
