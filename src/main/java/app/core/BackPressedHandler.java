/*
 * Handles the system back action for many screens through one callback class. type chooses the
 * behaviour, and target is the screen it acts on, cast to the class that branch expects. Depending
 * on the screen, back moves through history, closes a panel or clears state, sends the task to the
 * background, shows a warning instead of leaving, or finishes. The callback is created enabled, so
 * it replaces the default back behaviour while it is registered and enabled.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.AppRelockActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FamilyPauseActivity;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.UpdatePflichtActivity;
import me.velrator.ftui.FtuiSearchField;

// Back handling shared by several screens; type selects the screen behaviour.
public final class BackPressedHandler extends OnBackPressedCallback {
   public final int type;
   public final Object target;

   /** Starts enabled. */
   public BackPressedHandler(int type, Object target) {
      super(true);
      this.type = type;
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      int type = this.type;
      Object target = this.target;
      // type and target must be paired, because each case casts target to its own screen class and
      // a mismatch throws ClassCastException. Any type outside 0..18 falls to the default branch
      // and is treated as an UpdatePflichtActivity.
      switch (type) {
         case 0:
            AccountBlockedActivity blockedActivity = (AccountBlockedActivity)target;
            boolean pendingBanNotice = AccountBlockedActivity.pendingBanNotice;

            // The login screen is started with flags set on the intent. Any failure to start it is
            // swallowed, so the blocked screen still finishes below.
            try {
               Intent loginIntent = new Intent((Context)blockedActivity, LoginActivity.class);
               loginIntent.setFlags(268468224);
               blockedActivity.startActivity(loginIntent);
            } catch (Throwable ignored) {
            }

            blockedActivity.finish();
            return;
         // The relock screen is not finished. Instead the whole task moves to the background with
         // this screen still on top, and case 5 does the same for the family pause screen.
         case 1:
            ((AppRelockActivity)target).moveTaskToBack(true);
            return;
         case 2:
            AppWebActivity webActivity = (AppWebActivity)target;
            WebView webView = webActivity.webView;
            if (webView == null) {
               // The helper throws, so the throw null after it is never reached. The same pattern
               // guards the web view, search field and drawer reads below.
               Intrinsics.throwUninitializedPropertyAccessException("web");
               throw null;
            }

            // Web history is used up first, and the screen finishes only when the web view has no
            // page to go back to.
            if (webView.canGoBack()) {
               WebView currentWebView = webActivity.webView;
               if (currentWebView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("web");
                  throw null;
               }

               currentWebView.goBack();
            } else {
               webActivity.finish();
            }

            return;
         case 3:
            SuggestionPopup attachmentMenu = ((ChatActivity)target).attachmentMenu;
            // Back only closes a visible attachment menu. When no menu is shown nothing happens,
            // so this callback never leaves the chat screen.
            if (attachmentMenu != null && attachmentMenu.visible) {
               attachmentMenu.hide();
            }

            return;
         case 4:
            ((CallbackDispatcher)target).invoke();
            return;
         case 5:
            ((FamilyPauseActivity)target).moveTaskToBack(true);
            return;
         case 6:
            FeatureHubActivity hubActivity = (FeatureHubActivity)target;
            FtuiSearchField searchField = hubActivity.searchField;
            if (searchField == null) {
               Intrinsics.throwUninitializedPropertyAccessException("search");
               throw null;
            }

            // Back works in two steps here. A non-empty search field is cleared first, and the
            // screen finishes only on a later back with an empty field. The screen's own query is
            // reset and the list refreshed only when that query was non-empty too.
            if (searchField.getQuery().length() > 0) {
               FtuiSearchField currentSearchField = hubActivity.searchField;
               if (currentSearchField == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("search");
                  throw null;
               }

               currentSearchField.setQuery("", true);
               if (hubActivity.query.length() > 0) {
                  hubActivity.query = "";
                  hubActivity.pendingReset = true;
                  hubActivity.refreshList();
               }
            } else {
               hubActivity.finish();
            }

            return;
         case 7:
            FriendsBotPanelActivity botActivity = (FriendsBotPanelActivity)target;
            // A positive convId makes back reload the conversation list instead of leaving. With
            // convId zero or less, the screen finishes.
            if (botActivity.convId > 0) {
               botActivity.loadConversations();
            } else {
               botActivity.finish();
            }

            return;
         case 8:
            FtMailActivity mailActivity = (FtMailActivity)target;
            PendingAction pendingAction = mailActivity.pendingAction;
            DrawerLayout drawer = mailActivity.drawer;
            if (drawer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("schublade");
               throw null;
            }

            // The checks run in a fixed priority: open drawer, pending action, selected items,
            // search folder, and only then finish. Each back press therefore undoes one layer.
            if (drawer.isDrawerOpen(8388611)) {
               DrawerLayout currentDrawer = mailActivity.drawer;
               if (currentDrawer == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("schublade");
                  throw null;
               }

               currentDrawer.closeDrawer(8388611);
            } else if (pendingAction != null) {
               // The action is cleared before it runs, so it runs only once even if running it
               // leads back here.
               mailActivity.pendingAction = null;
               pendingAction.run();
            } else if (!mailActivity.selectedIds.isEmpty()) {
               mailActivity.clearSelection();
            } else if (Intrinsics.areEqual((String)mailActivity.folderState.kind, "search")) {
               mailActivity.setSearchVisible(false);
               // Leaving search hides the search UI and switches to the inbox folder instead of
               // finishing.
               mailActivity.switchFolder(new BlockIndex("folder", "inbox", EmptyMap.INSTANCE, 17));
            } else {
               mailActivity.finish();
            }

            return;
         case 9:
            ((GroupExtrasActivity)target).handleBack();
            return;
         case 10:
            ((GroupPlainChatActivity)target).finish();
            return;
         case 11:
            ((ImprintReviewCaseActivity)target).hideViewer();
            return;
         case 12:
            // In the post-login flow back leaves the picker for the main screen.
            ((LanguagePickerActivity)target).openMain();
            return;
         // Cases 13, 14, 16 and 17 only show a message, so back never leaves these screens through
         // this callback.
         case 13:
            Context mainActivity = (MainActivity)target;
            String mainMessage = mainActivity.getString(2131959217);
            MessageBanner.showWarning(mainActivity, mainMessage);
            return;
         case 14:
            Context momentActivity = (PlaceMomentCreateActivity)target;
            String momentMessage = momentActivity.getString(2131962682);
            MessageBanner.showWithDefaults(momentActivity, momentMessage, null, 0L, 12);
            return;
         case 15:
            PrivacyConsentActivity consentActivity = (PrivacyConsentActivity)target;
            boolean launchedFromGate = consentActivity.launchedFromGate;
            int ordinal = consentActivity.state.ordinal();
            PolicyStatus consentData;
            String consentMessage;
            // Branches on the state ordinal. Ordinals 0 and 1 decline, unless launchedFromGate is
            // set, in which case a warning is shown instead. Ordinal 2 always warns and ordinal 3
            // declines. Ordinal 4 shows the decision again when consent data is loaded and
            // otherwise does nothing. Any other ordinal goes to throwUnsupportedOperation.
            if (ordinal != 0 && ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     if (ordinal == 4) {
                        consentData = consentActivity.consentData;
                        if (consentData != null) {
                           consentActivity.showDecision(consentData);
                        }
                     } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                     }
                  } else {
                     consentActivity.decline();
                  }
               } else {
                  consentMessage = consentActivity.getString(2131963221);
                  MessageBanner.showWarning(consentActivity, consentMessage);
               }
            } else if (!launchedFromGate) {
               consentActivity.decline();
            } else {
               consentMessage = consentActivity.getString(2131963221);
               MessageBanner.showWarning(consentActivity, consentMessage);
            }
            return;
         case 16:
            Context regActivity = (RegOhneMailActivity)target;
            String regMessage = regActivity.getString(2131961250);
            MessageBanner.showWarning(regActivity, regMessage);
            return;
         case 17:
            Context registerActivity = (RegisterActivity)target;
            String registerMessage = registerActivity.getString(2131965348);
            MessageBanner.showWarning(registerActivity, registerMessage);
            return;
         case 18:
            ShareTargetActivity shareActivity = (ShareTargetActivity)target;
            // While isBusy is set, back shows a message and the screen stays; otherwise the screen
            // finishes.
            if (shareActivity.isBusy) {
               String busyMessage = shareActivity.getString(2131962721);
               MessageBanner.showWithDefaults((Context)shareActivity, busyMessage, null, 0L, 12);
            } else {
               shareActivity.finish();
            }

            return;
         // finishAffinity closes this screen and the activities directly below it in the same task
         // that share its affinity.
         default:
            ((UpdatePflichtActivity)target).finishAffinity();
      }

   }
}
