/*
 * Bundles many unrelated UI callbacks into one ValueTransform. Which code runs in invoke depends
 * on kind, which holds up to five captured objects in arg1..arg5 and takes the callback's runtime
 * value as obj. Most branches read dialog inputs or a picked index and validate them. They then
 * either post a form to the backend with the session's bearer token or update activity state
 * directly. Some branches chain: the moderator template branch builds a new dispatcher of kind 2
 * that runs when its input dialog returns text. The two signing branches hand a keystore-backed
 * Signature to a biometric prompt. Every branch returns Unit.INSTANCE, and results arrive later
 * through the callback objects it creates.
 */
package app.core;

import android.app.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Editable;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.StoriesViewerActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import androidx.appcompat.app.AlertDialog;
import app.ui.CallbackDispatcher3;
import app.ui.GaloisPoly;
import app.ui.GroupApiCallback;
import ft.DialogHelper;
import app.ui.FriendItem;
import app.ui.ToastHelper;
import app.ui.AppUtils;
import app.ui.DialogBuilder2;
import app.ui.SheetOption;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * An instance is immutable: kind is fixed at construction and decides how invoke casts arg1..arg5.
 * The objects stored must match the types that kind's branch expects, or invoke throws
 * ClassCastException.
 */
public final class CallbackDispatcher12 implements ValueTransform {
    /**
     * Branch selector for invoke; any value not matched by a case falls into the default signing
     * branch.
     */
    public final int kind;
    /**
     * arg1..arg5 have no fixed meaning; each branch gives each slot its own role and type.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    /**
     * Stores the parameters out of declaration order (the custom input goes to arg1, the box to
     * arg2) because case 12 reads them back by slot. Any reordering here must be mirrored in that
     * branch.
     */
    public CallbackDispatcher12(LinearLayout choicesBox, RadioGroup choicesGroup, EditText customInput, ComposerCallback composer, CheckBox silentBox) {
        this.kind = 12;
        this.arg2 = choicesBox;
        this.arg3 = choicesGroup;
        this.arg1 = customInput;
        this.arg4 = composer;
        this.arg5 = silentBox;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // obj carries the dialog being shown. It is dismissed once the four fields have
                // been read and before the request is sent, so the save outcome is reported only
                // through the callback.
                Dialog overlay = ((LoadingIndicator) obj).dialog;
                String pronouns = ((EditText) arg1).getText().toString();
                String education = ((EditText) arg2).getText().toString();
                String workHistory = ((EditText) arg3).getText().toString();
                String hobbies = ((EditText) arg4).getText().toString();
                ExtendedProfile extData = new ExtendedProfile(pronouns, education, workHistory, hobbies);
                overlay.dismiss();
                AccountSettingsActivity activity = (AccountSettingsActivity) arg5;
                ApiClient6 client = activity.apiClient;
                // The callback gets the ExtendedProfile built from the same four strings the form
                // sends, so the activity can apply exactly what was submitted.
                CallbackDispatcher14 onSaved = new CallbackDispatcher14(activity, extData, 1);
                FormBody form = JsonFieldReader.buildForm(JsonFieldReader.newFormBuilder(null, 1, null, "preferred_pronouns", pronouns).add("education", education), "work_history", workHistory, "hobbies", hobbies);
                client.send("https://social.example/ajax/api_settings.php?action=update_extended", "POST", form, new JsonResponseCallback6(7, onSaved));
                return Unit.INSTANCE;
            }

