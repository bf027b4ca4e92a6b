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

import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.R;

public final class PageInboxAdapter extends RecyclerView.Adapter {
  public final PageOwnerInboxActivity activity;
  public final ArrayList items = new ArrayList();
  /**
   * Draft texts are keyed by message id. They outlive holder reuse because a holder only reads
   * them on bind.
   */
  public final HashMap drafts = new HashMap();
  /**
   * This starts at -1 so that row 0 also animates the first time it is shown.
   */
  public int maxAnimatedPosition = -1;

  /** Replaces the shown messages with {@code messages}. */
  public final void submit(java.util.List messages) {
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
    ImageView avatar = holder2.ivAvatar;
    View sendButton = holder2.btnSend;
    View dismissButton = holder2.btnDismiss;
    View replyButton = holder2.btnReply;
    View draftActions = holder2.draftActions;
    TextView replyLabel = holder2.tvReply;
    String reply = message.reply;
    boolean handled = message.handled;
    String avatarUrl = message.avatarUrl;
    // Marks the holder as being bound while the saved draft is restored
    holder2.binding = true;
    int messageId = message.id;
    holder2.messageId = messageId;
    EditText replyInput = holder2.etReply;
    PageInboxAdapter adapter = holder2.adapter;
    HashMap drafts = adapter.drafts;
    PageOwnerInboxActivity activity = adapter.activity;
    String draft = (String)drafts.get(messageId);
    replyInput.setText(draft == null ? "" : draft);
    holder2.binding = false;
    // Reused holders may carry a disabled state from an earlier row, so both buttons are
    // re-enabled on every bind.
    sendButton.setEnabled(true);
    dismissButton.setEnabled(true);

    if (avatarUrl != null && !StringUtils.isBlank(avatarUrl)) {
      AppUtils6.loadInto(avatar, avatarUrl);
    } else {
      avatar.setImageResource(2131230850);
    }

    JsonFieldReader.setJoinedText(message.name, " @", message.username, holder2.tvName);
    holder2.tvPage.setText(activity.getString(2131960761, message.pageName));
    holder2.tvMessage.setText(message.text);
    holder2.tvTime.setText(DialogFactory.formatDate(activity, message.createdAt, ""));

    // Handled messages hide both the pending badge and the dismiss button.
    holder2.pendingBadge.setVisibility(handled ? View.GONE : View.VISIBLE);
    dismissButton.setVisibility(handled ? View.GONE : View.VISIBLE);

    int fillColor = activity.getColor(2131099692);
    int borderColor = activity.getColor(2131099789);
    GradientDrawable inputBackground = Drawables.filled(fillColor);
    inputBackground.setCornerRadius(activity.dp(14));
    inputBackground.setStroke(activity.dp(1), borderColor);
    replyInput.setBackground(inputBackground);
    replyInput.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));
    replyInput.setTextColor(activity.getColor(2131099697));
    replyInput.setHintTextColor(activity.getColor(2131099698));
    GradientDrawable replyBackground = Drawables.filled(activity.getColor(2131099692));
    replyBackground.setCornerRadius(activity.dp(14));
    // Accent colour at 20% opacity
    replyBackground.setStroke(activity.dp(1), ContextCompat.getColor(activity, 2131099694) & 0xFFFFFF | 0x33000000);
    replyLabel.setBackground(replyBackground);
    replyLabel.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));

    // There are three states. A sent reply is shown read-only, a non-empty draft shows the send
    // and dismiss actions, and otherwise only the reply button is shown.
    if (reply != null && !StringUtils.isBlank(reply)) {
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
    // This resets what an earlier animation may have left on a reused holder.
    draftActions.setAlpha(1.0f);
    draftActions.setTranslationY(0.0f);

    replyButton.setOnClickListener(new ProductClickListener(holder2, activity, 12));
    sendButton.setOnClickListener(new FourArgClickAction(holder2, activity, message, adapter, 27));
    dismissButton.setOnClickListener(new ThreeArgClickAction(holder2, activity, message, 9));

    // Only rows appearing for the first time are animated
    if (position > maxAnimatedPosition) {
      // The value only grows, so scrolling back up never replays the animation.
      maxAnimatedPosition = position;
      View itemView2 = holder2.itemView;
      LazyValue a = ViewUtils.handlerHolder;
      AccessibilityHelper.fadeInSlide(itemView2, 1f);
    }
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = JsonFieldReader.inflaterFor(parent).inflate(R.layout.item_page_message, parent, false);
    Objects.requireNonNull(view);
    return new CommentViewHolder(this, view);
  }
}
