/*
 * Runs one of many mail-screen actions on FtMailActivity, chosen by an index fixed at
 * construction. Most cases call straight into the activity or into MailClient and
 * OfflineMailCache, and return either the fetched result or Unit. Some cases create new instances
 * with other indexes, which links branches together: case 2 runs case 13 under a progress
 * indicator, and case 19 offers cases 25, 26, 28 and 29 in a menu. Activity fields that have not
 * been set yet throw an uninitialized-property exception when they are read.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MailActionLambda implements Action {
    public final FtMailActivity activity;
    /**
     * Branch selector for invoke. Values 0 to 28 have their own cases, and any other value falls
     * through to the account-settings default.
     */
    public final int index;

    public MailActionLambda(FtMailActivity ftMailActivity, int i) {
        this.index = i;
        this.activity = ftMailActivity;
    }

    @Override
    public final Object invoke() {
        // Stays false unless case 16 finds the search row not visible, and only that case reads
        // it.
        boolean z = false;
        switch (this.index) {
            case 0: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // The menu is rebuilt every time, right before the drawer opens.
                mail.buildMenu();
                DrawerLayout drawerLayout = mail.drawer;
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(8388611);
                    return UnitValue.INSTANCE;
                }
                // Reached only when the drawer was never assigned. The helper throws, so the throw
                // null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("schublade");
                throw null;
            }
            case 1: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = MailClient.folderNames;
                // Returns whatever MailClient.get yields for "folders" with an empty parameter
                // map.
                return MailClient.get(mail, "folders", EmptyMap.EMPTY);
            }
            case 2: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // Case 13 does the request inside runWithProgress and is paired with a
                // MailActionHandler of index 3.
                mail.runWithProgress(new MailActionLambda(mail, 13), new MailActionHandler(mail, 3));
                return UnitValue.INSTANCE;
            }
            case 3: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = MailClient.folderNames;
                return MailClient.get(mail, "rules", EmptyMap.EMPTY);
            }
            case 4: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = OfflineMailCache.retentionDays;
                // Reports the offline cache size for the current account only.
                return OfflineMailCache.totalSize(mail.accountId, mail);
            }
            case 5: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // Cases 5, 6, 8, 9, 11 and 15 all refresh the list the same way with the false
                // flag. Cases 17 and 18 pass true instead.
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 6: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 7: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = OfflineMailCache.retentionDays;
                int accountId = mail.accountId;
                // Holding the cache lock keeps the index removal and the file deletion together,
                // as seen by other code that synchronizes on the same lock.
                synchronized (OfflineMailCache.lock) {
                    Iterable keys = OfflineMailCache.indexCache.keySet();
                    ArrayList matching = new ArrayList<>();
                    for (Object key : keys) {
                        String name = (String) key;
                        // The "|" separator makes the prefix exact: for account 3, "3|inbox"
                        // matches but "31|inbox" does not.
                        if (StringsKt.startsWith(name, accountId + "|", false)) {
                            matching.add(key);
                        }
                    }
                    // Keys are collected first and removed afterwards, because removing them while
                    // iterating the key set could throw ConcurrentModificationException.
                    int size = matching.size();
                    for (int k = 0; k < size; k++) {
                        OfflineMailCache.indexCache.remove((String) matching.get(k));
                    }
                    try {
                        // Only regular files are deleted, so subdirectories and their contents
                        // stay. listFiles returns null when the directory is missing or
                        // unreadable, and the check below covers that.
                        File[] listFiles = OfflineMailCache.storeDir(accountId, mail).listFiles(File::isFile);
                        if (listFiles != null) {
                            int length = listFiles.length;
                            for (int i = 0; i < length; i++) {
                                // The delete result is ignored, so a file that cannot be removed
                                // stays and raises no error.
                                listFiles[i].delete();
                            }
                        }
                    } catch (Throwable th) {
                        // Cleanup is best effort.
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 9: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 10: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = MailClient.folderNames;
                return MailClient.get(mail, "blocked", EmptyMap.EMPTY);
            }
            case 11: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 12: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = OfflineMailCache.retentionDays;
                // Trims first, so the returned size reflects the cache after trimming.
                OfflineMailCache.trimCache(mail.accountId, mail);
                return OfflineMailCache.totalSize(mail.accountId, mail);
            }
            case 13: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List<String> list = MailClient.folderNames;
                // Sends confirm=1 as the only form field.
                Map map = Collections.singletonMap("confirm", "1");
                return MailClient.postMultipartSimple(mail, "app_password", map, null, 24);
            }
            case 14: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.showSkeleton();
                return UnitValue.INSTANCE;
            }
            case 15: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.refreshList(false);
                return UnitValue.INSTANCE;
            }
            case 16: {
                FtMailActivity mail = this.activity;
                View view = mail.searchRow;
                if (view != null) {
                    // View.VISIBLE is 0, so a hidden or gone search row is shown and a visible one
                    // is hidden.
                    if (view.getVisibility() != 0) {
                        z = true;
                    }
                    mail.setSearchVisible(z);
                    return UnitValue.INSTANCE;
                }
                // Thrown when the search row was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("suchZeile");
                throw null;
            }
            case 17: {
                FtMailActivity mail = this.activity;
                MailSendTask sendTask = mail.composeState;
                // A pending compose task, if there is one, runs before the list refresh. With
                // none, only the refresh happens.
                if (sendTask != null) {
                    sendTask.invoke();
                }
                mail.refreshList(true);
                return UnitValue.INSTANCE;
            }
            case 18: {
                FtMailActivity mail = this.activity;
                MailSendTask sendTask = mail.composeState;
                if (sendTask != null) {
                    sendTask.invoke();
                }
                // Case 18 does exactly what case 17 does.
                mail.refreshList(true);
                return UnitValue.INSTANCE;
            }
            case 19: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // Labels and actions are two parallel lists, with each label at the same position
                // as its action. An entry added to one list must be added to the other at the same
                // place.
                List labels = CollectionsKt.arrayListOf(new String[]{mail.getString(2131954222), mail.getString(2131954238), mail.getString(2131954098), mail.getString(2131954262), mail.getString(2131954072)});
                ArrayList actions = CollectionsKt.arrayListOf(new Action[]{new MailActionLambda(mail, 25), new MailActionLambda(mail, 26), new MailActionLambda(mail, 28), new MailActionLambda(mail, 29), new FtMailActivityFunction(mail, 0)});
                // The sixth entry appears only when there are two or more accounts.
                if (mail.accounts.length() > 1) {
                    labels.add(mail.getString(2131954102));
                    actions.add(new FtMailActivityFunction(mail, 1));
                }
                String string = mail.getString(2131954186);
                string.getClass();
                mail.showChoiceDialog(string, labels, new ItemInvoker(actions, 1));
                return UnitValue.INSTANCE;
            }
            case 20: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                try {
                    // Accepts any MIME type, while case 21 limits the same launcher to images.
                    mail.pickFilesLauncher.launch("*/*");
                } catch (Throwable th) {
                    // A failed launch is ignored.
                }
                return UnitValue.INSTANCE;
            }
            case 21: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                try {
                    mail.pickFilesLauncher.launch("image/*");
                } catch (Throwable th) {
                    // A failed launch is ignored.
                }
                return UnitValue.INSTANCE;
            }
            case 22: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // PERMISSION_GRANTED is 0. With the permission the camera opens at once; otherwise
                // the permission request is launched and the camera is not started here.
                if (ContextCompat.checkSelfPermission(mail, "android.permission.CAMERA") == 0) {
                    mail.launchCamera();
                } else {
                    try {
                        mail.permissionLauncher.launch("android.permission.CAMERA");
                    } catch (Throwable th) {
                        // A failed launch is ignored.
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 23: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.clearSelection();
                return UnitValue.INSTANCE;
            }
            case 24: {
                FtMailActivity mail = this.activity;
                // Selects every loaded message. A message without an id adds the empty string,
                // because optString returns "" for a missing key.
                for (Object message : mail.messages) {
                    mail.selectedIds.add(((JSONObject) message).optString("id"));
                }
                // The adapter is notified once, after all ids have been added.
                mail.messageAdapter.notifyDataSetChanged();
                mail.updateSelectionBar();
                return UnitValue.INSTANCE;
            }
            case 25: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.reloadList();
                return UnitValue.INSTANCE;
            }
            case 26: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.showAccountEditor();
                return UnitValue.INSTANCE;
            }
            case 27: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                LinearLayout form = new LinearLayout(mail);
                form.setOrientation(LinearLayout.VERTICAL);
                form.setPadding(mail.dp(20), mail.dp(8), mail.dp(20), 0);
                // Filters prefill the form only when the current folder is a search. Otherwise an
                // empty map leaves every field blank.
                Map cur = Intrinsics.areEqual(mail.folderState.type, "search") ? mail.folderState.filters : EmptyMap.EMPTY;
                String string2 = mail.getString(2131954246);
                string2.getClass();
                String from = (String) cur.get("from");
                // A missing filter value becomes "", so each field gets a non-null string.
                EditText etFrom = FtMailActivity.addEditText(mail, string2, from == null ? "" : from, form, 4);
                String string3 = mail.getString(2131954251);
                string3.getClass();
                String subject = (String) cur.get("subject");
                EditText etSubject = FtMailActivity.addEditText(mail, string3, subject == null ? "" : subject, form, 12);
                String string4 = mail.getString(2131954250);
                string4.getClass();
                String since = (String) cur.get("since");
                // The since and until dates use read-only fields rather than editable ones.
                EditText etSince = FtMailActivity.addReadOnlyField(mail, form, string4, since == null ? "" : since);
                String string5 = mail.getString(2131954252);
                string5.getClass();
                String until = (String) cur.get("until");
                EditText etUntil = FtMailActivity.addReadOnlyField(mail, form, string5, until != null ? until : "");
                String string6 = mail.getString(2131954244);
                string6.getClass();
                // The box is checked only when the att filter is exactly "1".
                MaterialCheckBox cbAtt = mail.addCheckBox(string6, Intrinsics.areEqual(cur.get("att"), "1"), form);
                String string7 = mail.getString(2131954243);
                string7.getClass();
                // The form is wrapped in a ScrollView so it can scroll when it is taller than the
                // dialog.
                ScrollView scrollView = new ScrollView(mail);
                scrollView.addView(form);
                String string8 = mail.getString(2131954242);
                string8.getClass();
                String neg = mail.getString(2131954104);
                ScrollView content = scrollView;
                // The listener holds references to all five inputs and to the activity.
                DispatchLambda2 listener = new DispatchLambda2(etFrom, etSubject, etSince, etUntil, cbAtt, mail, 4);
                DialogFactory.show(mail, string7, content, null, string8, neg, null, false, null, listener, 968);
                return UnitValue.INSTANCE;
            }
            case 28: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                mail.showNewLabelForm();
                return UnitValue.INSTANCE;
            }
            default: {
                FtMailActivity mail = this.activity;
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                // Index 29 and any value without its own case land here.
                mail.showAccountSettings();
                return UnitValue.INSTANCE;
            }
        }
    }
}
