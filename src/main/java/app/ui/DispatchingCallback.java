package app.ui;

import app.core.HttpClientProvider2;
import app.core.SessionStore;
import app.core.SettingsResult;

import app.core.PrefsCallback;


import app.core.AuthResult;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminTeamMeldungenJob;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NotificationPrefsScreen;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionHandler;
import app.core.ActivityCallback;
import app.core.ApiClient3;
import app.core.BiometricHelper;
import app.core.ChatCallback;
import ft.DialogHelper;
import app.core.ErrorCallback;
import app.core.GroupMember;
import app.core.HttpClientProvider;
import app.core.IndexedRunnable;
import app.core.IntHolder;
import app.core.ItemHolder;
import app.core.LanguageAdapter;
import app.core.LazyValue;
import app.core.LinkCallback;
import app.core.ProfileCallback;
import app.core.ResponseCallback;
import app.core.ResultAction;
import app.core.ResultCallback3;
import app.core.ResultWrapper;
import app.core.EmptyItemList;
import app.core.ValueTransform;
import app.core.NoteItem;

/** Callback shared by several screens; {@code caseId} selects which action {@link #invoke} runs. */
public final class DispatchingCallback implements ValueTransform {

    /**
     * The meaning and type of each of the four arg fields depends entirely on caseId; each case
     * casts them back to the types it expects. A mismatch fails with ClassCastException only when
     * invoke runs, not when the callback is built.
     */
    private final Object arg0;

    private final Object arg1;

    private final Object arg2;

    private final Object arg3;

    /**
     * Fixed at construction. Values 0 to 28 select a case; any other value falls through to the
     * default branch, which handles splash-screen events.
     */
    private final int caseId;

    /**
     * Always builds case 21, the recording rename. Arguments go into arg0 to arg3 in the order
     * given, which matches the casts in case 21.
     */
    public DispatchingCallback(EditText editText, MyRecordingsActivity activity, EditText editText2, RenameCallback action) {
        this.caseId = 21;
        this.arg0 = editText;
        this.arg1 = activity;
        this.arg2 = editText2;
        this.arg3 = action;
    }

