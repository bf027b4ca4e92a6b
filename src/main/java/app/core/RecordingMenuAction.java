/*
 * Runs menu actions on one recording in MyRecordingsActivity. Some cases only open a dialog whose
 * choice creates another RecordingMenuAction with a different id. Case 0 confirms deletion and
 * then runs 1, and the default case offers public, friends and private, which run 2, 3 and 4.
 * Server changes go through postAction with an action name, empty params and a
 * RecordingsCallbacks. Each id in that callback selects the follow-up for that action. Every case
 * that opens a dialog first checks isActive, and invoke always returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import app.ui.FtUtils;

// One menu action on a recording; actionId picks which one runs.
public final class RecordingMenuAction implements Action {
   /**
    * Ids 0 to 9 have their own case; any other value opens the visibility chooser.
    */
   public final int actionId;
   public final MyRecordingsActivity activity;
   public final VideoRecord item;

   public RecordingMenuAction(MyRecordingsActivity activity, VideoRecord item, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      switch(this.actionId) {
      case 0:
         MyRecordingsActivity confirmActivity = this.activity;
         // If the activity is no longer active, no dialog appears and nothing is deleted.
         if (confirmActivity.isActive()) {
            String deleteTitle = confirmActivity.getString(2131961088);
            String deleteMessage = confirmActivity.getString(2131961087);
            String deleteLabel = confirmActivity.getString(2131961084);
            // The confirm action is a new instance with id 1, so deletion runs only after the user
            // confirms.
            FtUtils.showOptionsDialog(
               confirmActivity,
               deleteTitle,
               deleteMessage,
               deleteLabel,
               confirmActivity.getString(2131951925),
               "\ud83d\uddd1\ufe0f",
               true,
               false,
               null,
               new RecordingMenuAction(confirmActivity, this.item, 1),
               384
            );
         }
         break;
      case 1:
         MyRecordingsActivity deleteActivity = this.activity;
         // Deletion posts "delete_own" and uses callback id 4; restore and unpublish below use ids
         // 1 and 0.
         deleteActivity.postAction("delete_own", this.item, EmptyParams.INSTANCE, null, new RecordingsCallbacks(deleteActivity, 4));
         break;
      case 2:
         // Cases 2 to 4 pass the same three strings that the default case compares against to mark
         // the current choice.
         this.activity.changeVisibility(this.item, "public");
         break;
      case 3:
         this.activity.changeVisibility(this.item, "friends");
         break;
      case 4:
         this.activity.changeVisibility(this.item, "private");
         break;
      case 5:
         MyRecordingsActivity restoreActivity = this.activity;
         restoreActivity.postAction("restore", this.item, EmptyParams.INSTANCE, null, new RecordingsCallbacks(restoreActivity, 1));
         break;
      case 6:
         // Any Throwable from starting the player shows an error banner instead of reaching the
         // caller. The intent passes the recording's vodId as "vod_id".
         try {
            MyRecordingsActivity playerActivity = this.activity;
            playerActivity.startActivity(
               new Intent(playerActivity, LiveStreamPlayerActivity.class).putExtra("vod_id", this.item.vodId)
            );
         } catch (Throwable e) {
            String notFoundMessage = this.activity.getString(2131962245);
            MessageBanner.showError(this.activity, notFoundMessage);
         }
         break;
      case 7:
         Handler replayHandler = LiveReplayUtils.mainHandler;
         // Looks up the live replay by the item's id with the activity's access token.
         // ResultHandler mode 25 receives the result together with the activity and the item.
         LiveReplayUtils.fetchLiveReplay(
            this.item.id,
            this.activity,
            new ResultHandler(this.activity, this.item, 25),
            this.activity.accessToken
         );
         break;
      case 8:
         MyRecordingsActivity editActivity = this.activity;
         if (editActivity.isActive()) {
            LinearLayout layout = new LinearLayout(editActivity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 16dp of horizontal padding on both sides, none vertically.
            layout.setPadding(editActivity.dpToPx(16), 0, editActivity.dpToPx(16), 0);
            // The two inputs start from the item's current title and description.
            EditText titleInput = editActivity.createEditText(255, this.item.title, false);
            EditText descriptionInput = editActivity.createEditText(5000, this.item.description, true);
            String titleLabel = editActivity.getString(2131961058);
            layout.addView(editActivity.createLabel(titleLabel));
            layout.addView(titleInput);
            String descriptionLabel = editActivity.getString(2131961057);
            layout.addView(editActivity.createLabel(descriptionLabel));
            layout.addView(descriptionInput);
            // The ScrollView lets the form scroll inside the dialog when the description input
            // grows tall.
            ScrollView scrollView = new ScrollView(editActivity);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(layout);
            String dialogTitle = editActivity.getString(2131961076);
            String saveLabel = editActivity.getString(2131951929);
            // ActionLambda holds both inputs, the activity and the item, so saving reads whatever
            // the user typed.
            DialogFactory.showCustomDialog(
               editActivity,
               dialogTitle,
               scrollView,
               null,
               saveLabel,
               editActivity.getString(2131951925),
               "\u270f\ufe0f",
               false,
               null,
               new ActionLambda(titleInput, editActivity, descriptionInput, this.item),
               904
            );
         }
         break;
      case 9:
         MyRecordingsActivity unpublishActivity = this.activity;
         unpublishActivity.postAction("unpublish", this.item, EmptyParams.INSTANCE, null, new RecordingsCallbacks(unpublishActivity, 0));
         break;
      default:
         MyRecordingsActivity visibilityActivity = this.activity;
         if (visibilityActivity.isActive()) {
            // visibility must not be null. The current label goes only on the option whose string
            // matches, so a value outside the three marks no option.
            String visibility = this.item.visibility;
            String currentLabel = visibilityActivity.getString(2131961048);
            TaggedHolder optionsDialog = DialogFactory.createDialog(visibilityActivity, visibilityActivity.getString(2131961073), visibilityActivity.getString(2131961074), true);
            String publicLabel = visibilityActivity.getString(2131961097);
            // Each option's action is a new instance with id 2, 3 or 4, which calls
            // changeVisibility with the matching string.
            TaggedHolder.addOption(optionsDialog, 2131231094, publicLabel, false, null, visibility.equals("public") ? currentLabel : null, new RecordingMenuAction(visibilityActivity, this.item, 2), 12);
            String friendsLabel = visibilityActivity.getString(2131961095);
            TaggedHolder.addOption(optionsDialog, 2131231092, friendsLabel, false, null, visibility.equals("friends") ? currentLabel : null, new RecordingMenuAction(visibilityActivity, this.item, 3), 12);
            String privateLabel = visibilityActivity.getString(2131961096);
            TaggedHolder.addOption(optionsDialog, 2131231108, privateLabel, false, null, visibility.equals("private") ? currentLabel : null, new RecordingMenuAction(visibilityActivity, this.item, 4), 12);
            optionsDialog.showDialog();
         }
      }

      // Every id ends here, including ids whose dialog was skipped.
      return UnitValue.INSTANCE;
   }
}
