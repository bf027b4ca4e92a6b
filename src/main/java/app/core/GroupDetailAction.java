/*
 * Carries out one of the group screen's menu and button actions, chosen by actionId when the
 * object is built and run each time invoke is called. All actions work on the same
 * GroupDetailActivity, and most read the group's id, name and other fields from groupState. Some
 * open another screen with the group id and name as extras, some show a dialog, and the rest send
 * a request through the activity's group or admin client with a callback object for the answer.
 * The delete confirmation builds a second instance with id 15, so confirming reaches the default
 * branch.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDetailAction implements Action {
    /**
     * Values 0 to 14 have a case of their own. Any other value, including the 15 used by the
     * delete dialog, deletes the group.
     */
    public final int actionId;

    public final GroupDetailActivity activity;
    /**
     * The group's fields are read when invoke runs, not when the action is built, so changes made
     * to the bundle in between are seen.
     */
    public final GroupBundle groupState;

    public GroupDetailAction(GroupDetailActivity activity, GroupBundle groupState, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.groupState = groupState;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 0: { // openEventsScreen
                int i = GroupDetailActivity.NO_VALUE;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) GroupEventsActivity.class).putExtra("group_id", this.groupState.group.id).putExtra("group_name", this.groupState.group.name));
                return UnitValue.INSTANCE;
            }
            case 1: { // load moderation settings
                // client is a late-initialized field. When it is unset, the Kotlin intrinsic below
                // throws UninitializedPropertyAccessException naming it, and no request is sent.
                GroupApi api = activity.client;
                if (api != null) {
                    int groupId = this.groupState.group.id;
                    String groupName = this.groupState.group.name;
                    // The loader gets the mod_settings answer through DispatchLambda, together
                    // with the client, the group id, the name and the onLoaded callback.
                    GroupDetailAction2 onLoaded = new GroupDetailAction2(this.activity, 6);
                    ModSettingsLoader loader = new ModSettingsLoader(this.activity, api, groupId, groupName, onLoaded);
                    ApiHelpers.sendRequestWithDefaults(api.client, ViewUtils.concatInt(groupId, "https://social.example/ajax/api_group.php?action=mod_settings&group_id="), api.endpoint, null, new DispatchLambda(16, loader), 56);
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            case 2: { // load reports
                AdminClient apiClient = activity.adminClient;
                if (apiClient != null) {
                    // Reports, invite links and the moderation log each send one request with a
                    // single group_id parameter, the id as a string. buildUrl receives the
                    // endpoint name and these params.
                    Pair2[] params = new Pair2[1];
                    int groupId = this.groupState.group.id;
                    String groupName = this.groupState.group.name;
                    ServiceFactory callback = new ServiceFactory(27);
                    UiActionHandler handler = new UiActionHandler(this.activity, groupName, apiClient, groupId, callback);
                    params[0] = new Pair2("group_id", String.valueOf(groupId));
                    apiClient.sendRequest(AdminClient.buildUrl("reports", params), null, new JsonResponseHandler3(apiClient, handler, 7));
                    return UnitValue.INSTANCE;
                }
                // The same unset-field rule as for client above, here for adminClient.
                Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                throw null;
            }
            case 3: { // load invite links
                AdminClient apiClient = activity.adminClient;
                if (apiClient != null) {
                    Pair2[] params = new Pair2[1];
                    int groupId = this.groupState.group.id;
                    String groupName = this.groupState.group.name;
                    ActivityAction6 handler = new ActivityAction6(this.activity, apiClient, groupId, groupName, 1);
                    params[0] = new Pair2("group_id", String.valueOf(groupId));
                    apiClient.sendRequest(AdminClient.buildUrl("invite_links", params), null, new JsonResponseHandler3(apiClient, handler, 5));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                throw null;
            }
            case 4: { // load moderation log
                AdminClient apiClient = activity.adminClient;
                if (apiClient != null) {
                    Pair2[] params = new Pair2[1];
                    int groupId = this.groupState.group.id;
                    String groupName = this.groupState.group.name;
                    DispatchCallback task = new DispatchCallback(this.activity, groupName, 23);
                    params[0] = new Pair2("group_id", String.valueOf(groupId));
                    apiClient.sendRequest(AdminClient.buildUrl("mod_log", params), null, new JsonResponseHandler3(apiClient, task, 6));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                throw null;
            }
            case 5: { // openStatsScreen
                int i = GroupDetailActivity.NO_VALUE;
                int groupId = this.groupState.group.id;
                String groupName = this.groupState.group.name;
                // Stats and pins both open GroupExtrasActivity. Only the mode extra, stats or
                // pins, tells them apart.
                Intent intentOnTap = new Intent(this.activity, (Class<?>) GroupExtrasActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName).putExtra("mode", "stats");
                this.activity.startActivity(intentOnTap);
                return UnitValue.INSTANCE;
            }
            case 6: { // confirm group deletion
                int i = GroupDetailActivity.NO_VALUE;
                String string = this.activity.getString(2131954624);
                // The message is filled in with the group name and member count as they are when
                // the action runs.
                String string2 = this.activity.getString(2131954623, this.groupState.group.name, Integer.valueOf(this.groupState.group.membersCount));
                String string3 = this.activity.getString(2131954622);
                // Confirming runs a new GroupDetailAction with id 15. That id has no case of its
                // own, so it falls to the default branch, which deletes the group.
                UiUtils.showOptionsDialog(this.activity, string, string2, string3, this.activity.getString(2131954616), "\ud83d\uddd1\ufe0f", true, false, null, new GroupDetailAction(this.activity, groupState, 15), 384);
                return UnitValue.INSTANCE;
            }
            case 7: { // openReportScreen
                int i = GroupDetailActivity.NO_VALUE;
                int groupId = this.groupState.group.id;
                String string4 = this.activity.getString(2131953616);
                String string5 = this.activity.getString(2131953617);
                // The report dialog gets the group id, the target type "group" and two prepared
                // strings.
                ReportHelper.showReportDialog(groupId, this.activity, "group", string4, string5);
                return UnitValue.INSTANCE;
            }
            case 8: { // openMediaScreen
                int i = GroupDetailActivity.NO_VALUE;
                int groupId = this.groupState.group.id;
                String groupName = this.groupState.group.name;
                Intent intentOnTap2 = new Intent(this.activity, (Class<?>) GroupMediaActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName);
                this.activity.startActivity(intentOnTap2);
                return UnitValue.INSTANCE;
            }
            case 9: { // openQrDialog
                int i = GroupDetailActivity.NO_VALUE;
                final GroupDetailActivity groupDetailActivity = this.activity;
                // The dialog is skipped once the screen is finishing or destroyed, so nothing is
                // attached to a closing window.
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    final String urlKey = ViewUtils.concatInt(this.groupState.group.id, "https://social.example/group_view.php?id=");
                    View childView = LayoutInflater.from(groupDetailActivity).inflate(R.layout.dialog_linktree_qr, null);
                    View loadingView = childView.findViewById(2131363923);
                    ImageView imageView = (ImageView) childView.findViewById(2131363924);
                    View errorView = childView.findViewById(2131363925);
                    View placeholderView = childView.findViewById(2131363922);
                    TextView linkView = (TextView) childView.findViewById(2131363926);
                    // The link is shown as text, and tapping it goes to GroupDetailClickListener
                    // with the same URL.
                    linkView.setText(urlKey);
                    linkView.setOnClickListener(new GroupDetailClickListener(groupDetailActivity, urlKey));
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(groupDetailActivity);
                    coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(groupDetailActivity);
                    // The group link is URL-encoded before it goes into the data parameter, so its
                    // own ? and = characters stay part of the value instead of splitting the outer
                    // query.
                    imageRequestBuilder.data(CommonUtils.concatTwo("https://social.example/ajax/api_qr.php?size=720&data=", Uri.encode(urlKey)));
                    imageRequestBuilder.target(imageView);
                    // The listener receives the loading, placeholder and error views, while the
                    // image itself is drawn into imageView.
                    imageRequestBuilder.listener(new QrLoadListener(loadingView, placeholderView, errorView, 0));
                    // enqueue loads asynchronously, so the dialog below opens right away and the
                    // QR image fills in when ready.
                    imageLoader.enqueue(imageRequestBuilder.build());
                    String string6 = groupDetailActivity.getString(2131961599);
                    String string7 = groupDetailActivity.getString(2131957630);
                    // The action button runs ActionLambda4 with the link and the group state.
                    DialogFactory.showCustomDialog(groupDetailActivity, string6, childView, null, string7, groupDetailActivity.getString(2131957870), null, false, null, new ActionLambda4(groupDetailActivity, urlKey, this.groupState, 29), 968);
                }
                return UnitValue.INSTANCE;
            }
            case 10: { // openPinsScreen
                int i = GroupDetailActivity.NO_VALUE;
                int groupId = this.groupState.group.id;
                String groupName = this.groupState.group.name;
                Intent intentOnTap3 = new Intent(this.activity, (Class<?>) GroupExtrasActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName).putExtra("mode", "pins");
                this.activity.startActivity(intentOnTap3);
                return UnitValue.INSTANCE;
            }
            case 11: { // openExpensesScreen
                int i = GroupDetailActivity.NO_VALUE;
                int groupId = this.groupState.group.id;
                String groupName = this.groupState.group.name;
                Intent intentOnTap4 = new Intent(this.activity, (Class<?>) GroupExpensesActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName);
                this.activity.startActivity(intentOnTap4);
                return UnitValue.INSTANCE;
            }
            case 12: { // openEditDialog
                int i = GroupDetailActivity.NO_VALUE;
                final GroupDetailActivity groupDetailActivity2 = this.activity;
                // The form is built in code as a vertical column padded 20dp left and right and
                // 8dp on top. It is later wrapped in a ScrollView so long content stays reachable.
                LinearLayout linearLayout = new LinearLayout(groupDetailActivity2);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(UiUtils.dpToPxRounded(20, groupDetailActivity2), UiUtils.dpToPxRounded(8, groupDetailActivity2), UiUtils.dpToPxRounded(20, groupDetailActivity2), 0);
                final EditText editText = new EditText(groupDetailActivity2);
                editText.setHint(groupDetailActivity2.getString(2131954629));
                editText.setText(this.groupState.group.name);
                editText.setTextColor(groupDetailActivity2.getColor(2131099697));
                final EditText editText2 = new EditText(groupDetailActivity2);
                editText2.setHint(groupDetailActivity2.getString(2131954628));
                editText2.setText(this.groupState.group.description);
                editText2.setTextColor(groupDetailActivity2.getColor(2131099697));
                editText2.setMinLines(2);
                editText2.setMaxLines(6);
                editText2.setInputType(131073);
                final EditText editText3 = new EditText(groupDetailActivity2);
                editText3.setHint(groupDetailActivity2.getString(2131954630));
                editText3.setText(this.groupState.group.rules);
                editText3.setTextColor(groupDetailActivity2.getColor(2131099697));
                editText3.setMinLines(2);
                editText3.setMaxLines(8);
                editText3.setInputType(131073);
                // strArr, strArr2 and iArr are parallel arrays: index i pairs a shown label, the
                // stored privacy value and an icon.
                final String[] strArr = {groupDetailActivity2.getString(2131954679), groupDetailActivity2.getString(2131954678), groupDetailActivity2.getString(2131954680)};
                final String[] strArr2 = {"public", "private", "secret"};
                final ResultHolder2 s = new ResultHolder2();
                // A blank stored privacy starts as public.
                s.value = StringUtils.isBlank(this.groupState.group.privacy) ? "public" : this.groupState.group.privacy;
                final int[] iArr = {2131231389, 2131231348, 2131231774};
                int privacyIndex = ArraysKt.indexOf(strArr2, s.value);
                // An unknown value gives index -1, so the button shows the first label. For
                // example, a stored "closed" shows the public label while s.value stays "closed"
                // until another value is picked.
                MaterialButton materialButtonCreateSecondaryButton = UiUtils.createSecondaryButton(groupDetailActivity2, strArr[privacyIndex >= 0 ? privacyIndex : 0]);
                // The listener receives all three arrays, the holder s and the button itself.
                materialButtonCreateSecondaryButton.setOnClickListener(new GroupPrivacyClickListener(groupDetailActivity2, strArr, strArr2, s, iArr, materialButtonCreateSecondaryButton));
                final EditText editText4 = new EditText(groupDetailActivity2);
                editText4.setHint(groupDetailActivity2.getString(2131966091));
                editText4.setText(this.groupState.group.welcomeMessage);
                editText4.setTextColor(groupDetailActivity2.getColor(2131099697));
                editText4.setMinLines(2);
                editText4.setMaxLines(6);
                // The welcome message is capped at 2000 characters, whether typed or pasted.
                editText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                editText4.setInputType(147457);
                SerializableInt linkIdHolder = new SerializableInt(0);
                String linkName = this.groupState.group.categoryName;
                linkIdHolder.value = this.groupState.group.categoryId;
                // With no category (an id of 0 or less, or a blank name) the same format string is
                // filled with a fallback label. For example, id 4 with a blank name still shows
                // the fallback.
                String strString = linkIdHolder.value <= 0 || StringUtils.isBlank(linkName) ? groupDetailActivity2.getString(2131965637, groupDetailActivity2.getString(2131965627)) : groupDetailActivity2.getString(2131965637, linkName);
                final MaterialButton materialButtonCreateSecondaryButton2 = UiUtils.createSecondaryButton(groupDetailActivity2, strString);
                // The category choice lives in linkIdHolder, a mutable holder that the save action
                // also receives.
                materialButtonCreateSecondaryButton2.setOnClickListener(new ViewClickRouter(groupDetailActivity2, groupDetailActivity2, linkIdHolder, materialButtonCreateSecondaryButton2, 14));
                // Without hasExtras, the welcome and category controls are hidden with GONE. They
                // stay in the layout and are still handed to the save action with their starting
                // values.
                if (!this.activity.hasExtras) {
                    editText4.setVisibility(View.GONE);
                    materialButtonCreateSecondaryButton2.setVisibility(View.GONE);
                }
                List fields = (List<TextView>) CollectionsKt.arrayListOf(new TextView[]{editText, editText2, editText3, editText4, materialButtonCreateSecondaryButton, materialButtonCreateSecondaryButton2});
                final GroupBundle groupBundle = this.groupState;
                Iterator it = fields.iterator();
                while (it.hasNext()) {
                    TextView field = (TextView) it.next();
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each field spans the width
                    // and keeps its own height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    // 12dp is converted to pixels by adding 0.5 and truncating. At density 2.0
                    // this gives 24.5, stored as 24; at density 1.5 it gives 18.5, stored as 18.
                    params.topMargin = (int) (12 * groupDetailActivity2.getResources().getDisplayMetrics().density + 0.5f);
                    linearLayout.addView(field, params);
                }
                String string8 = groupDetailActivity2.getString(2131954631);
                ScrollView scrollView = new ScrollView(groupDetailActivity2);
                scrollView.addView(linearLayout);
                String string9 = groupDetailActivity2.getString(2131954692);
                // ActionLambda5 receives the field views and the holders s and linkIdHolder
                // themselves, not copies of their values, so it sees whatever they hold when the
                // user confirms.
                DialogFactory.showCustomDialog(groupDetailActivity2, string8, scrollView, null, string9, groupDetailActivity2.getString(2131954616), null, false, null, new ActionLambda5(editText, groupDetailActivity2, groupBundle, editText2, s, editText3, linkIdHolder, editText4, groupDetailActivity2, 2), 968);
                return UnitValue.INSTANCE;
            }
            case 13: { // leave group
                // joinBtn is late-initialized. If it is unset, the intrinsic throws before
                // anything is sent.
                View view = this.activity.joinBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("joinBtn");
                    throw null;
                }
                // The button is disabled before the request, so repeated taps do not send a second
                // leave while the first is pending.
                view.setEnabled(false);
                GroupApi groupApi = this.activity.client;
                if (groupApi != null) {
                    // The id comes from activity.groupId rather than from groupState, unlike the
                    // other requests here.
                    int groupId = this.activity.groupId;
                    FlagErrorCallback callback = new FlagErrorCallback(this.activity, groupState, 1);
                    // The group id travels as the group_id form field in the request body, not in
                    // the URL.
                    FormBody body = FormUtils.buildWithInt(groupId, new FormBody.Builder(), "group_id");
                    ApiHelpers.sendRequestWithDefaults(groupApi.client, "https://social.example/ajax/api_group.php?action=leave", groupApi.endpoint, body, new DispatchLambda(26, callback), 32);
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            case 14: { // decline invite
                View view2 = this.activity.inviteBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                    throw null;
                }
                // The invite button is disabled before the request, for the same reason as joinBtn
                // in the leave branch.
                view2.setEnabled(false);
                GroupApi groupApi2 = this.activity.client;
                if (groupApi2 != null) {
                    // postAction receives the group id, the pending invite id and the action name
                    // decline_invite.
                    groupApi2.postAction(this.groupState.group.id, this.groupState.group.inviteId, new FlagErrorCallback(this.activity, groupState, 0), "decline_invite");
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
            default: { // delete group
                // The group id is sent as group_id form data, and GroupDetailDispatcher receives
                // the answer through DispatchLambda.
                GroupApi groupApi3 = this.activity.client;
                if (groupApi3 != null) {
                    int groupId = this.groupState.group.id;
                    GroupDetailDispatcher dispatcher = new GroupDetailDispatcher(this.activity, 6);
                    FormBody body = FormUtils.buildWithInt(groupId, new FormBody.Builder(), "group_id");
                    ApiHelpers.sendRequestWithDefaults(groupApi3.client, "https://social.example/ajax/api_group.php?action=delete", groupApi3.endpoint, body, new DispatchLambda(15, dispatcher), 32);
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            }
        }
    }
}