    /**
     * The argument's runtime type depends on caseId (for example a progress dialog, a string, a
     * list or a Boolean), and each case casts it without checking. The many getClass() calls only
     * fail fast with NullPointerException when a required value is null.
     */
    @Override
    public final Object invoke(Object object) {
        switch (this.caseId) {
            case 0: {
                EditText editText = (EditText) this.arg0;
                EditText editText2 = (EditText) this.arg2;
                AdminAnnouncementsActivity adminAnnouncementsActivity = (AdminAnnouncementsActivity) this.arg1;
                MenuAnchor menuAnchor = (MenuAnchor) this.arg3;
                android.app.Dialog progressDialog = (android.app.Dialog) object;
                VoidValue unVoidValue = VoidValue.INSTANCE;
                // The dialog is needed on every path: it stays open on validation errors, is made
                // non-cancelable while the request runs, and is dismissed when there is no token.
                progressDialog.getClass();
                String string = TextTools.trim(editText.getText().toString()).toString();
                String strTextOf = ShapeFactory.textOf(editText2);
                // The title is checked before the message, so when both are blank only the title
                // error is shown.
                if (TextTools.isBlank(string)) {
                    String string2 = adminAnnouncementsActivity.getString(2131952018);
                    string2.getClass();
                    ToastHelper.show(adminAnnouncementsActivity, string2);
                } else if (TextTools.isBlank(strTextOf)) {
                    String string3 = adminAnnouncementsActivity.getString(2131952017);
                    string3.getClass();
                    ToastHelper.show(adminAnnouncementsActivity, string3);
                } else {
                    // Made non-cancelable before the request so the user cannot close the dialog
                    // while the result callback still expects it.
                    progressDialog.setCancelable(false);
                    Session session = adminAnnouncementsActivity.session;
                    // A missing session is a hard failure, not a silent skip; the session must be
                    // set before this dialog can submit.
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    String token = session.getToken();
                    // A null or blank token closes the dialog without sending, so the dialog is
                    // never left open with no request behind it.
                    if (token != null && !TextTools.isBlank(token)) {
                        // New announcements are always created active ("is_active" = "1").
                        ApiClient3.postForm(adminAnnouncementsActivity, token, "/ajax/api_admin_ops.php?res=announcements&action=add", ArrayUtils2.toFormPairs(new CategoryItem("title", string), new CategoryItem("message", strTextOf), new CategoryItem("type", menuAnchor.value), new CategoryItem("is_active", "1")), new ResultCallback3(adminAnnouncementsActivity, progressDialog, 4));
                    } else {
                        progressDialog.dismiss();
                    }
                }
                return unVoidValue;
            }
            case 1: {
                AdminAusbauActivity adminAusbauActivity = (AdminAusbauActivity) this.arg0;
                ActionHandler actionHandler = (ActionHandler) this.arg2;
                String str2 = (String) this.arg1;
                String str3 = (String) this.arg3;
                Admin admin = (Admin) object;
                admin.getClass();
                // The result may arrive off the main thread, so UI work is posted to the
                // activity's handler.
                adminAusbauActivity.mainHandler.post(new DispatchRunnable(adminAusbauActivity, admin, actionHandler, str2, str3, 0));
                return VoidValue.INSTANCE;
            }
            case 2: {
                AdminBetriebActivity adminBetriebActivity = (AdminBetriebActivity) this.arg0;
                String str4 = (String) this.arg2;
                String str5 = (String) this.arg1;
                String str6 = (String) this.arg3;
                // The incoming value is the password the user entered. It is sent along with key,
                // value and reason as one form.
                String str7 = (String) object;
                str7.getClass();
                SessionStore session2 = adminBetriebActivity.session;
                if (session2 == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                String token2 = session2.getToken();
                // With no token, nothing is sent and no feedback is shown.
                if (token2 != null) {
                    ApiClient3.postForm(adminBetriebActivity, token2, "/ajax/api_app_betrieb.php", ArrayUtils2.toFormPairs(new CategoryItem("action", "notaus_setzen"), new CategoryItem("key", str4), new CategoryItem("wert", str5), new CategoryItem("grund", str6), new CategoryItem("passwort", str7)), new ActivityCallback(adminBetriebActivity, 0));
                }
                return VoidValue.INSTANCE;
            }
            case 3: {
                AdminDashboardActivity adminDashboardActivity = (AdminDashboardActivity) this.arg2;
                TextView textView = (TextView) this.arg1;
                TextView textView2 = (TextView) this.arg3;
                EditText editText3 = (EditText) this.arg0;
                List list = (List) object;
                adminDashboardActivity.mainHandler.post(new DispatchRunnable(list, textView, textView2, adminDashboardActivity, editText3, 1));
                return VoidValue.INSTANCE;
            }
            case 4: {
                EditText editText4 = (EditText) this.arg0;
                FieldRule fieldRule = (FieldRule) this.arg2;
                AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = (AdminFirmenAntraegeActivity) this.arg1;
                FormRules formRules = (FormRules) this.arg3;
                android.app.Dialog progressDialog2 = (android.app.Dialog) object;
                progressDialog2.getClass();
                String string4 = TextTools.trim(editText4.getText().toString()).toString();
                List list2 = Categories.all;
                if (string4 != null) {
                    string4 = TextTools.trim(string4).toString();
                }
                if (string4 == null) {
                    string4 = "";
                }
                // Length rules on the trimmed text: over 1000 characters is too long; a required
                // field needs at least 3. For example, "ab" is rejected on a required field, while
                // an empty string passes on an optional one.
                RequestStatus requestStatusValidateTextBounds = string4.length() > 1000 ? RequestStatus.ZU_LANG : (fieldRule.required && string4.length() < 3) ? RequestStatus.FEHLT : null;
                if (requestStatusValidateTextBounds == null) {
                    adminFirmenAntraegeActivity.submitDecision(formRules, fieldRule, string4, progressDialog2);
                } else {
                    // Only the two statuses built above can reach here. The default branch returns
                    // null instead of VoidValue.INSTANCE.
                    switch (requestStatusValidateTextBounds) {
                        case ZU_LANG:
                            String string5 = adminFirmenAntraegeActivity.getString(2131966697);
                            string5.getClass();
                            ToastHelper.show(adminFirmenAntraegeActivity, string5);
                            break;
                        case FEHLT:
                            String string6 = adminFirmenAntraegeActivity.getString(2131966701);
                            string6.getClass();
                            ToastHelper.show(adminFirmenAntraegeActivity, string6);
                            break;
                        default:
                            ErrorThrower.throwNoMatch();
                            return null;
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 5: {
                AdminPanelActivity adminPanelActivity = (AdminPanelActivity) this.arg0;
                String str8 = (String) this.arg2;
                AdminPanelEntry adminPanelEntry = (AdminPanelEntry) this.arg1;
                String str9 = (String) this.arg3;
                String str10 = (String) object;
                str10.getClass();
                String str11 = adminPanelEntry.name;
                // Falls back to "#" plus the entry id when the name is blank. For example, a blank
                // name with id "42" shows as "#42".
                String string7 = adminPanelActivity.getString(2131952201, TextTools.isBlank(str11) ? "#".concat(adminPanelEntry.id) : str11, str10);
                string7.getClass();
                // Nothing is changed yet; the action only runs after the user confirms in the
                // dialog.
                adminPanelActivity.showConfirmDialog(str8, string7, str8, false, new VoidAction(adminPanelActivity, adminPanelEntry, str9, str10, 3));
                return VoidValue.INSTANCE;
            }
            case 6: {
                Context context = (Context) this.arg0;
                String str12 = (String) this.arg2;
                Handler handler = (Handler) this.arg1;
                ValueTransform resultCallback2 = (ValueTransform) this.arg3;
                Admin admin2 = (Admin) object;
                admin2.getClass();
                // Only an ApiJsonResult carries rights. Any other result, or a response lacking
                // the "success"/"ok" flag or the "rights" object, leaves standInfo null.
                ApiJsonResult apiJsonResult = admin2 instanceof ApiJsonResult ? (ApiJsonResult) admin2 : null;
                StandInfo standInfo = null;
                if (apiJsonResult != null) {
                    JSONObject jSONObject = apiJsonResult.json;
                    JSONObject jSONObjectOptJSONObject;
                    // Either "success" or "ok" set to true counts as success. Both default to
                    // false when missing.
                    if ((jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false)) && (jSONObjectOptJSONObject = jSONObject.optJSONObject("rights")) != null) {
                        HashSet hashSet = new HashSet();
                        JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject.optJSONArray("perms");
                        if (jSONArrayOptJSONArray != null) {
                            int length = jSONArrayOptJSONArray.length();
                            for (int i6 = 0; i6 < length; i6++) {
                                hashSet.add(jSONArrayOptJSONArray.optString(i6));
                            }
                        }
                        HashMap map = new HashMap();
                        JSONObject jSONObjectAllowed = jSONObject.optJSONObject("allowed");
                        if (jSONObjectAllowed != null) {
                            Iterator<String> itKeys = jSONObjectAllowed.keys();
                            itKeys.getClass();
                            while (itKeys.hasNext()) {
                                String next = itKeys.next();
                                // A key whose value is missing or not a boolean counts as allowed
                                // (the default is true).
                                map.put(next, jSONObjectAllowed.optBoolean(next, true));
                            }
                        }
                        boolean zOptBoolean = jSONObjectOptJSONObject.optBoolean("team");
                        boolean zOptBoolean2 = jSONObjectOptJSONObject.optBoolean("super");
                        int iOptInt = jSONObjectOptJSONObject.optInt("level");
                        String strOptString = jSONObjectOptJSONObject.optString("role_label");
                        // "role_label" is preferred; a blank label falls back to the raw "role"
                        // value.
                        if (TextTools.isBlank(strOptString)) {
                            strOptString = jSONObjectOptJSONObject.optString("role");
                        }
                        strOptString.getClass();
                        standInfo = new StandInfo(zOptBoolean, zOptBoolean2, iOptInt, strOptString, hashSet, map);
                    }
                }
                // When the rights could not be read, the previous BiometricHelper.current and the
                // stored preferences stay untouched.
                if (standInfo != null) {
                    BiometricHelper.current = standInfo;
                    // Mode 0 is Context.MODE_PRIVATE. apply() writes asynchronously, so a read
                    // made right after may still see the old values in another process.
                    context.getSharedPreferences("ft_admin_rechte_v1", 0).edit().putBoolean("team", standInfo.team).putString("rolle", standInfo.role).putInt("level", standInfo.level).apply();
                    // Scheduling problems are swallowed so that they cannot stop the result from
                    // being delivered below.
                    try {
                        if (standInfo.team) {
                            TeamJobScheduler.schedule(context);
                        } else {
                            TeamJobScheduler.cancel(context);
                        }
                    } catch (Throwable unused) {
                    }
                }
                // Team members get the admin list fetched before the result is posted. Everyone
                // else gets the result at once, and that result is null when parsing failed.
                if (standInfo == null || !standInfo.team) {
                    if (standInfo != null) {
                        // Only a successful non-team result clears the cached admin items; a
                        // failed fetch keeps them.
                        BiometricHelper.items = EmptyItemList.INSTANCE;
                        new Thread(new IndexedRunnable(16)).start();
                    }
                    // Posted through the handler so the caller always receives the result on that
                    // handler's thread.
                    handler.post(new ResultPoster(resultCallback2, standInfo, 0));
                } else {
                    ApiClient3.get(context, str12, "/ajax/api_admin_native.php?action=list", new LambdaCallback(handler, resultCallback2, standInfo, 7));
                }
                return VoidValue.INSTANCE;
            }
            case 7: {
                EditText editText5 = (EditText) this.arg0;
                AppealActivity appealActivity = (AppealActivity) this.arg2;
                String str15 = (String) this.arg1;
                String str16 = (String) this.arg3;
                android.app.Dialog progressDialog3 = (android.app.Dialog) object;
                VoidValue unVoidValue2 = VoidValue.INSTANCE;
                progressDialog3.getClass();
                Editable text = editText5.getText();
                String strTrim2 = text != null ? TextTools.trim(text.toString()).toString() : null;
                String strTrim3 = null;
                if (strTrim2 == null) {
                    strTrim2 = "";
                }
                // An appeal needs at least 10 characters after trimming. For example, 9 characters
                // shows a hint and keeps the dialog open.
                if (strTrim2.length() < 10) {
                    String string8 = appealActivity.getString(2131964009);
                    string8.getClass();
                    ToastHelper.show(appealActivity, string8);
                } else {
                    // The dialog is dismissed before the token is read, so every path past this
                    // point closes it.
                    progressDialog3.dismiss();
                    // Any failure while reading the session counts as having no token.
                    try {
                        strTrim3 = new Session(appealActivity).getToken();
                    } catch (Throwable unused2) {
                        strTrim3 = null;
                    }
                    // With no token the appeal cannot be sent, and the screen is closed.
                    if (strTrim3 == null || TextTools.isBlank(strTrim3)) {
                        appealActivity.finish();
                    } else {
                        Request requestBuildRequest = ShapeFactory.buildRequest("Bearer ", strTrim3, HttpUrls.parse("https://app.example/ajax/api_appeal.php?action=create"), "Authorization", ShapeFactory.appendFields(ShapeFactory.buildFormBody(null, 1, null, "kind", str15), "ref", str16, "text", strTrim2));
                        HttpClientProvider2 httpClientProvider = HttpClientProvider.INSTANCE;
                        Context applicationContext = appealActivity.getApplicationContext();
                        applicationContext.getClass();
                        httpClientProvider.client(applicationContext).newCall(requestBuildRequest).enqueue(new ResponseCallback(appealActivity, 1));
                    }
                }
                return unVoidValue2;
            }
            case 8: {
                BookmarksActivity bookmarksActivity = (BookmarksActivity) this.arg0;
                ItemModel itemModel = (ItemModel) this.arg2;
                BookmarkState bookmarkState = (BookmarkState) this.arg1;
                View view = (View) this.arg3;
                Boolean bool = (Boolean) object;
                bookmarksActivity.handler.post(new DispatchRunnable(bookmarksActivity, itemModel, bool, bookmarkState, view, 3));
                return VoidValue.INSTANCE;
            }
            case 9: {
                ChatResult chatResult = (ChatResult) this.arg0;
                HashMap map2 = (HashMap) this.arg2;
                JSONObject jSONObject2 = (JSONObject) this.arg1;
                JSONArray jSONArray = (JSONArray) this.arg3;
                // The server's "has_more" wins. When it is absent, a full page of 50 or more items
                // means more may follow: 50 items gives true, 49 gives false.
                chatResult.invoke((List) object, map2, jSONObject2.optBoolean("has_more", jSONArray.length() >= 50));
                return VoidValue.INSTANCE;
            }
            case 10: {
                ChatCallback chatCallback = (ChatCallback) this.arg0;
                ChatActivity chatActivity = (ChatActivity) this.arg2;
                LinearLayout linearLayout = (LinearLayout) this.arg1;
                List list3 = (List) this.arg3;
                Integer num = (Integer) object;
                int iIntValue = num.intValue();
                // The listener is told about the selection before the options are redrawn for the
                // new index.
                chatCallback.invoke(num);
                // Rebinding passes a fresh callback with the same roles, so the next selection
                // also notifies and redraws. The 4-object constructor stores its second and third
                // arguments in arg2 and arg1, which matches the casts above.
                BasePacketizer.bindOptions(chatActivity, linearLayout, list3, iIntValue, new DispatchingCallback(chatCallback, chatActivity, linearLayout, list3, 10));
                return VoidValue.INSTANCE;
            }
            case 11: {
                JSONArray jSONArray2 = (JSONArray) this.arg0;
                ChatOwner2 chatOwner2 = (ChatOwner2) this.arg2;
                JSONArray jSONArray3 = (JSONArray) this.arg1;
                JSONObject jSONObject3 = (JSONObject) this.arg3;
                View view2 = (View) object;
                Handler handler2 = ChatUtils.mainHandler;
                view2.getClass();
                ArrayList arrayList = new ArrayList();
                int length2 = jSONArray2.length();
                // Null entries are skipped, but numbering follows the array index. A missing
                // second entry gives "1." then "3.".
                for (int i9 = 0; i9 < length2; i9++) {
                    JSONObject jSONObjectOptJSONObject2 = jSONArray2.optJSONObject(i9);
                    if (jSONObjectOptJSONObject2 != null) {
                        // When no answer exists at index i, -1 is passed to the formatter.
                        arrayList.add(new CategoryItem((i9 + 1) + ". " + jSONObjectOptJSONObject2.optString("text"), chatOwner2.getContext().getString(2131959765, ChatUtils.formatAnswer(jSONArray3.optInt(i9, -1), jSONObjectOptJSONObject2))));
                    }
                }
                String string9 = chatOwner2.getContext().getString(2131959772);
                string9.getClass();
                ChatUtils.showResultDialog(chatOwner2, string9, ChatUtils.readString(jSONObject3, "title"), arrayList);
                return VoidValue.INSTANCE;
            }
            case 12: {
                String str17 = (String) this.arg0;
                Context context2 = (Context) this.arg2;
                PrefsCallback prefsCallback = (PrefsCallback) this.arg1;
                Context context3 = (Context) this.arg3;
                ((Boolean) object).getClass();
                Request requestBuildAuthRequest = DialogHelper.buildAuthRequest("Bearer ", str17, new Request.Builder().url("https://app.example/ajax/chat_prefs.php?action=list"), "Authorization");
                HttpClientProvider.INSTANCE.client(context2).newCall(requestBuildAuthRequest).enqueue(new FolderChange(prefsCallback, context2, context3, 12));
                return VoidValue.INSTANCE;
            }
            case 13: {
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.arg0;
                MenuAnchor menuAnchor2 = (MenuAnchor) this.arg3;
                GroupMember groupMember = (GroupMember) this.arg2;
                String str19 = (String) this.arg1;
                List list4 = (List) object;
                groupDetailActivity.mainHandler.post(new DispatchRunnable(groupDetailActivity, list4, menuAnchor2, groupMember, str19, 11));
                return VoidValue.INSTANCE;
            }
            case 14: {
                WorkerHolder workerHolder = (WorkerHolder) this.arg0;
                TextView textView3 = (TextView) this.arg2;
                TextView textView4 = (TextView) this.arg1;
                String str20 = (String) this.arg3;
                AuthResult uiEvent = (AuthResult) object;
                uiEvent.getClass();
                ((Handler) workerHolder.handler).post(new DispatchRunnable(workerHolder, textView3, textView4, uiEvent, str20, 17));
                return VoidValue.INSTANCE;
            }
            case 15: {
                LanguagePickerActivity languagePickerActivity = (LanguagePickerActivity) this.arg0;
                LanguageAdapter languageAdapter = (LanguageAdapter) this.arg2;
                RecyclerView recyclerView = (RecyclerView) this.arg1;
                FtuiEmptyState ftuiEmptyState = (FtuiEmptyState) this.arg3;
                String str21 = (String) object;
                // The filtered list replaces the old one before the adapter is notified. Scrolling
                // to the top keeps the first match visible.
                str21.getClass();
                languagePickerActivity.languages = languagePickerActivity.filterLanguages(str21);
                languageAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                // 0 is View.VISIBLE and 8 is View.GONE: the empty state shows only when no
                // language matches.
                ftuiEmptyState.setVisibility(languagePickerActivity.languages.isEmpty() ? 0 : 8);
                return VoidValue.INSTANCE;
            }
            case 16: {
                LinktreeActivity linktreeActivity = (LinktreeActivity) this.arg0;
                ResultWrapper resultWrapper = (ResultWrapper) this.arg2;
                LinksAdapter linksAdapter = (LinksAdapter) this.arg1;
                LinksModel linksModel = (LinksModel) this.arg3;
                String str22 = (String) object;
                VoidValue unVoidValue3 = VoidValue.INSTANCE;
                str22.getClass();
                // A shared static flag prevents a second submit while one is pending. It is set
                // before submitting, and while it stays set, later calls do nothing.
                if (!LinktreeState.requestPending) {
                    LinktreeState.requestPending = true;
                    String string10 = linktreeActivity.getString(2131959081);
                    string10.getClass();
                    resultWrapper.getClass();
                    ResultWrapper.submit(new ActionTask3(new LinkCallback(linktreeActivity, string10, linksAdapter, linksModel, 1), resultWrapper, str22, 20));
                }
                return unVoidValue3;
            }
            case 17: {
                LinktreeActivity linktreeActivity2 = (LinktreeActivity) this.arg0;
                String str23 = (String) this.arg2;
                LinksAdapter linksAdapter2 = (LinksAdapter) this.arg1;
                LinksModel linksModel2 = (LinksModel) this.arg3;
                Outcome2 outcome2 = (Outcome2) object;
                outcome2.getClass();
                List list5 = LinktreeState.links;
                // Result handling touches views, so it runs on the UI thread.
                linktreeActivity2.runOnUiThread(new DispatchRunnable(linktreeActivity2, outcome2, str23, linksModel2, linksAdapter2, 19));
                return VoidValue.INSTANCE;
            }
            case 18: {
                Activity activity = (Activity) this.arg0;
                ProductInfo productInfo = (ProductInfo) this.arg2;
                TextView textView5 = (TextView) this.arg1;
                TextView textView6 = (TextView) this.arg3;
                UiResult uiResult = (UiResult) object;
                Handler handler5 = SubscriptionValidator.mainHandler;
                // The UI update only runs through the subscription validator, not directly.
                SubscriptionValidator.runValidated(activity, new ResultAction(uiResult, productInfo, textView5, activity, textView6, 16));
                return VoidValue.INSTANCE;
            }
            case 19: {
                Handler handler3 = (Handler) this.arg0;
                ArrayList arrayList2 = (ArrayList) this.arg2;
                RecyclerView recyclerView2 = (RecyclerView) this.arg1;
                MenuAnchor menuAnchor3 = (MenuAnchor) this.arg3;
                List list6 = (List) object;
                // The list is applied on the handler's thread, not on the thread that produced it.
                handler3.post(new TaskRunnable(arrayList2, list6, recyclerView2, menuAnchor3));
                return VoidValue.INSTANCE;
            }
            case 20: {
                MyNotesActivity myNotesActivity = (MyNotesActivity) this.arg0;
                List list7 = (List) this.arg2;
                NoteSettings noteSettings = (NoteSettings) this.arg1;
                NoteCallback noteCallback = (NoteCallback) this.arg3;
                NoteConfig noteConfig2 = (NoteConfig) object;
                // The user id and note id both go into decryption and encryption, so a note only
                // decrypts for the same user and the same note id.
                int userId = new Session(myNotesActivity).getUserId();
                ArrayList arrayList3 = new ArrayList();
                Iterator it = list7.iterator();
                while (it.hasNext()) {
                    NoteItem noteItem = (NoteItem) it.next();
                    boolean z = noteItem.encrypted;
                    int i12 = noteItem.id;
                    String str24 = noteItem.text;
                    // Encrypted notes need the config to be read. Without it, or when decryption
                    // throws, the note is shown with empty text instead of ciphertext.
                    if (z) {
                        String strC = null;
                        if (noteConfig2 != null) {
                            try {
                                JsonParser jsonParser = NoteCrypto.json;
                                String str25 = noteItem.cipherText;
                                // A missing ciphertext is passed as an empty string rather than
                                // null.
                                if (str25 == null) {
                                    str25 = "";
                                }
                                strC = NoteCrypto.decrypt(str25, noteConfig2.key, userId, i12);
                            } catch (Throwable unused3) {
                                strC = null;
                            }
                        }
                        if (strC == null) {
                            strC = "";
                        }
                        arrayList3.add(new CategoryItem(noteItem, strC));
                    } else {
                        // Plain notes are shown as they are, even when the encrypted copy is saved
                        // right after.
                        arrayList3.add(new CategoryItem(noteItem, str24));
                        // Blank plain notes are never encrypted.
                        if (noteConfig2 != null && !TextTools.isBlank(str24)) {
                            JsonParser jsonParser2 = NoteCrypto.json;
                            if (NoteCrypto.shouldEncrypt(noteConfig2, noteSettings)) {
                                try {
                                    // The plain text is trimmed before encryption, and a failure
                                    // here is ignored. The note stays in the list and keeps its
                                    // plain form.
                                    noteCallback.saveEncrypted(NoteCrypto.encrypt(TextTools.trim(str24).toString(), userId, i12, noteConfig2.encryptionKey, noteConfig2.version), i12, new ClickActionFunction(28));
                                } catch (Throwable unused4) {
                                }
                            }
                        }
                    }
                }
                // All notes are gathered first and handed to the UI thread in one update.
                myNotesActivity.runOnUiThread(new NotesUpdate(myNotesActivity, arrayList3, 5));
                return VoidValue.INSTANCE;
            }
            case 21: {
                EditText editText6 = (EditText) this.arg0;
                MyRecordingsActivity myRecordingsActivity = (MyRecordingsActivity) this.arg1;
                EditText editText7 = (EditText) this.arg2;
                RenameCallback renameCallback = (RenameCallback) this.arg3;
                android.app.Dialog progressDialog4 = (android.app.Dialog) object;
                VoidValue unVoidValue4 = VoidValue.INSTANCE;
                progressDialog4.getClass();
                Editable text2 = editText6.getText();
                String strTrim4 = text2 != null ? TextTools.trim(text2.toString()).toString() : null;
                String str26 = "";
                if (strTrim4 == null) {
                    strTrim4 = "";
                }
                // An empty title shows the error on the field, moves focus there and also shows a
                // toast; the dialog stays open.
                if (strTrim4.length() == 0) {
                    editText6.setError(myRecordingsActivity.getString(2131960943));
                    editText6.requestFocus();
                    String string11 = myRecordingsActivity.getString(2131960943);
                    string11.getClass();
                    ToastHelper.show(myRecordingsActivity, string11);
                } else {
                    // The description is optional; a missing one is sent as an empty string.
                    Editable text3 = editText7.getText();
                    String strTrim5 = text3 != null ? TextTools.trim(text3.toString()).toString() : null;
                    if (strTrim5 != null) {
                        str26 = strTrim5;
                    }
                    // Made non-cancelable before sending so the dialog stays until the rename
                    // callbacks run.
                    progressDialog4.setCancelable(false);
                    myRecordingsActivity.performAction("rename", renameCallback, ArrayUtils2.toFormPairs(new CategoryItem("titel", strTrim4), new CategoryItem("beschreibung", str26)), new ZeitkapselCallback2(progressDialog4, 0), new ErrorCallback(myRecordingsActivity, 5));
                }
                return unVoidValue4;
            }
            case 22: {
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.arg0;
                ActionResult actionResult = (ActionResult) this.arg2;
                HashMap map3 = (HashMap) this.arg1;
                HashMap map4 = (HashMap) this.arg3;
                SettingsResult settingsResult = (SettingsResult) object;
                // Settings results update views, so they are applied on the UI thread.
                notificationSettingsActivity.runOnUiThread(new DispatchRunnable(notificationSettingsActivity, settingsResult, actionResult, map3, map4, 22));
                return VoidValue.INSTANCE;
            }
            case 23: {
                NotificationPrefsScreen notificationPrefsScreen = (NotificationPrefsScreen) this.arg0;
                ActionResult actionResult2 = (ActionResult) this.arg2;
                IntHolder intHolder = (IntHolder) this.arg1;
                Notification2 notification2 = (Notification2) this.arg3;
                boolean zBooleanValue = ((Boolean) object).booleanValue();
                // The outcome is applied on the screen's handler thread.
                notificationPrefsScreen.handler.post(new RunnableDelegate(notificationPrefsScreen, zBooleanValue, actionResult2, intHolder, notification2, 16));
                return VoidValue.INSTANCE;
            }
            case 24: {
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) this.arg0;
                InboxViewHolder inboxViewHolder = (InboxViewHolder) this.arg2;
                InboxState inboxState = (InboxState) this.arg1;
                InboxItem inboxItem = (InboxItem) this.arg3;
                boolean zBooleanValue2 = ((Boolean) object).booleanValue();
                // The outcome is applied on the activity's handler thread.
                pageOwnerInboxActivity.mainHandler.post(new RunnableDelegate(pageOwnerInboxActivity, inboxViewHolder, zBooleanValue2, inboxState, inboxItem, 17));
                return VoidValue.INSTANCE;
            }
            case 25: {
                AdapterOwner adapterOwner = (AdapterOwner) this.arg0;
                ItemModel itemModel2 = (ItemModel) this.arg2;
                String str27 = (String) this.arg1;
                ReportApi reportApi = (ReportApi) this.arg3;
                String str28 = (String) object;
                HttpClientProvider2 httpClientProvider2 = HttpClientProvider.INSTANCE;
                str28.getClass();
                Session session3 = adapterOwner.session;
                Context context4 = adapterOwner.context;
                String token3 = session3.getToken();
                String str29 = itemModel2.type;
                int i15 = itemModel2.id;
                // Group and page posts use their own endpoints, but only when a token exists. Any
                // other type, or a missing token, falls back to the generic report as type "post".
                if (Checks.areEqual(str29, "group_post") && token3 != null) {
                    Request requestBuildRequest2 = ShapeFactory.buildRequest("Bearer ", token3, HttpUrls.parse("https://app.example/ajax/api_group_post_actions.php?route=report"), "Authorization", AppUtils2.addFormFields(i15, new FormBody.Builder(), "post_id", "reason", str27).add("details", str28).build());
                    httpClientProvider2.client(context4).newCall(requestBuildRequest2).enqueue(new ReportCallback(adapterOwner, 0));
                } else if (Checks.areEqual(str29, "page_post") && token3 != null) {
                    Request requestBuildRequest3 = ShapeFactory.buildRequest("Bearer ", token3, HttpUrls.parse("https://app.example/ajax/api_page_post_actions.php"), "Authorization", ShapeFactory.appendFields(AppUtils2.addFormFields(i15, new FormBody.Builder(), "page_post_id", "action", "report"), "reason", str27, "details", str28));
                    httpClientProvider2.client(context4).newCall(requestBuildRequest3).enqueue(new ReportCallback(adapterOwner, 1));
                } else {
                    // In this fallback, group and page posts without a token are also reported as
                    // plain "post" items.
                    int i16 = itemModel2.id;
                    CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(19, adapterOwner);
                    EmptyValue emptyValue = EmptyValue.INSTANCE;
                    reportApi.report("post", i16, str27, str28, emptyValue, callbackDispatcher2);
                }
                return VoidValue.INSTANCE;
            }
            case 26: {
                String str30 = (String) this.arg0;
                ProfileHighlight profileHighlight = (ProfileHighlight) this.arg2;
                ProfileActivity profileActivity = (ProfileActivity) this.arg1;
                ProfileCallback profileCallback = (ProfileCallback) this.arg3;
                String str31 = (String) object;
                int i17 = ProfileActivity.initMarker;
                str31.getClass();
                // An empty title is ignored and no request is sent.
                if (str31.length() > 0) {
                    ModuleProvider moduleProvider = new ModuleProvider(14);
                    // Builds its own lazily created client for this one request instead of using
                    // HttpClientProvider.
                    LazyValue clientLazy = new LazyValue(moduleProvider);
                    StoryCallback storyCallback = new StoryCallback(profileActivity, profileCallback, 1);
                    Request requestBuildRequest4 = ShapeFactory.buildRequest("Bearer ", str30, HttpUrls.parse("https://app.example/ajax/api_story_highlights.php?action=update"), "Authorization", DialogHelper.buildIdForm(profileHighlight.id, new FormBody.Builder(), "highlight_id", "title", str31));
                    ((OkHttpClient) clientLazy.getValue()).newCall(requestBuildRequest4).enqueue(new ApiCallback3(0, storyCallback));
                }
                return VoidValue.INSTANCE;
            }
            case 27: {
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) this.arg2;
                AlertDialog alertDialog = (AlertDialog) this.arg1;
                LinearLayout linearLayout2 = (LinearLayout) this.arg3;
                EditText editText8 = (EditText) this.arg0;
                Admin admin3 = (Admin) object;
                admin3.getClass();
                // The result is applied on the activity's handler thread.
                recommendationsActivity.handler.post(new FileSaveRunnable(recommendationsActivity, alertDialog, linearLayout2, admin3, editText8, 1));
                return VoidValue.INSTANCE;
            }
            case 28: {
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) this.arg0;
                MaterialButton materialButton = (MaterialButton) this.arg2;
                TextInputEditText textInputEditText = (TextInputEditText) this.arg1;
                String str32 = (String) this.arg3;
                boolean zBooleanValue3 = ((Boolean) object).booleanValue();
                // Busy is cleared and the button re-enabled on success and on failure, so the user
                // can retry.
                roomDetailActivity.busy = false;
                materialButton.setEnabled(true);
                // On failure the previous text comes back only if the field is still empty, with
                // the cursor at its end, so newer typing is never overwritten.
                if (!zBooleanValue3) {
                    Editable text4 = textInputEditText.getText();
                    if (text4 == null || text4.length() == 0) {
                        textInputEditText.setText(str32);
                        textInputEditText.setSelection(str32.length());
                    }
                }
                return VoidValue.INSTANCE;
            }
            default: {
                Handler handler4 = (Handler) this.arg0;
                HostRunnable hostRunnable = (HostRunnable) this.arg2;
                SplashActivity splashActivity = (SplashActivity) this.arg1;
                Session session4 = (Session) this.arg3;
                AuthResult uiEvent2 = (AuthResult) object;
                // The result is applied on the given handler's thread.
                boolean z2 = SplashActivity.launched;
                uiEvent2.getClass();
                handler4.post(new FileSaveRunnable(handler4, hostRunnable, splashActivity, session4, uiEvent2, 3));
                return VoidValue.INSTANCE;
            }
        }
    }

