package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Map;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.HelpSupportActivity;

import app.core.Action;
import app.core.MailClient;
import app.core.MapUtils;
import app.core.Pair2;

/**
 * Mail-screen actions whose kind picks the branch (app.core.DispatchTask8 is the twin, same
 * kinds). Kind 2 saves a mail rule and returns the server answer; kind 5 applies a support
 * priority picked from the menu.
 */
public final class MailCallback implements Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public MailCallback(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2: {
                FtMailActivity activity = (FtMailActivity) this.first;
                String fromAddress = (String) this.second;
                String subject = (String) this.third;
                MenuAnchor folderRef = (MenuAnchor) this.fourth;
                MenuAnchor labelRef = (MenuAnchor) this.fifth;
                MaterialCheckBox seenBox = (MaterialCheckBox) this.sixth;
                // The checkbox state is sent as "1" or "0"; the answer goes to the result handler.
                Map params = MapUtils.mapOf(new Pair2("from", fromAddress), new Pair2("subject", subject),
                        new Pair2("folder", folderRef.value), new Pair2("label", labelRef.value),
                        new Pair2("seen", seenBox.isChecked() ? "1" : "0"));
                return MailClient.postMultipartSimple(activity, "rule_save", params, null, 24);
            }
            case 5: {
                MenuAnchor priorityRef = (MenuAnchor) this.first;
                String priority = (String) this.second;
                MaterialButton button = (MaterialButton) this.third;
                Context context = (HelpSupportActivity) this.fourth;
                HelpSupportActivity activity = (HelpSupportActivity) this.fifth;
                TextView title = (TextView) this.sixth;
                // The chosen priority is stored before the button and title are relabelled from it.
                priorityRef.value = priority;
                button.setText(context.getString(2131955600, AppUtils.priorityLabel(activity, priority)));
                title.setText(ft.ColorUtils2.priorityTitle(activity, priority));
                return VoidValue.INSTANCE;
            }
            default:
                // No other kind is created.
                return VoidValue.INSTANCE;
        }
    }
}
