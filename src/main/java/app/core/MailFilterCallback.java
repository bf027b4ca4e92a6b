/*
 * Selection callback for two mail settings pickers: it receives the chosen index, maps it through
 * the options list to a value, writes that value to its SerializableInt, shows it on a
 * MaterialButton and saves both settings through FtMailActivity.saveOfflineSettings. Kind 0
 * formats the value in megabytes, and any other kind formats it as an unread count. The button is
 * read from a ResultHolder2 that must be filled before the first selection, otherwise this throws.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;

public final class MailFilterCallback implements ValueTransform {
    public final int kind;
    public final SerializableInt selection;
    public final List options;
    public final ResultHolder2 holder;
    public final FtMailActivity activity;
    public final SerializableInt otherSelection;
    public final TextView view;

    public MailFilterCallback(SerializableInt selection, List options, ResultHolder2 holder, FtMailActivity activity, SerializableInt otherSelection, TextView view, int kind) {
        this.kind = kind;
        this.selection = selection;
        this.options = options;
        this.holder = holder;
        this.activity = activity;
        this.otherSelection = otherSelection;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        TextView tageB = this.view;
        SerializableInt serializableInt = this.otherSelection;
        FtMailActivity ftMailActivity = this.activity;
        ResultHolder2 resultHolder2 = this.holder;
        List list = this.options;
        SerializableInt serializableInt2 = this.selection;
        // The argument is an index into options, not the value itself; e.g. index 2 with options
        // [5, 10, 25] stores 25.
        int iIntValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                serializableInt2.value = ((Number) list.get(iIntValue)).intValue();
                Object obj2 = resultHolder2.value;
                if (obj2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbB");
                    throw null;
                }
                ((MaterialButton) obj2).setText(FtMailActivity.formatMegabytes(ftMailActivity, serializableInt2.value));
                // saveOfflineSettings takes the two settings in a fixed order, so kind 0 passes
                // its own selection second and the other kind passes it first; the holders must
                // stay matched to the kind.
                FtMailActivity.saveOfflineSettings(ftMailActivity, serializableInt, serializableInt2, tageB);
                break;
            default:
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                serializableInt2.value = ((Number) list.get(iIntValue)).intValue();
                Object obj3 = resultHolder2.value;
                if (obj3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tageB");
                    throw null;
                }
                ((MaterialButton) obj3).setText(FtMailActivity.formatUnreadCount(ftMailActivity, serializableInt2.value));
                FtMailActivity.saveOfflineSettings(ftMailActivity, serializableInt2, serializableInt, tageB);
                break;
        }
        return unitValue;
    }
}
