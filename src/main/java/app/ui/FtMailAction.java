/*
 * Carries out one of many mail-screen commands, chosen by the integer code given to the
 * constructor. Some codes fetch data and return it: server lists through MailClient, an app
 * password request, or the offline cache size for the current account. The others change activity
 * state or open dialogs and return VoidValue. Instances also create further instances of
 * themselves: code 13 as the background step of code 2, and codes 25, 26, 28 and 29 as entries in
 * the code 19 menu. Codes that match no case, such as 29, fall to the default and open settings.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import app.core.FtMailActivityFunction;
import app.core.ItemInvoker;
import app.core.MailActionHandler;
import app.core.MailSendTask;
import app.core.OfflineMailCache;
import app.core.Action;
import app.core.MailClient;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FtMailAction implements Action {
    public final int action;
    public final FtMailActivity activity;

    public FtMailAction(FtMailActivity ftMailActivity, int i) {
        this.action = i;
        this.activity = ftMailActivity;
    }

    @Override
    public final Object invoke() {
        // One counter serves both the file-deletion loop in case 7 and the select-all loop in case
        // 24. Only one case runs per call, so it always starts at 0.
        int index = 0;
        VoidValue voidValue = VoidValue.INSTANCE;
        int kind = this.action;
        FtMailActivity ftMailActivity = this.activity;
        // Used only by case 16, as the value passed when the search row is not currently at
        // visibility 0.
        boolean show = true;
        switch (kind) {
            case 0:
                // The drawer content is refreshed before the drawer opens, so it shows current
                // data. The drawer field must already be initialized.
                ftMailActivity.updateDrawer();
                DrawerLayout drawerLayout = ftMailActivity.schublade;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("schublade");
                    throw null;
                }
                drawerLayout.openDrawer(8388611);
                return voidValue;
            case 1:
                // Returns the server response for "folders", requested with no parameters. Cases 3
                // and 10 do the same for "rules" and "blocked".
                return MailClient.get(ftMailActivity, "folders", Collections.emptyMap());
            case 2:
                // Runs code 13 off the caller and hands its result to MailActionHandler (kind 3
                // shows the mailbox credentials).
                ftMailActivity.runWithProgress(new FtMailAction(ftMailActivity, 13), new MailActionHandler(ftMailActivity, 3));
                return voidValue;
            case 3:
                return MailClient.get(ftMailActivity, "rules", Collections.emptyMap());
            case 4:
                return OfflineMailCache.totalSize(ftMailActivity.accountId, ftMailActivity);
            case 5:
                // Codes 5, 6, 8, 9, 11 and 15 all reload without the flag that cases 17 and 18
                // pass.
                ftMailActivity.reload(false);
                return voidValue;
            case 6:
                ftMailActivity.reload(false);
                return voidValue;
            case 7:
                int accountId = ftMailActivity.accountId;
                // Clears every offline-cache index entry and stored file for the current account.
                // It holds the cache lock for the whole clear, so other code that uses that lock
                // never sees a partly cleared state.
                synchronized (OfflineMailCache.lock) {
                    Iterable keys = OfflineMailCache.indexCache.keySet();
                    keys.getClass();
                    ArrayList arrayList = new ArrayList();
                    for (Object key : keys) {
                        String str = (String) key;
                        str.getClass();
                        // The "|" separator limits the match to one account: for account 7, keys
                        // "7|..." match but "17|..." and "70|..." do not.
                        if (StringsKt.startsWith(str, accountId + "|", false)) {
                            arrayList.add(key);
                        }
                    }
                    // The keys are removed in a second pass, so the map is not changed while its
                    // key set is being iterated.
                    int size = arrayList.size();
                    int position = 0;
                    while (position < size) {
                        String str = (String) arrayList.get(position);
                        position++;
                        OfflineMailCache.indexCache.remove(str);
                    }
                    try {
                        // Only regular files in the account's store directory are deleted, and
                        // subdirectories are left alone. A null listing skips the loop, and any
                        // exception is swallowed, so the index entries stay removed even if file
                        // deletion fails.
                        File[] listFiles = OfflineMailCache.storeDir(accountId, ftMailActivity).listFiles(File::isFile);
                        if (listFiles != null) {
                            int length = listFiles.length;
                            while (index < length) {
                                listFiles[index].delete();
                                index++;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                return voidValue;
            case 8:
                ftMailActivity.reload(false);
                return voidValue;
            case 9:
                ftMailActivity.reload(false);
                return voidValue;
            case 10:
                return MailClient.get(ftMailActivity, "blocked", Collections.emptyMap());
            case 11:
                ftMailActivity.reload(false);
                return voidValue;
            case 12:
                // Trims the account's cache first, then returns the size measured after trimming.
                OfflineMailCache.trimCache(ftMailActivity.accountId, ftMailActivity);
                return OfflineMailCache.totalSize(ftMailActivity.accountId, ftMailActivity);
            case 13:
                // The single parameter confirm=1 goes with the "app_password" request. Case 2 runs
                // this code and passes its result to the handler.
                Map singletonMap = Collections.singletonMap("confirm", "1");
                singletonMap.getClass();
                return MailClient.send(ftMailActivity, "app_password", singletonMap, null, 24);
            case 14:
                ftMailActivity.showAppPassword();
                return voidValue;
            case 15:
                ftMailActivity.reload(false);
                return voidValue;
            case 16:
                View view = ftMailActivity.suchZeile;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("suchZeile");
                    throw null;
                }
                // Toggles the search row: when its visibility is 0 it is hidden, and any other
                // visibility shows it.
                ftMailActivity.setSearchVisible(view.getVisibility() == 0 ? false : show);
                return voidValue;
            case 17:
                MailSendTask pending = ftMailActivity.composeState;
                // Any pending compose task runs before the reload.
                if (pending != null) {
                    pending.invoke();
                }
                // Unlike the plain reload cases, 17 and 18 pass true after any pending compose
                // task has run.
                ftMailActivity.reload(true);
                return voidValue;
            case 18:
                MailSendTask pending2 = ftMailActivity.composeState;
                if (pending2 != null) {
                    pending2.invoke();
                }
                ftMailActivity.reload(true);
                return voidValue;
            case 19:
                String first = ftMailActivity.getString(2131954212);
                String second = ftMailActivity.getString(2131954228);
                String third = ftMailActivity.getString(2131954088);
                String fourth = ftMailActivity.getString(2131954252);
                String fifth = ftMailActivity.getString(2131954062);
                // Labels and actions are built in the same order, so index i of one belongs to
                // index i of the other. For example, the first label runs code 25, which opens the
                // folder manager.
                ArrayList labels = CollectionsKt.arrayListOf(new String[]{first, second, third, fourth, fifth});
                ArrayList actions = CollectionsKt.arrayListOf(new Action[]{new FtMailAction(ftMailActivity, 25), new FtMailAction(ftMailActivity, 26), new FtMailAction(ftMailActivity, 28), new FtMailAction(ftMailActivity, 29), new FtMailActivityFunction(ftMailActivity, 0)});
                // The sixth entry is added to both lists together, and only when more than one
                // account exists, which keeps the two lists the same length.
                if (ftMailActivity.accounts.length() > 1) {
                    labels.add(ftMailActivity.getString(2131954092));
                    actions.add(new FtMailActivityFunction(ftMailActivity, 1));
                }
                // The tapped index runs the action at the same position.
                ItemInvoker invoker = new ItemInvoker(actions, 1);
                new AlertDialogBuilder(ftMailActivity, 0).items((CharSequence[]) labels.toArray(new String[0]), (dialog, which) -> invoker.invoke(which)).show();
                return voidValue;
            case 20:
                try {
                    // Failures when launching the picker are swallowed, so the call always returns
                    // VoidValue. Case 21 does the same for images.
                    ftMailActivity.contentPicker.launch("*/*");
                } catch (Throwable unused2) {
                }
                return voidValue;
            case 21:
                try {
                    ftMailActivity.contentPicker.launch("image/*");
                } catch (Throwable unused3) {
                }
                return voidValue;
            case 22:
                // The camera opens at once if permission is already granted. Otherwise a
                // permission request is started, and errors from launching it are ignored.
                if (ContextCompat.checkSelfPermission(ftMailActivity, "android.permission.CAMERA") == 0) {
                    ftMailActivity.openCamera();
                } else {
                    try {
                        ftMailActivity.permissionRequest.launch("android.permission.CAMERA");
                    } catch (Throwable unused4) {
                    }
                }
                return voidValue;
            case 23:
                ftMailActivity.clearSelection();
                return voidValue;
            case 24:
                // Select-all adds the "id" of every loaded mail to the selection set, then redraws
                // the list and the selection bar so both show the new state.
                ArrayList arrayList = ftMailActivity.mails;
                while (index < arrayList.size()) {
                    ftMailActivity.selectedIds.add(((JSONObject) arrayList.get(index)).optString("id"));
                    index++;
                }
                ftMailActivity.adapter.notifyDataSetChanged();
                ftMailActivity.updateSelectionBar();
                return voidValue;
            case 25:
                ftMailActivity.openFolderManager();
                return voidValue;
            case 26:
                ftMailActivity.openRuleManager();
                return voidValue;
            case 27:
                String empty = "";
                LinearLayout linearLayout = new LinearLayout(ftMailActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                int horizontalPadding = ftMailActivity.dp(20);
                int topPadding = ftMailActivity.dp(8);
                linearLayout.setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
                // The fields are filled from the current filters only when the active filter type
                // is "search". Any other type uses the empty map, so every field starts blank and
                // the checkbox starts unchecked.
                Map map = EmptyValue.INSTANCE;
                if (Intrinsics.areEqual((String) ftMailActivity.filterState.type, "search")) {
                    map = (Map) ftMailActivity.filterState.filters;
                }
                String fromLabel = ftMailActivity.getString(2131954236);
                fromLabel.getClass();
                String from = (String) map.get("from");
                if (from == null) {
                    from = empty;
                }
                EditText fromField = FtMailActivity.addTextField(ftMailActivity, fromLabel, from, linearLayout, 4);
                String subjectLabel = ftMailActivity.getString(2131954241);
                subjectLabel.getClass();
                String subject = (String) map.get("subject");
                if (subject == null) {
                    subject = empty;
                }
                EditText subjectField = FtMailActivity.addTextField(ftMailActivity, subjectLabel, subject, linearLayout, 12);
                String sinceLabel = ftMailActivity.getString(2131954240);
                sinceLabel.getClass();
                String since = (String) map.get("since");
                if (since == null) {
                    since = empty;
                }
                EditText sinceField = FtMailActivity.addDateField(ftMailActivity, linearLayout, sinceLabel, since);
                String untilLabel = ftMailActivity.getString(2131954242);
                untilLabel.getClass();
                String until = (String) map.get("until");
                if (until != null) {
                    // The empty string was used as the fallback for the earlier fields before this
                    // reassignment, so only the "until" field gets the stored value.
                    empty = until;
                }
                EditText untilField = FtMailActivity.addDateField(ftMailActivity, linearLayout, untilLabel, empty);
                String attachmentLabel = ftMailActivity.getString(2131954234);
                attachmentLabel.getClass();
                // The attachment box starts checked only when the stored "att" value equals "1".
                MaterialCheckBox attachmentBox = ftMailActivity.addCheckBox(attachmentLabel, Intrinsics.areEqual(map.get("att"), "1"), linearLayout);
                // The positive button passes all five inputs and the activity to
                // DialogClickHandler2. The negative button has no handler and only closes the
                // dialog.
                new AlertDialogBuilder(ftMailActivity, 0).title(2131954233).view(linearLayout).negative(2131954094, null)
                        .positive(2131954232, new DialogClickHandler2(fromField, subjectField, sinceField, untilField, attachmentBox, ftMailActivity)).show();
                return voidValue;
            case 28:
                ftMailActivity.openBlockedList();
                return voidValue;
            default:
                ftMailActivity.openSettings();
                return voidValue;
        }
    }
}
