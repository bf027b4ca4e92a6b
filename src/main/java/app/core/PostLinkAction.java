/*
 * Action that offers three ways to share a post's LinkTarget, chosen by kind: 0 copies the link to
 * the clipboard, 1 hands the share text to the in-app composer through a SEND intent, and any
 * other kind opens a dialog listing the user's friends to send the share text to. Every branch
 * catches Throwable and reports failure as a message, and invoke returns UnitValue.INSTANCE on
 * every path.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;
import app.ui.Session;

public final class PostLinkAction implements Action {
   public final Activity activity;
   public final LinkTarget shareData;

   public final int kind;

   public PostLinkAction(Activity activity, LinkTarget linkTarget, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.shareData = linkTarget;
   }

   @Override
   public Object invoke() {
      switch (kind) {
         case 0 -> {
            String link = this.shareData.link;
            try {
               // The service is looked up by name and cast; any failure, including a missing
               // service, lands in the catch and shows the copy-error message instead of the
               // success notice.
               Object systemService = this.activity.getSystemService("clipboard");
               ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("post-link", link));
               String message = this.activity.getString(2131961606);
               Notices.showSuccess(this.activity, message);
            } catch (Throwable e) {
               AppHelpers2.showMessage(this.activity, 2131961607, this.activity);
            }
            return UnitValue.INSTANCE;
         }
         case 1 -> {
            String text = this.shareData.shareText;
            try {
               // Explicit intent to ComposerActivity using the standard SEND action and text/plain
               // type, so the composer receives the text in the same shape as a share from another
               // app.
               Intent intent = new Intent(this.activity, ComposerActivity.class);
               intent.setAction("android.intent.action.SEND");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.TEXT", text);
               this.activity.startActivity(intent);
            } catch (Throwable e) {
               AppHelpers2.showMessage(this.activity, 2131961605, this.activity);
            }
            return UnitValue.INSTANCE;
         }
         default -> {
            Activity host = this.activity;
            String text = this.shareData.shareText;
            try {
               // Nothing is shown, and no message either, when the host activity is finishing or
               // already destroyed.
               if (!host.isFinishing() && !host.isDestroyed()) {
                  String token = new Session(host).getToken();
                  // Only a present, non-blank session token opens the dialog; otherwise the error
                  // notice below runs.
                  if (token != null && !StringsKt.isBlank(token)) {
                     float density = host.getResources().getDisplayMetrics().density;
                     Context context = ft.AlertDialogHelper.withLightUiMode(host);
                     TaggedHolder dialog = DialogFactory.create(host, host.getString(2131961620), host.getString(2131961619), false);
                     FtuiSearchField searchField = new FtuiSearchField(context);
                     searchField.setHint(host.getString(2131961616));
                     searchField.setClearDescription(host.getString(2131966337));
                     searchField.setDebounceMs(150L);
                     TaggedHolder.addView(dialog, searchField, 0, 0, 6);
                     // The adapter shows visibleTargets, while the query callback and the friend
                     // loader receive both lists together with the same adapter.
                     ArrayList visibleTargets = new ArrayList<>();
                     ArrayList allTargets = new ArrayList<>();
                     int userId = new Session(host).getUserId();
                     BooleanHolder loadState = new BooleanHolder();
                     BooleanHolder selectionState = new BooleanHolder();
                     RecyclerView recyclerView = new RecyclerView(context);
                     recyclerView.setLayoutManager(new LinearLayoutManager(host));
                     recyclerView.setOverScrollMode(1);
                     FtuiStateHost stateHost = new FtuiStateHost(context);
                     stateHost.setLoadingDescription(host.getString(2131966326));
                     stateHost.setContent(recyclerView);
                     // Full width and a fixed height of 320 density-independent pixels; on a
                     // screen with density 2.0 that is 640 pixels.
                     stateHost.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (320.0F * density)));
                     TaggedHolder.addView(dialog, stateHost, 0, 0, 2);
                     FriendsListAdapter adapter = new FriendsListAdapter(context, visibleTargets, selectionState, dialog, host, text);
                     recyclerView.setAdapter(adapter);
                     searchField.setOnQueryChanged(new InviteFlowCallback(loadState, searchField, allTargets, visibleTargets, adapter, stateHost, host, userId));
                     // The dialog is shown before loadFriendList is called, so the list and the
                     // state host are filled only after the dialog is already visible.
                     dialog.show();
                     ActionHelper.loadFriendList(userId, host, adapter, loadState, token, allTargets, visibleTargets, searchField, stateHost);
                     // Returning here skips the missing-token notice that follows.
                     return UnitValue.INSTANCE;
                  }
                  String message = host.getString(2131961613);
                  Notices.showError(host, message);
               }
            } catch (Throwable e) {
               AppHelpers2.showMessage(host, 2131961615, host);
            }
            return UnitValue.INSTANCE;
         }
      }
   }
}
