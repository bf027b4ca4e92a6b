/*
 * A Function0 that performs one group-screen command for a GroupDetailActivity and a GroupItem,
 * picked by the action code passed to the constructor. Some branches open another activity with
 * the group's id and name as extras. Some send requests through the activity's client or
 * adminClient, with callbacks that hold the activity. Others build dialogs. Branches that use
 * client, adminClient, joinBtn or inviteBtn throw if those lateinit fields are unset, so the
 * activity must initialise them before invoking. Branch 6 chains to a second instance with code 15
 * to run the delete.
 */
package app.ui;



import app.core.StringHolder;

import android.app.AlertDialog;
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

import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import ft.DialogSaveListener;
import app.core.GroupItem;
import app.core.KeyValuePair;
import app.core.ResponseCallback;
import app.core.StringUtils;
import app.core.ViewClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import app.core.DialogFactory;
import app.core.ListUtils;
import app.core.SerializableInt;
import app.core.FormBodies;

public final class GroupDetailAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 14 have their own cases, and any other value, such as the
     * 15 that branch 6 uses, runs the delete in default.
     */
    public final int action;
    public final GroupDetailActivity activity;
    /**
     * Supplies the group's id, name and settings to every branch except 13, which takes the id
     * from the activity's groupId field instead.
     */
    public final GroupItem group;

    public GroupDetailAction(GroupDetailActivity activity, GroupItem group, int i) {
        this.action = i;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final Object invoke() {
        VoidValue voidValue = VoidValue.INSTANCE;
        GroupDetailActivity groupDetailActivity = this.activity;
        GroupItem groupItem = this.group;
        switch (this.action) {
            case 0:
                int i = GroupDetailActivity.initMarker;
                // Opens the group's events screen, passing the group's id and name under the
                // extras group_id and group_name.
                groupDetailActivity.startActivity(new Intent(groupDetailActivity, GroupEventsActivity.class).putExtra("group_id", groupItem.data.id).putExtra("group_name", groupItem.data.name));
                return voidValue;
            case 1:
                ApiClient2 apiClient2 = groupDetailActivity.client;
                // client is a lateinit property: when it is unset, Intrinsics throws
                // UninitializedPropertyAccessException and the throw null after it is never
                // reached. The same guard protects adminClient, joinBtn and inviteBtn in the other
                // branches.
                if (apiClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                GroupData groupData = groupItem.data;
                int groupId = groupData.id;
                String groupName = groupData.name;
                ModSettingsCallback modSettingsCallback = new ModSettingsCallback(groupDetailActivity, 6);
                ModSettingsRequest modSettingsRequest = new ModSettingsRequest(groupDetailActivity, apiClient2, groupId, groupName, modSettingsCallback);
                // Requests mod_settings with the group id appended to the query and no form body,
                // unlike leave and delete, which send one. The reply goes through ResponseCallback
                // to modSettingsRequest, which also holds the client, id and name.
                HttpCalls.enqueue(apiClient2.httpClient, StringHelper.appendInt(groupId, "https://groups.example/ajax/api_group.php?action=mod_settings&group_id="), apiClient2.session, null, new ResponseCallback(17, modSettingsRequest), 56);
                return voidValue;
            case 2:
                AdminApiClient adminApiClient = groupDetailActivity.adminClient;
                if (adminApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                    throw null;
                }
                // Admin branches 2, 3 and 4 share one shape. A single group_id pair is turned into
                // a path by AdminApiClient.buildPath for an endpoint name (reports, invite_links
                // or mod_log). It is sent with no body, and the reply reaches a branch-specific
                // callback through AdminResponseHandler.
                KeyValuePair[] reportsQuery = new KeyValuePair[1];
                GroupData groupData2 = groupItem.data;
                int groupId2 = groupData2.id;
                String groupName2 = groupData2.name;
                DefaultCallback defaultCallback = new DefaultCallback(26);
                ReportsCallback reportsCallback = new ReportsCallback(groupDetailActivity, groupName2, adminApiClient, groupId2, defaultCallback);
                // The id travels as a decimal string: group 42 becomes the pair group_id = "42".
                String reportsGroupId = String.valueOf(groupId2);
                reportsQuery[0] = new KeyValuePair("group_id", reportsGroupId);
                adminApiClient.request(AdminApiClient.buildPath("reports", reportsQuery), null, new AdminResponseHandler(adminApiClient, reportsCallback, 2));
                return voidValue;
            case 3:
                AdminApiClient adminApiClient2 = groupDetailActivity.adminClient;
                if (adminApiClient2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                    throw null;
                }
                KeyValuePair[] linksQuery = new KeyValuePair[1];
                GroupData groupData3 = groupItem.data;
                int groupId3 = groupData3.id;
                String groupName3 = groupData3.name;
                InviteLinksCallback inviteLinksCallback = new InviteLinksCallback(groupDetailActivity, adminApiClient2, groupId3, groupName3, 1);
                String linksGroupId = String.valueOf(groupId3);
                linksQuery[0] = new KeyValuePair("group_id", linksGroupId);
                adminApiClient2.request(AdminApiClient.buildPath("invite_links", linksQuery), null, new AdminResponseHandler(adminApiClient2, inviteLinksCallback, 0));
                return voidValue;
            case 4:
                AdminApiClient adminApiClient3 = groupDetailActivity.adminClient;
                if (adminApiClient3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adminClient");
                    throw null;
                }
                KeyValuePair[] modLogQuery = new KeyValuePair[1];
                GroupData groupData4 = groupItem.data;
                int groupId4 = groupData4.id;
                String groupName4 = groupData4.name;
                // Unlike the reports and invite-links callbacks, the mod log callback is given
                // only the activity and the group name, not the client or id.
                CallbackDispatcher7 modLogCallback = new CallbackDispatcher7(groupDetailActivity, groupName4, 22);
                String modLogGroupId = String.valueOf(groupId4);
                modLogQuery[0] = new KeyValuePair("group_id", modLogGroupId);
                adminApiClient3.request(AdminApiClient.buildPath("mod_log", modLogQuery), null, new AdminResponseHandler(adminApiClient3, modLogCallback, 1));
                return voidValue;
            case 5:
                int i2 = GroupDetailActivity.initMarker;
                GroupData groupData5 = groupItem.data;
                // Branches 5 and 10 open the same GroupExtrasActivity and differ only in the mode
                // extra: stats here and pins there.
                Intent statsIntent = new Intent(groupDetailActivity, GroupExtrasActivity.class).putExtra("group_id", groupData5.id).putExtra("group_name", groupData5.name).putExtra("mode", "stats");
                groupDetailActivity.startActivity(statsIntent);
                return voidValue;
            case 6:
                int i3 = GroupDetailActivity.initMarker;
                GroupItem item = groupItem;
                String string = groupDetailActivity.getString(2131954599);
                string.getClass();
                // This confirmation text is formatted with two arguments, the group's name and its
                // memberCount, in that order.
                String text = groupDetailActivity.getString(2131954598, item.data.name, item.data.memberCount);
                text.getClass();
                String text2 = groupDetailActivity.getString(2131954597);
                text2.getClass();
                // The callback is a new GroupDetailAction with code 15, which matches no case and
                // so runs default. Confirming the dialog therefore sends the delete request; this
                // branch itself sends nothing.
                ConfirmDialog.show(groupDetailActivity, string, text, text2, groupDetailActivity.getString(2131954591), "\ud83d\uddd1\ufe0f", true, false, null, new GroupDetailAction(groupDetailActivity, groupItem, 15), 384);
                return voidValue;
            case 7:
                int i4 = GroupDetailActivity.initMarker;
                GroupItem groupItem3 = groupItem;
                String string2 = groupDetailActivity.getString(2131953606);
                string2.getClass();
                String string3 = groupDetailActivity.getString(2131953607);
                string3.getClass();
                // Shows an invite sheet for this group's id, with the literal type "group" and the
                // two strings loaded above.
                BufferUtil.showInviteSheet(groupItem3.data.id, groupDetailActivity, "group", string2, string3);
                return voidValue;
            case 8:
                int i5 = GroupDetailActivity.initMarker;
                // Same id-and-name extras as branch 0, for the media screen.
                groupDetailActivity.startActivity(new Intent(groupDetailActivity, GroupMediaActivity.class).putExtra("group_id", groupItem.data.id).putExtra("group_name", groupItem.data.name));
                return voidValue;
            case 9:
                int i6 = GroupDetailActivity.initMarker;
                GroupDetailActivity groupDetailActivity2 = groupDetailActivity;
                // Returns early when the activity is finishing or destroyed, so no dialog is
                // inflated or shown for a window that is going away.
                if (groupDetailActivity2.isFinishing() || groupDetailActivity2.isDestroyed()) {
                    return voidValue;
                }
                // This one link string is shown in the dialog, copied on tap, encoded into the QR
                // request and handed to the dialog's callback.
                String str = StringHelper.appendInt(this.group.data.id, "https://groups.example/group_view.php?id=");
                View inflate = LayoutInflater.from(groupDetailActivity2).inflate(R.layout.dialog_linktree_qr, null);
                View findViewById = inflate.findViewById(2131363923);
                ImageView imageView = (ImageView) inflate.findViewById(2131363924);
                View findViewById2 = inflate.findViewById(2131363925);
                View findViewById3 = inflate.findViewById(2131363922);
                TextView textView = (TextView) inflate.findViewById(2131363926);
                textView.setText(str);
                textView.setOnClickListener(new CopyLinkListener(groupDetailActivity2, str));
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(groupDetailActivity2);
                coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(groupDetailActivity2);
                // Uri.encode escapes the link's own reserved characters, such as ? and =, so the
                // whole link arrives as the single data parameter instead of splitting the outer
                // query.
                imageRequestBuilder.data(BooleanHashUtils.concat("https://groups.example/ajax/api_qr.php?size=720&data=", Uri.encode(str)));
                imageView.getClass();
                imageRequestBuilder.target(imageView);
                // The listener receives findViewById, findViewById3 and findViewById2 in that
                // order, not in lookup order; keep that order if the listener changes.
                imageRequestBuilder.listener(new app.core.QrLoadListener(findViewById, findViewById3, findViewById2, 0));
                coil.request.ImageRequest request = imageRequestBuilder.build();
                // Coil's enqueue loads asynchronously, so the dialog below is shown while the QR
                // image may still be loading.
                imageLoader.enqueue(request);
                GroupItem item2 = groupItem;
                String string4 = groupDetailActivity2.getString(2131961487);
                string4.getClass();
                String string5 = groupDetailActivity2.getString(2131957605);
                string5.getClass();
                String string6 = groupDetailActivity2.getString(2131957845);
                LambdaCallback lambdaCallback = new LambdaCallback(groupDetailActivity2, str, item2, 24);
                GroupDetailActivity groupDetailActivity3 = groupDetailActivity2;
                DialogFactory.showCustom(groupDetailActivity3, string4, inflate, null, string5, string6, null, false, null, lambdaCallback, 968);
                return voidValue;
            case 10:
                int i7 = GroupDetailActivity.initMarker;
                GroupData groupData6 = groupItem.data;
                Intent pinsIntent = new Intent(groupDetailActivity, GroupExtrasActivity.class).putExtra("group_id", groupData6.id).putExtra("group_name", groupData6.name).putExtra("mode", "pins");
                groupDetailActivity.startActivity(pinsIntent);
                return voidValue;
            case 11:
                int i8 = GroupDetailActivity.initMarker;
                groupDetailActivity.startActivity(new Intent(groupDetailActivity, GroupExpensesActivity.class).putExtra("group_id", groupItem.data.id).putExtra("group_name", groupItem.data.name));
                return voidValue;
            case 12:
                int i9 = GroupDetailActivity.initMarker;
                GroupItem item3 = groupItem;
                GroupDetailActivity groupDetailActivity4 = groupDetailActivity;
                // Branch 12 builds an edit form in code: name, description, rules, a privacy
                // picker, a price note and a price option button. These are placed in one
                // LinearLayout inside a ScrollView so long content stays reachable. The padding
                // values go through ConfirmDialog.dpToPx.
                LinearLayout linearLayout = new LinearLayout(groupDetailActivity4);
                linearLayout.setOrientation(1);
                linearLayout.setPadding(ConfirmDialog.dpToPx(20, groupDetailActivity4), ConfirmDialog.dpToPx(8, groupDetailActivity4), ConfirmDialog.dpToPx(20, groupDetailActivity4), 0);
                EditText editText = new EditText(groupDetailActivity4);
                editText.setHint(groupDetailActivity4.getString(2131954604));
                editText.setText(item3.data.name);
                editText.setTextColor(groupDetailActivity4.getColor(2131099697));
                EditText editText2 = new EditText(groupDetailActivity4);
                editText2.setHint(groupDetailActivity4.getString(2131954603));
                GroupData groupData7 = item3.data;
                String str2 = groupData7.description;
                // priceOptionLabel is read here for the price button text built further down.
                String str3 = groupData7.priceOptionLabel;
                editText2.setText(str2);
                editText2.setTextColor(groupDetailActivity4.getColor(2131099697));
                editText2.setMinLines(2);
                editText2.setMaxLines(6);
                editText2.setInputType(131073);
                EditText editText3 = new EditText(groupDetailActivity4);
                editText3.setHint(groupDetailActivity4.getString(2131954605));
                editText3.setText(groupData7.rules);
                editText3.setTextColor(groupDetailActivity4.getColor(2131099697));
                editText3.setMinLines(2);
                editText3.setMaxLines(8);
                editText3.setInputType(131073);
                GroupDetailActivity groupDetailActivity5 = groupDetailActivity4;
                String[] strArr = {groupDetailActivity5.getString(2131954654), groupDetailActivity5.getString(2131954653), groupDetailActivity5.getString(2131954655)};
                // strArr holds the three display labels and strArr2 the stored values in the same
                // order, so an index means the same choice in both; iArr gives a third parallel
                // entry per choice.
                String[] strArr2 = {"public", "private", "secret"};
                StringHolder privacyHolder = new StringHolder();
                String str4 = "public";
                String str5 = groupData7.privacy;
                // A blank stored privacy falls back to "public".
                if (!StringUtils.isBlank(str5)) {
                    str4 = str5;
                }
                privacyHolder.value = str4;
                int[] iArr = {2131231387, 2131231346, 2131231772};
                // Example: a stored "private" gives index 1 and the second label. A value missing
                // from strArr2 gives -1, which is clamped to 0 so the first label shows, while
                // privacyHolder still keeps the unmatched value.
                int privacyIndex = ListUtils.indexOf(strArr2, str4);
                if (privacyIndex < 0) {
                    privacyIndex = 0;
                }
                String str6 = strArr[privacyIndex];
                GroupDetailActivity groupDetailActivity6 = groupDetailActivity4;
                MaterialButton privacyButton = ConfirmDialog.createButton(groupDetailActivity6, str6);
                // The listener receives the labels, values, icons, holder and button. The same
                // privacyHolder is later passed to DialogSaveListener, so the chosen value is
                // shared through that one object.
                privacyButton.setOnClickListener(new SwitchingClickListener(groupDetailActivity6, groupDetailActivity4, strArr, strArr2, privacyHolder, iArr, privacyButton, 4));
                EditText editText4 = new EditText(groupDetailActivity4);
                editText4.setHint(groupDetailActivity4.getString(2131965979));
                editText4.setText(groupData7.priceNote);
                editText4.setTextColor(groupDetailActivity4.getColor(2131099697));
                editText4.setMinLines(2);
                editText4.setMaxLines(6);
                editText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                editText4.setInputType(147457);
                // chatState is a mutable int box seeded with priceOptionId; the price button's
                // listener and DialogSaveListener both receive this same box.
                SerializableInt chatState = new SerializableInt(0);
                chatState.value = groupData7.priceOptionId;
                // Example: priceOptionId 0, or a blank label, formats 2131965525 with the resource
                // string 2131965515 as its argument; priceOptionId 3 with the label "Gold" formats
                // it with "Gold".
                String string7 = (chatState.value <= 0 || StringUtils.isBlank(str3)) ? groupDetailActivity4.getString(2131965525, groupDetailActivity4.getString(2131965515)) : groupDetailActivity4.getString(2131965525, str3);
                string7.getClass();
                GroupDetailActivity groupDetailActivity7 = groupDetailActivity4;
                MaterialButton priceButton = ConfirmDialog.createButton(groupDetailActivity7, string7);
                priceButton.setOnClickListener(new ViewClickListener(groupDetailActivity7, groupDetailActivity4, chatState, priceButton, 14));
                // Without paidAccess, the price note and price button get visibility 8, but they
                // are still added to the column and still handed to DialogSaveListener.
                if (!groupData7.paidAccess) {
                    editText4.setVisibility(8);
                    priceButton.setVisibility(8);
                }
                for (TextView addView : (List<TextView>) ArrayLists.listOf(new TextView[]{editText, editText2, editText3, editText4, privacyButton, priceButton})) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    // Converts a 12 dp top margin to pixels, adding 0.5 before the int cast to
                    // round: at density 2.625, 31.5 + 0.5 gives 32 px.
                    layoutParams.topMargin = (int) ((groupDetailActivity5.getResources().getDisplayMetrics().density * ((float) 12)) + 0.5f);
                    linearLayout.addView(addView, layoutParams);
                }
                GroupDetailActivity groupDetailActivity8 = groupDetailActivity4;
                AlertDialog.Builder builder = new AlertDialog.Builder(groupDetailActivity8).setTitle(groupDetailActivity4.getString(2131954606));
                ScrollView scrollView = new ScrollView(groupDetailActivity8);
                scrollView.addView(linearLayout);
                // The positive button gets a null listener here and its real one after show(),
                // since getButton returns a button only once the dialog has been shown.
                AlertDialog show = builder.setView(scrollView).setPositiveButton(groupDetailActivity4.getString(2131954667), null).setNegativeButton(groupDetailActivity4.getString(2131954591), null).show();
                View button = show.getButton(-1);
                if (button != null) {
                    // Setting the button's own click listener replaces the dialog's default
                    // handling, so a tap no longer closes the dialog by itself. DialogSaveListener
                    // receives the dialog, every input field and both holders.
                    button.setOnClickListener(new DialogSaveListener(editText, groupDetailActivity4, item3, editText2, privacyHolder, editText3, chatState, editText4, show, groupDetailActivity4));
                }
                return voidValue;
            case 13:
                View view = groupDetailActivity.joinBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("joinBtn");
                    throw null;
                }
                // joinBtn is disabled before the leave request goes out, and nothing in this
                // branch enables it again.
                view.setEnabled(false);
                ApiClient2 apiClient21 = groupDetailActivity.client;
                if (apiClient21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // Uses the activity's groupId field, not groupItem.data.id, for the posted
                // group_id form field.
                int currentGroupId = groupDetailActivity.groupId;
                LeaveGroupCallback leaveCallback = new LeaveGroupCallback(groupDetailActivity, groupItem, 1);
                FormBody leaveBody = FormBodies.buildWithInt(currentGroupId, new FormBody.Builder(), "group_id");
                // POSTs group_id to action=leave. LeaveGroupCallback with code 1 handles the
                // reply, while branch 14 uses the same class with code 0.
                HttpCalls.enqueue(apiClient21.httpClient, "https://groups.example/ajax/api_group.php?action=leave", apiClient21.session, leaveBody, new ResponseCallback(27, leaveCallback), 32);
                return voidValue;
            case 14:
                View view2 = groupDetailActivity.inviteBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inviteBtn");
                    throw null;
                }
                view2.setEnabled(false);
                ApiClient2 apiClient22 = groupDetailActivity.client;
                if (apiClient22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                GroupData groupData8 = groupItem.data;
                // Declines the pending invite: answerInvite gets the group id, the inviteId stored
                // on the group data and the literal action "decline_invite".
                apiClient22.answerInvite(groupData8.id, groupData8.inviteId, new LeaveGroupCallback(groupDetailActivity, groupItem, 0), "decline_invite");
                return voidValue;
            default:
                // Reached for every action code outside 0 to 14, including the 15 that branch 6's
                // confirm dialog uses.
                ApiClient2 apiClient23 = groupDetailActivity.client;
                if (apiClient23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int deleteGroupId = groupItem.data.id;
                DeleteGroupCallback deleteCallback = new DeleteGroupCallback(groupDetailActivity, 6);
                FormBody deleteBody = FormBodies.buildWithInt(deleteGroupId, new FormBody.Builder(), "group_id");
                // POSTs group_id to action=delete. No confirmation happens in this branch, so it
                // deletes straight away when invoked directly rather than through branch 6.
                HttpCalls.enqueue(apiClient23.httpClient, "https://groups.example/ajax/api_group.php?action=delete", apiClient23.session, deleteBody, new ResponseCallback(16, deleteCallback), 32);
                return voidValue;
        }
    }
}
