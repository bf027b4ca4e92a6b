/*
 * Handles the Save button of a group edit dialog. On a click it checks that the title is not
 * empty, disables the button and sends the edited fields to the screen's GroupApi client through
 * updateGroup$default, with a KeyCallback that wraps a LoadingIndicator over the alert and the
 * button. The constructor stores views, holders and the dialog in generic slots, and onClick casts
 * them back by mode. The constructor always sets mode 0, and mode 0 is the only case the switch
 * handles.
 */
package ft;

import app.core.*;
import app.core.DispatchCallback;
import app.core.FormUtils;
import app.core.GroupItem;
import app.core.HttpRequests;
import app.ui.MenuAnchor;
import app.core.ResponseCallback;
import app.ui.UiTask2;
import app.core.MarketplaceBundle;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.UiUtils;
import app.core.Toasts;
import app.core.MotionPrefs;
import app.core.PagesClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Save-button handler of the group details edit dialog ({@code mode} 0). The expense, marketplace
 * and page modes 1-3 were moved out to DialogSaveListenerKind1-3.
 */
public final class DialogSaveListener implements View.OnClickListener {
    /**
     * Its trimmed text becomes the new group title, and an empty value stops the save.
     */
    public final EditText titleField;
    /**
     * These slots are generic, and the constructor fills them with the types of its mode. onClick casts them back by mode, so a field must hold the same type in its
     * constructor as in its case branch, or the cast throws ClassCastException.
     */
    public final Object payload;
    /**
     * Holds a GroupBundle whose group id is the group that gets updated.
     */
    public final Object owner;
    public final EditText detailField;
    /**
     * Holds a StringHolder whose value is sent as the fourth argument, right after the detail
     * text.
     */
    public final Object source;
    public final EditText extraField;
    /**
     * Holds a SerializableInt whose value is sent only when the activity has extras.
     */
    public final Object state;
    /**
     * Declared as KeyEvent.Callback but always an EditText, and onClick casts it back before
     * reading its text.
     */
    public final KeyEvent.Callback textField;
    /**
     * Holds the alert that is handed to the LoadingIndicator together with the clicked view.
     */
    public final Object dialog;
    public final Object handler;
    /**
     * Chooses the branch in onClick, and this constructor always stores 0.
     */
    public final int mode;

    public DialogSaveListener(EditText titleField, GroupDetailActivity payload, GroupBundle owner,
            EditText detailField, StringHolder source, EditText extraField,
            SerializableInt state, EditText textField, android.app.AlertDialog dialog, GroupDetailActivity handler) {
        this.mode = 0;
        this.titleField = titleField;
        this.payload = payload;
        this.owner = owner;
        this.detailField = detailField;
        this.source = source;
        this.extraField = extraField;
        this.state = state;
        this.textField = textField;
        this.dialog = dialog;
        this.handler = handler;
    }


    @Override
    public final void onClick(View view) {
        int i = this.mode;
        KeyEvent.Callback textField = this.textField;
        EditText detailField = this.detailField;
        EditText extraField = this.extraField;
        Object state = this.state;
        Object dialog = this.dialog;
        Object handler = this.handler;
        Object source = this.source;
        Object owner = this.owner;
        Object payload = this.payload;
        EditText titleField = this.titleField;
        // A mode other than 0 matches no case, so the click does nothing.
        switch (i) {
            case 0:
                GroupDetailActivity activity = (GroupDetailActivity) payload;
                GroupBundle group = (GroupBundle) owner;
                StringHolder anchor = (StringHolder) source;
                SerializableInt chatState = (SerializableInt) state;
                EditText textInput = (EditText) textField;
                android.app.AlertDialog alert = (android.app.AlertDialog) dialog;
                GroupDetailActivity handlerActivity = (GroupDetailActivity) handler;
                String title = UiUtils.trimmedText(titleField);
                // The text is trimmed before this check, so a title of only spaces counts as
                // empty. The error shows on the field, it takes focus, and the button stays
                // enabled so the user can try again.
                if (title.length() == 0) {
                    titleField.setError(activity.getString(2131954642));
                    titleField.requestFocus();
                    return;
                }
                // The button is disabled before the request so later taps cannot send a second
                // update while one is in flight. The button is then passed to the
                // LoadingIndicator.
                view.setEnabled(false);
                GroupData info = group.group;
                // Only a screen with its extras enabled sends the last two values (as the twin
                // app.core.ActionLambda5 does). Otherwise both are sent as null.
                boolean paid = activity.hasExtras;
                GroupApi apiClient = activity.client;
                // An unset client throws UninitializedPropertyAccessException naming "client", so
                // the throw null after it never runs.
                if (apiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // Arguments in order: group id, title, detail text, holder string, null, extra
                // text, null, then the state int and text input, each null when extras are off.
                GroupApi.updateGroup$default(apiClient, info.id, title, UiUtils.trimmedText(detailField), (String) anchor.value, null,
                        UiUtils.trimmedText(extraField), null,
                        paid ? Integer.valueOf(chatState.value) : null,
                        paid ? UiUtils.trimmedText(textInput) : null,
                        new KeyCallback(activity, new LoadingIndicator(alert, null, view), handlerActivity, 15), 64);
                return;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail and the throwable keeps its own
        // type. The RuntimeException return type lets a caller write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
