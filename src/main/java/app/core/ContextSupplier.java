/*
 * Runs one of many small, argument-free jobs against a single stored target, choosing the job by
 * an integer code fixed at construction. Each case casts target to the class it expects, so a code
 * paired with the wrong target fails with ClassCastException when invoke runs, not when the object
 * is built. Most cases refresh, load, redraw or navigate on a screen. The rest build display
 * lists, obtain an HTTP client, or answer whether a create form holds input. Every throwable that
 * escapes a case is rethrown as is through sneakyThrow, except in the score case, which drops its
 * own.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;
import java.util.Map;
import kotlin.collections.ArraysKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinkPruefActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.MainActivity;

public final class ContextSupplier implements Action {
    /**
     * Case selector, read on every invoke call and never changed after construction.
     */
    public final int type;
    /**
     * Object the chosen case works on. Its required class depends on type: for example, type 23
     * needs an ImprintReviewCaseActivity.
     */
    public final Object target;

    /**
     * i selects the case in invoke(). Any value without a case (4, 20, or outside 0 to 28) falls to
     * the default branch, which expects a ContextHolder.
     */
    public ContextSupplier(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Returns whatever the selected case produces. The same instance can be invoked again, and
     * each call reads the target's state afresh.
     */
    @Override
    public final Object invoke() {
        try {
            // Cases with no result return UnitValue.INSTANCE. Case 13 returns a Boolean, and
            // several cases return a list or a client.
            UnitValue unit = UnitValue.INSTANCE;
            Object obj = this.target;
            switch (this.type) {
                // Cases 0 and 1 only call postInvalidateOnAnimation on their target and return
                // unit.
                case 0:
                    Map map = FtMapView.TRANSPORT_EMOJI;
                    ((FtMapView) obj).postInvalidateOnAnimation();
                    return unit;
                case 1:
                    ((MapController) obj).postInvalidateOnAnimation();
                    return unit;
                // Cases 2, 3, 5, 7 and 14 forward to a callback, sheet or action on the target.
                // Case 3 always passes true, and case 7 passes 1 to refreshBalance.
                case 2:
                    ((ButtonAction) obj).invoke();
                    return unit;
                case 3:
                    ((ConsentCallback2) obj).invoke(Boolean.TRUE);
                    return unit;
                case 5:
                    List list = GifPickerSheet.SUGGESTED_TAGS;
                    ((GifPickerSheet) obj).onTabChanged();
                    return unit;
                // Cases 6, 8, 22, 26 and the default all return HttpClientProvider2's default
                // client. They differ only in what they hand it: a context field, the activity's
                // application context, or LinkTreeApi's authStore.
                case 6:
                    return HttpClientProvider2.instance.getDefaultClient(((LiveStreamApi) obj).context);
                case 7:
                    GiftPickerSheet.refreshBalance((GiftPickerSheet) obj, 1);
                    return unit;
                case 8:
                    return HttpClientProvider2.instance.getDefaultClient(((LazyContextHolder) obj).context);
                // Builds nine SectionItems, each from two localized strings and an array of two or
                // three colours from AppUtils4.colorRes. The getClass calls are null checks that
                // throw NullPointerException if getString ever yields null.
                case 9: {
                    GradientAccentActivity gradientAccentActivity = (GradientAccentActivity) obj;
                    int i = GradientAccentActivity.defaultSelection;
                    String string = gradientAccentActivity.getString(2131956640);
                    string.getClass();
                    String string2 = gradientAccentActivity.getString(2131956641);
                    string2.getClass();
                    int[] colors = {AppUtils4.colorRes(2131100023), AppUtils4.colorRes(2131100011), AppUtils4.colorRes(2131099965)};
                    String string3 = gradientAccentActivity.getString(2131956638);
                    string3.getClass();
                    String string4 = gradientAccentActivity.getString(2131956639);
                    string4.getClass();
                    int[] colors2 = {AppUtils4.colorRes(2131099892), AppUtils4.colorRes(2131099886)};
                    String string5 = gradientAccentActivity.getString(2131956624);
                    string5.getClass();
                    String string6 = gradientAccentActivity.getString(2131956625);
                    string6.getClass();
                    int[] colors3 = {AppUtils4.colorRes(2131099896), AppUtils4.colorRes(2131099894), AppUtils4.colorRes(2131099959)};
                    String string7 = gradientAccentActivity.getString(2131956636);
                    string7.getClass();
                    String string8 = gradientAccentActivity.getString(2131956637);
                    string8.getClass();
                    int[] colors4 = {AppUtils4.colorRes(2131100008), AppUtils4.colorRes(2131099895)};
                    String string9 = gradientAccentActivity.getString(2131956630);
                    string9.getClass();
                    String string10 = gradientAccentActivity.getString(2131956631);
                    string10.getClass();
                    int[] colors5 = {AppUtils4.colorRes(2131100003), AppUtils4.colorRes(2131100029)};
                    String string11 = gradientAccentActivity.getString(2131956632);
                    string11.getClass();
                    String string12 = gradientAccentActivity.getString(2131956633);
                    string12.getClass();
                    int[] colors6 = {AppUtils4.colorRes(2131099917), AppUtils4.colorRes(2131099931)};
                    String string13 = gradientAccentActivity.getString(2131956626);
                    string13.getClass();
                    String string14 = gradientAccentActivity.getString(2131956627);
                    string14.getClass();
                    int[] colors7 = {AppUtils4.colorRes(2131099987), AppUtils4.colorRes(2131099965)};
                    String string15 = gradientAccentActivity.getString(2131956634);
                    string15.getClass();
                    String string16 = gradientAccentActivity.getString(2131956635);
                    string16.getClass();
                    int[] colors8 = {AppUtils4.colorRes(2131099941), AppUtils4.colorRes(2131099965), AppUtils4.colorRes(2131099984)};
                    String string17 = gradientAccentActivity.getString(2131956628);
                    string17.getClass();
                    String string18 = gradientAccentActivity.getString(2131956629);
                    string18.getClass();
                    // The list keeps array order, so the item built from the first three-colour
                    // array comes first, and reordering the constructors reorders the result.
                    return ArraysKt.asList(new app.ui.SectionItem[]{new app.ui.SectionItem(string, string2, colors), new app.ui.SectionItem(string3, string4, colors2), new app.ui.SectionItem(string5, string6, colors3), new app.ui.SectionItem(string7, string8, colors4), new app.ui.SectionItem(string9, string10, colors5), new app.ui.SectionItem(string11, string12, colors6), new app.ui.SectionItem(string13, string14, colors7), new app.ui.SectionItem(string15, string16, colors8), new app.ui.SectionItem(string17, string18, new int[]{AppUtils4.colorRes(2131100004), AppUtils4.colorRes(2131099952)})});
                }
                // Cases 10, 16, 21, 24 and 27 each make a single call on their activity and return
                // unit.
                case 10:
                    ((GratitudeActivity) obj).loadEntries();
                    return unit;
                // Returns five GroundingItems, each pairing an emoji with two localized strings
                // and a count. The counts fall 5, 4, 3, 2, 1 in list order.
                case 11:
                    int i2 = GroundingActivity.DEFAULT_INDEX;
                    GroundingActivity groundingActivity = (GroundingActivity) obj;
                    String string17 = groundingActivity.getString(2131956651);
                    string17.getClass();
                    String string18 = groundingActivity.getString(2131956650);
                    string18.getClass();
                    GroundingItem groundingItem = new GroundingItem("👀", string17, string18, 5);
                    String string19 = groundingActivity.getString(2131956653);
                    string19.getClass();
                    String string20 = groundingActivity.getString(2131956652);
                    string20.getClass();
                    GroundingItem groundingItem2 = new GroundingItem("👂", string19, string20, 4);
                    String string21 = groundingActivity.getString(2131956655);
                    string21.getClass();
                    String string22 = groundingActivity.getString(2131956654);
                    string22.getClass();
                    GroundingItem groundingItem3 = new GroundingItem("✋", string21, string22, 3);
                    String string23 = groundingActivity.getString(2131956657);
                    string23.getClass();
                    String string24 = groundingActivity.getString(2131956656);
                    string24.getClass();
                    GroundingItem groundingItem4 = new GroundingItem("👃", string23, string24, 2);
                    String string25 = groundingActivity.getString(2131956659);
                    string25.getClass();
                    String string26 = groundingActivity.getString(2131956658);
                    string26.getClass();
                    return ArraysKt.asList(new GroundingItem[]{groundingItem, groundingItem2, groundingItem3, groundingItem4, new GroundingItem("👅", string25, string26, 1)});
                // Opens MainActivity with the extra open_fragment set to search and an intent flag
                // added. This activity is not finished here.
                case 12:
                    GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) obj;
                    int i3 = GroupChatCreateActivity.NONE;
                    groupChatCreateActivity.startActivity(new Intent(groupChatCreateActivity, (Class<?>) MainActivity.class).putExtra("open_fragment", "search").addFlags(67108864));
                    return unit;
                // Answers whether the group form holds anything. It returns TRUE as soon as the
                // name has non-blank text, without reading the other inputs.
                case 13:
                    GroupCreateActivity groupCreateActivity = (GroupCreateActivity) obj;
                    AppCompatEditText appCompatEditText = groupCreateActivity.nameInput;
                    // These late-set fields throw when read before assignment rather than yielding
                    // null. The same holds for descInput, client and reasonInput below.
                    if (appCompatEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                        throw null;
                    }
                    // getText may return null, and the test treats null text the same as
                    // whitespace-only text.
                    Editable text = appCompatEditText.getText();
                    // Only a blank form counts as unchanged
                    if (text == null || StringsKt.isBlank(text)) {
                        AppCompatEditText appCompatEditText2 = groupCreateActivity.descInput;
                        if (appCompatEditText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("descInput");
                            throw null;
                        }
                        Editable text2 = appCompatEditText2.getText();
                        // With both texts blank, a picked group image or a picked cover still
                        // counts as a change. Otherwise the private switch alone decides, and a
                        // null switch counts as unchanged.
                        if ((text2 == null || StringsKt.isBlank(text2)) && groupCreateActivity.getGroupImageFile() == null && groupCreateActivity.getCoverImageFile() == null) {
                            CompoundButton compoundButton = groupCreateActivity.getToggleSwitch();
                            return Boolean.valueOf(compoundButton != null && compoundButton.isChecked());
                        }
                    }
                    // Reached when the name or description is non-blank or an image is set. For
                    // example, a blank name with the description "Weekly hikes" returns TRUE even
                    // with the switch off.
                    return Boolean.TRUE;
                case 14:
                    GroupExtrasAction groupExtrasAction = (GroupExtrasAction) obj;
                    int i4 = GroupExtrasActivity.DEFAULT_MODE;
                    groupExtrasAction.invoke();
                    return unit;
                case 15:
                    GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) obj;
                    int i5 = GroupInvitesActivity.DEFAULT_VALUE;
                    // showSkeleton is called before loadInvites, and case 18 keeps the same order
                    // before loadPendingRequests.
                    groupInvitesActivity.showSkeleton();
                    groupInvitesActivity.loadInvites();
                    return unit;
                case 16:
                    ((GroupMediaActivity) obj).loadMedia();
                    return unit;
                // Builds and shows an input dialog with four text fields and two radio groups.
                // Nothing is saved here; ActionHandler3 receives the fields and buttons it works
                // with.
                case 17: {
                    GroupReadingActivity groupReadingActivity = (GroupReadingActivity) obj;
                    float f = groupReadingActivity.getResources().getDisplayMetrics().density;
                    // Converts 16 dp to whole pixels, rounding to the nearest: at density 2.75, 16
                    // * 2.75 + 0.5 = 44.5, which truncates to 44.
                    int i6 = (int) ((16 * f) + 0.5f);
                    LinearLayout linearLayout = new LinearLayout(groupReadingActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Padding goes on the left, top and right only; the bottom is 0.
                    linearLayout.setPadding(i6, i6, i6, 0);
                    // createInput takes the activity, a string resource id, a number and a flag.
                    // Only the count field gets the flag set to true, together with the smallest
                    // number, 4.
                    EditText firstField = GroupReadingActivity.createInput(groupReadingActivity, 2131964615, 120, false);
                    EditText secondField = GroupReadingActivity.createInput(groupReadingActivity, 2131964613, 120, false);
                    EditText countField = GroupReadingActivity.createInput(groupReadingActivity, 2131964616, 4, true);
                    // The count field starts filled with 20, while the other fields start empty.
                    countField.setText("20");
                    EditText noteField = GroupReadingActivity.createInput(groupReadingActivity, 2131964614, 300, false);
                    RadioGroup radioGroup = new RadioGroup(groupReadingActivity);
                    radioGroup.setOrientation(0);
                    RadioButton firstMode = new RadioButton(groupReadingActivity);
                    // Each button gets a fresh id so its RadioGroup can tell the buttons apart
                    // when tracking the checked one.
                    firstMode.setId(View.generateViewId());
                    firstMode.setText(groupReadingActivity.getString(2131964621));
                    // The first button in each group starts checked, so both groups have a
                    // selection before the user touches them.
                    firstMode.setChecked(true);
                    RadioButton secondMode = new RadioButton(groupReadingActivity);
                    secondMode.setId(View.generateViewId());
                    secondMode.setText(groupReadingActivity.getString(2131964622));
                    radioGroup.addView(firstMode);
                    radioGroup.addView(secondMode);
                    RadioGroup radioGroup2 = new RadioGroup(groupReadingActivity);
                    radioGroup2.setOrientation(0);
                    RadioButton firstScope = new RadioButton(groupReadingActivity);
                    firstScope.setId(View.generateViewId());
                    firstScope.setText(groupReadingActivity.getString(2131964640));
                    firstScope.setChecked(true);
                    RadioButton secondScope = new RadioButton(groupReadingActivity);
                    secondScope.setId(View.generateViewId());
                    secondScope.setText(groupReadingActivity.getString(2131964642));
                    RadioButton thirdScope = new RadioButton(groupReadingActivity);
                    thirdScope.setId(View.generateViewId());
                    thirdScope.setText(groupReadingActivity.getString(2131964641));
                    radioGroup2.addView(firstScope);
                    radioGroup2.addView(secondScope);
                    radioGroup2.addView(thirdScope);
                    // Only the first group gets a listener, and it is handed the second mode
                    // button plus the first and third scope buttons.
                    radioGroup.setOnCheckedChangeListener(new RadioSelectionListener(secondMode, thirdScope, firstScope));
                    // Views are added in an order that differs from creation order: the two text
                    // fields, both radio groups, then the count and note fields.
                    linearLayout.addView(firstField);
                    linearLayout.addView(secondField);
                    linearLayout.addView(radioGroup);
                    linearLayout.addView(radioGroup2);
                    linearLayout.addView(countField);
                    linearLayout.addView(noteField);
                    // ScrollView accepts a single direct child, so the LinearLayout holds all
                    // inputs and the ScrollView lets the form scroll.
                    ScrollView scrollView = new ScrollView(groupReadingActivity);
                    scrollView.addView(linearLayout);
                    String string27 = groupReadingActivity.getString(2131964626);
                    string27.getClass();
                    String string28 = groupReadingActivity.getString(2131964606);
                    string28.getClass();
                    // The title comes from string27, the positive button from string28, and the
                    // cancel label from the platform. The remaining arguments are passed as null
                    // or false.
                    DialogFactory.showInputDialog(groupReadingActivity, string27, scrollView, null, string28, groupReadingActivity.getString(android.R.string.cancel), null, false, null, new ActionHandler3(firstField, countField, groupReadingActivity, secondMode, secondScope, thirdScope, secondField, noteField), 968);
                    return unit;
                }
                case 18:
                    GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) obj;
                    groupRequestsActivity.showSkeleton();
                    groupRequestsActivity.loadPendingRequests();
                    return unit;
                case 19:
                    // Sends a delete for this channel through the client, appending the channel id
                    // to a fixed delete endpoint. The response goes to a callback of code 9, which
                    // wraps one of code 11 holding the activity.
                    GroupVoiceSettingsActivity groupVoiceSettingsActivity = (GroupVoiceSettingsActivity) obj;
                    GroupVoiceApi groupVoiceApi = groupVoiceSettingsActivity.getClient();
                    if (groupVoiceApi != null) {
                        GroupVoiceApi.send(groupVoiceApi, ViewUtils.appendId(groupVoiceSettingsActivity.channelId, "https://app.example/ajax/api_group_voice.php?action=delete&channel_id="), new JsonResponseCallback3(9, new JsonResponseCallback3(11, groupVoiceSettingsActivity)), 4);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                case 21:
                    ((HighlightCreateActivity) obj).updateSelectionState();
                    return unit;
                case 22:
                    return HttpClientProvider2.instance.getDefaultClient(((HighlightViewerActivity) obj).getApplicationContext());
                case 23:
                    ImprintReviewCaseActivity imprintReviewCaseActivity = (ImprintReviewCaseActivity) obj;
                    // Submits an approve decision with the reason trimmed at both ends: "  ok \n"
                    // becomes "ok", and blank input becomes an empty reason.
                    EditText editText = imprintReviewCaseActivity.reasonInput;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("reasonInput");
                        throw null;
                    }
                    imprintReviewCaseActivity.submitDecision("approve", StringsKt.trim(editText.getText().toString()).toString());
                    return unit;
                case 24:
                    LibraryActivity libraryActivity = (LibraryActivity) obj;
                    int i8 = LibraryActivity.DEFAULT_ZERO;
                    libraryActivity.loadLibrary();
                    return unit;
                case 25:
                    LinkPruefActivity linkPruefActivity = (LinkPruefActivity) obj;
                    int i9 = LinkPruefActivity.DEFAULT_VALUE;
                    // finish is skipped when the activity is already finishing, so repeated
                    // invocations call it only once.
                    if (linkPruefActivity.isFinishing()) {
                        return unit;
                    }
                    linkPruefActivity.finish();
                    return unit;
                case 26:
                    return HttpClientProvider2.instance.getDefaultClient(((LinkTreeApi) obj).authStore);
                case 27:
                    ((LinktreeStatsActivity) obj).loadStats();
                    return unit;
                case 28:
                    // Ends the current score match. When matchState is null nothing happens;
                    // otherwise both sides are rebuilt with their computed scores and applied as
                    // an ended state.
                    ScoreOverlay scoreOverlay = (ScoreOverlay) obj;
                    int i10 = LiveCameraActivity.DEFAULT_VALUE;
                    try {
                        LivePkState livePkState = scoreOverlay.matchState;
                        if (livePkState != null) {
                            LivePkSide livePkSide = livePkState.right;
                            LivePkSide livePkSide2 = livePkState.left;
                            // The left side is paired with homeScore and the right side with
                            // awayScore. User ids, names and avatars are copied over unchanged.
                            int homeScore = scoreOverlay.homeScore(livePkState);
                            int awayScore = scoreOverlay.awayScore(livePkState);
                            // active is cleared before applyState runs, so the ended state is
                            // applied with the overlay already inactive.
                            scoreOverlay.active = false;
                            // The winner id is the higher scorer's userId, or 0 on a tie: home 12
                            // and away 7 give left.userId, while 7 and 7 give 0.
                            scoreOverlay.applyState(LivePkState.withEnded(livePkState, new LivePkSide(livePkSide2.userId, homeScore, livePkSide2.name, livePkSide2.avatar), new LivePkSide(livePkSide.userId, awayScore, livePkSide.name, livePkSide.avatar), homeScore > awayScore ? livePkSide2.userId : awayScore > homeScore ? livePkSide.userId : 0));
                        }
                    } catch (Throwable unused) {
                    }
                    // Any throwable from the block above is dropped, so this case always returns
                    // unit.
                    return unit;
                default:
                    return HttpClientProvider2.instance.getDefaultClient(((ContextHolder) obj).context);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original exception, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable without declaring checked exceptions. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and a checked exception leaves
        // through a method that declares none.
        throw (T) thrown;
    }
}
