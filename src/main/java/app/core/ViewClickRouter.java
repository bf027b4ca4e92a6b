/*
 * Implements one click listener that runs one of thirty UI actions, picked by the integer type
 * given at construction. Types 0 to 28 each have their own branch, and any other value runs the
 * feed "expand post" branch. Each constructor stores four untyped objects, and onClick casts them
 * to whatever that branch expects, so a wrong object for a type fails with a ClassCastException
 * only when the view is clicked. Many branches first disable a button or update local state, then
 * start an asynchronous request whose callback object is handed the same views. Several branches
 * share state with their callers through mutable holders (ResultHolder2, SerializableInt,
 * BooleanHolder), which are read at click time rather than when the listener is built.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.HomeFragment;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener whose action is selected by {@code type}; the meaning of the
 * four captured arguments depends on that action.
 */
public final class ViewClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own cases, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int type;
    /**
     * The four captured arguments are stored untyped. What each one holds, and in which slot,
     * differs per type. For example, type 2 expects a String in first, while type 3 expects an
     * activity there.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General form, in which the arguments are stored in the slots their names give.
     */
    public ViewClickRouter(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * This overload takes the String last in the parameter list but still stores it in first.
     * Callers that pass a String can then use either position without changing which slot each
     * branch reads.
     */
    public ViewClickRouter(Object second, Object third, Object fourth, String first, int type) {
        this.type = type;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }

    /**
     * This overload takes the String second in the parameter list and stores it in first. Only the
     * parameter order differs from the other constructors. The resulting field layout is the same.
     */
    public ViewClickRouter(Object second, String first, Object third, Object fourth, int type) {
        this.type = type;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Each branch reads its fields when the view is clicked. Any holder object therefore supplies
     * its current value, not the value it had when the listener was created.
     */
    @Override
    public final void onClick(View view) {
        // Every Throwable is caught and passed to sneakyThrow, which rethrows the same object
        // unchanged. Checked exceptions can therefore leave onClick even though the interface
        // method declares none.
        try {
            switch (this.type) {
                case 0: {
                    String str = (String) this.first;
                    ItemViewHolder30 itemViewHolder30 = (ItemViewHolder30) this.second;
                    AdCampaign adCampaign = (AdCampaign) this.third;
                    AdManagerActivity adManagerActivity = (AdManagerActivity) this.fourth;
                    // Only the "active" and "paused" statuses trigger a request. Any other status
                    // string makes the click do nothing.
                    if (str.equals("active") || str.equals("paused")) {
                        // Disabling the secondary button before the call keeps repeated taps from
                        // sending a second request while one is in flight. Re-enabling is left to
                        // the callback.
                        itemViewHolder30.secondaryButton.setEnabled(false);
                        // The handler mode follows the current status: mode 0 for "active" and
                        // mode 1 for "paused". The same campaign id and callback are passed in
                        // both cases.
                        PauseResumeHandler campaignAction = str.equals("active") ? new PauseResumeHandler(adManagerActivity, 0) : new PauseResumeHandler(adManagerActivity, 1);
                        CallbackDispatcher14 callbackDispatcher14 = new CallbackDispatcher14(adManagerActivity, itemViewHolder30, 2);
                        campaignAction.invoke(adCampaign.campaignId, callbackDispatcher14);
                    }
                    break;
                }
                case 1: {
                    ResultHolder2 resultHolder2 = (ResultHolder2) this.second;
                    // The chosen value is written into the shared holder before restyling.
                    // styleSegments compares against the holder, so reversing these two steps
                    // would highlight the previous choice.
                    resultHolder2.value = (String) this.first;
                    AdminSchirmActivity.styleSegments((ArrayList) this.third, resultHolder2, (AdminSchirmActivity) this.fourth);
                    break;
                }
                case 2: {
                    ChatActivity chatActivity = (ChatActivity) this.second;
                    SheetDialog sheetDialog = (SheetDialog) this.third;
                    ChatMessage3 chatMessage3 = (ChatMessage3) this.fourth;
                    // The sheet is dismissed before the reaction is applied, so the picker closes
                    // right away even though setReaction may take longer to finish.
                    chatActivity.vibrateShort();
                    sheetDialog.dismiss();
                    chatActivity.setReaction(chatMessage3, (String) this.first);
                    break;
                }
                case 3: {
                    ChatActivity chatActivity2 = (ChatActivity) this.first;
                    Calendar calendar = (Calendar) this.second;
                    TextView textView = (TextView) this.third;
                    SimpleDateFormat simpleDateFormat = (SimpleDateFormat) this.fourth;
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker
                    // opens on the date the shared Calendar currently holds. The listener gets the
                    // same Calendar, label and format, so it can write the picked date back into
                    // them.
                    new DatePickerDialog(chatActivity2, new DatePickListener(calendar, chatActivity2, textView, simpleDateFormat), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                    break;
                }
                case 4: {
                    FallViewHolder fallViewHolder = (FallViewHolder) this.second;
                    String str2 = (String) this.first;
                    String str3 = (String) this.third;
                    String str4 = (String) this.fourth;
                    Context context = fallViewHolder.itemView.getContext();
                    Double dParseDoubleOrNull = StringsKt.toDoubleOrNull(str2);
                    Double dParseDoubleOrNull2 = StringsKt.toDoubleOrNull(str3);
                    if (dParseDoubleOrNull != null && dParseDoubleOrNull2 != null) {
                        int stableFlag = LiveLocationMapActivity.stableFlag;
                        // If openLocationMap reports success, the click ends here. If it returns
                        // false, or either coordinate failed to parse, the external fallbacks
                        // below run.
                        if (AppUtils6.openLocationMap(context, dParseDoubleOrNull, dParseDoubleOrNull2, str4)) {
                            return;
                        }
                    }
                    try {
                        // The fallback builds a geo: URI from the raw coordinate strings, labelled
                        // with the fourth string, or with "lat,lon" when that string is blank. For
                        // example, "52.5", "13.4" and a blank label give
                        // geo:52.5,13.4?q=52.5,13.4(52.5%2C13.4), since Uri.encode escapes the
                        // comma.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("geo:" + str2 + "," + str3 + "?q=" + str2 + "," + str3 + "(" + Uri.encode(StringUtils.isBlank(str4) ? str2 + "," + str3 : str4) + ")")));
                    } catch (Throwable unused) {
                        try {
                            // startActivity throws when no app handles geo: URIs. In that case an
                            // OpenStreetMap web page is opened instead, centred on the same
                            // coordinates at zoom 17.
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/?mlat=" + str2 + "&mlon=" + str3 + "#map=17/" + str2 + "/" + str3)));
                        } catch (Throwable unused2) {
                            // A generic error toast appears only when both external intents fail
                            // to start.
                            Strings.showResourceToast(context, R.string.error_unknown, context);
                        }
                    }
                    break;
                }
                case 5: {
                    Editable text = ((EditText) this.first).getText();
                    // A null Editable becomes an empty string, so blank input, input of only
                    // whitespace and missing text all take the same branch.
                    String string = text != null ? StringsKt.trim(text.toString()).toString() : null;
                    if (string == null) {
                        string = "";
                    }
                    if (string.length() == 0) {
                        // With empty input, the dialog stays open and only a message appears, so
                        // the user can correct the text.
                        Strings.showResourceMessage((Activity) this.second, R.string.input_missing_msg, (Activity) this.second);
                    } else {
                        ((TaggedHolder) this.third).dismissDialog();
                        ((ResultCallback2) this.fourth).invoke(string);
                    }
                    break;
                }
                case 6: {
                    // The whole action is delegated. The trailing true is passed through unchanged
                    // to addNestedEntry along with the list, label and input views.
                    LiveUtils.addNestedEntry((Activity) this.second, (ArrayList) this.third, (TextView) this.fourth, (InputViews) this.first, true);
                    break;
                }
                case 7: {
                    PopupWindow popupWindow = (PopupWindow) this.second;
                    ReactionPopup reactionPopup = (ReactionPopup) this.third;
                    Comment comment = (Comment) this.fourth;
                    String str5 = (String) this.first;
                    try {
                        // A failure to dismiss the popup is ignored, so the reaction below is
                        // still sent.
                        popupWindow.dismiss();
                    } catch (Throwable unused3) {
                    }
                    // The reaction string goes to the popup's listener together with the comment
                    // id. SwitchedCallback mode 1 receives the popup and comment so it can update
                    // them when the listener reports back.
                    reactionPopup.reactionListener.onListAction(comment.id, new SwitchedCallback(reactionPopup, comment, 1), str5);
                    break;
                }
                case 8: {
                    TaggedHolder dialogBuilder = (TaggedHolder) this.first;
                    ResultCallback4 callbackDispatcher9 = (ResultCallback4) this.second;
                    SerializableInt serializableInt = (SerializableInt) this.third;
                    SerializableInt serializableInt2 = (SerializableInt) this.fourth;
                    int defaultIndex = DndSettingsActivity.defaultIndex;
                    // The null check only protects the haptic call. The dialog and callback steps
                    // below run even without a view.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    dialogBuilder.dismissDialog();
                    // Both integers come from mutable holders, so the callback gets whatever the
                    // dialog's controls last stored, not the values present when this listener was
                    // built.
                    callbackDispatcher9.invoke(serializableInt.value, serializableInt2.value);
                    break;
                }
                case 9: {
                    Context context2 = (Context) this.first;
                    EventDetailActivity eventDetailActivity = (EventDetailActivity) this.second;
                    MaterialButton materialButton = (MaterialButton) this.third;
                    SerializableInt serializableInt3 = (SerializableInt) this.fourth;
                    int stateIdle = EventDetailActivity.STATE_IDLE;
                    // Only a Context that is an Activity, and is neither finishing nor destroyed,
                    // can proceed. Otherwise the click is ignored, which avoids showing UI over a
                    // closing screen.
                    Activity activity = context2 instanceof Activity ? (Activity) context2 : null;
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        SessionStore sessionStore = eventDetailActivity.session;
                        // A session that was never assigned throws
                        // UninitializedPropertyAccessException here, matching Kotlin lateinit
                        // semantics. The throw null after it cannot be reached.
                        if (sessionStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken = sessionStore.getAuthToken();
                        // Without an auth token nothing happens, and the button stays enabled.
                        if (authToken != null) {
                            materialButton.setEnabled(false);
                            Context applicationContext = eventDetailActivity.getApplicationContext();
                            CallbackDispatcher12 callbackDispatcher12 = new CallbackDispatcher12(eventDetailActivity, materialButton, context2, activity, serializableInt3, 5);
                            // Cached categories are passed straight to the callback. Only when the
                            // cache is null is an authenticated request sent, and its parsed
                            // result reaches the same callback, so both paths end in one place.
                            ArrayList arrayList = CategoryCache.cache;
                            if (arrayList != null) {
                                callbackDispatcher12.invoke(arrayList);
                            } else {
                                ApiRequestHelper.sendAuthenticated(applicationContext, new ApiResponseParser(9, callbackDispatcher12), "https://social.example/ajax/api_event.php?action=categories", authToken, null, false);
                            }
                        }
                    }
                    break;
                }
                case 10: {
                    TextInputEditText textInputEditText = (TextInputEditText) this.first;
                    TextView textView2 = (TextView) this.second;
                    ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) this.third;
                    MaterialButton materialButton2 = (MaterialButton) this.fourth;
                    int zero = ForgotPasswordActivity.ZERO;
                    Editable text2 = textInputEditText.getText();
                    String strTrim = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                    if (strTrim == null) {
                        strTrim = "";
                    }
                    // Input is rejected if it is blank or does not match the platform's
                    // EMAIL_ADDRESS pattern. The status line then turns to the error colour, and
                    // no request is sent.
                    if (StringUtils.isBlank(strTrim) || !Patterns.EMAIL_ADDRESS.matcher(strTrim).matches()) {
                        textView2.setTextColor(forgotPasswordActivity.getColor(R.color.pg_error));
                        textView2.setText(forgotPasswordActivity.getString(R.string.email_invalid));
                    } else {
                        // While the request runs, the button is disabled and shows a progress
                        // label, and the status line is reset to the secondary colour with empty
                        // text. KeyCallback mode 11 gets the button and status line, so it can
                        // restore them.
                        materialButton2.setEnabled(false);
                        materialButton2.setText(forgotPasswordActivity.getString(R.string.resetting_password));
                        textView2.setTextColor(forgotPasswordActivity.getColor(R.color.pg_textSecondary));
                        textView2.setText("");
                        KeyCallback callbackDispatcher5 = new KeyCallback(forgotPasswordActivity, materialButton2, textView2, 11);
                        FormBody formBody = Strings.buildForm(null, 1, null, "email", strTrim);
                        Request request = new Request.Builder()
                                .url("https://social.example/ajax/api_auth.php?action=forgot_password").post(formBody)
                                .build();
                        // enqueue runs the POST asynchronously on OkHttp's dispatcher. The
                        // response, or a failure, is delivered through GfPoly, which is built with
                        // the activity and mode 4.
                        HttpClientProvider2.instance.getDefaultClient(forgotPasswordActivity).newCall(request).enqueue(new GfPoly(callbackDispatcher5, forgotPasswordActivity, 4));
                    }
                    break;
                }
                case 11: {
                    ItemViewHolder31 itemViewHolder31 = (ItemViewHolder31) this.first;
                    FriendsAdapter2 friendsAdapter2 = (FriendsAdapter2) this.second;
                    app.ui.FriendRequestItem friendRequest = (app.ui.FriendRequestItem) this.third;
                    Context context3 = (Context) this.fourth;
                    // Haptic feedback is best effort, so any error from it is swallowed and cannot
                    // stop the cancel request.
                    try {
                        View view2 = itemViewHolder31.primaryButton;
                        if (view2 != null) {
                            view2.performHapticFeedback(3);
                        }
                    } catch (Throwable unused4) {
                    }
                    // Any running animation on the button is cancelled before the button is
                    // disabled, so an animation cannot leave it in a stale visual state.
                    ViewEffects.cancelViewAnimation(itemViewHolder31.primaryButton);
                    itemViewHolder31.primaryButton.setEnabled(false);
                    FriendsApiClient friendsApiClient = friendsAdapter2.client;
                    int friendshipId = friendRequest.friendshipId;
                    KeyCallback callbackDispatcher52 = new KeyCallback(friendsAdapter2, context3, itemViewHolder31, 12);
                    // The body carries the request's friendshipId under "friendship_id". The
                    // request is authorised with the adapter's client token, and its JSON result
                    // goes to KeyCallback mode 12, which holds the adapter, context and holder.
                    FormBody formBody = DrawableFactory.buildFormBody(friendshipId, new FormBody.Builder(), "friendship_id");
                    RequestUtils.execute(RequestUtils.buildRequest("https://social.example/ajax/api_friends.php?action=cancel", friendsApiClient.token, "POST", formBody),
                            new JsonCallback2(new DispatchLambda(6, callbackDispatcher52)));
                    break;
                }
                case 12: {
                    ResultHolder2 resultHolder22 = (ResultHolder2) this.second;
                    // As in type 1, the holder is updated first so that updateColorPicker styles
                    // the new choice as the selected one.
                    resultHolder22.value = (String) this.first;
                    FtMailActivity.updateColorPicker((ArrayList) this.third, resultHolder22, (FtMailActivity) this.fourth);
                    break;
                }
                case 13: {
                    MailListAdapter mailListAdapter = (MailListAdapter) this.first;
                    MailViewHolder mailItemHolder = (MailViewHolder) this.second;
                    FtMailActivity ftMailActivity = (FtMailActivity) this.third;
                    FtMailActivity ftMailActivity2 = (FtMailActivity) this.fourth;
                    // getOrNull returns null when the holder has no binding position (-1) or the
                    // index is past the end of the messages list. A recycled or removed row then
                    // makes the tap do nothing.
                    JSONObject jSONObjectOrNull = (JSONObject) CollectionsKt.getOrNull(ftMailActivity2.messages, mailItemHolder.getBindingAdapterPosition());
                    if (jSONObjectOrNull != null) {
                        boolean zOptBoolean = jSONObjectOrNull.optBoolean("starred");
                        // The starred flag is toggled in the cached JSON, and optBoolean treats a
                        // missing key as false. For example, a message without "starred" becomes
                        // starred (true) and its row is redrawn.
                        boolean z = !zOptBoolean;
                        jSONObjectOrNull.put("starred", z);
                        mailListAdapter.notifyItemChanged(mailItemHolder.getBindingAdapterPosition());
                        // The new flag is also written to the offline mail cache for this message
                        // id, so the local copy matches the list before the server confirms the
                        // change.
                        OfflineMailCache.forEachEntry(ftMailActivity2.accountId, ftMailActivity, new JsonFlagSetter(z, 1), CollectionsKt.listOf(jSONObjectOrNull.optString("id")));
                        AtomicBoolean running = MailSync.running;
                        // The sync job sends "on" as "1" when the message is now starred and "0"
                        // when it is now unstarred. It is queued through MailSync rather than sent
                        // directly.
                        Map map = Collections.singletonMap("on", !zOptBoolean ? "1" : "0");
                        MailSync.enqueueWithDefaults(ftMailActivity, "star", map, CollectionsKt.listOf(jSONObjectOrNull.optString("id")), 0L, null, 112);
                    }
                    break;
                }
                case 14: {
                    GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                    GroupDetailActivity groupDetailActivity2 = (GroupDetailActivity) this.second;
                    SerializableInt serializableInt4 = (SerializableInt) this.third;
                    MaterialButton materialButton3 = (MaterialButton) this.fourth;
                    int noValue = GroupDetailActivity.NO_VALUE;
                    // The first activity's lifecycle decides whether to continue, while the admin
                    // client, labels and button state come from the second. A finishing or
                    // destroyed screen ignores the click.
                    if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                        AdminClient adminClient = groupDetailActivity2.adminClient;
                        if (adminClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                            throw null;
                        }
                        int value = serializableInt4.value;
                        String label = groupDetailActivity2.getString(2131965627);
                        String otherLabel = groupDetailActivity2.getString(2131965630);
                        MultiLambda multiLambda = new MultiLambda(serializableInt4, materialButton3, groupDetailActivity2, 0);
                        // Categories are loaded asynchronously. DispatchLambda7 gets the current
                        // selection, both labels and MultiLambda, which holds the holder and
                        // button so the result can be written back into them.
                        adminClient.loadCategories(new DispatchLambda7(value, groupDetailActivity, multiLambda, otherLabel, label));
                    }
                    break;
                }
                case 15: {
                    GroupDetailActivity groupDetailActivity3 = (GroupDetailActivity) this.second;
                    String str6 = (String) this.first;
                    ArrayList arrayList2 = (ArrayList) this.third;
                    TextView textView3 = (TextView) this.fourth;
                    // Tapping the filter that is already active does nothing, so the list is not
                    // rebuilt needlessly.
                    if (!Intrinsics.areEqual(groupDetailActivity3.activeFilter, str6)) {
                        groupDetailActivity3.activeFilter = str6;
                        int size = arrayList2.size();
                        int i5 = 0;
                        while (i5 < size) {
                            Object obj = arrayList2.get(i5);
                            i5++;
                            TextView textView4 = (TextView) obj;
                            // Only the tapped chip is marked selected and drawn at full opacity.
                            // Every other chip in the list is dimmed to 0.6.
                            textView4.setSelected(textView4 == textView3);
                            textView4.setAlpha(textView4 == textView3 ? 1.0f : 0.6f);
                        }
                        ArrayList arrayList3 = groupDetailActivity3.posts;
                        GroupBundle groupBundle = groupDetailActivity3.groupState;
                        // The new filter is stored even when the group data has not loaded. In
                        // that case the chips change, but the posts list is not touched until the
                        // data exists.
                        if (groupBundle != null) {
                            arrayList3.clear();
                            ArrayList arrayList4 = groupDetailActivity3.filterChips;
                            ArrayList arrayList5 = new ArrayList();
                            int size2 = arrayList4.size();
                            int i6 = 0;
                            // The first pass keeps the entries of filterChips that pass
                            // matchesFilter. The second pass converts each kept entry with the
                            // loaded group data and appends it to the cleared posts list.
                            while (i6 < size2) {
                                Object obj2 = arrayList4.get(i6);
                                i6++;
                                if (groupDetailActivity3.matchesFilter((GroupPost) obj2)) {
                                    arrayList5.add(obj2);
                                }
                            }
                            int size3 = arrayList5.size();
                            for (int i7 = 0; i7 < size3; i7++) {
                                Object obj3 = arrayList5.get(i7);
                                arrayList3.add(groupDetailActivity3.toFeedPost((GroupPost) obj3, groupBundle));
                            }
                            RecyclerView.Adapter adapter = groupDetailActivity3.adapter;
                            if (adapter != null) {
                                // notifyDataSetChanged is used because the whole list was
                                // replaced, so no item-level change positions apply.
                                adapter.notifyDataSetChanged();
                            }
                            // The "no results" banner appears only when the rebuilt list is empty
                            // and a non-empty filter is active. An empty filter with no posts
                            // shows nothing.
                            if (arrayList3.isEmpty() && groupDetailActivity3.activeFilter.length() > 0) {
                                MessageBanner.showWithDefaults(groupDetailActivity3, groupDetailActivity3.getString(R.string.group_no_results), null, 0L, 12);
                            }
                        }
                    }
                    break;
                }
                case 16: {
                    GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.first;
                    CircleSummary circleSummary = (CircleSummary) this.second;
                    LinearLayout linearLayout = (LinearLayout) this.third;
                    Button button = (Button) this.fourth;
                    HashSet hashSet = groupReadingActivity.knownIds;
                    int circleId = circleSummary.circleId;
                    // knownIds records which circles are expanded. A tap removes an expanded
                    // circle's id and hides its comments. Otherwise the id is added, the container
                    // is shown and comments are loaded, so a reload happens on each expansion.
                    if (hashSet.contains(Integer.valueOf(circleId))) {
                        hashSet.remove(Integer.valueOf(circleId));
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        hashSet.add(Integer.valueOf(circleId));
                        linearLayout.setVisibility(View.VISIBLE);
                        groupReadingActivity.loadComments(circleSummary, linearLayout);
                    }
                    // The label is rebuilt after the set changes, so circleLabel sees the new
                    // expanded state.
                    button.setText(GroupReadingActivity.circleLabel(groupReadingActivity, circleSummary));
                    break;
                }
                case 17: {
                    GroupReadingActivity groupReadingActivity2 = (GroupReadingActivity) this.first;
                    GrlComment grlComment = (GrlComment) this.second;
                    CircleSummary circleSummary2 = (CircleSummary) this.third;
                    LinearLayout linearLayout2 = (LinearLayout) this.fourth;
                    GroupReadingApi groupReadingApi = groupReadingActivity2.client;
                    if (groupReadingApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // The deletion is sent as a "comment_delete" action with the comment id as a
                    // string. The listener gets the circle and its comment container, so it can
                    // refresh that container after the server responds.
                    groupReadingApi.postAction("comment_delete", new Pair2[]{new Pair2("comment_id", String.valueOf(grlComment.id))}, new GroupReadingClickListener(groupReadingActivity2, circleSummary2, linearLayout2, 0));
                    break;
                }
                case 18: {
                    Post post = (Post) this.first;
                    ListItemHolder3 listItemHolder3 = (ListItemHolder3) this.second;
                    HashtagPostAdapter hashtagPostAdapter = (HashtagPostAdapter) this.third;
                    HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.fourth;
                    // This is an optimistic toggle: the flag flips and the count moves by one
                    // before the server answers. For example, a liked post with 5 likes becomes
                    // unliked with 4, and an unliked post with 5 becomes liked with 6.
                    boolean z2 = post.likedByMe;
                    post.likedByMe = !z2;
                    post.likesCount += z2 ? -1 : 1;
                    int bindingAdapterPosition = listItemHolder3.getBindingAdapterPosition();
                    // -1 is RecyclerView's NO_POSITION. It is skipped because notifying that index
                    // would be invalid while the row is being removed or rebound.
                    if (bindingAdapterPosition != -1) {
                        hashtagPostAdapter.notifyItemChanged(bindingAdapterPosition);
                    }
                    PostRepository postRepository = hashtagDetailActivity.client;
                    if (postRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("feedClient");
                        throw null;
                    }
                    int postId = post.postId;
                    // The request sends only the post id, so the server decides the new state. The
                    // local flag and count set above are not derived from its response here.
                    postRepository.likePost(new IndexedCallback(2), postId);
                    break;
                }
                case 19: {
                    Button button2 = (Button) this.first;
                    RsvpSelectCallback actionTask6 = (RsvpSelectCallback) this.second;
                    HomeFragment homeFragment = (HomeFragment) this.third;
                    View view3 = (View) this.fourth;
                    // A null button only skips the haptic step, and haptic errors are ignored, so
                    // the action and fade below still run.
                    if (button2 != null) {
                        try {
                            button2.performHapticFeedback(3);
                        } catch (Throwable unused5) {
                        }
                    }
                    actionTask6.invoke();
                    // The row fades out after the action is invoked, so the row disappears on this
                    // tap whether or not the action later succeeds.
                    homeFragment.fadeOutRow(view3);
                    break;
                }
                case 20: {
                    ResultHolder2 resultHolder23 = (ResultHolder2) this.first;
                    KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) this.second;
                    ArrayList arrayList6 = (ArrayList) this.third;
                    SerializableInt serializableInt5 = (SerializableInt) this.fourth;
                    int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
                    // The holder may carry a loading indicator from an earlier action. It is
                    // cancelled, if present, before the new setting is applied, so two operations
                    // do not overlap.
                    LoadingIndicator loadingIndicator = (LoadingIndicator) resultHolder23.value;
                    if (loadingIndicator != null) {
                        loadingIndicator.cancel();
                    }
                    // The index comes from a shared holder. An index outside the list throws
                    // IndexOutOfBoundsException, which onClick rethrows.
                    klangEinstellungenActivity.applySetting((AudioFile) arrayList6.get(serializableInt5.value), false);
                    break;
                }
                case 21: {
                    ResultHandler resultHandler = (ResultHandler) this.second;
                    TextView textView5 = (TextView) this.third;
                    TextView textView6 = (TextView) this.fourth;
                    String str7 = (String) this.first;
                    // The label's enabled state acts as the in-flight guard. While it is disabled,
                    // further taps are ignored.
                    if (textView5.isEnabled()) {
                        String strNullIfBlank = ((SessionStore) resultHandler.context).getAuthToken();
                        // The holder's context is cast to SessionStore to read the token. Without
                        // a token the label stays enabled and nothing is sent.
                        if (strNullIfBlank != null) {
                            // The label is disabled and dimmed to 0.6 until ActionLambda mode 20,
                            // which holds the label, second label and string, handles the resend
                            // result.
                            textView5.setEnabled(false);
                            textView5.setAlpha(0.6f);
                            new AuthApi().resendVerification(new ActionLambda(resultHandler, textView5, textView6, str7, 20), strNullIfBlank);
                        }
                    }
                    break;
                }
                case 22: {
                    SerializableInt serializableInt6 = (SerializableInt) this.first;
                    Pair2 pair2 = (Pair2) this.second;
                    ArrayList arrayList7 = (ArrayList) this.third;
                    LinktreeActivity linktreeActivity = (LinktreeActivity) this.fourth;
                    // The tapped chip's integer id becomes the shared selection. Each chip is then
                    // restyled, so exactly those chips whose id equals it appear selected.
                    serializableInt6.value = ((Number) pair2.first).intValue();
                    Iterator it = arrayList7.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        Pair2 pair22 = (Pair2) next;
                        linktreeActivity.styleChip((TextView) pair22.second, ((Number) pair22.first).intValue() == serializableInt6.value);
                    }
                    break;
                }
                case 23: {
                    ResultHolder2 resultHolder24 = (ResultHolder2) this.second;
                    LinktreeActivity linktreeActivity2 = (LinktreeActivity) this.fourth;
                    // The chosen colour string is stored before the loop, so each swatch is
                    // compared against the new value. Intrinsics.areEqual also treats two nulls as
                    // equal.
                    resultHolder24.value = (String) this.first;
                    Iterator it2 = ((ArrayList) this.third).iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        Pair2 pair23 = (Pair2) next2;
                        List list = SheetUtils.colorPalette;
                        Object obj4 = pair23.second;
                        Object firstValue = pair23.first;
                        SheetUtils.applySelectedState(linktreeActivity2, (View) obj4, (String) firstValue, Intrinsics.areEqual(firstValue, resultHolder24.value));
                    }
                    break;
                }
                case 24: {
                    BooleanHolder booleanHolder = (BooleanHolder) this.first;
                    Activity activity2 = (Activity) this.second;
                    StreamInfo streamInfo = (StreamInfo) this.third;
                    TextView textView7 = (TextView) this.fourth;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // The current reminder state is read before the request. The callback is given
                    // the opposite value, so it can apply the new state once the server confirms.
                    boolean z3 = booleanHolder.value;
                    // The tapped view is disabled and dimmed, blocking double submission until
                    // RelationshipCallback handles the result.
                    view.setEnabled(false);
                    view.setAlpha(0.6f);
                    int streamId = streamInfo.streamId;
                    RelationshipCallback relationshipCallback = new RelationshipCallback(view, booleanHolder, !z3, activity2, textView7);
                    // A stream id of zero or less sends no request. The callback is posted
                    // straight to the main thread through the shared handler, so the UI flow
                    // completes locally.
                    if (streamId <= 0) {
                        ScheduleDialogs.mainHandler.post(new ActionRunnable(0, relationshipCallback));
                    } else {
                        // "on" is the inverse of the current state. For example, a reminder that
                        // is currently on (true) sends "0" to turn it off.
                        FormBody formBodyBuild = new FormBody.Builder().add("stream_id", String.valueOf(streamId)).add("on", z3 ? "0" : "1").build();
                        Handler handler = ScheduleDialogs.mainHandler;
                        ScheduleDialogs.postScheduleRequest(activity2, "remind_me", formBodyBuild, new ft.ApiState(9, relationshipCallback));
                    }
                    break;
                }
                case 25: {
                    MoodPickerSheet moodPickerSheet = (MoodPickerSheet) this.second;
                    // The mood is stored before refreshSelection and updateSaveButton, because
                    // both read selectedMood.
                    moodPickerSheet.selectedMood = (String) this.first;
                    moodPickerSheet.refreshSelection();
                    moodPickerSheet.updateSaveButton();
                    // The pop animation is decorative, so a failure to load or start it is ignored
                    // after the selection has already been saved.
                    try {
                        ((TextView) this.fourth).startAnimation(AnimationUtils.loadAnimation((Context) this.third, R.anim.friend_card_pop));
                    } catch (Exception unused6) {
                    }
                    break;
                }
                case 26: {
                    PageDetailActivity pageDetailActivity = (PageDetailActivity) this.first;
                    ProductItem productItem = (ProductItem) this.second;
                    MaterialButton materialButton4 = (MaterialButton) this.third;
                    SheetDialog sheetDialog2 = (SheetDialog) this.fourth;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // The buy button is disabled and relabelled before the request, so a second
                    // purchase cannot start while one is pending. KeyCallback mode 18 holds the
                    // button and sheet so it can restore or close them.
                    materialButton4.setEnabled(false);
                    materialButton4.setText(pageDetailActivity.getString(R.string.processing));
                    PagesClient pagesClient = pageDetailActivity.pagesClient;
                    if (pagesClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                        throw null;
                    }
                    int itemId = productItem.itemId;
                    KeyCallback callbackDispatcher53 = new KeyCallback(pageDetailActivity, materialButton4, sheetDialog2, 18);
                    // The POST body carries only the product's item id. JsonResponseHandler mode
                    // 22 parses the reply and passes it to that callback.
                    pagesClient.request("https://social.example/ajax/buy_page_product.php?action=buy", "POST",
                            DrawableFactory.buildFormBody(itemId, new FormBody.Builder(), "item_id"), new JsonResponseHandler(22, callbackDispatcher53));
                    break;
                }
                case 27: {
                    CommentViewHolder commentViewHolder = (CommentViewHolder) this.first;
                    PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) this.second;
                    PageMessage pageMessage = (PageMessage) this.third;
                    PageInboxAdapter pageInboxAdapter = (PageInboxAdapter) this.fourth;
                    SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                    // The press animation plays on every tap, including taps that are later
                    // rejected because the reply is empty.
                    MotionUtils.animatePress(view);
                    EditText editText = commentViewHolder.replyInput;
                    View view4 = commentViewHolder.likeButton;
                    String strTextOf = DrawableFactory.textOf(editText);
                    // An empty reply shows a warning banner and sends nothing. Text that is
                    // non-empty goes through only if the holder's likeButton is still enabled.
                    if (strTextOf.length() == 0) {
                        MessageBanner.showWarning(pageOwnerInboxActivity, pageOwnerInboxActivity.getString(R.string.error_email_empty));
                    } else if (view4.isEnabled()) {
                        view4.setEnabled(false);
                        PagesClient pagesClient2 = pageOwnerInboxActivity.client;
                        if (pagesClient2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        int messageId = pageMessage.id;
                        DispatchLambda6 dispatchLambda6 = new DispatchLambda6(pageOwnerInboxActivity, commentViewHolder, pageInboxAdapter, pageMessage, 1);
                        // The body holds the message id and the reply text. DispatchLambda6 gets
                        // the activity, holder, adapter and message, so it can update that row
                        // after the server answers.
                        pagesClient2.request("https://social.example/ajax/api_pages.php?action=message_reply", "POST",
                                FormHelpers.buildFormBody(messageId, new FormBody.Builder(), "message_id", "reply_content", strTextOf),
                                new JsonResponseHandler(26, dispatchLambda6));
                    }
                    break;
                }
                case 28: {
                    TextInputEditText textInputEditText2 = (TextInputEditText) this.first;
                    TextView textView8 = (TextView) this.second;
                    PasskeyLoginActivity passkeyLoginActivity = (PasskeyLoginActivity) this.third;
                    MaterialButton materialButton5 = (MaterialButton) this.fourth;
                    Editable text3 = textInputEditText2.getText();
                    String strTrim2 = text3 != null ? StringsKt.trim(text3.toString()).toString() : null;
                    if (strTrim2 == null) {
                        strTrim2 = "";
                    }
                    // The checks run in order. A blank identifier prompts for input first, and
                    // only non-blank input reaches the API-level check.
                    if (StringUtils.isBlank(strTrim2)) {
                        textView8.setText(passkeyLoginActivity.getString(R.string.enter_username_email));
                    } else if (Build.VERSION.SDK_INT < 31) {
                        textView8.setText(passkeyLoginActivity.getString(R.string.passkey_not_supported));
                    } else {
                        // The button is disabled with a signing-in label and the error line is
                        // cleared. TaskDispatcher mode 5 holds the button and error line so it can
                        // reset them when the asynchronous begin-auth call returns.
                        materialButton5.setEnabled(false);
                        materialButton5.setText(passkeyLoginActivity.getString(R.string.signing_in));
                        textView8.setText("");
                        FormBody formBodyBuild2 = new FormBody.Builder().add("identifier", strTrim2).build();
                        Request request = new Request.Builder()
                                .url("https://social.example/ajax/api_passkey.php?action=auth_begin").post(formBodyBuild2)
                                .build();
                        HttpClientProvider2.instance.getDefaultClient(passkeyLoginActivity).newCall(request).enqueue(new TaskDispatcher(passkeyLoginActivity, materialButton5, textView8, 5));
                    }
                    break;
                }
                // Any type without its own case lands here. The third object must be a
                // ListItemHolder3, or the cast throws.
                default: {
                    FeedAdapter postFeedAdapter = (FeedAdapter) this.first;
                    Post post2 = (Post) this.second;
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.third;
                    TextView textView9 = (TextView) this.fourth;
                    // Recording the post id in expandedIds lets the adapter keep this post
                    // expanded when the row is rebound after scrolling.
                    postFeedAdapter.expandedIds.add(post2.postId);
                    ((ListItemHolder3) viewHolder).bodyText.setMaxLines(Integer.MAX_VALUE);
                    textView9.setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure turns the cast to T into an unchecked cast that does nothing at
        // runtime. The original throwable is thrown as-is, and the RuntimeException return type
        // only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
