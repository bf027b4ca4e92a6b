package app.core;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Locale;

/**
 * The app's lambdas that capture nothing, one class for all of them: kind picks the body.
 * Dialog buttons (13, 15, 19, 20, 24, 25) get the dialog and close it; 3, 5 and 6 take a logout
 * result that nothing waits for; the others map a value for joinToString, compareBy, a logger or
 * a predicate.
 */
public final class Factory implements ValueTransform {
    public final int kind;

    public Factory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 2:
                // Live video manager events, e.g. "netzwechsel wlan->mobil".
                Log.i("LiveVideoManager", String.valueOf(value));
                return UnitValue.INSTANCE;
            case 3:
            case 5:
            case 6:
                // Logout on the server: the session is ended locally either way, so the reply is
                // not looked at.
                return UnitValue.INSTANCE;
            case 4:
            case 14:
                // Strings joined as they are (non-blank parts, event attendees).
                return (CharSequence) value;
            case 16: {
                // People of a department, after the manager key: by name, ignoring case.
                String name = ((Person2) value).name;
                return name == null ? "" : name.toLowerCase(Locale.ROOT);
            }
            case 17: {
                // Department headings: groups without a department go last.
                String department = ((DepartmentGroup) value).department;
                return Boolean.valueOf(StringUtils.isBlank(department));
            }
            case 18:
                // Then by department name, ignoring case.
                return ((DepartmentGroup) value).department.toLowerCase(Locale.ROOT);
            case 23:
                // Until the chat sets its own rule, every pinned message may be shown.
                return Boolean.TRUE;
            case 26:
                // The names of the policy documents that still need consent.
                return ((PolicyDoc) value).doc;
            default:
                // The close button of an info dialog.
                if (value instanceof DialogInterface) {
                    ((DialogInterface) value).dismiss();
                }
                return UnitValue.INSTANCE;
        }
    }
}