    /**
     * caseId comes from the caller. Note the storage order: itemHolder goes into arg2, callback
     * into arg1, view into arg3 and editText into arg0.
     */
    public DispatchingCallback(ItemHolder itemHolder, KeyEvent.Callback callback, View view, EditText editText, int i) {
        this.caseId = i;
        this.arg2 = itemHolder;
        this.arg1 = callback;
        this.arg3 = view;
        this.arg0 = editText;
    }

    /**
     * Generic form for most cases. The arguments are not stored in order: obj goes into arg0, obj2
     * into arg2, obj3 into arg1 and obj4 into arg3. Callers must pass them to match the casts of
     * the chosen case.
     */
    public DispatchingCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseId = i;
        this.arg0 = obj;
        this.arg2 = obj2;
        this.arg1 = obj3;
        this.arg3 = obj4;
    }

    /**
     * Always builds case 13. The activity goes into arg0, the anchor into arg3, the member into
     * arg2 and the string into arg1.
     */
    public DispatchingCallback(GroupDetailActivity groupDetailActivity, MenuAnchor menuAnchor, GroupMember groupMember, String str) {
        this.caseId = 13;
        this.arg0 = groupDetailActivity;
        this.arg3 = menuAnchor;
        this.arg2 = groupMember;
        this.arg1 = str;
    }
}
