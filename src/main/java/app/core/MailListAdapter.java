/*
 * Shows FtMailActivity's message list in a RecyclerView, one row per JSONObject in
 * activity.messages, with every view built in code. onCreateViewHolder assembles a row: an avatar,
 * a text column (sender, meta and date on one line, then subject and preview) and a star button.
 * It stores the views in a MailViewHolder and attaches the click handlers. onBindViewHolder fills
 * those views from the message JSON and from activity state: selectedIds, syncing, folderState,
 * emptyMap and label names. The adapter keeps no copy of the data, so its count and rows follow
 * the activity's list.
 */
package app.core;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MailListAdapter extends RecyclerView.Adapter {
   public final FtMailActivity activity;

   public MailListAdapter(FtMailActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Builds a single-line TextView that ends with an ellipsis when cut off. useSecondaryColor
    * picks the second of two color resources, and callers may widen maxLines afterwards, as the
    * preview does.
    */
   public static final TextView createStyledTextView(FtMailActivity mail, int textAppearance, boolean useSecondaryColor) {
      TextView view = new TextView(mail);
      TextViewCompat.setTextAppearance(view, textAppearance);
      view.setMaxLines(1);
      view.setEllipsize(TextUtils.TruncateAt.END);
      view.setTextColor(useSecondaryColor ? ContextCompat.getColor(mail, 2131099698) : ContextCompat.getColor(mail, 2131099697));
      return view;
   }

   @Override
   public final int getItemCount() {
      // The count is read from the activity's list on every call, so the activity has to notify
      // this adapter whenever it changes messages.
      return this.activity.messages.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder only creates MailViewHolder instances.
      MailViewHolder holder = (MailViewHolder) viewHolder;
      FtMailActivity mail = this.activity;
      holder.getClass();
      View root = holder.rowView;
      TextView subject = holder.subjectView;
      TextView preview = holder.previewView;
      TextView sender = holder.senderView;
      TextView avatar = holder.avatarView;
      TextView star = holder.starView;
      TextView date = holder.dateView;
      Object item = mail.messages.get(position);
      JSONObject msgJson = (JSONObject) item;
      String folder = mail.folderOf(msgJson);
      // Messages in the sent and drafts folders count as outgoing. Every other folder, including a
      // null one, shows the sender instead.
      boolean sent = !Intrinsics.areEqual(folder, "sent") && !Intrinsics.areEqual(folder, "drafts") ? false : true;
      boolean seen = msgJson.optBoolean("seen");
      // typeface style: bold for unread messages
      int unread = seen ? 0 : 1;
      String uid = msgJson.optString("");
      // Selection is tracked by uid in the activity's selectedIds, not by position, so it stays
      // correct when rows are recycled or rebound.
      boolean selected = mail.selectedIds.contains(uid);
      String name;
      if (sent) {
         name = msgJson.optString("");
      } else {
         String fromName = msgJson.optString("from_name");
         // For received mail the display name falls back to the raw from address when from_name is
         // empty or missing.
         name = StringUtils.isNullOrEmpty(fromName) ? msgJson.optString("from") : fromName;
      }

      String address = sent ? msgJson.optString("") : msgJson.optString("from");
      String initials = "";
      // A selected row shows no initials and gets a fixed color below. Other rows get initials and
      // a color derived from the sender.
      if (!selected) {
         initials = FtMailActivity.initialsOf(name);
      }

      avatar.setText(initials);
      int color;
      if (selected) {
         color = ContextCompat.getColor(mail, 2131099694);
      } else {
         String s = address;
         // The color is keyed on the address, with the name as fallback when there is no address,
         // so the same correspondent gets the same color on every row.
         if (StringUtils.isNullOrEmpty(address)) {
            s = name;
         }

         color = FtMailActivity.colorForName(s);
      }

      avatar.setBackground(FtMailActivity.circleDrawable(color));
      sender.setText(name);
      sender.setTypeface(Typefaces.sansTypeface, unread);
      int threadCount;
      // Outside syncing and search, the count comes from the activity's emptyMap keyed by
      // thread_id, and defaults to 1 when the thread is absent. During sync or search it comes
      // from the message's own thread_count, also defaulting to 1. For example, a thread mapped to
      // 3 yields 3 and an unmapped one yields 1.
      if (!mail.syncing && !Intrinsics.areEqual((String) mail.folderState.key, "search")) {
         Integer count = (Integer) mail.emptyMap.get(msgJson.optString("thread_id"));
         if (count != null) {
            threadCount = count;
         } else {
            threadCount = 1;
         }
      } else {
         threadCount = msgJson.optInt("thread_count", 1);
      }

      TextView meta = holder.metaView;
      String noLabels = "";
      String threadCountText;
      String attachmentText;
      // Only threads with more than one message get count text in the meta view; a count of 1
      // leaves it blank.
      if (threadCount > 1) {
         threadCountText = ViewUtils.withPrefix(threadCount, "  ");
      } else {
         threadCountText = "";
      }

      if (msgJson.optBoolean("has_attachments")) {
         attachmentText = "";
      } else {
         attachmentText = "";
      }

      meta.setText(threadCountText.concat(attachmentText));
      String datePrefix = "";
      if (!seen) {
         datePrefix = "";
      }

      // The date text set here is read again at the end for the content description, so this step
      // must come before that join.
      date.setText(datePrefix.concat(mail.formatDate(msgJson.optLong("date"))));
      // Unread messages get a distinct date color. Both branches set a color so a recycled row
      // never keeps the previous message's styling.
      if (!seen) {
         color = ContextCompat.getColor(mail, 2131099694);
      } else {
         color = ContextCompat.getColor(mail, 2131099698);
      }

      date.setTextColor(color);
      date.setTypeface(Typefaces.sansTypeface, unread);
      if (!seen) {
         // The preview gets its own unread color, while seen messages share the secondary color
         // used for the date.
         color = ContextCompat.getColor(mail, 2131099699);
      } else {
         color = ContextCompat.getColor(mail, 2131099698);
      }

      preview.setTextColor(color);

      String subj = msgJson.optString("subject");
      // An empty or missing subject is replaced by a string resource, and that same text is used
      // in the content description.
      if (StringUtils.isNullOrEmpty(subj)) {
         subj = mail.getString(2131954200);
      }

      subject.setText(subj);
      subject.setTypeface(Typefaces.sansTypeface, unread);
      // Label ids from the labels array are turned into display names through the activity's
      // labelName.
      ArrayList labels = FtMailActivity.jsonArrayToStrings(msgJson.optJSONArray("labels"));
      // The list is presized to the label count.
      ArrayList labelNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(labels, 10));

      for (Object label : labels) {
         labelNames.add(mail.labelName((String) label));
      }

      String labelPrefix;
      if (!labelNames.isEmpty()) {
         // Names are joined with no separator inside one bracket pair followed by a space, so a
         // single label Work gives "[Work] " in front of the preview text.
         labelPrefix = CollectionsKt.joinToString(labelNames, "", "[", "] ", -1, "...", null);
      } else {
         labelPrefix = noLabels;
      }

      preview.setText(labelPrefix + msgJson.optString("preview"));
      boolean starredVal = msgJson.optBoolean("starred");
      String starGlyph = starredVal ? "" : "";
      star.setText(starGlyph);

      int starColorRes;
      // The star color and its spoken description both follow the starred flag, so screen readers
      // announce the current state.
      if (starredVal) {
         starColorRes = 2131099804;
      } else {
         starColorRes = 2131099698;
      }

      star.setTextColor(ContextCompat.getColor(mail, starColorRes));
      String starDesc = mail.getString(starredVal ? 2131954285 : 2131954267);
      star.setContentDescription(starDesc);
      int bgColor;
      // A selected row gets a highlight color. Other rows are reset to 0, which is transparent, so
      // a recycled row that was selected does not keep its highlight.
      if (selected) {
         bgColor = ContextCompat.getColor(mail, 2131099714);
      } else {
         bgColor = 0;
      }

      root.setBackgroundColor(bgColor);

      // null entries are dropped before joining
      CharSequence[] parts = new CharSequence[]{
            !seen ? mail.getString(2131954284) : null,
            name,
            subj,
            threadCount > 1 ? mail.getString(2131954273, String.valueOf(threadCount)) : null,
            msgJson.optBoolean("has_attachments") ? mail.getString(2131954163) : null,
            date.getText(),
            msgJson.optString("preview")};
      String sep = ". ";
      // Null parts are left out and the rest joined with ". ". A seen single message without
      // attachments therefore reads as name, subject, date and preview, each separated by a period
      // and a space.
      String joined = CollectionsKt.joinToString(ArraysKt.filterNotNull(parts), sep, "", "", -1, "...", null);
      // Setting this on the whole row gives accessibility services one summary instead of a
      // reading of each child view.
      root.setContentDescription(joined);
   }

   /**
    * Builds each row's views in code, with all sizes passed through mail.dp.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FtMailActivity mail = this.activity;
      TextView avatarText = new TextView(mail);
      avatarText.setTextSize(15.0f);
      avatarText.setGravity(Gravity.CENTER);
      avatarText.setTextColor(ContextCompat.getColor(mail, 2131099819));
      Typeface typeface = avatarText.getTypeface();
      // The avatar text uses the bold style of its current typeface.
      avatarText.setTypeface(typeface, Typeface.BOLD);
      FrameLayout avatarFrame = new FrameLayout(mail);
      avatarFrame.setClickable(true);
      avatarFrame.setFocusable(true);
      // The 40dp avatar is centered (gravity 17 is Gravity.CENTER) inside a clickable frame that
      // the row sizes to 56dp, so the touch target is larger than the circle.
      avatarFrame.addView(avatarText, new FrameLayout.LayoutParams(mail.dp(40), mail.dp(40), 17));
      TextView senderText = this.createStyledTextView(mail, 2132017819, false);
      TextView metaText = this.createStyledTextView(mail, 2132017820, true);
      TextView dateText = this.createStyledTextView(mail, 2132017820, true);
      TextView subjectText = this.createStyledTextView(mail, 2132017819, false);
      TextView previewText = this.createStyledTextView(mail, 2132017819, true);
      // Only the preview may use two lines, with slightly wider line spacing.
      previewText.setMaxLines(2);
      previewText.setLineSpacing(0.0f, 1.1f);
      LinearLayout topRow = new LinearLayout(mail);
      topRow.setOrientation(LinearLayout.HORIZONTAL);
      topRow.setGravity(Gravity.CENTER_VERTICAL);
      // Zero width with weight 1 makes the sender take whatever space is left by meta and date,
      // which wrap their content. A long name is then ellipsized instead of pushing the date off
      // the row.
      topRow.addView(senderText, new LinearLayout.LayoutParams(0, -2, 1.0f));
      ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
      params.setMarginStart(mail.dp(6));
      topRow.addView(metaText, params);
      params = new LinearLayout.LayoutParams(-2, -2);
      params.setMarginStart(mail.dp(8));
      topRow.addView(dateText, params);
      LinearLayout textColumn = new LinearLayout(mail);
      textColumn.setOrientation(LinearLayout.VERTICAL);
      textColumn.addView(topRow);
      textColumn.addView(subjectText);
      textColumn.addView(previewText);
      TextView starButton = new TextView(mail);
      starButton.setTextSize(22.0f);
      starButton.setGravity(Gravity.CENTER);
      starButton.setClickable(true);
      starButton.setFocusable(true);
      LinearLayout row = new LinearLayout(mail);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      // The row is at least 84dp tall and fills the list width (-1 is MATCH_PARENT) while wrapping
      // its height (-2).
      row.setMinimumHeight(mail.dp(84));
      row.setPadding(mail.dp(6), mail.dp(10), mail.dp(4), mail.dp(10));
      row.setClickable(true);
      row.setFocusable(true);
      row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      row.addView(avatarFrame, new LinearLayout.LayoutParams(mail.dp(56), mail.dp(56)));
      ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
      columnParams.setMarginStart(mail.dp(4));
      row.addView(textColumn, columnParams);
      // The star button gets a fixed 48dp square at the end of the row.
      row.addView(starButton, new LinearLayout.LayoutParams(mail.dp(48), mail.dp(48)));
      MailViewHolder holder = new MailViewHolder(row, avatarText, senderText, metaText, dateText, subjectText, previewText, starButton);
      // Click handlers are attached once per holder here rather than on every bind. Each one
      // receives the holder, and the avatar and row use the same listener class with different
      // modes.
      avatarFrame.setOnClickListener(new MailItemClickListener(mail, holder, 0));
      row.setOnLongClickListener(new DispatchingLongClickListener(mail, holder, 6));
      // The long-click accessibility action gets its own label from a string resource, which
      // replaces the default announced text.
      ViewCompat.replaceAccessibilityAction(row, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, row.getContext().getString(2131954253), new MultiHandler(19));
      row.setOnClickListener(new MailItemClickListener(mail, holder, 1));
      // Star taps go through ViewClickRouter, which receives this adapter, the holder and the
      // activity.
      starButton.setOnClickListener(new ViewClickRouter(this, holder, mail, mail, 13));
      return holder;
   }
}
