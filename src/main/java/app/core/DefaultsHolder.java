package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Settings of the Logcat writer (ft.DialogHelper.logToLogcat): the logging classes whose stack
 * frames are skipped when the caller's class is chosen as tag, and the pattern of anonymous-class
 * suffixes ("$1", "$1$2") that are cut from that tag.
 */
public final class DefaultsHolder {
    public static final Pattern classNamePattern = Pattern.compile("(\\$\\d+)+$");

    public final List<String> ignoredClassNames = Arrays.asList(
            ft.DialogHelper.class.getName(),
            app.ui.FtUtils.class.getName(),
            DefaultsHolder.class.getName());

    public DefaultsHolder() {
    }
}
