/*
 * Handles clicks for many different dialogs in one listener class and picks the behavior by the
 * action code given at construction. The three Object slots first, second and third carry whatever
 * each action needs. Their types differ per code, so a caller must pass objects that match the
 * code or the casts in onClick fail. The which index is the position of the tapped item. Several
 * actions use it to look up an entry in a list or array that the caller built in the same order as
 * the dialog items. Several actions hand their work to a new thread or an executor.
 */
package app.ui;

import app.core.DoNotDisturbMode;
import app.core.LinkCallback;
import app.core.VaultTask3;
import app.core.AudioFile;
import app.core.SessionStore;
import app.core.DispatchTask4;
import app.core.SoundItem;
import app.core.MultiTypeHandler;
import app.core.SoundConfig;
import app.core.LibraryMenuAction;
import app.core.VaultTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONObject;
import app.core.ListUtils2;
import app.core.SealedReportTask;
import app.core.ChatMessage3;
import app.core.SerializableInt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 8 and 11, and any code without its own case, all run
     * the same two-field callback.
     */
    public final int action;
    public final Object second;
    public final Object third;
    public final Object first;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String reason;
        Object third = this.third;
        Object first = this.first;
        Object inputText = null;
        switch (this.action) {
            case 0:
                List list = (List) first;
                ChatActivity chatActivity = (ChatActivity) this.second;
                ChatMessage3 chatMessage = (ChatMessage3) third;
                // which selects a reason pair. A missing entry or a null reason ends the click
                // without a report. The report runs on its own thread named sealed-report and
                // receives the application context.
                CategoryItem categoryItem = (CategoryItem) ListUtils2.getOrNull(which, list);
                if (categoryItem == null || (reason = (String) categoryItem.first) == null) {
                    return;
                }
                Context applicationContext = chatActivity.getApplicationContext();
                Thread thread = new Thread(new SealedReportTask(applicationContext, chatMessage, reason, chatActivity));
                thread.setName("sealed-report");
                thread.start();
                return;
            case 1:
                DndSettingsActivity dndSettingsActivity = (DndSettingsActivity) first;
                FtuiListRow ftuiListRow = (FtuiListRow) third;
                DoNotDisturbMode[] dndModes = (DoNotDisturbMode[]) this.second;
                // The modes array must be in the same order as the dialog items, because which
                // indexes it directly.
                DoNotDisturbMode dndMode = dndModes[which];
                dndMode.getClass();
                SharedPreferences.Editor editor = dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).edit();
                // Ordinals 0 to 2 map to the stored mode keys. Any other mode goes to
                // throwUnsupportedOperation and nothing is saved.
                int ordinal = dndMode.ordinal();
                String modeKey;
                if (ordinal == 0) {
                    modeKey = "nacht";
                } else if (ordinal == 1) {
                    modeKey = "stumm";
                } else if (ordinal == 2) {
                    modeKey = "aus";
                } else {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                // enabled is stored as false only for the AUS mode. apply writes to disk in the
                // background but updates the in-memory preferences at once. The read-back below
                // therefore already sees the new value, so the switch mirrors what was just saved.
                editor.putString("modus", modeKey).putBoolean("enabled", dndMode != DoNotDisturbMode.AUS).apply();
                ftuiListRow.setValue(DndSettingsActivity.modeLabel(dndSettingsActivity, dndModes[which]));
                FtuiSwitchRow ftuiSwitchRow = dndSettingsActivity.swEnabled;
                if (ftuiSwitchRow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swEnabled");
                    throw null;
                }
                ftuiSwitchRow.setChecked(dndSettingsActivity.getSharedPreferences("ft_dnd_v1", 0).getBoolean("enabled", true));
                // After the UI refresh, a background task with code 7 starts and the dialog is
                // dismissed.
                dndSettingsActivity.refreshUi();
                new Thread(new DispatchTask4(7, dndSettingsActivity)).start();
                dialogInterface.dismiss();
                return;
            case 2:
                FtMailActivity ftMailActivity = (FtMailActivity) first;
                byte[] data = (byte[]) this.second;
                String fileName = (String) third;
                // The bytes are parked on the activity before the save-document launcher starts.
                // If launch throws, they are cleared again and a toast is shown, so no stale data
                // stays behind for a later save.
                ftMailActivity.pendingSaveData = data;
                try {
                    ftMailActivity.saveDocumentLauncher.launch(fileName);
                    return;
                } catch (Throwable error) {
                    ftMailActivity.pendingSaveData = null;
                    ftMailActivity.showToastText(ftMailActivity.getString(2131954136));
                    return;
                }
            case 3:
                Iterable iterable = (List) first;
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) this.second;
                boolean[] checked = (boolean[]) third;
                ArrayList selectedItems = groupPostComposerActivity.selectedGroups;
                // The previous selection is replaced, not merged. checked must follow the
                // iteration order of the items list. The negative-index check is the Kotlin guard
                // against the counter overflowing int. The chosen items pass through
                // ListUtils2.take with 2 before they are stored.
                selectedItems.clear();
                ArrayList chosen = new ArrayList();
                int index = 0;
                for (Object item : iterable) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                    if (checked[index]) {
                        chosen.add(item);
                    }
                    index = next;
                }
                selectedItems.addAll(ListUtils2.take(chosen, 2));
                groupPostComposerActivity.updateMultiSummary();
                return;
            case 4:
                SerializableInt chatState = (SerializableInt) this.second;
                List soundOptions = (List) first;
                KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) third;
                // The first dialog entry has no sound behind it, so which is shifted down by one.
                // which 0 stores -1 and takes the postMainTask path. which 3 stores 2 and starts
                // DispatchTask code 13 with soundOptions.get(2). chatState is written in both
                // cases.
                chatState.value = which - 1;
                if (which == 0) {
                    app.core.CallSoundManager.postMainTask();
                    return;
                } else {
                    new Thread(new DispatchTask(klangEinstellungenActivity, (AudioFile) soundOptions.get(chatState.value), 13)).start();
                    return;
                }
            case 5:
                ArrayList options = (ArrayList) first;
                LibraryActivity libraryActivity = (LibraryActivity) this.second;
                SoundItem libraryItem = (SoundItem) third;
                // Options are matched by their string key. A key that is none of hoeren, set,
                // handy or a reset: prefix does nothing.
                Object selected = options.get(which);
                selected.getClass();
                String option = (String) selected;
                if (option.equals("hoeren")) {
                    new Thread(new DispatchTask(libraryActivity, libraryItem, 26)).start();
                    return;
                }
                if (option.equals("set")) {
                    // For set, a second list dialog is built from SoundConfig.slotNames, and each
                    // name is shown through labelForKind. Its clicks go to action 6 with the same
                    // slot list, so the index maps back to the right key. That constructor takes
                    // the list as its last argument.
                    List setKeys = SoundConfig.slotNames;
                    AlertDialogBuilder builder = new AlertDialogBuilder(libraryActivity, 0).setTitle(libraryActivity.getString(2131964993, libraryItem.name));
                    ArrayList labels = new ArrayList(CollectionSizes.collectionSizeOrDefault(setKeys, 10));
                    Iterator it = setKeys.iterator();
                    while (it.hasNext()) {
                        labels.add(libraryActivity.labelForKind((String) it.next()));
                    }
                    builder.setItems((CharSequence[]) labels.toArray(new String[0]), new DialogClickHandler(6, libraryActivity, libraryItem, setKeys)).setNegativeButton(2131964904, null).show();
                    return;
                }
                if (option.equals("handy")) {
                    // handy offers two choices. Both run LibraryMenuAction on the item, with mode
                    // 0 or mode 1. The negative button only closes the dialog.
                    new AlertDialogBuilder(libraryActivity, 0).setTitle(2131964941).setMessage(2131964946).setPositiveButton(2131964944, (d, w) -> new LibraryMenuAction(libraryActivity, libraryItem, 0).invoke()).setNeutralButton(2131964943, (d, w) -> new LibraryMenuAction(libraryActivity, libraryItem, 1).invoke()).setNegativeButton(2131964904, null).show();
                    return;
                } else {
                    if (StringsKt.startsWith(option, "reset:", false)) {
                        // The reset: prefix is stripped, and the task runs with a null item id.
                        // Action 6 passes the item's id instead, so task code 16 serves both the
                        // set and the reset path.
                        String resetKey = StringsKt.removePrefix(option, "reset:");
                        new Thread(new UiActionTask(libraryActivity, resetKey, null, 16)).start();
                        return;
                    }
                    return;
                }
            case 6:
                LibraryActivity libraryActivity2 = (LibraryActivity) this.second;
                List setKeys2 = (List) first;
                SoundItem libraryItem2 = (SoundItem) third;
                String setKey = (String) setKeys2.get(which);
                String itemId = libraryItem2.id;
                new Thread(new UiActionTask(libraryActivity2, setKey, itemId, 16)).start();
                return;
            case 7:
                Activity activity = (Activity) first;
                ConfirmSubject subject = (ConfirmSubject) this.second;
                ConfirmPayload confirmPayload = (ConfirmPayload) third;
                // Opens a second confirmation dialog whose message includes the subject label.
                // Only the positive button acts, through ConfirmClickListener code 4 with the
                // payload.
                new AlertDialog.Builder(activity).setTitle(2131960235).setMessage(activity.getString(2131960234, subject.label)).setPositiveButton(2131960233, new ConfirmClickListener(4, confirmPayload)).setNegativeButton(2131960209, (DialogInterface.OnClickListener) null).show();
                return;
            // Passes the texts of both fields to the callback, then clears only the field held in
            // second. The field in third keeps its text.
            case 8:
                ((TwoArgCallback) first).invoke(((EditText) this.second).getText().toString(), ((EditText) third).getText().toString());
                ((EditText) this.second).setText("");
                return;
            case 9:
                ArrayList vaultOptions = (ArrayList) first;
                VaultActivity vaultActivity = (VaultActivity) this.second;
                // All vault work below runs on the activity's ioExecutor, not on the thread that
                // handles the click.
                Executor executor = vaultActivity.ioExecutor;
                JSONObject jSONObject = (JSONObject) third;
                String vaultOption = (String) vaultOptions.get(which);
                switch (vaultOption) {
                    case "open":
                        String string = vaultActivity.getString(2131963936);
                        string.getClass();
                        // open shows a toast first, then runs VaultTask3 in mode 0.
                        ToastHelper.show(vaultActivity, string, null, 0L, 12);
                        executor.execute(new VaultTask3(jSONObject, vaultActivity, 0));
                        return;
                    case "share":
                        SessionStore session = vaultActivity.session;
                        // share needs the session. An unset session throws, and a null token drops
                        // the share without any message.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        if (token == null) {
                            return;
                        }
                        executor.execute(new VaultTask(token, vaultActivity, jSONObject));
                        return;
                    case "link":
                        // link is refused with a toast when the item has link_pw set. Otherwise
                        // VaultTask3 runs in mode 1.
                        if (jSONObject.optBoolean("link_pw")) {
                            String string2 = vaultActivity.getString(2131963925);
                            string2.getClass();
                            ToastHelper.show(vaultActivity, string2, null, 0L, 12);
                            return;
                        }
                        executor.execute(new VaultTask3(jSONObject, vaultActivity, 1));
                        return;
                    case "delete":
                        String string3 = vaultActivity.getString(2131963918);
                        string3.getClass();
                        String string4 = vaultActivity.getString(2131963917, vaultActivity.describeItem(jSONObject));
                        string4.getClass();
                        String string5 = vaultActivity.getString(2131963916);
                        string5.getClass();
                        String string6 = vaultActivity.getString(2131963915);
                        // delete only shows a confirmation built from four strings. The follow-up
                        // is left to the LinkCallback with code 29.
                        FtUtils.showOptionsDialog(vaultActivity, string3, string4, string5, string6, null, true, false, null, new LinkCallback(vaultActivity, jSONObject, 29), 416);
                        return;
                    default:
                        return;
                }
            case 10:
                VaultActivity vaultActivity2 = (VaultActivity) first;
                Uri uri = (Uri) this.second;
                EditText editText = (EditText) third;
                Editable text = editText.getText();
                // An absent or empty name becomes null for uploadFile. Text made only of
                // whitespace is passed through unchanged.
                if (text != null) {
                    String string7 = text.toString();
                    if (string7 != null && string7.length() > 0) {
                        inputText = string7;
                    }
                }
                vaultActivity2.uploadFile(uri, (String) inputText);
                return;
            case 11:
                ((TwoArgCallback) first).invoke(((EditText) this.second).getText().toString(), ((EditText) third).getText().toString());
                ((EditText) this.second).setText("");
                return;
            default:
                ((TwoArgCallback) first).invoke(((EditText) this.second).getText().toString(), ((EditText) third).getText().toString());
                ((EditText) this.second).setText("");
                return;
        }
    }

    /**
     * This constructor takes the list last and stores it in first. For example, new
     * DialogClickHandler(6, activity, item, slotKeys) gives second = activity, third = item and
     * first = slotKeys.
     */
    public DialogClickHandler(int action, Object second, Object third, List first) {
        this.action = action;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Sets the same fields in declaration order, with the action code last.
     */
    public DialogClickHandler(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
