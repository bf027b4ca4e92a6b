package app.core;

import android.content.Context;

import java.util.Locale;
import kotlin.text.StringsKt;

/** Display texts of the company (Firma) requests: status, kind and joined detail lines. */
public final class OrgLabels {
    private OrgLabels() {
    }

    /** The status name (the same texts as the filter chips of AdminFirmenAntraegeActivity). */
    public static String statusName(Context context, RequestState2 status) {
        int res;
        switch (status) {
            case OFFEN: res = 2131966803; break;
            case BEANTRAGT: res = 2131966799; break;
            case RUECKFRAGE: res = 2131966805; break;
            case FREIGEGEBEN: res = 2131966801; break;
            case PARTNER: res = 2131966804; break;
            case BESTAND: res = 2131966800; break;
            case ABGELEHNT: res = 2131966798; break;
            default: res = 2131966806; break;
        }
        return context.getString(res);
    }

    /** The status name, followed by when it was last changed if the server sent that. */
    public static String statusLabel(Context context, RequestState2 status, String updatedAt) {
        return joinNonBlank(statusName(context, status), updatedAt);
    }

    /** The kind of organisation as a title ("verein" becomes "Verein"); blank stays "". */
    public static String kindLabel(Context context, String kind) {
        if (kind == null || StringsKt.isBlank(kind)) {
            return "";
        }
        String k = kind.trim().replace('_', ' ');
        return k.substring(0, 1).toUpperCase(Locale.ROOT) + k.substring(1);
    }

    /** Kind and country of an organisation, e.g. "Verein · DE". */
    public static String typeLabel(Context context, EntityRecord org) {
        return joinNonBlank(kindLabel(context, org.kind), org.country);
    }

    /** The non-blank parts joined with " · " (null parts are left out). */
    public static String joinNonBlank(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || StringsKt.isBlank(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(part.trim());
        }
        return sb.toString();
    }
}
