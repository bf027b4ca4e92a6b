/*
 * Lists page messages for the page owner and lets each row be answered inline. Items are replaced
 * wholesale by submit; reply drafts live in a map keyed by message id, so they survive holders
 * being reused. Each bind restores the draft, styles the input and reply label, shows one of three
 * reply states and wires the reply, send and dismiss clicks to this row's message; rows animate in
 * only the first time their position is reached.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.R;

public final class PageInboxAdapter extends RecyclerView.Adapter {
  public final PageOwnerInboxActivity activity;
  public final ArrayList items = new ArrayList();
  /**
   * Message id to draft text; each bind reads the draft for its message from here.
   */
  public final HashMap drafts = new HashMap();
  /**
   * Highest position animated so far, where -1 means none yet; submit doesn't reset it.
   */
  public int maxAnimatedPosition = -1;

  /** Replaces the shown messages with {@code messages}. */
  public final void submit(java.util.List messages) {
    // The list is replaced in place and every row rebound.
    this.items.clear();
    this.items.addAll(messages);
    notifyDataSetChanged();
  }

  public PageInboxAdapter(PageOwnerInboxActivity activity) {
    this.activity = activity;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public final int getItemCount() {
    return this.items.size();
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CommentViewHolder holder2 = (CommentViewHolder)holder;
    PageMessage message = (PageMessage)this.items.get(position);
    ImageView avatar = holder2.thumbnail;
    View sendButton = holder2.likeButton;
    View dismissButton = holder2.cancelButton;
    View replyButton = holder2.deleteButton;
    View draftActions = holder2.replyContainer;
    TextView replyLabel = holder2.statusLabel;
    String reply = message.reply;
    boolean handled = message.handled;
    String avatarUrl = message.avatarUrl;
    // Marks the holder as being bound while the saved draft is restored
    holder2.editing = true;
    int messageId = message.id;
    // The holder's position field holds the message id, not the adapter position.
    holder2.position = messageId;
    EditText replyInput = holder2.replyInput;
    PageInboxAdapter adapter = holder2.adapter;
    HashMap drafts = adapter.drafts;
    PageOwnerInboxActivity activity = adapter.activity;
    String draft = (String)drafts.get(messageId);
    replyInput.setText(draft == null ? "" : draft);
    holder2.editing = false;
    // Re-enabled on every bind because a reused holder may carry a disabled state from an earlier
    // row.
    sendButton.setEnabled(true);
    dismissButton.setEnabled(true);

    // A null or blank avatar URL falls back to a default image.
    if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
      MediaUrls.loadImage(avatar, avatarUrl);
    } else {
      avatar.setImageResource(2131230850);
    }

    JsonFieldReader.setJoinedText(message.name, " @", message.username, holder2.nameLabel);
    holder2.countLabel.setText(activity.getString(2131960761, message.pageName));
    holder2.textLabel.setText(message.text);
    holder2.timeLabel.setText(DialogFactory.formatDate(activity, message.createdAt, ""));

    // Handled messages hide the divider and the dismiss button.
    holder2.divider.setVisibility(handled ? View.GONE : View.VISIBLE);
    dismissButton.setVisibility(handled ? View.GONE : View.VISIBLE);

    // Background, padding and colours are rebuilt on every bind, with sizes converted through dp.
    int fillColor = activity.getColor(2131099692);
    int borderColor = activity.getColor(2131099789);
    GradientDrawable inputBackground = app.ui.StringUtil.filledDrawable(fillColor);
    inputBackground.setCornerRadius(activity.dp(14));
    inputBackground.setStroke(activity.dp(1), borderColor);
    replyInput.setBackground(inputBackground);
    replyInput.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));
    replyInput.setTextColor(activity.getColor(2131099697));
    replyInput.setHintTextColor(activity.getColor(2131099698));
    GradientDrawable replyBackground = app.ui.StringUtil.filledDrawable(activity.getColor(2131099692));
    replyBackground.setCornerRadius(activity.dp(14));
    // Accent colour at 20% opacity
    replyBackground.setStroke(activity.dp(1), ContextCompat.getColor(activity, 2131099694) & 0xFFFFFF | 0x33000000);
    replyLabel.setBackground(replyBackground);
    replyLabel.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));

    // Three states: a non-blank reply shows only the reply label; otherwise a non-empty draft
    // shows only the draft actions; otherwise only the reply button shows.
    if (reply != null && !StringsKt.isBlank(reply)) {
      replyLabel.setVisibility(View.VISIBLE);
      replyLabel.setText(activity.getString(2131960764, reply));
      replyButton.setVisibility(View.GONE);
      draftActions.setVisibility(View.GONE);
    } else {
      CharSequence savedDraft = (CharSequence)drafts.get(messageId);
      if (savedDraft != null && savedDraft.length() != 0) {
        replyLabel.setVisibility(View.GONE);
        replyButton.setVisibility(View.GONE);
        draftActions.setVisibility(View.VISIBLE);
      } else {
        replyLabel.setVisibility(View.GONE);
        replyButton.setVisibility(View.VISIBLE);
        draftActions.setVisibility(View.GONE);
      }
    }
    // Reset to fully visible and unshifted, since a reused view may keep a changed alpha or
    // translation.
    draftActions.setAlpha(1.0f);
    draftActions.setTranslationY(0.0f);

    // Listeners are replaced on every bind so they act on this row's message, not on a previous
    // one.
    replyButton.setOnClickListener(new ClickRouter2(holder2, activity, 12));
    sendButton.setOnClickListener(new ViewClickRouter(holder2, activity, message, adapter, 27));
    dismissButton.setOnClickListener(new ClickDispatcher5(holder2, activity, message, 9));

    // Only rows appearing for the first time are animated
    if (position > maxAnimatedPosition) {
      // e.g. after scrolling down to position 10 and back to 4, row 4 isn't animated again.
      maxAnimatedPosition = position;
      View itemView2 = holder2.itemView;
      LazyValue a = ViewUtils.handlerHolder;
      MotionUtils.fadeInSlide(itemView2, 1f);
    }
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without attaching, because RecyclerView attaches the item view itself.
    View view = JsonFieldReader.inflaterFor(parent).inflate(R.layout.item_page_message, parent, false);
    Objects.requireNonNull(view);
    return new CommentViewHolder(this, view);
  }
}
