/*
 * Runs one of many unrelated actions, chosen by the integer type given at construction, on a
 * target object whose class that type fixes. invoke() switches on type, casts target to the class
 * the branch needs, and then does one of four things. It calls one or two methods on the target,
 * builds and returns a fixed list of items, reports whether a form holds any input, or fetches a
 * default HTTP client from a shared provider. Branches with nothing to report return
 * VoidValue.INSTANCE, so a caller must read the Object result according to the type it chose.
 */
package app.ui;

import app.core.GifPickerSheet;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;


import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinkPruefActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.MainActivity;
import app.core.GroupVoiceApi;
import app.core.RadioSelectionListener;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Runs one of many small actions chosen by type; target must be the class that case casts it to,
 * or the cast throws ClassCastException. Any type not listed falls to the default branch and needs
 * an Action target.
 */
public final class ActionTask5 implements ZeroArgFunction {
    /**
     * Picks the switch branch and never changes, so one instance always runs the same action.
     * Values 1 and 18 have no case of their own.
     */
    public final int type;
    /**
     * Held as Object so one class can serve every branch; only the cast inside the chosen branch
     * checks it.
     */
    public final Object target;

    /**
     * Nothing is checked here: a type and target that do not fit together fail only later, when
     * invoke() reaches the cast.
     */
    public ActionTask5(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs the branch anew on every call and keeps no result. Repeated calls repeat side effects,
     * rebuild the lists and call the client provider again.
     */
    @Override
    public final Object invoke() {
        // Cases 0, 2, 4, 7, 11, 13, 19, 22 and 25 each forward to a single method on the target
        // and return VoidValue. Cases 12 and 16 forward to two methods in a fixed order.
        switch (this.type) {
            case 0:
                ((app.core.ButtonAction) this.target).invoke();
                // Action branches return the shared VoidValue.INSTANCE in place of a real result,
                // and whatever the target's own invoke returns is dropped.
                VoidValue voidValue = VoidValue.INSTANCE;
                return voidValue;
            case 2:
                GifPickerSheet ftuiDialogHolder = (GifPickerSheet) this.target;
                ftuiDialogHolder.onTabChanged();
                VoidValue voidValue2 = VoidValue.INSTANCE;
                return voidValue2;
            case 3:
                // The client branches 3, 5, 20, 24, 27 and 28 all go through this provider
                // singleton and return its result directly. They differ only in what they pass: a
                // context field of the target here and in 5, 27 and 28, the application context in
                // 20, and an authStore field in 24.
                app.core.HttpClientProvider2 e2EEKeyStore = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore.getDefaultClient(((app.core.LiveStreamApi) this.target).context);
            case 4:
                app.core.GiftPickerSheet giftPickerSheet = (app.core.GiftPickerSheet) this.target;
                app.core.GiftPickerSheet.refreshBalance(giftPickerSheet, 1);
                VoidValue voidValue3 = VoidValue.INSTANCE;
                return voidValue3;
            case 5:
                app.core.HttpClientProvider2 e2EEKeyStore2 = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore2.getDefaultClient(((app.core.LazyContextHolder) this.target).context);
            case 6:
                GradientAccentActivity gradientAccentActivity = (GradientAccentActivity) this.target;
                // Builds nine fixed SectionItem entries, each from a pair of consecutive string
                // resources read from the activity and an array of two or three resolved colors.
                // The list at the end keeps the order sectionItem to sectionItem9, which is not
                // the numeric order of the resource ids.
                String string = gradientAccentActivity.getString(2131956615);
                String string2 = gradientAccentActivity.getString(2131956616);
                int[] iArr = {UtilsKt.getColor(2131100022), UtilsKt.getColor(2131100010), UtilsKt.getColor(2131099964)};
                SectionItem sectionItem = new SectionItem(string, string2, iArr);
                String string3 = gradientAccentActivity.getString(2131956613);
                String string4 = gradientAccentActivity.getString(2131956614);
                int[] iArr2 = {UtilsKt.getColor(2131099891), UtilsKt.getColor(2131099885)};
                SectionItem sectionItem2 = new SectionItem(string3, string4, iArr2);
                String string5 = gradientAccentActivity.getString(2131956599);
                String string6 = gradientAccentActivity.getString(2131956600);
                int[] iArr3 = {UtilsKt.getColor(2131099895), UtilsKt.getColor(2131099893), UtilsKt.getColor(2131099958)};
                SectionItem sectionItem3 = new SectionItem(string5, string6, iArr3);
                String string7 = gradientAccentActivity.getString(2131956611);
                String string8 = gradientAccentActivity.getString(2131956612);
                int[] iArr4 = {UtilsKt.getColor(2131100007), UtilsKt.getColor(2131099894)};
                SectionItem sectionItem4 = new SectionItem(string7, string8, iArr4);
                String string9 = gradientAccentActivity.getString(2131956605);
                String string10 = gradientAccentActivity.getString(2131956606);
                int[] iArr5 = {UtilsKt.getColor(2131100002), UtilsKt.getColor(2131100028)};
                SectionItem sectionItem5 = new SectionItem(string9, string10, iArr5);
                String string11 = gradientAccentActivity.getString(2131956607);
                String string12 = gradientAccentActivity.getString(2131956608);
                int[] iArr6 = {UtilsKt.getColor(2131099916), UtilsKt.getColor(2131099930)};
                SectionItem sectionItem6 = new SectionItem(string11, string12, iArr6);
                String string13 = gradientAccentActivity.getString(2131956601);
                String string14 = gradientAccentActivity.getString(2131956602);
                int[] iArr7 = {UtilsKt.getColor(2131099986), UtilsKt.getColor(2131099964)};
                SectionItem sectionItem7 = new SectionItem(string13, string14, iArr7);
                String string15 = gradientAccentActivity.getString(2131956609);
                String string16 = gradientAccentActivity.getString(2131956610);
                int[] iArr8 = {UtilsKt.getColor(2131099940), UtilsKt.getColor(2131099964), UtilsKt.getColor(2131099983)};
                SectionItem sectionItem8 = new SectionItem(string15, string16, iArr8);
                String string17 = gradientAccentActivity.getString(2131956603);
                String string18 = gradientAccentActivity.getString(2131956604);
                int[] iArr9 = {UtilsKt.getColor(2131100003), UtilsKt.getColor(2131099951)};
                SectionItem sectionItem9 = new SectionItem(string17, string18, iArr9);
                return CollectionsKt.listOf(new SectionItem[]{sectionItem, sectionItem2, sectionItem3, sectionItem4, sectionItem5, sectionItem6, sectionItem7, sectionItem8, sectionItem9});
            case 7:
                GratitudeActivity gratitudeActivity = (GratitudeActivity) this.target;
                gratitudeActivity.reload();
                VoidValue voidValue4 = VoidValue.INSTANCE;
                return voidValue4;
            case 8:
                GroundingActivity groundingActivity = (GroundingActivity) this.target;
                // Builds five GroundingItem entries, one per emoji in the order 👀, 👂, ✋, 👃, 👅,
                // each with two strings read from the activity. Their last constructor argument
                // counts down from 5 to 1 in that order.
                String string19 = groundingActivity.getString(2131956626);
                String string20 = groundingActivity.getString(2131956625);
                app.core.GroundingItem reactionItem = new app.core.GroundingItem("👀", string19, string20, 5);
                String string21 = groundingActivity.getString(2131956628);
                String string22 = groundingActivity.getString(2131956627);
                app.core.GroundingItem reactionItem2 = new app.core.GroundingItem("👂", string21, string22, 4);
                String string23 = groundingActivity.getString(2131956630);
                String string24 = groundingActivity.getString(2131956629);
                app.core.GroundingItem reactionItem3 = new app.core.GroundingItem("✋", string23, string24, 3);
                String string25 = groundingActivity.getString(2131956632);
                String string26 = groundingActivity.getString(2131956631);
                app.core.GroundingItem reactionItem4 = new app.core.GroundingItem("👃", string25, string26, 2);
                String string27 = groundingActivity.getString(2131956634);
                String string28 = groundingActivity.getString(2131956633);
                return CollectionsKt.listOf(new app.core.GroundingItem[]{reactionItem, reactionItem2, reactionItem3, reactionItem4, new app.core.GroundingItem("👅", string27, string28, 1)});
            case 9:
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) this.target;
                // Opens MainActivity with the open_fragment extra set to search. Flag 67108864 is
                // Intent.FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is already in the task, the
                // activities above it are closed.
                Intent intent = new Intent(groupChatCreateActivity, (Class<?>) MainActivity.class);
                intent.putExtra("open_fragment", "search");
                intent.addFlags(67108864);
                groupChatCreateActivity.startActivity(intent);
                VoidValue voidValue5 = VoidValue.INSTANCE;
                return voidValue5;
            case 10:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.target;
                // Returns true as soon as one field of the activity holds input: a name or
                // description with non-whitespace text, a group or cover image file, or a checked
                // toggle switch. It returns false only when all of these are empty. For example, a
                // name of two spaces, an empty description, no files and a null switch give false,
                // while a single letter in the name gives true at the first check.
                AppCompatEditText nameInput = groupCreateActivity.nameInput;
                Editable text = nameInput.getText();
                // Null text and whitespace-only text count the same, so spaces alone never count
                // as input.
                if (!(text == null || StringsKt.isBlank(text))) {
                    return Boolean.TRUE;
                }
                AppCompatEditText descInput = groupCreateActivity.descInput;
                Editable text2 = descInput.getText();
                if (!(text2 == null || StringsKt.isBlank(text2)) || groupCreateActivity.getGroupImageFile() != null || groupCreateActivity.getCoverImageFile() != null) {
                    return Boolean.TRUE;
                }
                // The switch may be absent; a null switch counts as unchecked instead of throwing.
                CompoundButton checkBox = groupCreateActivity.getToggleSwitch();
                return Boolean.valueOf(checkBox != null && checkBox.isChecked());
            case 11:
                app.core.GroupExtrasAction failure = (app.core.GroupExtrasAction) this.target;
                failure.invoke();
                VoidValue voidValue6 = VoidValue.INSTANCE;
                return voidValue6;
            case 12:
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) this.target;
                // The skeleton is shown before loading starts, so the placeholder covers the wait.
                groupInvitesActivity.showSkeleton();
                groupInvitesActivity.loadInvites();
                VoidValue voidValue7 = VoidValue.INSTANCE;
                return voidValue7;
            case 13:
                GroupMediaActivity groupMediaActivity = (GroupMediaActivity) this.target;
                groupMediaActivity.loadMedia();
                VoidValue voidValue8 = VoidValue.INSTANCE;
                return voidValue8;
            case 14:
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) this.target;
                // The same kind of check for the post composer. The result is true if the body has
                // non-blank text, an image or a video file is set, the selected-groups collection
                // is not empty, or a non-empty kind is present, and false otherwise.
                AppCompatEditText contentInput = groupPostComposerActivity.bodyInput;
                Editable text3 = contentInput.getText();
                // kindToggle is checked for null before getKindValue() is called; an empty kind
                // counts as no input.
                if (!(text3 == null || StringsKt.isBlank(text3)) || groupPostComposerActivity.imageFile != null || groupPostComposerActivity.videoFile != null || (!groupPostComposerActivity.selectedGroups.isEmpty()) || (groupPostComposerActivity.kindToggle != null && groupPostComposerActivity.getKindValue().length() > 0)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 15:
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.target;
                // Turns 16 dp into pixels. Adding 0.5 before the int cast rounds to the nearest
                // pixel instead of cutting off the fraction. At density 1.3 the value is 20.8 +
                // 0.5 = 21.3, which gives 21, where a plain cast would give 20.
                float f = groupReadingActivity.getResources().getDisplayMetrics().density;
                int i25 = (int) ((16 * f) + 0.5f);
                LinearLayout linearLayout = new LinearLayout(groupReadingActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Padding goes on the left, top and right only; the bottom is left at 0.
                linearLayout.setPadding(i25, i25, i25, 0);
                EditText D = GroupReadingActivity.createInput(groupReadingActivity, 2131964503, 120, false);
                EditText D2 = GroupReadingActivity.createInput(groupReadingActivity, 2131964501, 120, false);
                // The third input is created with different arguments from the other three and
                // opens with 20 already filled in.
                EditText D3 = GroupReadingActivity.createInput(groupReadingActivity, 2131964504, 4, true);
                D3.setText("20");
                EditText D4 = GroupReadingActivity.createInput(groupReadingActivity, 2131964502, 300, false);
                RadioGroup radioGroup = new RadioGroup(groupReadingActivity);
                // Orientation 0 is LinearLayout.HORIZONTAL, so each group's choices sit side by
                // side.
                radioGroup.setOrientation(0);
                RadioButton radioButton = new RadioButton(groupReadingActivity);
                // A RadioGroup tracks its checked button by view id, so each button gets its own
                // id from generateViewId.
                radioButton.setId(View.generateViewId());
                radioButton.setText(groupReadingActivity.getString(2131964509));
                // The first button of each group starts checked, so both groups have a default
                // choice when the dialog opens.
                radioButton.setChecked(true);
                RadioButton radioButton2 = new RadioButton(groupReadingActivity);
                radioButton2.setId(View.generateViewId());
                radioButton2.setText(groupReadingActivity.getString(2131964510));
                radioGroup.addView(radioButton);
                radioGroup.addView(radioButton2);
                RadioGroup radioGroup2 = new RadioGroup(groupReadingActivity);
                radioGroup2.setOrientation(0);
                RadioButton radioButton3 = new RadioButton(groupReadingActivity);
                radioButton3.setId(View.generateViewId());
                radioButton3.setText(groupReadingActivity.getString(2131964528));
                radioButton3.setChecked(true);
                RadioButton radioButton4 = new RadioButton(groupReadingActivity);
                radioButton4.setId(View.generateViewId());
                radioButton4.setText(groupReadingActivity.getString(2131964530));
                RadioButton radioButton5 = new RadioButton(groupReadingActivity);
                radioButton5.setId(View.generateViewId());
                radioButton5.setText(groupReadingActivity.getString(2131964529));
                radioGroup2.addView(radioButton3);
                radioGroup2.addView(radioButton4);
                radioGroup2.addView(radioButton5);
                // Only the first group gets a listener. It is handed buttons from both groups
                // (radioButton2, radioButton5, radioButton3), while changes in the second group
                // set off nothing from here.
                radioGroup.setOnCheckedChangeListener(new RadioSelectionListener(radioButton2, radioButton5, radioButton3));
                // The children are added in on-screen order from top to bottom: first input,
                // second input, first radio group, second radio group, the preset third input,
                // then the fourth input.
                linearLayout.addView(D);
                linearLayout.addView(D2);
                linearLayout.addView(radioGroup);
                linearLayout.addView(radioGroup2);
                linearLayout.addView(D3);
                linearLayout.addView(D4);
                // A ScrollView takes a single child, so the whole form is gathered in the
                // LinearLayout first and then wrapped. This lets it scroll when it is taller than
                // the dialog.
                ScrollView scrollView = new ScrollView(groupReadingActivity);
                scrollView.addView(linearLayout);
                // ActionHandler3 receives the very views shown in the dialog, together with the
                // activity, and sends the form when the positive button is pressed.
                app.core.DialogFactory.showInputDialog(groupReadingActivity, groupReadingActivity.getString(2131964514), scrollView, null, groupReadingActivity.getString(2131964494), groupReadingActivity.getString(android.R.string.cancel), null, false, null, new app.core.ActionHandler3(D, D3, groupReadingActivity, radioButton2, radioButton4, radioButton5, D2, D4), 968);
                VoidValue voidValue9 = VoidValue.INSTANCE;
                return voidValue9;
            case 16:
                GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) this.target;
                // The skeleton is shown before loading starts, so the placeholder covers the wait.
                groupRequestsActivity.showSkeleton();
                groupRequestsActivity.loadPendingRequests();
                VoidValue voidValue10 = VoidValue.INSTANCE;
                return voidValue10;
            case 17:
                GroupVoiceSettingsActivity groupVoiceSettingsActivity = (GroupVoiceSettingsActivity) this.target;
                GroupVoiceApi apiClient = groupVoiceSettingsActivity.getClient();
                // Builds the delete request address by passing channelId and the endpoint string
                // to AppUtils2.concat. The request is sent through the activity's GroupVoiceApi
                // client, and its response goes to a ResponseHandler4 that wraps a second
                // ResponseHandler4 holding the activity.
                String g = AppUtils2.concat(groupVoiceSettingsActivity.channelId, "https://social-app.example/ajax/api_group_voice.php?action=delete&channel_id=");
                ResponseHandler4 responseHandler4 = new ResponseHandler4(10, new ResponseHandler4(12, groupVoiceSettingsActivity));
                GroupVoiceApi.send(apiClient, g, responseHandler4, 4);
                return VoidValue.INSTANCE;
            case 19:
                HighlightCreateActivity highlightCreateActivity = (HighlightCreateActivity) this.target;
                highlightCreateActivity.updateSelectionState();
                VoidValue voidValue11 = VoidValue.INSTANCE;
                return voidValue11;
            case 20:
                HighlightViewerActivity highlightViewerActivity = (HighlightViewerActivity) this.target;
                // Passes the application context rather than the activity itself, whose lifetime
                // is shorter.
                Context applicationContext = highlightViewerActivity.getApplicationContext();
                app.core.HttpClientProvider2 e2EEKeyStore3 = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore3.getDefaultClient(applicationContext);
            case 21:
                ImprintReviewCaseActivity imprintReviewCaseActivity = (ImprintReviewCaseActivity) this.target;
                EditText editText = imprintReviewCaseActivity.reasonInput;
                // The reason is trimmed before submission, so ' ok ' is sent as 'ok' and a reason
                // made only of spaces becomes an empty string. This branch always submits the
                // approve decision.
                imprintReviewCaseActivity.submitDecision("approve", StringsKt.trim(editText.getText().toString()).toString());
                VoidValue voidValue12 = VoidValue.INSTANCE;
                return voidValue12;
            case 22:
                LibraryActivity libraryActivity = (LibraryActivity) this.target;
                libraryActivity.loadLibrary();
                VoidValue voidValue13 = VoidValue.INSTANCE;
                return voidValue13;
            case 23:
                LinkPruefActivity linkPruefActivity = (LinkPruefActivity) this.target;
                // Checking isFinishing() first means no second finish() is issued while the
                // activity is already closing.
                if (!linkPruefActivity.isFinishing()) {
                    linkPruefActivity.finish();
                }
                VoidValue voidValue14 = VoidValue.INSTANCE;
                return voidValue14;
            case 24:
                app.core.HttpClientProvider2 e2EEKeyStore4 = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore4.getDefaultClient(((app.core.LinkTreeApi) this.target).authStore);
            case 25:
                LinktreeStatsActivity linktreeStatsActivity = (LinktreeStatsActivity) this.target;
                linktreeStatsActivity.loadStats();
                VoidValue voidValue15 = VoidValue.INSTANCE;
                return voidValue15;
            case 26:
                app.core.ScoreOverlay scoreOverlay = (app.core.ScoreOverlay) this.target;
                try {
                    // When no match state is set, nothing changes and the branch just returns
                    // VoidValue.
                    app.core.LivePkState state = scoreOverlay.matchState;
                    if (state != null) {
                        app.core.LivePkSide right = state.right;
                        app.core.LivePkSide left = state.left;
                        // Home maps to the left side and away to the right. Traced: home 7 and
                        // away 3 make the left user's id the winner, while home 3 and away 7 make
                        // the right user's id the winner.
                        int d = scoreOverlay.homeScore(state);
                        int e = scoreOverlay.awayScore(state);
                        // The side whose score is higher supplies the winner; if both scores
                        // are equal, the winner is 0.
                        int e2 = d > e ? left.userId : e > d ? right.userId : 0;
                        // The active flag is cleared before the ended state is applied.
                        scoreOverlay.active = false;
                        // Copies the state with both sides carrying their final scores.
                        scoreOverlay.applyState(app.core.LivePkState.withEnded(state, new app.core.LivePkSide(left.userId, d, left.name, left.avatar), new app.core.LivePkSide(right.userId, e, right.name, right.avatar), e2));
                    }
                } catch (Throwable unused) {
                }
                // Once the cast above has passed, any Throwable from reading the state, computing
                // scores or applying the result is swallowed and the branch returns normally. If
                // the failure comes after active is cleared, active stays false.
                VoidValue voidValue16 = VoidValue.INSTANCE;
                return voidValue16;
            case 27:
                app.core.HttpClientProvider2 e2EEKeyStore5 = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore5.getDefaultClient(((app.core.ContextHolder) this.target).context);
            case 28:
                app.core.HttpClientProvider2 e2EEKeyStore6 = app.core.HttpClientProvider2.INSTANCE;
                return e2EEKeyStore6.getDefaultClient(((app.core.LiveStreamParser) this.target).context);
            // Types 1, 18 and any value outside 0 to 28 land here. The target is invoked as an
            // Action and its result is dropped.
            default:
                ((app.core.Action) this.target).invoke();
                VoidValue voidValue17 = VoidValue.INSTANCE;
                return voidValue17;
        }
    }
}
