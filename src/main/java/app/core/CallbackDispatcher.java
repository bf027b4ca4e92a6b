/*
 * Packs many small UI callbacks into one Action. The constructor stores a kind code with a target
 * and an argument. invoke() switches on that code, casts both objects to the types that branch
 * expects and runs the action, returning UnitValue.INSTANCE from every branch that completes. The
 * branches cover coin-shop rendering, note deletion, restoring and extending a composer draft,
 * debounced navigation, exit confirmation, device, family and friend-list actions, opening
 * profiles, waitlist and mail actions, tutorial dismissal, single-choice chip groups, listing and
 * gratitude deletion, and invite link copying. Each branch casts without checking, so the kind and
 * the object types must match.
 */
package app.core;

import me.velrator.friendstime.FriendsFragment;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SpotlightFrameLayout;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher implements Action {
    /**
     * Selects the branch in invoke(): values 0 to 28 have their own cases, and any other value
     * falls to the default group-chat branch.
     */
    public final int kind;
    /**
     * Receiver of the action. Its runtime type must be the one the chosen branch casts to, or
     * invoke() throws ClassCastException.
     */
    public final Object target;
    /**
     * Second operand, also cast per branch. Depending on the kind it is a data item, a string, an
     * activity or a collection.
     */
    public final Object arg;
    /**
     * Callers pass the kind last, after target and argument.
     */
    public CallbackDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
          switch (kind) { case 0:
          WalletInfo ws = (WalletInfo) target;
          CoinShopActivity act = (CoinShopActivity) arg;
          // A null wallet leaves the screen unchanged. Otherwise the status is stored on the
          // activity before the three render calls and the coin poll run.
          if (ws != null) {
            act.status = ws;
            act.renderBalance();
            act.renderPlans();
            act.renderPackages();
            act.pollCoinUpdate();
          } else {
            int zero = CoinShopActivity.ZERO;
          }
          return UnitValue.INSTANCE; case 1:
          CommunityNotesController communityNotesController = (CommunityNotesController) target;
          CommunityNote communityNote = (CommunityNote) arg;
          ((HashSet) communityNotesController.votedIds).add(communityNote.id);
          communityNotesController.render();
          CommunityNotesApi communityNotesApi = (CommunityNotesApi) communityNotesController.dataSource;
          ResultCallback9 resultCallback9 = new ResultCallback9(communityNotesController, communityNote, 1);
          // The parameters are built from the action "delete" with the note id added under
          // "note_id", and the answer goes to a ResultCallback9 for this controller and note,
          // wrapped in a ClickHandler.
          communityNotesApi.postAction("delete", JsonFieldReader.addIdParam(communityNote.id, JsonFieldReader.buildActionParams(null, 1, null, "action", "delete"), "note_id"), new ClickHandler(13, resultCallback9));
          return UnitValue.INSTANCE; case 2:
          ComposerActivity composerActivity = (ComposerActivity) target;
          JSONObject jsonObject = (JSONObject) arg;
          int composerStability = ComposerActivity.STABILITY;
          // Everything runs in one try block. A missing view (the
          // throwUninitializedPropertyAccessException calls) or any JSON or UI error stops the
          // restore part-way and shows the error banner instead of the success one.
          try {
            TextView textView = composerActivity.contentInput;
            if (textView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("etContent");
              throw null;
            }
            textView.setText(jsonObject.optString("content", ""));
            TextInputEditText editText = composerActivity.contentInput;
            if (editText == null) {
              Intrinsics.throwUninitializedPropertyAccessException("etContent");
              throw null;
            }
            CharSequence cText = editText.getText();
            // Puts the cursor after the restored text, or at 0 when the field has no text.
            editText.setSelection(cText != null ? cText.length() : 0);
            String sLoc = jsonObject.optString("location", "");
            // Blank optional fields keep the composer's current values instead of overwriting them
            // with empty strings.
            if (!StringUtils.isBlank(sLoc)) {
              composerActivity.location = sLoc;
            }
            String sFeeling = jsonObject.optString("feeling", "");
            if (!StringUtils.isBlank(sFeeling)) {
              composerActivity.feeling = sFeeling;
            }
            String sMood = jsonObject.optString("", "");
            if (!StringUtils.isBlank(sMood)) {
              composerActivity.mood = sMood;
            }
            String sVisibility = jsonObject.optString("visibility", "");
            if (!StringUtils.isBlank(sVisibility)) {
              // applyVisibility runs only when a visibility value was actually restored.
              composerActivity.visibility = sVisibility;
              composerActivity.applyVisibility();
            }
            if (jsonObject.optBoolean("poll_enabled", false)) {
              composerActivity.pollEnabled = true;
              View pollCard = composerActivity.pollCard;
              if (pollCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pollCard");
                throw null;
              }
              pollCard.setVisibility(View.VISIBLE);
              TextView pollQuestionInput = composerActivity.pollQuestionInput;
              if (pollQuestionInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pollQuestionInput");
                throw null;
              }
              pollQuestionInput.setText(jsonObject.optString("poll_question", ""));
              // A missing poll_duration_h falls back to 24 hours.
              composerActivity.pollDurationHours = jsonObject.optInt("poll_duration_h", 24);
              JSONArray jsonArray = jsonObject.optJSONArray("poll_options");
              int length = jsonArray != null ? jsonArray.length() : 0;
              // Options are rebuilt only when the draft holds at least two. With fewer, or with no
              // array, the existing option rows stay as they are.
              if (jsonArray != null && length >= 2) {
                ViewGroup pollOptionsContainer = composerActivity.pollOptionsContainer;
                if (pollOptionsContainer == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pollOptionsContainer");
                  throw null;
                }
                pollOptionsContainer.removeAllViews();
                // At most four options are restored: a draft with 6 options gives 4 rows, and one
                // with 3 gives 3.
                int iMin = length > 4 ? 4 : length;
                for (int i3 = 0; i3 < iMin; i3++) {
                  composerActivity.addPollOption("");
                  ViewGroup pollOptionsContainer2 = composerActivity.pollOptionsContainer;
                  if (pollOptionsContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pollOptionsContainer");
                    throw null;
                  }
                  // After the container was cleared, row i3 should be the row addPollOption just
                  // added. A row that is not a LinearLayout whose first child is a
                  // TextInputEditText stays empty.
                  View optionRow = pollOptionsContainer2.getChildAt(i3);
                  LinearLayout linearLayout = optionRow instanceof LinearLayout ? (LinearLayout) optionRow : null;
                  View optionInput = linearLayout != null ? linearLayout.getChildAt(0) : null;
                  TextInputEditText editText2 = optionInput instanceof TextInputEditText ? (TextInputEditText) optionInput : null;
                  if (editText2 != null) {
                    editText2.setText(jsonArray.optString(i3, ""));
                  }
                }
              }
            }
            // Views and counters are refreshed once, after all fields are set, and then the
            // success banner confirms the restore.
            composerActivity.updateViews();
            composerActivity.updateCounters();
            String successText = composerActivity.getString(2131953039);
            MessageBanner.showSuccess(composerActivity, successText);
          } catch (Exception e) {
            String errorText = composerActivity.getString(2131953038);
            MessageBanner.showError(composerActivity, errorText);
          }
          return UnitValue.INSTANCE;
        case 3:
          ComposerActivity composerActivity2 = (ComposerActivity) target;
          String str = (String) arg;
          AppCompatEditText appCompatEditText = composerActivity2.contentInput;
          if (appCompatEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
            throw null;
          }
          Editable text = appCompatEditText.getText();
          String currentText = text != null ? text.toString() : null;
          if (currentText == null) {
            currentText = "";
          }
          // Existing text gets the new text after a blank line: "Hi" plus "Tip" becomes
          // "Hi\n\nTip". An empty field just takes the new text.
          if (currentText.length() > 0) {
            TextView textView2 = composerActivity2.contentInput;
            if (textView2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("etContent");
              throw null;
            }
            textView2.setText(currentText + "\n\n" + str);
          } else {
            TextView textView3 = composerActivity2.contentInput;
            if (textView3 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("etContent");
              throw null;
            }
            textView3.setText(str);
          }
          TextInputEditText textInputEditText = composerActivity2.contentInput;
          if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etContent");
            throw null;
          }
          CharSequence cText2 = textInputEditText.getText();
          // Moves the cursor to the end of the combined text.
          textInputEditText.setSelection(cText2 != null ? cText2.length() : 0);
          return UnitValue.INSTANCE; case 4:
          DecisionsActivity decisionsActivity = (DecisionsActivity) target;
          JSONObject jsonObject2 = (JSONObject) arg;
          long elapsedRealtime = SystemClock.elapsedRealtime();
          // Ignores repeated taps within 700 ms.
          if (elapsedRealtime - decisionsActivity.lastClickAt >= 700L) {
            decisionsActivity.lastClickAt = elapsedRealtime;
            // Launch failures are caught and shown as an error banner. The click time is already
            // recorded, so a retry still has to wait out the 700 ms window.
            try {
              decisionsActivity.startActivity(new Intent(decisionsActivity, AppealActivity.class)
                      .putExtra("appeal_decision_id", jsonObject2.optInt("")));
            } catch (Throwable th) {
              String openFailedText = decisionsActivity.getString(2131953333);
              MessageBanner.showError(decisionsActivity, openFailedText);
            }
          }
          return UnitValue.INSTANCE; case 5:
          ComponentActivity componentActivity = (ComponentActivity) target;
          Action confirmCheck = (Action) arg;
          // Does nothing once the activity is finishing or destroyed, so a late callback cannot
          // open a dialog or call finish again.
          if (componentActivity.isFinishing() || componentActivity.isDestroyed()) {
            return UnitValue.INSTANCE;
          }
          boolean shouldConfirm = false;
          // An exception from the check counts as false, so the activity finishes without asking.
          try {
            shouldConfirm = ((Boolean) confirmCheck.invoke()).booleanValue();
          } catch (Throwable ignored) {
          }
          if (shouldConfirm) {
            String dialogTitle = componentActivity.getString(2131962244);
            String dialogMessage = componentActivity.getString(2131962243);
            String confirmLabel = componentActivity.getString(2131957659);
            // If the user confirms, the dialog runs an ActivitySupplier built for this activity.
            FtUtils.showOptionsDialog(componentActivity, dialogTitle, dialogMessage, confirmLabel, componentActivity.getString(2131962246), null, true, false, null, new ActivitySupplier(componentActivity, 5), 416);
          } else {
            componentActivity.finish();
          }
          return UnitValue.INSTANCE; case 6:
          E2EEDevicesActivity e2EEDevicesActivity = (E2EEDevicesActivity) target;
          DeviceRow deviceRow = (DeviceRow) arg;
          int devicesStability = E2EEDevicesActivity.STABILITY;
          String deviceUuid = deviceRow.uuid;
          SessionManager sessionManager = e2EEDevicesActivity.session;
          if (sessionManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
          }
          String authToken = sessionManager.getAuthToken();
          // Without an auth token nothing happens. Otherwise a new thread runs UiTask5 with the
          // token, the device uuid and the activity, so that work does not run on the calling
          // thread.
          if (authToken != null) {
            new Thread(new UiTask5(authToken, deviceUuid, e2EEDevicesActivity, 24)).start();
          }
          return UnitValue.INSTANCE;
        case 7:
          ResultHandler2 resultHandler2 = (ResultHandler2) target;
          CategoryItem category = (CategoryItem) arg;
          // Forwards the chosen category to the handler unchanged.
          resultHandler2.invoke(category);
          return UnitValue.INSTANCE; case 8:
          FtuiNotice ftuiNotice = (FtuiNotice) target;
          EventCreateActivity eventCreateActivity = (EventCreateActivity) arg;
          RadioGroup privacyGroup = eventCreateActivity.privacyGroup;
          if (privacyGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacyGroup");
            throw null;
          }
          // The notice is shown (VISIBLE, 0) only while the closest-visibility radio button is
          // checked. It is hidden with GONE (8) otherwise, including when nothing is checked and
          // the id is -1.
          ftuiNotice.setVisibility(privacyGroup.getCheckedRadioButtonId() != R.id.rb_visibility_closest ? 8 : 0);
          return UnitValue.INSTANCE; case 9:
          InviteCandidatesPicker.toggleSelection((InviteCandidatesPicker) target, (EventInviteCandidate) arg);
          return UnitValue.INSTANCE; case 10:
          ExpertApplyActivity expertApplyActivity = (ExpertApplyActivity) target;
          ProgressTarget progressTarget = (ProgressTarget) arg;
          // Drops the pending form and completes the progress target, then restores the submit
          // button label if the button exists.
          expertApplyActivity.pendingForm = null;
          progressTarget.complete();
          TextView textView4 = expertApplyActivity.submitButton;
          if (textView4 != null) {
            textView4.setText(expertApplyActivity.getString(2131961806));
          }
          return UnitValue.INSTANCE; case 11:
          FamilyActivity familyActivity = (FamilyActivity) target;
          JSONObject jsonObject3 = (JSONObject) arg;
          boolean resumed = FamilyActivity.resumed;
          String memberId = String.valueOf(jsonObject3.optInt(""));
          boolean getReports = jsonObject3.optBoolean("get_reports");
          boolean getAlerts = jsonObject3.optBoolean("get_alerts");
          // report_freq falls back to "weekly" when it is absent.
          String reportFreq = jsonObject3.optString("report_freq", "weekly");
          // Builds two parallel lists: arrayList holds the visible labels and arrayList2 holds the
          // action key at the same index, so both must always grow together.
          ArrayList arrayList = new ArrayList();
          ArrayList arrayList2 = new ArrayList();
          arrayList.add(familyActivity.getString(2131962874) + ": " + familyActivity.onOffLabel(getReports));
          arrayList2.add("");
          arrayList.add(familyActivity.getString(2131962866) + ": " + familyActivity.frequencyLabel(reportFreq));
          arrayList2.add("freq");
          arrayList.add(familyActivity.getString(2131962861) + ": " + familyActivity.onOffLabel(getAlerts));
          arrayList2.add("");
          // The resend entry exists only for pending members, which shifts the last entry: a
          // member has four entries normally, and five with resend at index 3.
          if (Intrinsics.areEqual(jsonObject3.optString("status"), "pending")) {
            arrayList.add(familyActivity.getString(2131962876));
            arrayList2.add("resend");
          }
          arrayList.add(familyActivity.getString(2131962873));
          arrayList2.add("");
          CallbackDispatcher7 callbackDispatcher7 = new CallbackDispatcher7(familyActivity, memberId, 6);
          String memberName = jsonObject3.optString("name");
          String dialogTitle2 = familyActivity.getString(2131962975);
          // The handler gets the key list, the current report, alert and frequency settings, the
          // member id and the raw JSON, so it can act on whichever index is chosen.
          FileTransferUtils.showOptionDialog(familyActivity, memberName, arrayList, -1, dialogTitle2, new FamilyActionHandler2(arrayList2, callbackDispatcher7, getReports, getAlerts, reportFreq, familyActivity, memberId, jsonObject3));
          return UnitValue.INSTANCE; case 12:
          FriendsFragment friendsFragment = (FriendsFragment) target;
          List list = (List) arg;
          // The started flag makes the fetch begin only once per fragment, and only after a
          // non-empty list arrives. Every later call is ignored.
          if (!friendsFragment.started && !list.isEmpty()) {
            friendsFragment.started = true;
            friendsFragment.refreshList();
            Handler handler = new Handler(Looper.getMainLooper());
            SerializableInt counter = new SerializableInt(0);
            // Fetching starts at index 0 with two fresh zero counters and a Handler bound to the
            // main looper.
            FriendsFragment.fetchFriends(list, friendsFragment, new SerializableInt(0), counter, handler, 0);
          }
          return UnitValue.INSTANCE; case 13:
          Context context = (Context) target;
          FriendRequest friendRequest = (FriendRequest) arg;
          // Opens the sender's profile by passing their user id as the user_id extra.
          Intent profileIntent = new Intent(context, ProfileActivity.class);
          profileIntent.putExtra("user_id", friendRequest.from.userId);
          context.startActivity(profileIntent);
          return UnitValue.INSTANCE; case 14:
          ItemViewHolder31 itemViewHolder31 = (ItemViewHolder31) target;
          FriendItem memberItem = (FriendItem) arg;
          // Uses the item view's context to open the member's profile by user id.
          Intent profileIntent2 = new Intent(itemViewHolder31.itemView.getContext(), ProfileActivity.class);
          profileIntent2.putExtra("user_id", memberItem.userId);
          itemViewHolder31.itemView.getContext().startActivity(profileIntent2);
          return UnitValue.INSTANCE;
        case 15:
          ItemViewHolder31 itemViewHolder312 = (ItemViewHolder31) target;
          FriendRequest friendRequest2 = (FriendRequest) arg;
          // Same as above, but for the sender of a friend request shown in this view holder.
          Intent profileIntent3 = new Intent(itemViewHolder312.itemView.getContext(), ProfileActivity.class);
          profileIntent3.putExtra("user_id", friendRequest2.from.userId);
          itemViewHolder312.itemView.getContext().startActivity(profileIntent3);
          return UnitValue.INSTANCE; case 16:
          FriendsBotWartelisteActivity friendsBotWartelisteActivity = (FriendsBotWartelisteActivity) target;
          String packageId = (String) arg;
          // submitting blocks a second request while one may be in flight. It is set before
          // sending, and nothing in this branch clears it.
          if (!friendsBotWartelisteActivity.submitting) {
            friendsBotWartelisteActivity.submitting = true;
            // The package id is sent as the "paket" parameter to the waitlist "austragen" action.
            friendsBotWartelisteActivity.sendRequest("/ajax/ki_warteliste.php?action=austragen", ViewUtils.buildPackageParams(null, 1, null, "paket", packageId), new WaitlistCallback(friendsBotWartelisteActivity, 1));
          }
          return UnitValue.INSTANCE;
        case 17:
          MaterialCheckBox checkBox = (MaterialCheckBox) target;
          FtMailActivity ftMailActivity = (FtMailActivity) arg;
          RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
          UnitValue unit = UnitValue.INSTANCE;
          // The delete dialog opens only when the checkbox is ticked. Otherwise only a toast is
          // shown.
          if (!checkBox.isChecked()) {
            String confirmRequiredText = ftMailActivity.getString(2131954074);
            ftMailActivity.showToastText(confirmRequiredText);
          } else {
            String deleteTitle = ftMailActivity.getString(2131954078);
            String deleteMessage = ftMailActivity.getString(2131954081);
            String deleteLabel = ftMailActivity.getString(2131954078);
            FtUtils.showOptionsDialog(ftMailActivity, deleteTitle, deleteMessage, deleteLabel, ftMailActivity.getString(2131954104), null, false, false, null, new MailActionLambda(ftMailActivity, 2), 480);
          }
          return unit;
        case 18:
          LinkedHashMap linkedHashMap = (LinkedHashMap) target;
          FtMailActivity ftMailActivity2 = (FtMailActivity) arg;
          RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
          // Sends one "move" request per map entry: the key goes out as "folder" and its list as
          // "ids". LinkedHashMap iteration keeps insertion order, so the requests are issued in
          // that order.
          for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String key = (String) entry2.getKey();
            List value = (List) entry2.getValue();
            List folderNames = MailClient.folderNames;
            Map folderParams = Collections.singletonMap("folder", key);
            Map idParams = Collections.singletonMap("ids", value);
            MailClient.postMultipartSimple(ftMailActivity2, "move", folderParams, idParams, 16);
          }
          return UnitValue.INSTANCE; case 19:
          FtMailActivity ftMailActivity3 = (FtMailActivity) target;
          NamedBytes2 attachment = (NamedBytes2) arg;
          // Removes the attachment from the list and redraws the list so the removed entry
          // disappears.
          ftMailActivity3.attachments.remove(attachment);
          ftMailActivity3.renderAttachments();
          return UnitValue.INSTANCE; case 20:
          FtueOverlay ftueOverlay = (FtueOverlay) target;
          View view = (View) arg;
          Activity activity = ftueOverlay.activity;
          // Every step in FtueOverlay.steps is marked done for this activity before the fade
          // starts, so the steps count as finished even if the animation never ends.
          Iterator it = FtueOverlay.steps.iterator();
          while (it.hasNext()) {
            boolean active = FtueTutorial.tutorialActive;
            FtueTutorial.markStepDone(((TutorialStep) it.next()).number, activity);
          }
          // After the fade the overlay is removed and the static reference cleared, as when the
          // tutorial is skipped.
          ((SpotlightFrameLayout) view).animate().alpha(0.0f).setDuration(160L).withEndAction(() -> {
            FtueOverlay.removeFromParent(view);
            // The field and the static reference are cleared only while they still point at this
            // view and this overlay, so an overlay shown during the 160 ms fade is left alone.
            if (ftueOverlay.overlayView == view) {
              ftueOverlay.overlayView = null;
            }
            java.lang.ref.Reference current = FtueOverlay.currentOverlay;
            if ((current != null ? current.get() : null) == ftueOverlay) {
              FtueOverlay.currentOverlay = null;
            }
          }).start();
          return UnitValue.INSTANCE; case 21:
          ChipGroup2 chipGroup2 = (ChipGroup2) target;
          Collection selection2 = (Collection) arg;
          chipGroup2.applySelection(selection2);
          return UnitValue.INSTANCE; case 22:
          ChipGroup2 chipGroup22 = (ChipGroup2) target;
          FtuiPill ftuiPill = (FtuiPill) arg;
          // Keeps a single choice: every other checked pill in the group is unchecked, and the
          // tapped pill is left as it is.
          Iterator it2 = chipGroup22.chips.iterator();
          while (it2.hasNext()) {
            FtuiPill ftuiPill2 = (FtuiPill) it2.next();
            if (ftuiPill2 != ftuiPill && ftuiPill2.isChecked()) {
              ftuiPill2.setChecked(false);
            }
          }
          return UnitValue.INSTANCE; case 23:
          FtuiChipGroup ftuiChipGroup = (FtuiChipGroup) target;
          FtuiPill ftuiPill3 = (FtuiPill) arg;
          // Same single-choice rule for an FtuiChipGroup: every checked pill other than the tapped
          // one is unchecked.
          Iterator it3 = ftuiChipGroup.chips.iterator();
          while (it3.hasNext()) {
            FtuiPill ftuiPill4 = (FtuiPill) it3.next();
            if (ftuiPill4 != ftuiPill3 && ftuiPill4.isChecked()) {
              ftuiPill4.setChecked(false);
            }
          }
          return UnitValue.INSTANCE; case 24:
          CurrencyAction currencyAction = (CurrencyAction) target;
          String str4 = (String) arg;
          // Passes the string on to the currency action unchanged.
          currencyAction.invoke(str4);
          return UnitValue.INSTANCE; case 25:
          GroupExtrasSection myListingsHost = (GroupExtrasSection) target;
          Listing listing = (Listing) arg;
          // Asks the host to set the listing's status to "deleted".
          myListingsHost.updateListingStatus(listing, "deleted");
          return UnitValue.INSTANCE; case 26:
          GratitudeActivity gratitudeActivity = (GratitudeActivity) target;
          GratitudeEntry gratitudeEntry = (GratitudeEntry) arg;
          int entryId = gratitudeEntry.id;
          ApiClient5 apiClient5 = gratitudeActivity.api;
          // seenDates.add returns false for an id already in the set, so a repeated tap on the
          // same entry sends no request. With no api, the && stops early and the id is not added.
          if (apiClient5 != null && gratitudeActivity.seenDates.add(entryId)) {
            GratitudeInvoker gratitudeInvoker = new GratitudeInvoker(gratitudeActivity, gratitudeEntry, 1);
            // The entry is deleted by its id; the "ok" flag of the answer goes to the invoker.
            apiClient5.enqueueRequest("https://social.example/ajax/api_gratitude.php", JsonFieldReader.addIdParam(entryId, JsonFieldReader.buildActionParams(null, 1, null, "action", "delete"), "id"),
                (ValueTransform) answer -> gratitudeInvoker.invoke(answer instanceof JSONObject && ((JSONObject) answer).optBoolean("ok")));
          }
          return UnitValue.INSTANCE;
        case 27:
          ValueTransform valueTransform = (ValueTransform) target;
          GroupCategory groupCategory = (GroupCategory) arg;
          // Passes the chosen group category on to the transform.
          valueTransform.invoke(groupCategory);
          return UnitValue.INSTANCE;
        case 28:
          Activity hostActivity = (Activity) target;
          String strUrl = ((GroupInviteLink) arg).url;
          try {
            // Copies the invite URL as plain text labelled "group-invite-link". Any failure, such
            // as a null clipboard service, shows a fallback message instead of the success banner.
            Object systemService = hostActivity.getSystemService("clipboard");
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("group-invite-link", strUrl));
            String copiedText = hostActivity.getString(2131953631);
            MessageBanner.showSuccess(hostActivity, copiedText);
          } catch (Throwable th) {
            AppHelpers2.showMessage(hostActivity, 2131962245, hostActivity);
          }
          return UnitValue.INSTANCE;
        default:
          // Any kind not matched above, including negative ones, lands here and passes the chosen
          // option string to the group-chat screen.
          GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) target;
          String str5 = (String) arg;
          int none = GroupChatCreateActivity.NONE;
          groupChatCreateActivity.onOptionSelected(str5);
          return UnitValue.INSTANCE;
        }
    }
}
