/*
 * Handles taps on a feed post's action buttons, dispatching on a mode fixed at construction. The
 * modes share, copy, bookmark, run an item action, remove the post's aiKey entry or vote, mostly
 * through the owning FeedAdapter. The three-argument constructor always uses mode 4; the
 * four-argument one takes any mode. Every mode except 3 casts the holder to ListItemHolder3, so
 * those listeners have to be attached to that holder type.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.text.StringsKt;

public final class PostActionClickListener implements View.OnClickListener {
   public final int mode;
   public final FeedAdapter owner;
   public final RecyclerView.ViewHolder holder;
   public final PostItem item;

   public PostActionClickListener(FeedAdapter adapter, PostItem item, RecyclerView.ViewHolder holder) {
      this.mode = 4;
      this.owner = adapter;
      this.item = item;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      ClipboardManager manager = null;
      Activity activity = null;
      PostItem item = this.item;
      RecyclerView.ViewHolder holder = this.holder;
      FeedAdapter owner = this.owner;
      switch (mode) {
         case 0:
            MotionUtils.animatePress(((ListItemHolder3) holder).shareButton);
            Context context = owner.context;
            if (context instanceof Activity) {
               activity = (Activity) context;
            }
            // A live activity shares through ActionHelper.sharePost. A context that is not an
            // activity, or one that is finishing, falls back to a plain-text SEND chooser built
            // here.
            if (activity != null && !activity.isFinishing()) {
               ActionHelper.sharePost(activity, item);
            } else {
               try {
                  String shareUrl = ActionHelper.postUrl(item);
                  // Without a post URL, the link is built from postId.
                  if (shareUrl == null) {
                     shareUrl = ActionHelper.postViewUrl(item.postId);
                  }
                  Intent intent = new Intent("android.intent.action.SEND");
                  intent.setType("text/plain");
                  String shareSubject = context.getString(2131961649);
                  intent.putExtra("android.intent.extra.SUBJECT", shareSubject);
                  // Only the first 120 characters of content are shared: a 300-character post is
                  // cut to 120, while a 50-character one is sent whole.
                  String content = StringsKt.take(item.content, 120);
                  String shareText = item.displayName + ": " + content + "\n" + shareUrl;
                  intent.putExtra("android.intent.extra.TEXT", shareText);
                  Intent chooser = Intent.createChooser(intent, context.getString(2131961604));
                  context.startActivity(chooser);
               } catch (Throwable e) {
                  ViewUtils.showToast(context, 2131961608, context);
               }

            }
            return;
         case 1:
            ListItemHolder3 item2 = (ListItemHolder3) holder;
            ImageButton button2 = item2.rightActionButton;
            Context context2 = owner.context;
            MotionUtils.animatePress(button2);
            try {
               String label = "post-text";
               // A missing clipboard service skips the copy but still shows the success banner.
               // Any exception skips the remaining steps silently.
               Object systemService = context2.getSystemService("clipboard");
               if (systemService instanceof ClipboardManager) {
                  manager = (ClipboardManager) systemService;
               }

               if (manager != null) {
                  manager.setPrimaryClip(ClipData.newPlainText(label, item.content));
               }

               View buttonView = ((ListItemHolder3) holder).rightActionButton;
               if (buttonView != null) {
                  buttonView.performHapticFeedback(3);
               }

               String copiedMessage = context2.getString(2131952804);

               MessageBanner.showSuccess(context2, copiedMessage);
            } catch (Throwable e) {}

            return;
         case 2:
            owner.toggleBookmark((ListItemHolder3) holder, item);
            return;
         case 3:
            ItemAction action = new ItemAction(owner, holder, item, 0);
            AppContextHolder.runAction(owner.context, action);
            return;
         case 4:
            // Removes the post's aiKey from the adapter, hides the location line and replaces the
            // timestamp text with a fixed string.
            owner.aiKeys.remove(FeedAdapter.aiKey(item));
            ListItemHolder3 postHolder = (ListItemHolder3) holder;
            postHolder.locationText.setVisibility(View.GONE);
            postHolder.timestampText.setText(owner.context.getString(2131956099));
            return;
         case 5:
            owner.onVoteClicked((ListItemHolder3) holder, item, "true");
            return;
         // Mode 6 and any unlisted value vote false, the counterpart of mode 5's true.
         default:
            owner.onVoteClicked((ListItemHolder3) holder, item, "false");
            return;
      }
   }

   public PostActionClickListener(FeedAdapter adapter, RecyclerView.ViewHolder holder, PostItem item, int mode) {
      this.mode = mode;
      this.owner = adapter;
      this.holder = holder;
      this.item = item;
   }
}
