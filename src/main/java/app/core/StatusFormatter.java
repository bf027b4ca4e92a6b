/*
 * Static helpers that format status and date text and pick colors and strings for status codes.
 * Each status set maps unknown codes to a default entry.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.ui.FtUtils;
import kotlin.text.StringsKt;

public abstract class StatusFormatter {
    /**
     * Anchored only at the start, so text after the minutes, such as seconds or a zone, still
     * matches and is dropped from the result.
     */
    public static final RegexPattern datePattern = new RegexPattern("^(\\d{4})-(\\d{2})-(\\d{2})(?:[ T](\\d{2}):(\\d{2}))?");

    public static void styleBadge(TextView view, int color) {
        Context context = view.getContext();
        view.setTextColor(color);
        // Same color at low opacity as the pill background.
        view.setBackground(FtUtils.createPillBackground(context, (16777215 & color) | 637534208, null));
        view.setPadding(FtUtils.dpToPx(10, context), FtUtils.dpToPx(4, context), FtUtils.dpToPx(10, context), FtUtils.dpToPx(4, context));
    }

    // Turns "yyyy-MM-dd[ HH:mm]" into "dd.MM.yyyy[ HH:mm]"; other input is returned unchanged.
    public static String formatDateTime(String raw) {
        if (raw == null || StringUtils.isBlank(raw)) {
            return "";
        }
        String string = StringsKt.trim(raw).toString();
        RegexMatch regexMatcher = RegexPattern.find(datePattern, string);
        if (regexMatcher == null) {
            // When nothing matches, the input is returned untrimmed.
            return raw;
        }
        RegexGroupList groups = (RegexGroupList) regexMatcher.getGroups();
        String str = groups.get(3) + "." + groups.get(2) + "." + groups.get(1);
        // Group 4 is checked as empty when the time part is missing; then only the date is
        // returned.
        return ((CharSequence) groups.get(4)).length() > 0 ? str + " " + groups.get(4) + ":" + groups.get(5) : str;
    }

    public static int statusColor(Context context, String status) {
        // A Java string switch throws on a null status, so callers must pass non-null. "draft" and
        // "withdrawn" have no color case and get the default.
        return ContextCompat.getColor(context, switch (status) {
            case "rejected" -> 2131099696;
            case "in_review" -> 2131099694;
            case "resubmit" -> 2131099689;
            case "submitted" -> 2131099684;
            case "approved" -> 2131099686;
            default -> 2131099698;
        });
    }

    public static String statusDescription(Context context, String status) {
        String string = context.getString(switch (status) {
            case "approved" -> 2131955265;
            case "draft" -> 2131955266;
            case "in_review" -> 2131955267;
            case "rejected" -> 2131955268;
            case "resubmit" -> 2131955269;
            case "submitted" -> 2131955270;
            case "withdrawn" -> 2131955272;
            default -> 2131955271;
        });
        return string;
    }

    /**
     * Uses a different set of codes than the two methods above; any code not listed, those
     * statuses included, gets the default label.
     */
    public static String statusLabel(Context context, String status) {
        String string = context.getString(switch (status) {
            case "confirmed" -> 2131955241;
            case "expired" -> 2131955242;
            case "pending" -> 2131955244;
            case "revoked" -> 2131955245;
            default -> 2131955243;
        });
        return string;
    }
}
