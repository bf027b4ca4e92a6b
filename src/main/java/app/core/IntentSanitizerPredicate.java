/*
 * Predicate adapter whose checkType selects which static check of IntentSanitizer.Builder judges
 * the tested object. Cases 0 to 10 each cast the argument to the type their check takes
 * (ComponentName, String, Uri or ClipData) or pass it uncast. Any other checkType delegates to
 * Predicate.e.
 */
package app.core;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    public final int checkType;

    public IntentSanitizerPredicate(int i) {
        this.checkType = i;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // A wrongly typed argument throws ClassCastException at the cast instead of returning
        // false; for example, checkType 3 given a String fails before its check runs.
        switch (this.checkType) {
            case 0:
                return IntentSanitizer.Builder.j((ComponentName) obj);
            case 1:
                return IntentSanitizer.Builder.i(obj);
            case 2:
                return IntentSanitizer.Builder.p((String) obj);
            case 3:
                return IntentSanitizer.Builder.l((Uri) obj);
            case 4:
                return IntentSanitizer.Builder.b((String) obj);
            case 5:
                return IntentSanitizer.Builder.k((String) obj);
            case 6:
                return IntentSanitizer.Builder.f((String) obj);
            case 7:
                return IntentSanitizer.Builder.a((ComponentName) obj);
            case 8:
                return IntentSanitizer.Builder.m((Uri) obj);
            case 9:
                return IntentSanitizer.Builder.q((ClipData) obj);
            case 10:
                return IntentSanitizer.Builder.o(obj);
            default:
                return Predicate.e(obj);
        }
    }
}
