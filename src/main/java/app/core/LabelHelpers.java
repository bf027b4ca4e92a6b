/*
 * Maps stored study-field keys and verification statuses to display strings, plus a Severity tone
 * for statuses. Field keys are fixed identifiers kept in studyFields, which getFieldLabel resolves
 * to string resources.
 */
package app.core;

import android.content.Context;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class LabelHelpers {
    /**
     * Every entry has a matching case in getFieldLabel, so each resolves to a resource string.
     */
    public static final List studyFields = CollectionsKt.arrayListOf(new String[]{"Medizin", "Psychologie", "Recht", "Klimawissenschaft", "Ernaehrung", "Wirtschaft", "Physik", "Biologie", "Informatik", "Geschichte", "Politikwissenschaft", "Bildung", "Ingenieurwesen", "Sonstiges"});

    public static String getFieldLabel(Context context, String str) {
        int i;
        // A null key throws NullPointerException before the switch.
        str.getClass();
        switch (str) {
            case "Biologie":
                i = 2131965959;
                break;
            case "Bildung":
                i = 2131965958;
                break;
            case "Ernaehrung":
                i = 2131965960;
                break;
            case "Geschichte":
                i = 2131965961;
                break;
            case "Ingenieurwesen":
                i = 2131965963;
                break;
            case "Informatik":
                i = 2131965962;
                break;
            case "Klimawissenschaft":
                i = 2131965964;
                break;
            case "Medizin":
                i = 2131965965;
                break;
            case "Physik":
                i = 2131965966;
                break;
            case "Politikwissenschaft":
                i = 2131965967;
                break;
            case "Psychologie":
                i = 2131965968;
                break;
            case "Recht":
                i = 2131965969;
                break;
            case "Sonstiges":
                i = 2131965970;
                break;
            case "Wirtschaft":
                i = 2131965971;
                break;
            default:
                i = 0;
                break;
        }
        // Keys without a case leave the id at 0 and are returned unchanged, so values outside
        // studyFields still display as stored.
        if (i != 0) {
            String string = context.getString(i);
            string.getClass();
            return string;
        }
        return str;
    }

    /**
     * Any status other than the four known ones, including an empty string, uses the default
     * resource; a null status throws in the switch.
     */
    public static String getVerificationLabel(Context context, String str) {
        int i;
        switch (str) {
            case "pending":
                i = 2131965952;
                break;
            case "rejected":
                i = 2131965953;
                break;
            case "verified":
                i = 2131965954;
                break;
            case "withdrawn":
                i = 2131965955;
                break;
            default:
                i = 2131965951;
                break;
        }
        String string = context.getString(i);
        string.getClass();
        return string;
    }

    public static Severity getVerificationTone(String str) {
        // The hash comparison picks a candidate and equals confirms it, because different strings
        // can share a hash; anything unmatched yields NEUTRAL. A null status throws
        // NullPointerException.
        int hashCode = str.hashCode();
        if (hashCode != -1994383672) {
            if (hashCode != -682587753) {
                if (hashCode == -608496514 && str.equals("rejected")) {
                    return Severity.BAD;
                }
            } else if (str.equals("pending")) {
                return Severity.WARN;
            }
        } else if (str.equals("verified")) {
            return Severity.OK;
        }
        return Severity.NEUTRAL;
    }
}
