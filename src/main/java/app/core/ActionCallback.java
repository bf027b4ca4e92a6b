/*
 * Runs one of many small UI handlers from a single Action, chosen by kind, with arg1 and arg2
 * holding the values that handler needs. Each branch casts them to its own types, so passing the
 * wrong objects for a kind fails with ClassCastException. The branches open screens, settings or
 * the browser through Intents, send form POSTs through OkHttp with a Bearer token or an activity's
 * client, save flags and lists to SharedPreferences, and build action sheets. Network branches
 * only enqueue the request and hand the answer to a callback object, so invoke returns at once.
 * Every branch returns UnitValue.INSTANCE, and any kind without its own case runs the default coin
 * shop checkout branch.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.pipe.CameraMetadata;
import androidx.camera.camera2.pipe.compat.ActiveCamera;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminUserInsightActivity;
import me.velrator.friendstime.AdminWacheStatusActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CoinShopActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.Session;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback implements Action {
    /**
     * Selects the branch in invoke; note the constructor takes it last, after the two arguments.
     */
    public final int kind;
    /**
     * Untyped payloads whose meaning depends on kind, e.g. for kind 7 an AdminPagesMenuActivity
     * and the AdminPage being opened.
     */
    public final Object arg1;
    public final Object arg2;
    
    public ActionCallback(Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    
    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 opens the system screen that lets this package install unknown apps, scoped
            // by a package: data URI built from the context's package name.
            case 0: {
                Context context = (Context) arg1;
                Fragment fragment = (AboutFragment) arg2;
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:" + context.getPackageName()));
                try {
                    fragment.startActivity(intent);
                }
                catch (Exception e) {
                    // If no activity handles the settings action, or starting it throws for any
                    // other reason, the user gets a warning banner instead of a crash.
                    String string = fragment.getString(2131951729);
                    MessageBanner.showWarning(context, string);
                }
                return UnitValue.INSTANCE;
            }
            // Kind 1 ends one signed-in session on the server. Web sessions and device sessions
            // use different logout actions and different SuccessCallback kinds, but both send the
            // id as the session_id form field and report through the same AccountSettingsCallback
            // kind 10.
            case 1: {
                DeviceSession session = (DeviceSession) arg1;
                AccountSettingsActivity activity = (AccountSettingsActivity) arg2;
                AccountSettingsCallback callback = new AccountSettingsCallback(activity, 10);
                boolean isWeb = session.isWeb;
                int sessionId = session.id;
                ApiClient6 client = activity.client;
                if (isWeb) {
                    // A null client means it was never set up, and Kotlin's lateinit check throws
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    client.send("https://social-app.example/ajax/api_settings.php?action=logout_web_session", "POST", RequestHelpers.formWithInt(sessionId, new FormBody.Builder(), "session_id"), new SuccessCallback(callback, 1));
                }
                else {
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    client.send("https://social-app.example/ajax/api_settings.php?action=logout_device", "POST", RequestHelpers.formWithInt(sessionId, new FormBody.Builder(), "session_id"), new SuccessCallback(callback, 0));
                }
                return UnitValue.INSTANCE;
            }
            // Kind 3 picks a status filter; the list is rebuilt only when the status really
            // changes, so tapping the active filter again does nothing.
            case 3: {
                AdminAusbauActivity activity = (AdminAusbauActivity) arg1;
                String status = (String) arg2;
                if (!Intrinsics.areEqual(activity.selectedStatus, status)) {
                    activity.selectedStatus = status;
                    activity.rebuildList();
                }
                return UnitValue.INSTANCE;
            }
            // Kind 4 opens a server page in AdminWebViewActivity, passing the path joined to the
            // site base URL as EXTRA_URL and a fixed title string as EXTRA_TITLE.
            case 4: {
                Context context = (AdminBetriebActivity) arg1;
                String path = (String) arg2;
                String url = Strings.concat("https://social-app.example", path);
                String string = context.getString(2131965165);
                Intent intent = new Intent(context, AdminWebViewActivity.class);
                intent.putExtra("EXTRA_URL", url);
                intent.putExtra("EXTRA_TITLE", string);
                context.startActivity(intent);
                return UnitValue.INSTANCE;
            }
            // Kind 5 copies the coupon code into the text field, replacing whatever was typed.
            case 5: {
                TextView view = (EditText) arg1;
                AdminCoupon coupon = (AdminCoupon) arg2;
                view.setText(coupon.code);
                return UnitValue.INSTANCE;
            }
            // Kind 6 deletes a Guardian word on the server; the word id goes in the id field, and
            // the reply is handled by GuardianRequestCallback kind 0 with the same activity and
            // word.
            case 6: {
                AdminGuardianActivity activity = (AdminGuardianActivity) arg1;
                GuardianWord word = (GuardianWord) arg2;
                SessionManager session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                // Without a token no request is sent and nothing is shown to the user.
                if (token != null) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody body = RequestHelpers.formWithInt(word.id, builder, "id");
                    Request request = RequestHelpers.authorizedPost("Bearer ", token, AppHelpers5.newRequestBuilder("https://social-app.example/ajax/api_guardian.php?action=delete"), "Authorization", body);
                    HttpClients.INSTANCE.get(activity).newCall(request).enqueue(new GuardianRequestCallback(activity, word, 0));
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                AdminPagesMenuActivity activity = (AdminPagesMenuActivity) arg1;
                AdminPage entry = (AdminPage) arg2;
                Iterable recent = activity.recentPages;
                String query = StringsKt.trim(entry.page).toString();
                // Put the opened page first in the recent list, keeping at most 8 entries
                List updated;
                // A blank page name leaves the order unchanged and only cuts the list to 8.
                if (query.length() == 0) {
                    updated = CollectionsKt.take(recent, 8);
                }
                else {
                    List head = CollectionsKt.listOf(query);
                    ArrayList rest = new ArrayList<>();
                    // The match is exact and case-sensitive and drops the older copy, so with
                    // recent [a, b, c] opening b gives [b, a, c]; opening a new page when eight
                    // are stored pushes the last one out.
                    for (Object page : recent) {
                        if (!StringsKt.equals((String) page, query, false)) {
                            rest.add(page);
                        }
                    }
                    updated = CollectionsKt.take(CollectionUtils.plus(head, rest), 8);
                }
                activity.recentPages = updated;
                SharedPreferences.Editor editor = activity.getPrefs().edit();
                // The list is stored newline-joined under the zuletzt key with no item limit, and
                // apply saves it in the background.
                editor.putString("zuletzt", CollectionsKt.joinToString(activity.recentPages, "\n", "", "", -1, "...", null)).apply();
                // The page opens with the untrimmed name, while the recent list holds the trimmed
                // one.
                app.ui.Checks.openNativePage(activity, entry.page, entry.title);
                return UnitValue.INSTANCE;
            }
            // Kind 8 opens a menu entry by its screen id, title and web URL.
            case 8: {
                AdminPagesMenuActivity activity = (AdminPagesMenuActivity) arg1;
                ScreenEntry entry = (ScreenEntry) arg2;
                UiHelpers.openEntry(activity, entry.screenId, entry.title, entry.webUrl);
                return UnitValue.INSTANCE;
            }
            // Kind 9 handles a tap on a setting. Choice settings with options get a sheet of
            // options, any other allowed setting is flipped between 0 and 1 after a confirmation,
            // and a locked setting only shows an error.
            case 9: {
                AdminPanelActivity activity = (AdminPanelActivity) arg1;
                SettingSwitch item = (SettingSwitch) arg2;
                boolean critical = item.critical;
                String value = item.value;
                ArrayList options = item.options;
                boolean editable = item.editable;
                boolean loading = activity.loading;
                // Changes go through only when the item is editable and either not critical or the
                // activity's loading flag is set; every other case falls to the error branch.
                if (editable && (!critical || loading)) {
                    if (item.type.equals("choice") && !options.isEmpty()) {
                        String description = item.description;
                        TaggedHolder sheet = DialogFactory.actionSheet(activity, item.label, !StringUtils.isBlank(description) ? description : null, true);
                        Window window = ((SheetDialog) sheet.second).getWindow();
                        if (window != null) {
                            try {
                                window.setFlags(8192, 8192);
                            }
                            catch (Throwable e) {
                                // the sheet still works without the secure flag
                            }
                        }
                        for (Object option : options) {
                            Pair2 pair = (Pair2) option;
                            String key = (String) pair.first;
                            String label = (String) pair.second;
                            // The option whose key matches the current value gets the first icon
                            // and the others get the second; each row gets an AdminSwitchAction
                            // carrying its key, label, the item and the activity.
                            TaggedHolder.addItem(sheet, Intrinsics.areEqual(key, value) ? 2131231257 : 2131231317, label, false, null, null, new AdminSwitchAction(key, item, activity, label), 28);
                        }
                        sheet.show();
                    }
                    else {
                        // TruthParser decides the current state: a truthy value gives 0 and
                        // anything else gives 1, and the confirmation text is picked to match the
                        // new value.
                        String nextValue = TruthParser.isTruthy(value) ? "0" : "1";
                        String string = activity.getString(nextValue.equals("1") ? 2131952191 : 2131952190);
                        activity.confirmSwitchChange(item, nextValue, string);
                    }
                }
                else {
                    // Critical editable settings get one message, non-editable ones another.
                    String lockedMessage = activity.getString(critical && editable ? 2131952215 : 2131952213);
                    MessageBanner.showError(activity, lockedMessage);
                }
                return UnitValue.INSTANCE;
            }
            // Kind 10 follows a system-check result link and does nothing for a blank one.
            case 10: {
                Context context = (AdminSysCheckActivity) arg1;
                CheckResult result = (CheckResult) arg2;
                String link = result.link;
                if (!StringUtils.isBlank(link)) {
                    try {
                        // Links starting with admin/ open in AdminWebActivity with the rest as the
                        // page, e.g. admin/users gives page users. Any other link opens in the
                        // browser under the site base URL, with leading slashes removed so /x and
                        // x give the same address.
                        if (StringsKt.startsWith(link, "admin/", false)) {
                            context.startActivity(new Intent(context, AdminWebActivity.class).putExtra("page", StringsKt.substringAfter(link, "admin/", link)).putExtra("title", "Admin"));
                        }
                        else {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://social-app.example/" + StringsKt.trimStart(link, '/'))));
                        }
                    }
                    catch (Throwable t) {
                        // Any failure to start an activity, such as no app handling the view
                        // intent, shows this fixed error message.
                        MessageBanner.showError(context, "Die Seite konnte nicht geöffnet werden.");
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Kind 11 opens a screen about the user this activity shows, passing the user id as
            // the uid extra string.
            case 11: {
                AdminUserInsightActivity activity = (AdminUserInsightActivity) arg1;
                ScreenEntry entry = (ScreenEntry) arg2;
                Map extras = Collections.singletonMap("uid", String.valueOf(activity.userId));
                UiHelpers.openScreen(activity, entry.screenId, entry.title, null, extras);
                return UnitValue.INSTANCE;
            }
            // Kind 12 does the same web view launch as kind 4, with its own title string.
            case 12: {
                Context context = (AdminWacheStatusActivity) arg1;
                String path = (String) arg2;
                String url = Strings.concat("https://social-app.example", path);
                String string = context.getString(2131966689);
                Intent intent = new Intent(context, AdminWebViewActivity.class);
                intent.putExtra("EXTRA_URL", url);
                intent.putExtra("EXTRA_TITLE", string);
                context.startActivity(intent);
                return UnitValue.INSTANCE;
            }
            // Kind 14 marks the AI disclosure as seen and switches AI on before running the given
            // callback; each flag is written by its own editor with an asynchronous apply.
            case 14: {
                Context context = (Context) arg1;
                Action onEnabled = (Action) arg2;
                context.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", Context.MODE_PRIVATE).edit().putBoolean("ai_disclosure_seen", true).apply();
                context.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", Context.MODE_PRIVATE).edit().putBoolean("ai_enabled", true).apply();
                onEnabled.invoke();
                return UnitValue.INSTANCE;
            }
            // Kind 15 hands the string to a text callback; kind 16 starts a ready-made Intent on
            // the context.
            case 15: {
                ((TextCallback) arg1).invoke((String) arg2);
                return UnitValue.INSTANCE;
            }
            case 16: {
                ((Context) arg1).startActivity((Intent) arg2);
                return UnitValue.INSTANCE;
            }
            // Kind 17 asks the server to lift a block on one user.
            case 17: {
                BlockedListActivity activity = (BlockedListActivity) arg1;
                BlockedUser user = (BlockedUser) arg2;
                UserBlocker client = activity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int userId = user.userId;
                // The unblock answer (success flag, on OkHttp's thread): on the screen's handler a
                // lifted block reloads the list, a failed one shows the error banner.
                ResultCallback2 callback = ok -> {
                    activity.getHandler().post(() -> {
                        // The answer can arrive after the screen has closed; this check keeps a
                        // finishing or destroyed activity from being touched.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (Boolean.TRUE.equals(ok)) {
                            activity.loadBlockedList();
                        } else {
                            MessageBanner.showError(activity, activity.getString(me.velrator.friendstime.R.string.error_generic));
                        }
                    });
                    return UnitValue.INSTANCE;
                };
                FormBody body = RequestHelpers.formWithInt(userId, new FormBody.Builder(), "user_id");
                Request.Builder builder = AppHelpers5.newRequestBuilder("https://social-app.example/ajax/api_block.php?action=unblock");
                Request request = RequestHelpers.authorizedPost("Bearer ", client.token, builder, "Authorization", body);
                ((OkHttpClient) client.client.getValue()).newCall(request).enqueue(new MultiModeTask(callback, client, 9));
                return UnitValue.INSTANCE;
            }
            // Kind 18 saves a chat media item to the device using its URL, kind and name.
            case 18: {
                ChatActivity activity = (ChatActivity) arg1;
                MediaItem2 item = (MediaItem2) arg2;
                MediaSaver.INSTANCE.startSave(activity, item.url, item.kind, item.name);
                return UnitValue.INSTANCE;
            }
            // Kind 19 calls the post action with 0, null and a fixed string.
            case 19: {
                ChatPostAction action = (ChatPostAction) arg1;
                Context context = (ChatActivity) arg2;
                action.invoke(0, null, context.getString(2131964078));
                return UnitValue.INSTANCE;
            }
            // Kind 20 reapplies personalization, then runs the refreshAll action stored in the
            // holder, which must already be set or UninitializedPropertyAccessException is thrown.
            case 20: {
                ChatActivity activity = (ChatActivity) arg1;
                ResultHolder2 holder = (ResultHolder2) arg2;
                activity.applyPersonalization();
                Object refreshAll = holder.value;
                if (refreshAll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshAll");
                    throw null;
                }
                ((Action) refreshAll).invoke();
                return UnitValue.INSTANCE;
            }
            // Kind 21 lists messages by id in an action sheet whose title counts every id, while
            // only the first 50 get a row; nothing is shown once the activity is gone.
            case 21: {
                ChatActivity activity = (ChatActivity) arg1;
                List ids = (List) arg2;
                if (!activity.isActivityGone()) {
                    TaggedHolder sheet = DialogFactory.actionSheet(activity, activity.getString(2131962790, Integer.valueOf(ids.size())), null, true);
                    for (Number number : (List<Number>) CollectionsKt.take(ids, 50)) {
                        int id = number.intValue();
                        ChatMessage3 message = activity.findMessageById(id);
                        String text = null;
                        if (message != null) {
                            text = activity.getDisplayText(message);
                            // Text falls back in order: display text, then moderation warning,
                            // then a placeholder; ids with no message found go straight to the
                            // placeholder.
                            if (text == null) {
                                text = activity.getModerationWarning(message.id);
                            }
                        }
                        if (text == null) {
                            // Encrypted messages, and those with the v2-pqxdh cipher version, get
                            // one placeholder string; all others, including missing ones, get the
                            // other.
                            text = (message != null && (message.encrypted || Intrinsics.areEqual(message.cipherVersion, "v2-pqxdh")))
                                    ? activity.getString(2131962776)
                                    : activity.getString(2131962789);
                        }
                        String createdAt;
                        String subtitle;
                        // Only a found message with a creation time gets a date subtitle.
                        if (message != null && (createdAt = message.created) != null) {
                            subtitle = activity.formatMessageDate(id, createdAt);
                        }
                        else {
                            subtitle = null;
                        }
                        // Each row's ChatMenuAction kind 2 carries the message id.
                        TaggedHolder.addItem(sheet, 2131231383, text, false, null, subtitle, new ChatMenuAction(activity, id, 2), 12);
                    }
                    sheet.show();
                }
                return UnitValue.INSTANCE;
            }
            case 22: {
                // A two-value callback (Function2 shape) told the failure: no id and the message.
                ResultCallback4 action = (ResultCallback4) arg1;
                ErrorResult result = (ErrorResult) arg2;
                action.invoke(0, result.message);
                return UnitValue.INSTANCE;
            }
            case 23: {
                ChatActivity activity = (ChatActivity) arg1;
                ChatActivity.updateNotifyButton((ImageButton) arg2, activity);
                return UnitValue.INSTANCE;
            }
            case 24: {
                RecyclerView.ViewHolder holder = (ChatViewHolder) arg1;
                RecyclerView.Adapter adapter = (ChatAdapter) arg2;
                int position = holder.getBindingAdapterPosition();
                // getBindingAdapterPosition gives NO_POSITION (-1) when the holder is no longer
                // bound, so the check avoids notifying an invalid row.
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }
                return UnitValue.INSTANCE;
            }
            case 25: {
                GroupStateHost host = (GroupStateHost) arg1;
                String text = (String) arg2;
                GameCardRenderer.showShareDialog(host, text);
                return UnitValue.INSTANCE;
            }
            // Kind 26 replaces the text and puts the cursor at its end, e.g. hello gives selection
            // 5; a null Editable falls back to 0.
            case 26: {
                EditText text = (EditText) arg1;
                text.setText((String) arg2);
                CharSequence current = text.getText();
                text.setSelection(current != null ? current.length() : 0);
                return UnitValue.INSTANCE;
            }
            case 27: {
                CloseFriendsActivity activity = (CloseFriendsActivity) arg1;
                FriendRow row = (FriendRow) arg2;
                Set pending = activity.pendingIds;
                int id = row.id;
                // Set.add returns false for an id already pending, so a second tap on the same row
                // sends no second request.
                if (pending.add(id)) {
                    activity.postVisibility("remove_close_friend", id, new CloseFriendsUpdateCallback(activity, row, 1));
                }
                return UnitValue.INSTANCE;
            }
            case 28: {
                CoinShopActivity activity = (CoinShopActivity) arg1;
                SwipeRefreshLayout layout = (SwipeRefreshLayout) arg2;
                // ActionThunk kind 9 stops the refresh spinner once the shop data is loaded.
                ActionThunk stopRefresh = new ActionThunk(9, layout);
                activity.loadShopData(() -> {
                    stopRefresh.invoke();
                    return kotlin.Unit.INSTANCE;
                });
                return UnitValue.INSTANCE;
            }
            default:
            {
                CoinShopActivity activity = (CoinShopActivity) arg1;
                StripeCoinResult res = (StripeCoinResult) arg2;
                activity.setPurchaseInProgress(false);
                String checkoutUrl = res.checkoutUrl;
                if (res.ok && checkoutUrl != null && !StringsKt.isBlank(checkoutUrl)) {
                    // With a wallet snapshot, the poll count and timeout flag are reset and the
                    // current coins and time are stored as a baseline; without one the checkout
                    // still opens, but nothing is stored.
                    WalletInfo snapshot = activity.status;
                    if (snapshot != null) {
                        int base = snapshot.coins;
                        activity.pollCount = 0;
                        activity.timeoutShown = false;
                        try {
                            SharedPreferences.Editor ed = activity.getSharedPreferences("w59_coin_shop", Context.MODE_PRIVATE).edit();
                            ed.putInt("stripe_base_coins", base);
                            ed.putLong("stripe_base_at", System.currentTimeMillis());
                            ed.apply();
                        }
                        catch (Throwable e) {
                            // the checkout still opens without the stored baseline
                        }
                    }
                    activity.openUrl(checkoutUrl);
                }
                else {
                    // A failed result, or one with a null or blank URL, shows the result's
                    // message.
                    activity.showError(res.message);
                }
                return UnitValue.INSTANCE;
            }
            
        }
    }
}
