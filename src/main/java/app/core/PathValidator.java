/*
 * Holds three compiled patterns and decides whether a path is an allowed admin PHP path.
 * isSafePath rejects paths over 300 characters, or containing a double slash, two dots, a
 * backslash or a colon, and then requires a full match of adminPhpPattern.
 */
package app.core;

import kotlin.text.StringsKt;

public abstract class PathValidator {
    public static final RegexPattern phpPattern = new RegexPattern("^[A-Za-z0-9_-]{1,64}\\.php(\\?[A-Za-z0-9_=&%.-]{1,200})?$");
    public static final RegexPattern adminPhpPattern = new RegexPattern("^/admin/[A-Za-z0-9_-]{1,64}\\.php(\\?[A-Za-z0-9_=&%.-]{1,200})?$");
    public static final RegexPattern tokenPattern = new RegexPattern("^[A-Za-z0-9_-]{43}$");

    public static boolean isSafePath(String path) {
        if (path.length() > 300) {
            return false;
        }
        if (StringsKt.contains(path, "//", false) || StringsKt.contains(path, "..", false) || StringsKt.contains(path, '\\', false) || StringsKt.contains(path, ':', false)) {
            return false;
        }
        // Example: /admin/users.php?id=5 passes. users.php fails, because only the admin pattern
        // is checked.
        return adminPhpPattern.matches(path);
    }
}