            case 1: {
                List<Vorlage> templates = (List<Vorlage>) arg1;
                AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) arg2;
                ReportAction action = (ReportAction) arg3;
                Fall fall = (Fall) arg4;
                Vorlage pickedTpl = (Vorlage) arg5;
                // Index 0 stands for no template; pick n maps to templates.get(n - 1), so pick 2
                // yields the second template in the list.
                int pick = ((Integer) obj).intValue();
                Vorlage chosenTpl = pick == 0 ? null : templates.get(pick - 1);
                // The message starts with a target line. A template line, the marker line and the
                // no-strike line are added only when pickedTpl exists or the action is AUSBLENDEN
                // or VERWARNEN respectively.
                StringBuilder msg = new StringBuilder();
                msg.append(activity.getString(R.string.alert_target_fmt, activity.actionLabel(action), fall.formatLabel(), fall.source, Integer.valueOf(fall.sourceId)));
                if (pickedTpl != null) {
                    msg.append("\n").append(activity.getString(R.string.alert_template_line, pickedTpl.text));
                }
                if (action == ReportAction.AUSBLENDEN) {
                    msg.append("\n").append(activity.getString(R.string.alert_marker));
                }
                if (action == ReportAction.VERWARNEN) {
                    msg.append("\n").append(activity.getString(R.string.alert_no_strike));
                }
                String string = msg.toString();
                String string2 = activity.actionLabel(action);
                String string3 = activity.getString(R.string.ph_note_optional);
                String text = chosenTpl != null ? chosenTpl.text : "";
                String labelFor = activity.actionLabel(action);
                // needsReason drives both the warning icon and a boolean flag passed to the input
                // dialog; the other literal arguments are passed through unchanged.
                boolean z = action.needsReason;
                // The nested dispatcher of kind 2 stores chosenTpl in arg1, activity in arg2, fall
                // in arg3, action in arg4 and pickedTpl in arg5, the order case 2 reads them in.
                // Its prefilled text is the chosen template's text, or empty when index 0 was
                // picked.
                FileTransferUtils.showInputDialog(activity, string2, string, string3, text, labelFor, null, z ? "\u26a0\ufe0f" : null, z, true, true, 500, false, null, new CallbackDispatcher12(chosenTpl, activity, fall, action, pickedTpl, 2), 28736);
                return Unit.INSTANCE;
            }

            case 2: {
                // arg1 is the template used to prefill the input, and arg5 the one chosen before
                // the dialog; their keys go to separate positions of performAction.
                Vorlage vorl = (Vorlage) arg1;
                AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) arg2;
                Fall fall = (Fall) arg3;
                ReportAction action = (ReportAction) arg4;
                Vorlage pickedVorl = (Vorlage) arg5;
                String text = (String) obj;
                // an unchanged template text is sent as the template key only
                boolean unchanged = vorl != null && Objects.equals(StringsKt.trim(text).toString(), StringsKt.trim(vorl.text).toString());
                // With prefill "Spam" and returned text " Spam ", the trimmed strings are equal,
                // so the template key is sent and the note is "". If the text is edited to "Spam
                // x", no key is sent and the full text goes as the note. With no prefill template,
                // unchanged is false and the text is always sent.
                activity.performAction(fall, action, pickedVorl != null ? pickedVorl.key : null, unchanged && vorl != null ? vorl.key : null, unchanged ? "" : text);
                return Unit.INSTANCE;
            }

            case 3: {
                EditText eTBenutzer = (EditText) arg1;
                EditText eTGrund = (EditText) arg2;
                AdminStrikesActivity activity = (AdminStrikesActivity) arg3;
                StringHolder chipSchwere = (StringHolder) arg4;
                StringHolder chipFrist = (StringHolder) arg5;
                LoadingIndicator dlg = (LoadingIndicator) obj;
                // Trims first, then strips leading '@' signs, so " @anna " becomes "anna"; an '@'
                // later in the name is kept.
                String userInput = StringsKt.trimStart(StringsKt.trim(eTBenutzer.getText().toString()).toString(), '@');
                String grund = JsonFieldReader.readText(eTGrund);
                // The username is checked before the reason, and only the first missing field is
                // warned about. The dialog stays open with its controls enabled.
                if (StringUtils.isBlank(userInput)) {
                    String string4 = activity.getString(R.string.err_username);
                    ToastHelper.showWarning(activity, string4);
                } else if (StringUtils.isBlank(grund)) {
                    String string5 = activity.getString(R.string.err_reason);
                    ToastHelper.showWarning(activity, string5);
                } else {
                    // Disabled before the request so a second tap cannot submit twice; the
                    // callback of kind 9 receives dlg to finish or restore it.
                    dlg.setEnabled(false);
                    // severity and expires_days come from the chip holders' current values at the
                    // moment of the tap.
                    Map<String, String> params = MapUtils.mapOf(new Pair2("reason", grund), new Pair2("severity", chipSchwere.value), new Pair2("expires_days", chipFrist.value));
                    // input made of digits only is sent as a user id
                    String userKey = "user_id";
                    // Checks every character: "12345" keeps user_id, while "anna1" switches to
                    // username at the first letter. Blank input never reaches this loop.
                    for (int idx = 0; idx < userInput.length(); idx++) {
                        if (!Character.isDigit(userInput.charAt(idx))) {
                            userKey = "username";
                            break;
                        }
                    }
                    params.put(userKey, userInput);
                    SessionStore sessionStore = activity.session;
                    String token = sessionStore.getAuthToken();
                    // With no usable token the dialog is dismissed instead of re-enabled, so
                    // nothing is sent and no message is shown.
                    if (token != null && !StringsKt.isBlank(token)) {
                        ApiRequests.postRequest(activity, token, "/ajax/api_admin_ops.php?res=strikes&action=add", params, new CallbackDispatcher14(activity, dlg, 9));
                    } else {
                        dlg.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }

            case 4: {
                ChatActivity chat = (ChatActivity) arg1;
                String contentKey = (String) arg2;
                byte[] contentKeyBytes = (byte[]) arg3;
                String msgUid = (String) arg4;
                Context appContext = (Context) arg5;
                // obj is the server's answer to starting a live-location share; a positive shareId
                // means the server accepted it.
                ShareResult r = (ShareResult) obj;
                JSONObject svData = r.json;
                String err = r.status;
                int sid = r.shareId;
                if (sid > 0) {
                    // The content key bytes are passed only when the server marks the share
                    // encrypted and a key string exists; otherwise the share starts with a null
                    // key.
                    byte[] encK = (r.encrypted && contentKey != null) ? contentKeyBytes : null;
                    // The local share starts only while the activity is alive. If the activity is
                    // gone, or startShare returns false, the else branch stops the share on the
                    // server.
                    if (!chat.isActivityGone() && LiveLocationManager.startShare(chat, sid, r.expiry, msgUid, encK, 0L)) {
                        chat.startLiveLocation(sid, 0);
                        // Permission prompts follow a successful local start. Any throwable here
                        // is swallowed, so a failed prompt cannot undo the started share.
                        try {
                            if (Build.VERSION.SDK_INT >= 29) {
                                SharedPreferences prefsAcc = chat.getSharedPreferences("ft_live_acc", 0);
                                // checkSelfPermission returns 0 when a permission is granted.
                                // Background location is asked for at most once, with the flag
                                // written before the request. Once it is granted, the
                                // activity-recognition check runs instead.
                                if (ContextCompat.checkSelfPermission(chat, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0 && !prefsAcc.getBoolean("bg_loc_asked_1331", false)) {
                                    prefsAcc.edit().putBoolean("bg_loc_asked_1331", true).apply();
                                    ActivityCompat.requestPermissions(chat, new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 7415);
                                } else if (ContextCompat.checkSelfPermission(chat, "android.permission.ACTIVITY_RECOGNITION") != 0) {
                                    // Activity recognition is asked for only when that permission
                                    // is missing and the device is in power save mode, and again
                                    // only once per stored flag.
                                    Object sysPwr = chat.getSystemService("power");
                                    PowerManager pm = sysPwr instanceof PowerManager ? (PowerManager) sysPwr : null;
                                    if (pm != null && pm.isPowerSaveMode()) {
                                        SharedPreferences pAcc = chat.getSharedPreferences("ft_live_acc", 0);
                                        if (!pAcc.getBoolean("steps_perm_asked_1332", false)) {
                                            pAcc.edit().putBoolean("steps_perm_asked_1332", true).apply();
                                            ActivityCompat.requestPermissions(chat, new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 7414);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th) {
                        }
                    } else {
                        // Uses the application context from arg5 rather than the activity, since
                        // this path also runs when the activity is gone; the toast is shown only
                        // while the activity is alive.
                        LiveLocationApi.INSTANCE.stopLiveLocation(sid, appContext, new CaseDispatchFunction(23), "");
                        if (!chat.isActivityGone()) {
                            AppHelpers2.showChatToast(chat, R.string.chat_liveloc_failed, chat);
                        }
                    }
                } else {
                    // On failure, a hybrid-setup requirement in the server data gets its own
                    // status text. Otherwise the status "blocked" or "restricted" picks the
                    // send-blocked message and any other status the generic failure. No toast is
                    // shown once the activity is gone.
                    if (!chat.isActivityGone() && app.ui.DialogBuilder2.isHybridRequired(svData)) {
                        ToastHelper.showError(chat, app.ui.DialogBuilder2.getSetupStatusText(null, chat, svData));
                    } else if (!chat.isActivityGone()) {
                        AppHelpers2.showChatToast(chat, (err.equals("blocked") || err.equals("restricted")) ? R.string.chat_msg_send_blocked : R.string.chat_liveloc_failed, chat);
                    }
                }
                return Unit.INSTANCE;
            }

            case 6: {
                ArrayList<String> catList = (ArrayList<String>) arg1;
                Context appCtx = (Context) arg2;
                FriendItem fri = (FriendItem) arg3;
                FriendsAdapter2 adapter = (FriendsAdapter2) arg4;
                ArrayList muteList = (ArrayList) arg5;
                // getOrNull returns null for an index past catList's end, so such a row, like a
                // null entry, lands in the removal branch.
                int index = ((Integer) obj).intValue();
                String choice = (String) CollectionsKt.getOrNull(catList, index);
                if (Objects.equals(choice, "__abzeichen__")) {
                    int fid = fri.id;
                    String fname = fri.name;
                    // ActionThunk of kind 25, wrapping the adapter, is handed to the continuation
                    // as its refresh step.
                    ActionThunk refresh = new ActionThunk(25, adapter);
                    ResponseData catg = CatalogCache.current;
                    // Without a cached catalog or a token, the badge sheet is not shown and
                    // nothing else happens.
                    if (catg != null) {
                        String tok = JsonFieldReader.readToken(appCtx);
                        if (tok != null) {
                            BadgeInfo badge = (BadgeInfo) catg.badges.get(fid);
                            Handler ui = new Handler(Looper.getMainLooper());
                            // rw holds the rows shown and cls one action per row. Both are filled
                            // in the same order, so ActionContinuation can map a tapped row index
                            // back to its action.
                            ArrayList<SheetOption> rw = new ArrayList<>();
                            ArrayList cls = new ArrayList<>();
                            // The accept row appears only for a badge that is neither earned nor
                            // pending, and the withdraw row for any existing badge. A pending
                            // badge with two catalog entries gives two propose rows plus withdraw,
                            // three rows in total.
                            if (badge != null && !badge.earned && !badge.pending) {
                                rw.add(new SheetOption("\u2714", Objects.requireNonNull(appCtx.getString(R.string.fr_badge_accept)), false));
                                cls.add(new Pair2("accept", null));
                            }
                            ArrayList ents = catg.entries;
                            int count = ents.size();
                            int entryIndex = 0;
                            while (entryIndex < count) {
                                BadgeOffer offer = (BadgeOffer) ents.get(entryIndex);
                                entryIndex++;
                                rw.add(new SheetOption(AppUtils.categoryEmoji(offer.code), offer.desc, false));
                                JsonFieldReader.addAction("propose", offer.code, cls);
                            }
                            if (badge != null) {
                                rw.add(new SheetOption("\u2716", Objects.requireNonNull(appCtx.getString(R.string.fr_badge_withdraw)), true));
                                cls.add(new Pair2("remove", null));
                            }
                            // Sheet message: with no badge, the offer title; an earned badge, its
                            // emoji and description; a pending badge, the pending text; otherwise,
                            // the offer text with the friend's name.
                            String string6 = badge == null ? appCtx.getString(R.string.fr_badge_offer_title) : badge.earned ? AppUtils.categoryEmoji(badge.code) + " " + badge.desc : badge.pending ? appCtx.getString(R.string.fr_badge_pending, badge.desc) : appCtx.getString(R.string.fr_badge_offer_msg, fname, badge.desc);
                            String string7 = appCtx.getString(R.string.fr_badge_dialog_title);
                            Context uictx = appCtx;
                            DialogBuilder2.showOptionsSheet(uictx, string7, string6, rw, new ActionContinuation(cls, uictx, tok, fid, ui, refresh, 1));
                        }
                    }
                } else if (Objects.equals(choice, "__mute__")) {
                    int fid2 = fri.id;
                    String mk = Integer.valueOf(fid2).toString();
                    // An id of 0 gives the string "0", so mk becomes null and the friend counts as
                    // not muted.
                    if (StringUtils.isBlank(mk) || mk.equals("0")) {
                        mk = null;
                    }
                    boolean muted = false;
                    if (mk != null) {
                        Set<String> mutedIds = appCtx.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).getStringSet("ft_muted_friends_v1", null);
                        muted = mutedIds != null && mutedIds.contains(mk);
                    }
                    String string8;
                    if (muted) {
                        if (fid2 > 0) {
                            Set<String> stored = appCtx.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).getStringSet("ft_muted_friends_v1", null);
                            if (stored != null) {
                                // Copies the stored set before changing it, since a set returned
                                // by getStringSet must not be modified in place. The write happens
                                // only when the id was actually present.
                                HashSet<String> updated = new HashSet<>(stored);
                                if (updated.remove(String.valueOf(fid2))) {
                                    appCtx.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).edit().putStringSet("ft_muted_friends_v1", updated).apply();
                                }
                            }
                        }
                        string8 = appCtx.getString(R.string.fr_unmuted_toast, fri.name);
                    } else {
                        // For ids of 0 or below no set is written, yet the muted toast and the
                        // refresh still run.
                        if (fid2 > 0) {
                            Set<String> stored = appCtx.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).getStringSet("ft_muted_friends_v1", null);
                            HashSet<String> updated = stored != null ? new HashSet<>(stored) : new HashSet<>();
                            if (updated.add(String.valueOf(fid2))) {
                                appCtx.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).edit().putStringSet("ft_muted_friends_v1", updated).apply();
                            }
                        }
                        string8 = appCtx.getString(R.string.fr_muted_toast, fri.name);
                    }
                    ToastHelper.showWithDefaults(appCtx, string8, null, 0L, 12);
                    // The refresh runs after either toggle so the list reflects the new mute
                    // state.
                    adapter.onRefresh.invoke();
                } else if (choice == null) {
                    String string9 = appCtx.getString(R.string.fr_remove_confirm, fri.name);
                    String string10 = appCtx.getString(R.string.fr_remove_friend);
                    String string11 = appCtx.getString(R.string.dlg_remove);
                    // Only asks for confirmation; DeferredAction2 of kind 25 carries the adapter,
                    // friend and context to perform the removal on confirm.
                    DialogHelper.showOptionsDialog(appCtx, string9, string10, string11, appCtx.getString(R.string.cancel), "\ud83d\uddd1", true, false, null, new DeferredAction2(adapter, fri, appCtx, 25), 384);
                } else {
                    // Any other choice is a category slug sent as is. MultiActionCallback receives
                    // muteList and the index to update that row after the call. Without a token
                    // nothing is sent.
                    String tk = JsonFieldReader.readToken(appCtx);
                    if (tk != null) {
                        FriendsApi friendApi = new FriendsApi(tk);
                        friendApi.setFriendCategory(fri.id, new MultiActionCallback(adapter, appCtx, muteList, index, 8), choice);
                    }
                }
                return Unit.INSTANCE;
            }

            case 7: {
                EditText etGrpTitle = (EditText) arg1;
                GroupEventsActivity activity = (GroupEventsActivity) arg4;
                EditText etGrpDesc = (EditText) arg2;
                Calendar chosenCal = (Calendar) arg5;
                EditText etGrpLoc = (EditText) arg3;
                AlertDialog dlgGrp = (AlertDialog) ((LoadingIndicator) obj).dialog;
                final String title = StringsKt.trim(etGrpTitle.getText().toString()).toString();
                // A blank title marks the field and keeps the dialog open; no button is disabled.
                if (StringUtils.isBlank(title)) {
                    etGrpTitle.setError(activity.getString(R.string.err_event_title));
                    etGrpTitle.requestFocus();
                } else {
                    // getButton(-1) is the dialog's positive button. It is disabled during the
                    // request and re-enabled here only when there is no token; otherwise
                    // GroupApiCallback receives it.
                    dlgGrp.getButton(-1).setEnabled(false);
                    final String desc = StringsKt.trim(etGrpDesc.getText().toString()).toString();
                    long tsMillis = chosenCal.getTimeInMillis();
                    // Formats in Europe/Berlin regardless of the device zone and to the minute. A
                    // device in another zone therefore sends the Berlin wall-clock time of the
                    // chosen instant, and seconds are dropped.
                    DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                    dateFmt.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
                    String evDate = dateFmt.format(new Date(tsMillis));
                    final String location = JsonFieldReader.readText(etGrpLoc);
                    GroupApiCallback ergBool2 = new GroupApiCallback(dlgGrp, dlgGrp.getButton(-1), 10);
                    SessionStore sessionStore2 = activity.session;
                    String token2 = sessionStore2.getAuthToken();
                    if (token2 != null) {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        FormBody fb2 = JsonFieldReader.buildForm(Strings.addIdAndField(activity.getGroupId(), formBuilder, "group_id", "title", title).add("description", desc), "event_date", evDate, "location", location);
                        Request req2 = JsonFieldReader.buildRequest("Bearer ", token2, RequestBuilders.forUrl("https://social.example/ajax/api_group.php?action=create_event"), "Authorization", fb2);
                        HttpClients.instance.getDefaultClient(activity).newCall(req2).enqueue(new GaloisPoly(activity, ergBool2, 9));
                    } else {
                        dlgGrp.getButton(-1).setEnabled(true);
                    }
                }
                return Unit.INSTANCE;
            }

            case 8: {
                EditText etTitle = (EditText) arg1;
                EditText etBody = (EditText) arg2;
                List catsPairs = (List) arg3;
                AdapterView spinCat = (Spinner) arg4;
                IdeasActivity activity = (IdeasActivity) arg5;
                Dialog dlg = (Dialog) obj;
                // The dialog is dismissed before validation, so a too-short title or body closes
                // it, leaves only a warning toast and loses the input.
                dlg.dismiss();
                String titleStr = StringsKt.trim(etTitle.getText().toString()).toString();
                String bodyStr = JsonFieldReader.readText(etBody);
                // The category slug is the second element of the pair at the spinner's position,
                // so catsPairs must list categories in spinner order.
                String catSlug = (String) ((Pair2) catsPairs.get(spinCat.getSelectedItemPosition())).second;
                // The title needs at least 3 characters after trimming, and the body at least 10
                // as returned by readText. For "ab" the first check fails and the body is never
                // checked.
                if (titleStr.length() < 3) {
                    String string12 = activity.getString(R.string.err_title_short);
                    ToastHelper.showWarning(activity, string12);
                } else if (bodyStr.length() < 10) {
                    String string13 = activity.getString(R.string.err_body_short);
                    ToastHelper.showWarning(activity, string13);
                } else {
                    SessionStore sessionStore3 = activity.session;
                    String token3 = sessionStore3.getAuthToken();
                    if (token3 != null) {
                        FormBody fb3 = JsonFieldReader.buildForm(JsonFieldReader.newFormBuilder(null, 1, null, "title", titleStr), "body", bodyStr, "category", catSlug);
                        Request req3 = JsonFieldReader.buildRequest("Bearer ", token3, RequestBuilders.forUrl("https://social.example/ajax/api_ideas.php?action=submit"), "Authorization", fb3);
                        HttpClients.instance.getDefaultClient(activity).newCall(req3).enqueue(new IdeaUpvoteCallback(activity, 2));
                    }
                }
                return Unit.INSTANCE;
            }

            case 9: {
                LifeEventsActivity activity = (LifeEventsActivity) arg2;
                EditText etTitle2 = (EditText) arg1;
                AdapterView spinEvType = (Spinner) arg3;
                StringHolder selDate = (StringHolder) arg4;
                AdapterView spinPrivacyV = (Spinner) arg5;
                AlertDialog dlgV = (AlertDialog) ((LoadingIndicator) obj).dialog;
                final String evTitleV = StringsKt.trim(etTitle2.getText().toString()).toString();
                // An empty title after trimming only sets a field error, and the dialog stays
                // open.
                if (evTitleV.length() == 0) {
                    etTitle2.setError(activity.getString(R.string.le_title_required));
                } else {
                    SessionStore sessionStore4 = activity.session;
                    String authToken = sessionStore4.getAuthToken();
                    if (authToken != null) {
                        // event_type and visibility are looked up by spinner position in
                        // activity.categories and activity.privacyLevels, so those lists must line
                        // up with the spinners' entries.
                        Map<String, String> pMap = MapUtils.mapOfPairs(new Pair2("action", "add"), new Pair2("event_type", activity.categories.get(spinEvType.getSelectedItemPosition())), new Pair2("title", evTitleV), new Pair2("event_date", selDate.value), new Pair2("visibility", activity.privacyLevels.get(spinPrivacyV.getSelectedItemPosition())));
                        // The positive button is disabled just before posting, and
                        // CallbackDispatcher3 gets both button and dialog to restore or close
                        // them. With no token nothing happens and the button stays enabled.
                        dlgV.getButton(-1).setEnabled(false);
                        ApiRequests.postRequest(activity, authToken, "/ajax/api_life_events.php", pMap, new CallbackDispatcher3(activity, dlgV.getButton(-1), dlgV, 0));
                    }
                }
                return Unit.INSTANCE;
            }

            case 10: {
                EditText etStory = (EditText) arg1;
                Calendar chosenCal2 = (Calendar) arg2;
                Activity act2 = (Activity) arg3;
                Activity fullAct = (Activity) arg4;
                PersonRef oa = (PersonRef) arg5;
                LoadingIndicator overlay2 = (LoadingIndicator) obj;
                Editable etStoryInput = etStory.getText();
                // A null Editable becomes an empty caption, which the first check then rejects.
                String trimmedInput = etStoryInput != null ? StringsKt.trim(etStoryInput.toString()).toString() : null;
                String caption = trimmedInput == null ? "" : trimmedInput;

                // Both values are whole seconds, so despite its name ms holds the chosen time in
                // seconds.
                long ms = chosenCal2.getTimeInMillis() / 1000;
                long now = System.currentTimeMillis() / 1000;

                if (caption.length() == 0) {
                    Strings.showToast(act2, R.string.ms2_story_caption_required, act2);
                } else if (ms - now < 360) {
                    Strings.showToast(act2, R.string.ms2_story_err_time, act2);
                } else {
                    SessionStore ss = new SessionStore(act2);
                    String token = ss.getAuthToken();
                    if (token == null || StringsKt.isBlank(token)) {
                        AppHelpers2.showMessage(act2, R.string.ms2_not_logged_in_short, act2);
                    } else {
                        // The overlay is disabled before the upload; CardClickListener kinds 18
                        // and 4 both receive it to finish the flow.
                        overlay2.setEnabled(false);
                        MomentsApi uploader = new MomentsApi(token);
                        CardClickListener resultListener = new CardClickListener(fullAct, overlay2, 18);
                        CardClickListener storyActionCallback = new CardClickListener(fullAct, overlay2, oa, act2, 4);
                        // The author id stays 0 if reading the session fails, and that failure is
                        // swallowed.
                        int authorId = 0;
                        try {
                            authorId = new SessionStore(Objects.requireNonNull(fullAct.getApplicationContext())).getUserId();
                        } catch (Throwable th) {
                        }
                        GroupExpenseAction scheduleAction = new GroupExpenseAction(uploader, oa, caption, ms, storyActionCallback);
                        MultiLambda multiLambda = new MultiLambda(fullAct, resultListener, scheduleAction, 24);
                        // The scheduling work runs on MomentE2EE's executor, off the UI thread.
                        // scheduleAction wraps the upload call, and multiLambda joins it with the
                        // result listener.
                        MomentE2EE.executor().execute(new ShowMessageRunnable(authorId, ms, fullAct, storyActionCallback, uploader, multiLambda, oa, caption));
                    }
                }
                return Unit.INSTANCE;
            }

            case 11: {
                Button btnFromPick2 = (Button) arg1;
                BooleanHolder aliveFlag = (BooleanHolder) arg2;
                TextView tvC = (TextView) arg3;
                BooleanHolder myFlag = (BooleanHolder) arg4;
                TaskRunnable8 myDelay = (TaskRunnable8) arg5;
                String value = (String) obj;
                // Posting to the button queues the update on its UI thread, so obj may arrive from
                // any thread; the flags and delay task are passed along for the posted task.
                btnFromPick2.post(new PostedUiTask(aliveFlag, btnFromPick2, value, tvC, myFlag, myDelay, 13));
                return Unit.INSTANCE;
            }

            case 12: {
                LinearLayout choicesBox = (LinearLayout) arg2;
                RadioGroup rgCh = (RadioGroup) arg3;
                EditText etCustomV = (EditText) arg1;
                ComposerCallback composer = (ComposerCallback) arg4;
                CheckBox cbSilent = (CheckBox) arg5;
                Dialog overlay3 = ((LoadingIndicator) obj).dialog;
                // getCheckedRadioButtonId returns -1 when nothing is checked. The lookup then
                // finds no button, so keyPicked becomes "" and reason stays null.
                RadioButton picked = (RadioButton) choicesBox.findViewById(rgCh.getCheckedRadioButtonId());
                Object tag = picked != null ? picked.getTag() : null;
                String tagStr = tag instanceof String ? (String) tag : null;
                String keyPicked = tagStr == null ? "" : tagStr;
                String reason = null;
                // There are three outcomes: nothing picked gives null, "__custom" gives the typed
                // text, and any other tag becomes the reason itself.
                if (!keyPicked.equals("")) {
                    if (keyPicked.equals("__custom")) {
                        Editable etCustomInput = etCustomV.getText();
                        if (etCustomInput != null) {
                            // Custom text is trimmed and passed through StringsKt.take with
                            // 60. An empty result leaves reason null.
                            String custom = StringsKt.take(StringsKt.trim(etCustomInput.toString()).toString(), 60);
                            if (custom.length() > 0) {
                                reason = custom;
                            }
                        }
                    } else {
                        // Preset options keep their reason key in the RadioButton's tag, and that
                        // key is stored as the content warning.
                        reason = keyPicked;
                    }
                }
                overlay3.dismiss();
                // The checkbox state (sensitive) is stored whatever the warning is. refreshReason
                // runs only after both fields are set; the composer's content-warning dialog reads
                // them back as its initial state.
                boolean checked = cbSilent.isChecked();
                ComposerActivity activity = composer.activity;
                activity.sensitive = checked;
                activity.contentWarning = reason;
                activity.refreshReason();
                return Unit.INSTANCE;
            }

            case 13: {
                ArrayList vis = (ArrayList) arg1;
                ServerZukaufActivity activity = (ServerZukaufActivity) arg2;
                JSONObject liefer = (JSONObject) arg3;
                String what = (String) arg4;
                JSONObject freigabe = (JSONObject) arg5;
                int index = ((Integer) obj).intValue();

                // obj indexes vis, the list of locations offered; the location at that index,
                // together with what, selects the price.
                String ort = (String) vis.get(index);
                Double price = ServerZukaufActivity.findSelectablePrice(what, ort, liefer);

                // With no selectable price, the current selection and the UI stay unchanged.
                if (price != null) {
                    double rate = price.doubleValue();
                    JSONObject recommended = liefer.optJSONObject("empfehlung");
                    if (recommended == null) {
                        recommended = new JSONObject();
                    }
                    // The recommended flag is set only when both typ and ort in empfehlung match.
                    // A missing empfehlung becomes an empty object, so optString yields "" instead
                    // of failing.
                    boolean isRecommended = Objects.equals(recommended.optString("typ"), what)
                            && Objects.equals(recommended.optString("ort"), ort);

                    // freigabe_noetig counts as false when absent. The new selection is stored
                    // before updateBuyButton and renderOffers, which both read it.
                    activity.selected = new ChoiceOption(what, ort, rate, freigabe.optBoolean("freigabe_noetig"), isRecommended);

                    activity.updateBuyButton();
                    activity.renderOffers();
                }
                return Unit.INSTANCE;
            }

            case 14: {
                SwitchCompat swMain = (SwitchCompat) arg1;
                SettingsFragment fragment = (SettingsFragment) arg2;
                BooleanHolder haveLoadedData = (BooleanHolder) arg3;
                ViewClickTask clickTask = (ViewClickTask) arg4;
                BooleanHolder myFlag2 = (BooleanHolder) arg5;
                Boolean on = (Boolean) obj;
                // A null Boolean is ignored; otherwise the update is posted to the switch's UI
                // queue together with the loaded-data and guard flags.
                if (on != null) {
                    swMain.post(new PostedUiTask(fragment, haveLoadedData, clickTask, swMain, on, myFlag2, 16));
                }
                return Unit.INSTANCE;
            }

            case 15: {
                ResultHolder2 pickedCsvPath = (ResultHolder2) arg1;
                ShareTargetActivity activity = (ShareTargetActivity) arg2;
                SerializableInt oneRequestAtATime = (SerializableInt) arg3;
                ResultHolder2 starterText = (ResultHolder2) arg4;
                ResultHolder2 finished = (ResultHolder2) arg5;
                List nextHit = (List) obj;
                // The holder is filled before reportFailure runs, because that method receives the
                // holder and reads it.
                pickedCsvPath.value = nextHit;
                ShareTargetActivity.reportFailure(activity, oneRequestAtATime, pickedCsvPath, starterText, finished);
                return Unit.INSTANCE;
            }

            case 16: {
                StoriesViewerActivity activity = (StoriesViewerActivity) arg1;
                PlacedSticker s = (PlacedSticker) arg2;
                String choicesU = (String) arg3;
                String myAnswer = (String) arg4;
                String myFrom = (String) arg5;
                String text = (String) obj;
                StoriesClient storyApiClient = activity.client;
                // serverId identifies the sticker; the callback receives the sent text along with
                // the sticker's choices and the previous answer to update the view.
                storyApiClient.respondToSticker(text, s.serverId, new ActivityTaskLambda(activity, s, text, choicesU, myAnswer, myFrom, 2));
                return Unit.INSTANCE;
            }

            case 17: {
                FragmentActivity act3 = (FragmentActivity) arg1;
                JSONObject body = (JSONObject) arg2;
                CampaignSettings settings = (CampaignSettings) arg3;
                String camId = (String) arg4;
                String anm = (String) arg5;
                String challenge = (String) obj;
                // A null challenge means none was obtained; the message is resolved from the body
                // under "fehler", and a missing title falls back to the literal "titel".
                if (challenge == null) {
                    String titleX = body.optString("titel", "titel");
                    MainHandler3.showMessage(act3, titleX, JsonFieldReader.resolveMessage(titleX, body, "fehler", "fehler"));
                } else {
                    // The signer is initialised from the key ft_wache_bio_v1 in the
                    // AndroidKeyStore. Any failure, such as a missing key or a non-private key,
                    // leaves sig null.
                    Signature sig = null;
                    try {
                        Signature signature0 = Signature.getInstance("SHA256withECDSA");
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        ks.load(null);
                        Key key = ks.getKey("ft_wache_bio_v1", null);
                        signature0.initSign((PrivateKey) key);
                        sig = signature0;
                    } catch (Throwable th) {
                        // silent
                    }
                    if (sig == null) {
                        String titleY = body.optString("titel", "titel");
                        MainHandler3.showMessage(act3, titleY, JsonFieldReader.resolveMessage(titleY, body, "pk_kein", "pk_kein"));
                        return Unit.INSTANCE;
                    }
                    // The Signature is wrapped in a CryptoObject so the prompt unlocks it on
                    // success. CampaignAuthCallback receives the challenge and the campaign values
                    // to sign and submit, and callbacks run on the main executor.
                    BiometricPrompt bp = new BiometricPrompt(act3, ContextCompat.getMainExecutor(act3), new CampaignAuthCallback(challenge, settings, act3, camId, anm, body));
                    BiometricPrompt.PromptInfo pInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(body.optString("titel", "titel"))
                            .setSubtitle(body.optString("pk_los", "pk_los"))
                            .setNegativeButtonText(body.optString("abbruch", "abbruch"))
                            .setAllowedAuthenticators(15)
                            .build();
                    bp.authenticate(pInfo, new BiometricPrompt.CryptoObject(sig));
                }
                return Unit.INSTANCE;
            }

            default: {
                // Handles every kind not matched above. It follows the same flow as kind 17, but
                // shows messages through ZukaufHelper and hands success to PurchaseAuthCallback
                // with the three strings from arg3..arg5.
                FragmentActivity act4 = (FragmentActivity) arg1;
                JSONObject bodyLock2 = (JSONObject) arg2;
                String aid = (String) arg3;
                String cidL = (String) arg4;
                String aaClL = (String) arg5;
                String challengeL2 = (String) obj;
                if (challengeL2 == null) {
                    String titleY2L2 = bodyLock2.optString("titel", "titel");
                    ZukaufHelper.showMessage(act4, titleY2L2, JsonFieldReader.resolveMessage(titleY2L2, bodyLock2, "fehler", "fehler"));
                } else {
                    Signature signatureL2 = null;
                    try {
                        Signature signature0Q = Signature.getInstance("SHA256withECDSA");
                        KeyStore ksL2 = KeyStore.getInstance("AndroidKeyStore");
                        ksL2.load(null);
                        Key keyL2 = ksL2.getKey("ft_wache_bio_v1", null);
                        signature0Q.initSign((PrivateKey) keyL2);
                        signatureL2 = signature0Q;
                    } catch (Throwable th) {
                    }
                    // Without a signer only the key-missing message is shown; the prompt is built
                    // solely in the else branch.
                    if (signatureL2 == null) {
                        String titleY3L2 = bodyLock2.optString("titel", "titel");
                        ZukaufHelper.showMessage(act4, titleY3L2, JsonFieldReader.resolveMessage(titleY3L2, bodyLock2, "pk_kein", "pk_kein"));
                    } else {
                        BiometricPrompt bpL2 = new BiometricPrompt(act4, ContextCompat.getMainExecutor(act4), new PurchaseAuthCallback(challengeL2, aid, act4, cidL, aaClL, bodyLock2));
                        BiometricPrompt.PromptInfo pInD = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle(bodyLock2.optString("titel", "titel"))
                                .setSubtitle(bodyLock2.optString("pk_los", "pk_los"))
                                .setNegativeButtonText(bodyLock2.optString("abbruch", "abbruch"))
                                .setAllowedAuthenticators(15)
                                .build();
                        bpL2.authenticate(pInD, new BiometricPrompt.CryptoObject(signatureL2));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * kind 7: title goes to arg1, description to arg2, location to arg3, activity to arg4 and
     * calendar to arg5, matching the casts in case 7.
     */
    public CallbackDispatcher12(EditText titleInput, GroupEventsActivity activity, EditText descInput, Calendar chosenCal, EditText locationInput) {
        this.kind = 7;
        this.arg1 = titleInput;
        this.arg4 = activity;
        this.arg2 = descInput;
        this.arg5 = chosenCal;
        this.arg3 = locationInput;
    }

    /**
     * Stores the slots in parameter order; the caller picks kind and must supply objects of the
     * types that branch casts to.
     */
    public CallbackDispatcher12(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    /**
     * kind 9: title goes to arg1, activity to arg2, type spinner to arg3, date holder to arg4 and
     * privacy spinner to arg5, as case 9 reads them.
     */
    public CallbackDispatcher12(LifeEventsActivity activity, EditText titleInput, Spinner typeSpinner, StringHolder selDate, Spinner privacySpinner) {
        this.kind = 9;
        this.arg2 = activity;
        this.arg1 = titleInput;
        this.arg3 = typeSpinner;
        this.arg4 = selDate;
        this.arg5 = privacySpinner;
    }
}
