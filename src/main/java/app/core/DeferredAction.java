/*
 * Runs one of six deferred reactions to an asynchronously delivered value, chosen by mode:
 * recording a quiz pick, sending a warning moderation, finishing a notification action, wrapping
 * up an org file upload, loading org sidebar sections, or passing a list to a binder's handler.
 * The first constructor fixes mode 2. The other two take the mode explicitly and differ only in
 * argument order. target and callback are stored as plain Objects and cast inside invoke, so each
 * mode must be built with the object types its branch expects, or invoke throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements ValueTransform {
   public final int mode;
   public final Object target;
   public final int primaryId;
   public final int secondaryId;
   public final Object callback;

   public DeferredAction(NotificationActionReceiver receiver, Context target, int primaryId, int secondaryId, UiActionTask2 callback) {
      this.mode = 2;
      this.target = target;
      this.primaryId = primaryId;
      this.secondaryId = secondaryId;
      this.callback = callback;
   }

   public DeferredAction(Object target, Object callback, int primaryId, int secondaryId, int mode) {
      this.mode = mode;
      this.target = target;
      this.callback = callback;
      this.primaryId = primaryId;
      this.secondaryId = secondaryId;
   }

   public DeferredAction(Object target, int primaryId, int secondaryId, Object callback, int mode) {
      this.mode = mode;
      this.target = target;
      this.primaryId = primaryId;
      this.secondaryId = secondaryId;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.mode) {
         case 0: {
            // Stores the pick for slot primaryId and moves on to the following slot, e.g.
            // primaryId 3 gives quizIndex 4, before redrawing.
            AdState state = (AdState)this.target;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            GroupStateHost host = (GroupStateHost)this.callback;
            state.quizAnswers.put(primaryId, secondaryId);
            state.quizIndex = primaryId + 1;
            // Rendering follows both state updates so the card reflects the stored answer and the
            // advanced index.
            GameCardRenderer.renderCard(host.layout, state);
            return UnitValue.INSTANCE;
         }
         case 1: {
            GroupDetailActivity activity = (GroupDetailActivity)this.target;
            TaggedHolder holder = (TaggedHolder)this.callback;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            // The incoming value is cast to String. It is passed as both arguments to
            // DrawableFactory.formatText, and the result goes to moderateMember as the text of the
            // "mod_warn" action for this holder and id pair.
            String reason = (String)value;
            activity.moderateMember(holder, primaryId, secondaryId, "mod_warn", DrawableFactory.formatText(reason, reason));
            return UnitValue.INSTANCE;
         }
         case 2: {
            Context context = (Context)this.target;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            UiActionTask2 onDone = (UiActionTask2)this.callback;
            // Unboxing requires a non-null Boolean; a null value throws NullPointerException
            // before any notification work happens.
            boolean success = (Boolean)value;
            // Order is cancel notification primaryId, then show the result notification for
            // secondaryId, then run onDone last, after both notification calls have returned.
            NotificationActionReceiver.cancelNotification(primaryId, context);
            NotificationActionReceiver.showErrorNotification(context, secondaryId, success);
            onDone.invoke();
            return UnitValue.INSTANCE;
         }
         case 3: {
            File file = (File)this.target;
            OrgActivity activity = (OrgActivity)this.callback;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            ApiResponse3 result = (ApiResponse3)value;
            // The return value of delete is not checked, so a file that cannot be removed does not
            // stop the completion steps below.
            file.delete();
            activity.loadingCancelled = false;
            String message = activity.getString(2131960335);
            // True only if the activity still shows the same page, the "files" tab and the same
            // folder. For example, an upload to page 7, folder 12 gives false once the user has
            // moved to folder 3.
            boolean isCurrentFolder = activity.pageId == primaryId && Intrinsics.areEqual(activity.currentTab, "files") && activity.folderId == secondaryId;
            activity.runOnUi(new ActionTask3(activity, result, isCurrentFolder, message, 6));
            return UnitValue.INSTANCE;
         }
         case 4: {
            app.ui.OrgDetails detail = (app.ui.OrgDetails)this.target;
            OrgActivity activity = (OrgActivity)this.callback;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            SidebarFlags flags = (SidebarFlags)value;
            // The three sections are checked independently, so any combination of them may load
            // from a single call. The directory additionally needs canSeeColleagues.
            if (flags.directory && detail.canSeeColleagues) {
               String title = activity.getString(2131960361);
               activity.runOnUi(new DispatchTask6(secondaryId, activity, primaryId, "f2_dir", title));
            }

            if (flags.links) {
               UserCard card = detail.me;
               // Links load when the current user card is missing or is not a guest; only a known
               // guest skips them.
               if (card == null || !card.isGuest) {
                  OrgApiClient client = activity.apiClient;
                  if (client == null) {
                     // This throws UninitializedPropertyAccessException when the client was never
                     // assigned, so the throw null that follows is never reached.
                     Intrinsics.throwUninitializedPropertyAccessException("client");
                     throw null;
                  }

                  OrgActionHandler2 handler = new OrgActionHandler2(activity, secondaryId, primaryId, 0);
                  client.getOrg2("links_list", ViewUtils.concat(primaryId, "&page_id="), new ResponseDispatcher(handler, 9));
               }
            }

            if (flags.inbox) {
               OrgApiClient client = activity.apiClient;
               if (client == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("client");
                  throw null;
               }

               // Reuses OrgActionHandler2 with the same page and folder ids as the links request,
               // but with mode 1 instead of 0.
               client.getInbox(primaryId, 1, new OrgActionHandler2(activity, secondaryId, primaryId, 1), "offen");
            }

            return UnitValue.INSTANCE;
         }
         default: {
            // Every mode outside 0–4 lands here, so an unexpected mode is treated as this list
            // case.
            ft.ListUpdater2 binder = (ft.ListUpdater2)this.target;
            int primaryId = this.primaryId;
            int secondaryId = this.secondaryId;
            ProfileExtras extras = (ProfileExtras)this.callback;
            List list = (List)value;
            // The list is posted to the binder's handler, so it is applied on that handler's
            // thread, not the calling one.
            binder.handler.post(new DispatchTask9(binder, primaryId, secondaryId, extras, list));
            return UnitValue.INSTANCE;
         }
      }
   }
}
