/*
 * Wraps a case number and three captured values into an Action whose invoke() runs one of many
 * small deferred jobs, chosen by a switch over cases 0 to 28 plus a default branch. The jobs cover
 * mail labels, preferences, spam marking and file export; chip group rebuilding; GIF deletion;
 * invite sharing; group chat and wiki save handling; reading circle lists and progress updates;
 * link page settings; and live stream and clip actions. The constructors decide which field holds
 * which argument, and each case casts first, second and third to the types it expects. Case 18
 * builds new instances with case 19 as the save handlers on the cards it renders. Most cases
 * return UnitValue.INSTANCE, but cases 0, 1 and 6 return a result the caller can use.
 */
package ft;

import app.core.ResultHandler;
import app.core.*;
import app.core.ChatMessage;
import app.core.ViewMode;
import app.core.Action;
import app.core.ActivityCallback2;
import app.core.ApiCallback;
import app.core.AppHelpers2;
import app.core.AppHelpers5;
import app.core.AppUtils4;
import app.core.BooleanHolder;
import app.core.ChatGroupApi;
import app.core.ChipGroup2;
import app.core.ChipModel;
import app.core.CircleSummary;
import app.core.ConsentCallback2;
import app.core.Design;
import app.core.DispatchCallback;
import app.core.DrawableFactory;
import app.ui.FtUtils;
import app.core.GifItem;
import app.core.GrlList;
import app.core.GrlMember;
import app.core.GrlResult;
import app.core.GroupChatSettingsCallback;
import app.core.GroupExtrasAction;
import app.core.GroupInviteLink;
import app.core.GroupReadingApi;
import app.core.GroupReadingCallback;
import app.core.GroupReadingTask;
import app.core.GxWikiSaveResult;
import app.core.HashUtils;
import app.core.HttpClientProvider2;
import app.core.Imprint;
import app.core.LinkTreeApi;
import app.core.LinktreeToggleCallback;
import app.core.LiveCameraCallback;
import app.core.LiveCameraTask2;
import app.core.LiveClip;
import app.core.LiveClipHelper;
import app.core.LiveClipInfo;
import app.core.LiveCreatorInfo;
import app.core.MailActionHandler;
import app.core.MailActionTask;
import app.core.MailMenuClickListener;
import app.core.MailSectionBuilder;
import app.core.MapUtils;
import app.core.MessageBanner;
import app.core.NumberParser;
import app.core.Pair2;
import app.core.RegexPattern;
import app.core.ValueTransform;
import app.core.ResponseDispatcher;
import app.core.ResultHolder2;
import app.core.SerializableInt;
import app.core.ServiceFactory;
import app.core.SessionStore;
import app.core.ShareHelper;
import app.core.StringUtils;
import app.core.UgifHelper;
import app.core.UnitValue;
import app.core.ViewClickRouter;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.GifPickerSheet;
import app.core.MailClient;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several deferred actions, selected by {@link #caseId}, on the three captured values.
 */
public final class ListUpdate implements Action {
    /**
     * Picks the switch branch in invoke(); any value outside 0 to 28, negative ones included,
     * falls through to the default clip-sharing branch.
     */
    public final int caseId;
    /**
     * The meaning and runtime type of first, second and third change per case, so every case casts
     * them, and a mismatched value fails with a ClassCastException when invoke() runs, not at
     * construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes the mail activity as the first parameter but stores it in third, so each case in
     * invoke() still finds the activity in the same field.
     */
    public ListUpdate(FtMailActivity ftMailActivity, Object obj, Object obj2, int i) {
        this.caseId = i;
        this.third = ftMailActivity;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Like the constructor above, it routes the mail activity into third even though it is the
     * second parameter here, so callers can pass it in either of the first two positions.
     */
    public ListUpdate(Object obj, FtMailActivity ftMailActivity, Object obj2, int i) {
        this.caseId = i;
        this.first = obj;
        this.third = ftMailActivity;
        this.second = obj2;
    }

    /**
     * General form with no reordering: the arguments land in first, second and third in the order
     * given, as case 18 relies on when it builds case 19 instances.
     */
    public ListUpdate(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        // The locals map fields to names as follows: obj is first, obj3 is second and obj2 is
        // third. Keep this in mind when reading the casts below.
        int i = this.caseId;
        Object obj = this.first;
        // Used only by case 22 as the "on" value for one imprint flag.
        String str = "1";
        // Loop counter used only by case 26.
        int index = 0;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj2 = this.third;
        Object obj3 = this.second;
        switch (i) {
            case 0:
                // Case 0 applies label changes to a set of selected mail ids. Each list entry
                // pairs a label name with whether to switch it on.
                ArrayList allLabels = (ArrayList) obj;
                FtMailActivity ftMailActivity = (FtMailActivity) obj2;
                ArrayList selectedIds = (ArrayList) obj3;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                // An empty change list counts as success without sending any request.
                if (allLabels.isEmpty()) {
                    return Boolean.TRUE;
                }
                // Requests go out one per label in list order, and the loop returns FALSE at the
                // first failed reply. Labels sent before the failure stay applied, and later ones
                // are never sent.
                for (Object labelEntry : allLabels) {
                    Pair2 pair2 = (Pair2) labelEntry;
                    String str2 = (String) pair2.first;
                    boolean on = (Boolean) pair2.second;
                    // Each request sends the label and "1" or "0" as simple fields and the whole
                    // selected id list under "ids". For example, the pair ("work", true) with ids
                    // [7, 9] sends label=work, on=1 and both ids.
                    if (!MailClient.postMultipartSimple(ftMailActivity, "label_set", MapUtils.mapOf(new Pair2("label", str2), new Pair2("on", on ? "1" : "0")), Collections.<String, List<String>>singletonMap("ids", selectedIds), 16).ok) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            case 1:
                FtMailActivity ftMailActivity2 = (FtMailActivity) obj2;
                Pair2[] pair2Arr = new Pair2[2];
                // Case 1 saves the mail preferences: the signature text and the undo delay held in
                // the serializable int box.
                String str3 = (String) obj;
                SerializableInt intBox = (SerializableInt) obj3;
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                pair2Arr[0] = new Pair2("signature", str3);
                // The undo delay goes out as its decimal string, so a box value of 10 becomes
                // "10".
                pair2Arr[1] = new Pair2("undo_seconds", String.valueOf(intBox.value));
                // Returns the helper's reply object itself, not UnitValue, so the caller can
                // inspect the outcome.
                return MailClient.postMultipartSimple(ftMailActivity2, "prefs_save", MapUtils.mapOf(pair2Arr), null, 24);
            case 2:
                FtMailActivity ftMailActivity3 = (FtMailActivity) obj2;
                JSONObject jSONObject = (JSONObject) obj;
                LinearLayout linearLayout = (LinearLayout) obj3;
                RegexPattern regexPattern3 = FtMailActivity.HTML_TAG_PATTERN;
                // Case 2 runs a label action for the given JSON entry behind the activity's
                // progress wrapper, with a section builder bound to the layout as the second
                // argument.
                ftMailActivity3.runWithProgress(new LabelClickAction(ftMailActivity3, jSONObject, 2), new MailSectionBuilder(ftMailActivity3, linearLayout, 3));
                return unitValue;
            case 3:
                ResultHolder2 resultHolder2 = (ResultHolder2) obj;
                FtMailActivity ftMailActivity4 = (FtMailActivity) obj2;
                List list = (List) obj3;
                RegexPattern regexPattern4 = FtMailActivity.HTML_TAG_PATTERN;
                // Case 3 shows a popup menu anchored on the image view stored in the result
                // holder.
                ImageView view = (ImageView) resultHolder2.value;
                // When the holder is still empty, no menu is shown and the call just returns.
                if (view != null) {
                    PopupMenu popupMenu = new PopupMenu(ftMailActivity4, view);
                    // Menu items appear in list order. Each pair gives the item title and the
                    // Action that its click listener wraps.
                    for (Pair2 pair22 : (List<Pair2>) list) {
                        String str4 = (String) pair22.first;
                        Action action = (Action) pair22.second;
                        popupMenu.getMenu().add(str4).setOnMenuItemClickListener(new MailMenuClickListener(action));
                    }
                    popupMenu.show();
                }
                return unitValue;
            case 4:
                FtMailActivity ftMailActivity5 = (FtMailActivity) obj2;
                String str5 = (String) obj;
                LinearLayout linearLayout2 = (LinearLayout) obj3;
                RegexPattern regexPattern5 = FtMailActivity.HTML_TAG_PATTERN;
                // Case 4 has the same shape as case 2 but runs a mail task built from the given
                // string, with a different section builder variant.
                ftMailActivity5.runWithProgress(new MailActionTask(ftMailActivity5, str5, 5), new MailSectionBuilder(ftMailActivity5, linearLayout2, 2));
                return unitValue;
            case 5:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) obj;
                FtMailActivity ftMailActivity6 = (FtMailActivity) obj2;
                EditText editText = (EditText) obj3;
                RegexPattern regexPattern6 = FtMailActivity.HTML_TAG_PATTERN;
                // Case 5 submits only when the checkbox is ticked. The editor's text is read at
                // click time, so edits made up to that moment are included.
                if (materialCheckBox.isChecked()) {
                    String strReadText = DrawableFactory.readText(editText);
                    ftMailActivity6.runWithProgress(new MailActionTask(ftMailActivity6, strReadText, 6), new MailActionHandler(ftMailActivity6, 4));
                } else {
                    // When the box is not ticked, no request is sent and a toast shows a fixed
                    // string resource.
                    String string = ftMailActivity6.getString(2131954113);
                    ftMailActivity6.showToastText(string);
                }
                return unitValue;
            case 6:
                Context context = (FtMailActivity) obj2;
                Uri uri = (Uri) obj;
                byte[] bArr = (byte[]) obj3;
                RegexPattern regexPattern7 = FtMailActivity.HTML_TAG_PATTERN;
                try {
                    // Case 6 writes the byte array to the content URI through the content resolver
                    // and reports the outcome as a Boolean.
                    OutputStream outputStreamOpenOutputStream = context.getContentResolver().openOutputStream(uri);
                    // The resolver may return no stream for a URI. That counts as failure, and
                    // nothing is written.
                    if (outputStreamOpenOutputStream == null) {
                        return Boolean.FALSE;
                    }
                    // If write throws, the handler closes the stream through closeFinally with the
                    // original throwable and rethrows. The outer catch then turns this into FALSE.
                    try {
                        outputStreamOpenOutputStream.write(bArr);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            AppUtils4.closeFinally(outputStreamOpenOutputStream, th);
                            throw th2;
                        }
                    }
                    // The stream is closed explicitly only on the success path. An exception from
                    // close() also ends in the outer catch and yields FALSE.
                    outputStreamOpenOutputStream.close();
                    return Boolean.TRUE;
                } catch (Throwable th3) {
                    return Boolean.FALSE;
                }
            case 7:
                FtMailActivity ftMailActivity7 = (FtMailActivity) obj2;
                ArrayList arrayList = (ArrayList) obj;
                String str6 = (String) obj3;
                RegexPattern regexPattern8 = FtMailActivity.HTML_TAG_PATTERN;
                // Case 7 passes false as the flag only when the string is exactly "spam", and true
                // for anything else. For example, "spam" gives false and "inbox" gives true. A
                // null string would throw here.
                ftMailActivity7.markSpam(arrayList, true ^ str6.equals("spam"));
                return unitValue;
            case 8:
                // Case 8 forwards to the activity's static discard routine. Note that the argument
                // order passed there is first, second, third.
                FtMailActivity.discardCompose((BooleanHolder) obj, (ResultHolder2) obj3, (FtMailActivity) obj2);
                return unitValue;
            case 9:
                ChipGroup2 chipGroup2 = (ChipGroup2) obj;
                List list2 = (List) obj3;
                Collection collection = (Collection) obj2;
                // Case 9 rebuilds the chip group from scratch. It clears the child views and both
                // parallel lists first, so no stale pill or value survives.
                chipGroup2.removeAllViews();
                chipGroup2.chips.clear();
                chipGroup2.chipValues.clear();
                // Tracks keys already added, so only the first model with a given key produces a
                // pill.
                HashSet hashSet = new HashSet();
                for (ChipModel chipModel : (List<ChipModel>) list2) {
                    // For example, models with keys [a, b, a] produce two pills, a then b. The
                    // second "a" model is skipped along with its label and icon.
                    if (hashSet.add(chipModel.key)) {
                        Context context2 = chipGroup2.getContext();
                        FtuiPill ftuiPill = new FtuiPill(context2);
                        ftuiPill.setPillStyle(chipGroup2.chipStyle);
                        ftuiPill.setPillSize(chipGroup2.chipSize);
                        ftuiPill.setAccentColor(chipGroup2.getAccentColor());
                        ftuiPill.setCheckable(true);
                        ftuiPill.setText(chipModel.label);
                        // An icon resource of 0 means no icon, so the setter is skipped.
                        if (chipModel.iconRes != 0) {
                            ftuiPill.setIconRes(chipModel.iconRes);
                        }
                        ftuiPill.setContentDescription(chipModel.contentDescription);
                        ftuiPill.setOnCheckedChangeListener(chipGroup2.changeAction);
                        chipGroup2.addView(ftuiPill);
                        chipGroup2.chips.add(ftuiPill);
                        // chips and chipValues are appended together, which keeps them
                        // index-aligned: the pill at position n carries the key at position n.
                        chipGroup2.chipValues.add(chipModel.key);
                    }
                }
                // The selection is applied after all pills exist, so keys in the collection that
                // match no pill have nothing to check.
                chipGroup2.applySelection(collection);
                return unitValue;
            case 10:
                FtuiChipGroup ftuiChipGroup = (FtuiChipGroup) obj;
                List list3 = (List) obj3;
                Collection collection2 = (Collection) obj2;
                // Case 10 does the same rebuild for the other chip group type. Here pills go into
                // an inner container with explicit layout parameters rather than into the group
                // itself.
                ViewGroup linearLayout3 = ftuiChipGroup.container;
                linearLayout3.removeAllViews();
                ftuiChipGroup.chips.clear();
                ftuiChipGroup.chipKeys.clear();
                HashSet hashSet2 = new HashSet();
                // The spacing between pills comes from a dimension resource, read once in pixels
                // before the loop.
                int dimensionPixelSize = ftuiChipGroup.getResources().getDimensionPixelSize(2131165449);
                for (ChipModel chipModel2 : (List<ChipModel>) list3) {
                    if (hashSet2.add(chipModel2.key)) {
                        Context context3 = ftuiChipGroup.getContext();
                        FtuiPill ftuiPill2 = new FtuiPill(context3);
                        ftuiPill2.setPillStyle(ftuiChipGroup.getChipStyle());
                        ftuiPill2.setPillSize(ftuiChipGroup.getChipSize());
                        ftuiPill2.setAccentColor(ftuiChipGroup.getAccentColor());
                        ftuiPill2.setCheckable(true);
                        ftuiPill2.setText(chipModel2.label);
                        if (chipModel2.iconRes != 0) {
                            ftuiPill2.setIconRes(chipModel2.iconRes);
                        }
                        ftuiPill2.setContentDescription(chipModel2.contentDescription);
                        ftuiPill2.setOnCheckedChangeListener(ftuiChipGroup.refresher);
                        // The -2 values are WRAP_CONTENT, so each pill takes its natural size. The
                        // end margin separates it from the next pill.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMarginEnd(dimensionPixelSize);
                        // Dedup by key works as in case 9. Pills, chip list and key list stay
                        // index-aligned.
                        linearLayout3.addView(ftuiPill2, layoutParams);
                        ftuiChipGroup.chips.add(ftuiPill2);
                        ftuiChipGroup.chipKeys.add(chipModel2.key);
                    }
                }
                if (!ftuiChipGroup.chips.isEmpty()) {
                    // The last chip gets no trailing margin.
                    ViewGroup.LayoutParams layoutParams2 = ((FtuiPill) AppHelpers2.getFromEnd(ftuiChipGroup.chips, 1)).getLayoutParams();
                    ((LinearLayout.LayoutParams) layoutParams2).setMarginEnd(0);
                }
                // Selection is applied only after the margins are final, using the same rule as
                // case 9.
                ftuiChipGroup.applySelection(collection2);
                return unitValue;
            case 11:
                ConsentCallback2 consentCallback2 = (ConsentCallback2) obj;
                JSONObject jSONObject2 = (JSONObject) obj3;
                BooleanHolder booleanHolder = (BooleanHolder) obj2;
                // Case 11 reports true when there is no JSON object or when the holder's flag is
                // set. For example, a null object with the flag false gives true, while a non-null
                // object with the flag false gives false.
                consentCallback2.invoke(Boolean.valueOf(jSONObject2 == null || booleanHolder.value));
                return unitValue;
            case 12:
                Context context4 = (Context) obj;
                GifItem gifItem = (GifItem) obj3;
                GifPickerSheet gifPickerSheet = (GifPickerSheet) obj2;
                List list4 = GifPickerSheet.SUGGESTED_TAGS;
                // Case 12 deletes a GIF for the user. The request goes through the authorized
                // enqueue helper rather than a direct client call.
                Context applicationContext = context4.getApplicationContext();
                String gifId = gifItem.id;
                // The sheet's callback is created up front and captured by the reply lambda below.
                DispatchCallback dispatchCallback = new DispatchCallback(gifPickerSheet, context4, 22);
                // The request is sent with the application context. The form carries action=delete
                // and the GIF id.
                // The JSON reply (null when the call failed) reaches the sheet as success and, on
                // failure, the server's message.
                UgifHelper.enqueueAuthorized(applicationContext,
                        AppHelpers5.newRequestBuilder("https://social.example/ajax/api_gif_user.php")
                        .post(DrawableFactory.newFormBuilder(null, 1, null, "action", "delete").add("id", gifId).build()), reply -> {
                            JSONObject answer = (JSONObject) reply;
                            // A reply counts as a deletion only when it exists and its success
                            // field is true. A missing field reads as false.
                            boolean deleted = answer != null && answer.optBoolean("success");
                            // A message is passed only when a reply arrived but did not succeed. A
                            // null reply gives (false, null), with no message.
                            dispatchCallback.invoke(Boolean.valueOf(deleted), answer != null && !deleted ? answer.optString("message", null) : null);
                            return unitValue;
                        });
                return unitValue;
            case 13:
                Activity activity = (Activity) obj;
                String str9 = (String) obj3;
                // Case 13 shares a group invite. The formatted share text uses the name from
                // second and the link's url.
                String str10 = ((GroupInviteLink) obj2).url;
                try {
                    String string2 = activity.getString(2131965664, str9, str10);
                    ShareHelper.shareLink(activity, str10, str9, string2);
                } catch (Throwable e) {
                    AppHelpers2.showMessage(activity, 2131954694, activity);
                }
                return unitValue;
            case 14:
                GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) obj;
                String str11 = (String) obj3;
                GroupChatSettingsActivity groupChatSettingsActivity2 = (GroupChatSettingsActivity) obj2;
                ChatGroupApi chatGroupApi = groupChatSettingsActivity.client;
                // Case 14 sends the chosen background color for this group through the chat
                // client. The callback gets both activity references.
                if (chatGroupApi != null) {
                    chatGroupApi.setBackgroundColor(str11, groupChatSettingsActivity.groupId, new GroupChatSettingsCallback(groupChatSettingsActivity, groupChatSettingsActivity2, 1));
                    return unitValue;
                }
                // Reaching here means the client field was never set. The uninitialized-property
                // exception names it "client", and the throw null only satisfies the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 15:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) obj;
                MaterialButton materialButton = (MaterialButton) obj3;
                GxWikiSaveResult gxWikiSaveResult = (GxWikiSaveResult) obj2;
                // Case 15 handles a wiki save reply. It clears the saving flag and re-enables the
                // button first, whatever the outcome, so the user can always retry.
                groupExtrasActivity.saving = false;
                materialButton.setEnabled(true);
                // Results that arrive after the screen has left edit mode are ignored, apart from
                // the reset above.
                if (groupExtrasActivity.pageMode == ViewMode.EDIT) {
                    // Success needs both the ok flag and a positive page id. An ok reply with id 0
                    // falls through to the conflict or error branches.
                    if (gxWikiSaveResult.ok && gxWikiSaveResult.pageId > 0) {
                        String string3 = groupExtrasActivity.getString(2131965591);
                        MessageBanner.showSuccess(groupExtrasActivity, string3);
                        groupExtrasActivity.loadWikiPage(gxWikiSaveResult.pageId);
                    } else if (gxWikiSaveResult.conflict) {
                        String string4 = groupExtrasActivity.getString(2131965575);
                        String string5 = groupExtrasActivity.getString(2131965574);
                        String string6 = groupExtrasActivity.getString(2131965588);
                        FtUtils.showOptionsDialog(groupExtrasActivity, string4, string5, string6, groupExtrasActivity.getString(2131965585), null, true, false, null, new GroupExtrasAction(groupExtrasActivity, 7), 416);
                    } else {
                        GroupExtrasActivity groupExtrasActivity2 = groupExtrasActivity;
                        String str12 = gxWikiSaveResult.message;
                        // When the server sent no message, a fixed string resource stands in as
                        // the error text.
                        if (str12 == null) {
                            str12 = groupExtrasActivity2.getString(2131965590);
                        }
                        MessageBanner.showError(groupExtrasActivity2, str12);
                    }
                }
                return unitValue;
            case 16:
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) obj;
                List list5 = (List) obj3;
                boolean[] zArr = (boolean[]) obj2;
                // Case 16 replaces the multi-group selection with the entries whose checkbox flags
                // are set. Clearing first makes unchecked groups drop out.
                groupPostComposerActivity.selectedGroups.clear();
                int i3 = 0;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj4 : list5) {
                    int i4 = i3 + 1;
                    // The index check guards against int overflow while counting. The flag array
                    // must be at least as long as the list, or indexing throws.
                    if (i3 >= 0) {
                        // The flag at index n decides list entry n, so the two must come from the
                        // same dialog build in the same order.
                        if (zArr[i3]) {
                            arrayList2.add(obj4);
                        }
                        i3 = i4;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // Only the first two checked groups are kept, in list order. For example, flags
                // [true, false, true, true] keep entries 0 and 2 and drop entry 3.
                groupPostComposerActivity.selectedGroups.addAll(CollectionsKt.take(arrayList2, 2));
                // The summary is refreshed after the selection is final, so it reflects the capped
                // list.
                groupPostComposerActivity.updateMultiSummary();
                return unitValue;
            case 17:
                GrlResult grlResult = (GrlResult) obj;
                LoadingIndicator loadingIndicator = (LoadingIndicator) obj3;
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) obj2;
                int i5 = GroupReadingActivity.DEFAULT_ID;
                // Case 17 handles a reading-circle action result. On success it stops the
                // indicator, shows a banner and reloads the groups.
                if (grlResult.ok) {
                    loadingIndicator.stop();
                    String string7 = groupReadingActivity.getString(2131964607);
                    MessageBanner.showSuccess(groupReadingActivity, string7);
                    groupReadingActivity.loadGroups();
                } else {
                    // On failure the indicator is set active instead of stopped. The error text
                    // falls back to a string resource when the result carries no message.
                    loadingIndicator.setActive(true);
                    String str13 = grlResult.message;
                    if (str13 == null) {
                        str13 = groupReadingActivity.getString(2131964612);
                    }
                    MessageBanner.showError(groupReadingActivity, str13);
                }
                return unitValue;
            case 18:
                GroupReadingActivity groupReadingActivity2 = (GroupReadingActivity) obj;
                GrlList grlList = (GrlList) obj3;
                String str14 = (String) obj2;
                // Case 18 renders the reading circle list into the container. Every access to the
                // container checks that it was initialized and throws naming "content" if not.
                ViewGroup viewGroup = groupReadingActivity2.listContainer;
                int i6 = 0;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                HashSet hashSet3 = groupReadingActivity2.knownIds;
                // The old content is removed before either branch adds views, so repeated calls
                // never stack cards.
                viewGroup.removeAllViews();
                // A null list means loading failed. One text view shows the passed message or a
                // fallback string, and nothing else is drawn.
                if (grlList == null) {
                    ViewGroup viewGroup2 = groupReadingActivity2.listContainer;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    if (str14 == null) {
                        str14 = groupReadingActivity2.getString(2131964612);
                    }
                    TextView textView = new TextView(groupReadingActivity2);
                    TextViewCompat.setTextAppearance(textView, 2132017819);
                    textView.setText(str14);
                    viewGroup2.addView(textView);
                } else {
                    // Order inside the container is: an optional create button, an empty-state
                    // text when there are no circles, then one card per circle in list order.
                    ArrayList arrayList3 = grlList.circles;
                    if (grlList.canCreate) {
                        ViewGroup viewGroup3 = groupReadingActivity2.listContainer;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        GroupReadingActivity groupReadingActivity3 = groupReadingActivity2;
                        viewGroup3.addView(groupReadingActivity3.createButton(groupReadingActivity3.getString(2131964626), new ContextSupplier(17, groupReadingActivity3)));
                    }
                    // The empty text is added in addition to the create button, so a user who may
                    // create still sees the button above the empty notice.
                    if (arrayList3.isEmpty()) {
                        ViewGroup viewGroup4 = groupReadingActivity2.listContainer;
                        if (viewGroup4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String emptyText = groupReadingActivity2.getString(2131964611);
                        TextView emptyView = new TextView(groupReadingActivity2);
                        TextViewCompat.setTextAppearance(emptyView, 2132017819);
                        if (emptyText != null) {
                            emptyView.setText(emptyText);
                        }
                        emptyView.setTextColor(ContextCompat.getColor(groupReadingActivity2, 2131099698));
                        // The top padding converts 20 dp to pixels by multiplying by display
                        // density and adding 0.5 before truncation, which rounds. At density
                        // 2.625, 52.5 + 0.5 truncates to 53.
                        emptyView.setPadding(0, (int) ((groupReadingActivity2.getResources().getDisplayMetrics().density * 20.0f) + 0.5f), 0, 0);
                        viewGroup4.addView(emptyView);
                    }
                    int size = arrayList3.size();
                    // i6 is advanced before the body runs, and it is saved into i8 and restored at
                    // the end, so each circle is visited exactly once.
                    while (i6 < size) {
                        Object obj5 = arrayList3.get(i6);
                        i6++;
                        CircleSummary circleSummary = (CircleSummary) obj5;
                        ViewGroup viewGroup5 = groupReadingActivity2.listContainer;
                        if (viewGroup5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        final GroupReadingActivity groupReadingActivity4 = groupReadingActivity2;
                        // Each card is a vertical layout with a card background, 16 dp padding on
                        // every side and a 16 dp top margin that separates it from the item above.
                        LinearLayout linearLayoutCreateVerticalLayout = FtUtils.createVerticalLayout(groupReadingActivity4);
                        linearLayoutCreateVerticalLayout.setBackground(FtUtils.createCardBackground(groupReadingActivity4, 0, 0, 14));
                        int iDpToPxRounded = FtUtils.dpToPxRounded(16, groupReadingActivity4);
                        linearLayoutCreateVerticalLayout.setPadding(iDpToPxRounded, iDpToPxRounded, iDpToPxRounded, iDpToPxRounded);
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams4.topMargin = FtUtils.dpToPxRounded(16, groupReadingActivity4);
                        linearLayoutCreateVerticalLayout.setLayoutParams(layoutParams4);
                        String str15 = circleSummary.title;
                        int i7 = circleSummary.circleId;
                        final String str16 = circleSummary.note;
                        final String str17 = circleSummary.status;
                        final String str18 = circleSummary.unit;
                        String str19 = circleSummary.author;
                        int i8 = i6;
                        final ArrayList arrayList4 = circleSummary.members;
                        ArrayList arrayList5 = arrayList3;
                        final int i9 = circleSummary.myPosition;
                        final int i10 = circleSummary.total;
                        final int i11 = i7;
                        ViewGroup viewGroup6 = viewGroup5;
                        TextView textViewCreateStyledText = FtUtils.createStyledText(groupReadingActivity4, str15, 2132017826);
                        ViewCompat.setAccessibilityHeading(textViewCreateStyledText, true);
                        linearLayoutCreateVerticalLayout.addView(textViewCreateStyledText);
                        String string8 = groupReadingActivity4.getString(circleSummary.kind.equals("series") ? 2131964622 : 2131964621);
                        // The author prefix is added only when the author is not blank. For
                        // example, author "Ann" gives "Ann · " before the kind text, and a blank
                        // author gives nothing.
                        String str20 = StringUtils.isBlank(str19) ^ true ? str19.concat(" \u00b7 ") : "";
                        String strKindLabel = groupReadingActivity4.kindLabel(str18);
                        final CircleSummary circleSummary2 = circleSummary;
                        String creatorLine = groupReadingActivity4.getString(2131964601, circleSummary.creatorName);
                        // The meta line joins author prefix, kind text, total with unit label and
                        // the creator line. For example: "Ann · series · 300 pages · created by
                        // …", where the exact words come from resources.
                        TextView viewCreateStyledText = FtUtils.createStyledText(groupReadingActivity4,
                                HashUtils.joinParts(new StringBuilder().append(str20).append(string8).append(" \u00b7 ").append(i10)
                                .append(" "), strKindLabel, " \u00b7 ", creatorLine), 2132017820);
                        viewCreateStyledText.setTextColor(ContextCompat.getColor(groupReadingActivity4, 2131099698));
                        linearLayoutCreateVerticalLayout.addView(viewCreateStyledText);
                        // A separate "done" line with its own color appears only when the status
                        // is exactly "done".
                        if (str17.equals("done")) {
                            TextView textViewCreateStyledText2 = FtUtils.createStyledText(groupReadingActivity4, groupReadingActivity4.getString(2131964610), 2132017823);
                            textViewCreateStyledText2.setTextColor(ContextCompat.getColor(groupReadingActivity4, 2131099699));
                            linearLayoutCreateVerticalLayout.addView(textViewCreateStyledText2);
                        }
                        if (!StringUtils.isBlank(str16)) {
                            linearLayoutCreateVerticalLayout.addView(FtUtils.createStyledText(groupReadingActivity4, str16, 2132017819));
                        }
                        TextView textViewCreateStyledText3 = FtUtils.createStyledText(groupReadingActivity4, groupReadingActivity4.getString(2131964628, Integer.valueOf(i9), Integer.valueOf(i10)), 2132017823);
                        textViewCreateStyledText3.setPadding(0, FtUtils.dpToPxRounded(12, groupReadingActivity4), 0, 0);
                        linearLayoutCreateVerticalLayout.addView(textViewCreateStyledText3);
                        // The progress text and bar both use myPosition out of total. The same
                        // formatted string is also passed to the bar, likely as its description.
                        linearLayoutCreateVerticalLayout.addView(groupReadingActivity4.createProgressBar(i9, i10, groupReadingActivity4.getString(2131964628, Integer.valueOf(i9), Integer.valueOf(i10))));
                        LinearLayout linearLayout4 = new LinearLayout(groupReadingActivity4);
                        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
                        final EditText positionInput = new EditText(groupReadingActivity4);
                        // Input type 2 is TYPE_CLASS_NUMBER, so the field opens a numeric
                        // keyboard. It starts with the user's current position.
                        positionInput.setInputType(2);
                        positionInput.setText(String.valueOf(i9));
                        positionInput.setHint(groupReadingActivity4.getString(2131964629));
                        positionInput.setContentDescription(groupReadingActivity4.getString(2131964629) + " (" + groupReadingActivity4.kindLabel(str18) + ")");
                        // The length filter allows at most 5 characters, which caps entries at
                        // 99999 before case 19 checks the range against the total.
                        positionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        positionInput.setMinimumHeight(FtUtils.dpToPxRounded(48, groupReadingActivity4));
                        linearLayout4.addView(positionInput, new LinearLayout.LayoutParams(FtUtils.dpToPxRounded(100, groupReadingActivity4), -2));
                        // The save button runs case 19 with the input in first, the circle in
                        // second and the activity in third. Case 19 reads the field's text at
                        // click time.
                        linearLayout4.addView(groupReadingActivity4.createButton(groupReadingActivity4.getString(2131964632), new ListUpdate(positionInput, circleSummary, groupReadingActivity4, 19)));
                        linearLayoutCreateVerticalLayout.addView(linearLayout4);
                        // The members block is only built when the circle has members. Its header
                        // shows the member count.
                        if (!arrayList4.isEmpty()) {
                            TextView textViewCreateStyledText4 = FtUtils.createStyledText(groupReadingActivity4, groupReadingActivity4.getString(2131964624, Integer.valueOf(arrayList4.size())), 2132017823);
                            textViewCreateStyledText4.setPadding(0, FtUtils.dpToPxRounded(12, groupReadingActivity4), 0, 0);
                            linearLayoutCreateVerticalLayout.addView(textViewCreateStyledText4);
                            for (Object member : arrayList4) {
                                GrlMember grlMember = (GrlMember) member;
                                boolean z = grlMember.isMe;
                                String str21 = grlMember.name;
                                int i12 = grlMember.position;
                                // For the current user, a fixed "me" string replaces the name.
                                // Each row shows name, position and the circle total.
                                String string9 = groupReadingActivity4.getString(2131964623, z ? groupReadingActivity4.getString(2131964643) : str21, Integer.valueOf(i12), Integer.valueOf(i10));
                                TextView textView2 = new TextView(groupReadingActivity4);
                                TextViewCompat.setTextAppearance(textView2, 2132017820);
                                if (string9 != null) {
                                    textView2.setText(string9);
                                }
                                textView2.setPadding(0, (int) ((groupReadingActivity4.getResources().getDisplayMetrics().density * 6.0f) + 0.5f), 0, 0);
                                linearLayoutCreateVerticalLayout.addView(textView2);
                                if (grlMember.isMe) {
                                    str21 = groupReadingActivity4.getString(2131964643);
                                }
                                // The text for the bar is built again with the same substitution,
                                // so row and bar read the same.
                                String string10 = groupReadingActivity4.getString(2131964623, str21, Integer.valueOf(i12), Integer.valueOf(i10));
                                linearLayoutCreateVerticalLayout.addView(groupReadingActivity4.createProgressBar(i12, i10, string10));
                            }
                        }
                        LinearLayout linearLayout5 = new LinearLayout(groupReadingActivity4);
                        linearLayout5.setOrientation(LinearLayout.VERTICAL);
                        // 0 is VISIBLE and 8 is GONE. The comments panel starts open only for
                        // circles whose id is in the activity's known-id set, which keeps open
                        // panels open across re-renders.
                        linearLayout5.setVisibility(hashSet3.contains(Integer.valueOf(i11)) ? 0 : 8);
                        Button commentsButton = groupReadingActivity4.createButton("", new ServiceFactory(28));
                        commentsButton.setText(GroupReadingActivity.circleLabel(groupReadingActivity4, circleSummary));
                        // The click listener set here replaces the action given at creation. It
                        // gets the circle, the panel and the button itself.
                        commentsButton.setOnClickListener(new ViewClickRouter(groupReadingActivity4, circleSummary, linearLayout5, commentsButton, 16));
                        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams5.topMargin = (int) ((groupReadingActivity4.getResources().getDisplayMetrics().density * 12.0f) + 0.5f);
                        linearLayoutCreateVerticalLayout.addView(commentsButton, layoutParams5);
                        linearLayoutCreateVerticalLayout.addView(linearLayout5);
                        // Open panels load their comments right away, since no click will trigger
                        // it.
                        if (hashSet3.contains(Integer.valueOf(i11))) {
                            groupReadingActivity4.loadComments(circleSummary2, linearLayout5);
                        }
                        // Management buttons appear only when the circle allows managing. The
                        // first button's label switches on whether the status is "done".
                        if (circleSummary2.canManage) {
                            LinearLayout linearLayout6 = new LinearLayout(groupReadingActivity4);
                            linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
                            // Both manage buttons run reading tasks on the same circle, told apart
                            // by variants 0 and 1.
                            linearLayout6.addView(groupReadingActivity4.createButton(groupReadingActivity4.getString(str17.equals("done") ? 2131964631 : 2131964617), new GroupReadingTask(groupReadingActivity4, circleSummary2, 0)));
                            linearLayout6.addView(groupReadingActivity4.createButton(groupReadingActivity4.getString(2131964608), new GroupReadingTask(groupReadingActivity4, circleSummary2, 1)));
                            linearLayoutCreateVerticalLayout.addView(linearLayout6);
                        }
                        viewGroup6.addView(linearLayoutCreateVerticalLayout);
                        i6 = i8;
                        arrayList3 = arrayList5;
                    }
                }
                return unitValue;
            case 19:
                EditText editText2 = (EditText) obj;
                CircleSummary circleSummary3 = (CircleSummary) obj3;
                int i13 = circleSummary3.total;
                GroupReadingActivity groupReadingActivity5 = (GroupReadingActivity) obj2;
                int i14 = GroupReadingActivity.DEFAULT_ID;
                // Case 19 validates the typed position. Text that the parser cannot turn into an
                // int gives null and is rejected.
                Integer numParseDecimalInt = NumberParser.parseDecimalInt(editText2.getText().toString());
                // Allowed values run from 0 to the circle total inclusive. For total 300, "0" and
                // "300" pass, while "301", "-1" and "" show an error that includes 300.
                if (numParseDecimalInt == null || numParseDecimalInt.intValue() < 0 || numParseDecimalInt.intValue() > i13) {
                    String string11 = groupReadingActivity5.getString(2131964630, Integer.valueOf(i13));
                    MessageBanner.showError(groupReadingActivity5, string11);
                } else {
                    GroupReadingApi groupReadingApi = groupReadingActivity5.client;
                    if (groupReadingApi != null) {
                        Pair2[] progressParams = new Pair2[2];
                        GroupReadingCallback progressCallback = new GroupReadingCallback(groupReadingActivity5, 1);
                        progressParams[0] = new Pair2("circle_id", String.valueOf(circleSummary3.circleId));
                        progressParams[1] = new Pair2("position", String.valueOf(numParseDecimalInt.intValue()));
                        // Valid input posts a "progress" action with the circle id and the parsed
                        // position as decimal strings. The result goes to a variant-1 callback on
                        // the activity.
                        groupReadingApi.postAction("progress", progressParams, progressCallback);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return unitValue;
            case 20:
                ArrayList arrayList6 = (ArrayList) obj;
                LinktreeToggleCallback linktreeToggleCallback = (LinktreeToggleCallback) obj3;
                LinkTreeApi linktreeApiClient = (LinkTreeApi) obj2;
                // Case 20 saves a new link order. An empty list reports false at once and sends
                // nothing.
                if (arrayList6.isEmpty()) {
                    linktreeToggleCallback.invoke(Boolean.FALSE);
                } else {
                    // The ids are joined with commas and no prefix, suffix or limit. For example,
                    // [3, 1, 2] sends order=3,1,2. The callback gets the reply's ok flag.
                    linktreeToggleCallback.invoke(Boolean.valueOf(linktreeApiClient.execute("reorder_links", LinkTreeApi.buildFormBody(Collections.singletonMap("order", CollectionsKt.joinToString(arrayList6, ",", "", "", -1, "...", null)))).ok));
                }
                return unitValue;
            case 21:
                ValueTransform responseCallback = (ValueTransform) obj;
                LinkTreeApi linktreeApiClient2 = (LinkTreeApi) obj3;
                // Case 21 creates a category with the given name and passes the whole reply, not
                // just a flag, to the callback.
                responseCallback.invoke(linktreeApiClient2.execute("create_category", LinkTreeApi.buildFormBody(Collections.singletonMap("name", (String) obj2))));
                return unitValue;
            case 22:
                ActivityCallback2 activityCallback2 = (ActivityCallback2) obj;
                LinkTreeApi linktreeApiClient3 = (LinkTreeApi) obj3;
                Imprint imprint = (Imprint) obj2;
                // Case 22 sends the imprint settings. A linked map keeps the fields in insertion
                // order in the form, and each boolean goes out as "1" or "0".
                LinkedHashMap linkedHashMapLinkedMapOf = MapUtils.linkedMapOf(new Pair2("imprint_enabled", imprint.enabled ? "1" : "0"), new Pair2("imprint_name", imprint.name), new Pair2("imprint_email", imprint.email), new Pair2("imprint_phone", imprint.phone), new Pair2("imprint_address", imprint.address), new Pair2("imprint_show_address", imprint.showAddress ? "1" : "0"), new Pair2("imprint_via_friendstime", imprint.viaPlatform ? str : "0"), new Pair2("imprint_responsible", imprint.responsible), new Pair2("imprint_note", imprint.note));
                // Calling getClass() makes a null client throw a NullPointerException here, before
                // any request is built.
                linktreeApiClient3.getClass();
                activityCallback2.invoke(linktreeApiClient3.execute("update_imprint", LinkTreeApi.buildFormBody(linkedHashMapLinkedMapOf)));
                return unitValue;
            case 23:
                ActivityCallback2 activityCallback22 = (ActivityCallback2) obj;
                LinkTreeApi linktreeApiClient4 = (LinkTreeApi) obj3;
                // Case 23 sends whatever settings map the design object produces, with the same
                // null check on the client.
                LinkedHashMap settingsMap = ((Design) obj2).toSettingsMap();
                linktreeApiClient4.getClass();
                activityCallback22.invoke(linktreeApiClient4.execute("update_design", LinkTreeApi.buildFormBody(settingsMap)));
                return unitValue;
            case 24:
                FragmentActivity fragmentActivity = (FragmentActivity) obj;
                String str22 = (String) obj3;
                LiveCreatorInfo liveCreatorInfo = (LiveCreatorInfo) obj2;
                // Case 24 unsubscribes from a live creator. The form carries only the creator id.
                FormBody formBody = DrawableFactory.addFieldAndBuild(liveCreatorInfo.creatorId, new FormBody.Builder(), "creator_id");
                // The helper gets the token along with a Bearer prefix and the Authorization
                // header name, so the request is sent with that authorization.
                Request requestBuildPostRequest = AppHelpers2.buildPostRequest("Bearer ", str22, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_live_follow.php?action=unsubscribe"), "Authorization", formBody);
                // The call is enqueued on the shared client, so this returns at once. The reply is
                // handled by an API callback variant 18 bound to the activity.
                HttpClientProvider2.INSTANCE.getDefaultClient(fragmentActivity).newCall(requestBuildPostRequest).enqueue(new ApiCallback(18, fragmentActivity));
                return unitValue;
            case 25:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) obj;
                ChatMessage chatMessage = (ChatMessage) obj3;
                String str23 = (String) obj2;
                // Case 25 sends a chat message on the live stream. A session that was never set
                // throws naming "session".
                SessionStore sessionStore = liveCameraActivity.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionStore.getAuthToken();
                // A missing or blank token stops the send and shows a toast instead, so no request
                // goes out.
                if (authToken == null || StringsKt.isBlank(authToken)) {
                    AppHelpers5.showResToast(liveCameraActivity, 2131958801, liveCameraActivity);
                } else {
                    String string12 = liveCameraActivity.getString(2131958887);
                    MessageBanner.showWithDefaults(liveCameraActivity, string12, null, 0L, 12);
                    // A banner is shown before the send. The message goes out with the stream id
                    // and the id of the chat message from second.
                    new ChatMessageParser(authToken).send(str23, liveCameraActivity.streamId, new LiveCameraCallback3(liveCameraActivity, str23, 0), chatMessage.getId());
                }
                return unitValue;
            case 26:
                ArrayList arrayList7 = (ArrayList) obj;
                Dialog dialog = (Dialog) obj3;
                LiveCameraTask2 liveCameraTask2 = (LiveCameraTask2) obj2;
                // Case 26 collects the current text of each edit field into a list sized like the
                // field list, in the same order.
                ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList7, 10));
                int size2 = arrayList7.size();
                while (index < size2) {
                    Object obj6 = arrayList7.get(index);
                    index++;
                    Editable text = ((EditText) obj6).getText();
                    String fieldValue = text != null ? text.toString() : null;
                    // A field without text contributes an empty string, which keeps the values
                    // aligned by position with the fields.
                    if (fieldValue == null) {
                        fieldValue = "";
                    }
                    arrayList8.add(fieldValue);
                }
                // Dismissal errors are swallowed so the collected values still reach the task.
                try {
                    dialog.dismiss();
                } catch (Throwable th4) {
                }
                // The task runs after the dialog is dismissed, with one string per field.
                liveCameraTask2.invoke(arrayList8);
                return unitValue;
            case 27:
                final LiveCameraActivity liveCameraActivity2 = (LiveCameraActivity) obj;
                final String str24 = (String) obj3;
                RemoteVideoTrack videoTrackWrapper = (RemoteVideoTrack) obj2;
                // Case 27 rebuilds a remote participant tile. Removing the old view from the map
                // first means later lookups for this id no longer find it.
                final ParticipantView participantViewRemove = (ParticipantView) liveCameraActivity2.cancellables.remove(str24);
                if (participantViewRemove != null) {
                    // Each teardown step has its own try, so a failure detaching the sink does not
                    // prevent removing the view from its parent or closing it.
                    try {
                        videoTrackWrapper.removeSink2(participantViewRemove);
                    } catch (Throwable th5) {
                    }
                    try {
                        ViewParent parent = participantViewRemove.getParent();
                        ViewGroup viewGroup7 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup7 != null) {
                            viewGroup7.removeView(participantViewRemove);
                        }
                    } catch (Throwable th6) {
                    }
                    try {
                        participantViewRemove.close();
                    } catch (Throwable th7) {
                    }
                }
                String strRemoteParticipantLabel = liveCameraActivity2.getString(2131958286);
                SessionStore sessionStore2 = liveCameraActivity2.session;
                if (sessionStore2 != null) {
                    // The new tile uses a fixed label, the profile picture URL from this
                    // activity's own session and the given track. The grid is then refreshed.
                    liveCameraActivity2.upsertRemoteTile(str24, strRemoteParticipantLabel, sessionStore2.getProfilePicUrl(), videoTrackWrapper, true);
                    liveCameraActivity2.refreshViewerGrid(true);
                    return unitValue;
                }
                // With no session, teardown has already happened but no new tile is added. The
                // exception names "session".
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
            case 28:
                LiveClipActivity liveClipActivity = (LiveClipActivity) obj;
                LiveClipInfo liveClipInfo = (LiveClipInfo) obj3;
                Action action2 = (Action) obj2;
                // Case 28 deletes the user's own clip. The dialog flag is set before the request
                // is posted.
                liveClipActivity.dialogShown = true;
                Handler handler = LiveClipApi.mainHandler;
                ResultHandler uiCallbackLambda = new ResultHandler(liveClipActivity, action2, 4);
                String str25 = liveClipActivity.token;
                // getClass() throws a NullPointerException for a null token before any request is
                // built.
                str25.getClass();
                // The form sends the clip id under the "delete_own" action. The reply reaches a
                // result handler, variant 4, that holds the activity and the action to run,
                // through a click-handler wrapper.
                LiveClipApi.postForm(liveClipActivity, str25, "delete_own", DrawableFactory.addFieldAndBuild(liveClipInfo.clipId, new FormBody.Builder(), "clip_id"), new app.core.ClickHandler(28, uiCallbackLambda));
                return unitValue;
            default:
                // Every other case number lands here and shares the clip from second, using the
                // activity in first and the string in third.
                LiveClipHelper.shareClip((Activity) obj, (LiveClip) obj3, (String) obj2);
                return unitValue;
        }
    }
}
