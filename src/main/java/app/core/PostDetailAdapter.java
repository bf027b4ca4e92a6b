/*
 * Feeds a RecyclerView that shows one post in full, then an optional card row, then either the
 * comment rows or one empty-state row, all read live from the PostDetailActivity passed in.
 * getItemCount and getItemViewType work out the row layout from activity.getHeaderCount() and
 * activity.comments, and onBindViewHolder maps a position back to a comment index with the same
 * offset, so the three must stay in step. onCreateViewHolder builds a holder per view type;
 * onBindViewHolder then branches on the holder's class, fills its views and attaches listeners
 * that call back into the activity.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiEmptyState;
import app.ui.FtUtils;
import app.ui.Session;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PostDetailAdapter extends RecyclerView.Adapter {
   public final PostDetailActivity activity;
   /**
    * View type codes, fixed in the constructor; the post row uses 0, which has no field, so
    * getItemViewType and onCreateViewHolder rely on these four values being distinct.
    */
   public final int commentType;
   public final int emptyType;
   public final int cardType;

   public PostDetailAdapter(PostDetailActivity activity) {
      super();
      this.activity = activity;
      this.commentType = 1;
      this.emptyType = 2;
      this.cardType = 3;
   }

   @Override
   public final int getItemCount() {
      PostDetailActivity activity = this.activity;
      // One row for the post plus the header rows, then one row per comment, or a single
      // placeholder row when there are none. Example: header count 1 with 3 comments gives 1 + 1 +
      // 3 = 5 rows; with no comments it gives 1 + 1 + 1 = 3.
      int headerItems = activity.getHeaderCount() + 1;
      ArrayList comments = activity.comments;
      return headerItems + (!comments.isEmpty() ? comments.size() : 1);
   }

   @Override
   public final int getItemViewType(int position) {
      if (position == 0) {
         return 0;
      }
      PostDetailActivity activity = this.activity;
      // The card row exists only when the header count is exactly 1, and then always at position
      // 1. Every later position is either the empty row (no comments) or a comment; with header
      // count 1 and no comments, position 2 is emptyType.
      if (activity.getHeaderCount() == 1 && position == 1) {
         return cardType;
      }
      if (activity.comments.isEmpty()) {
         return emptyType;
      }
      return commentType;
   }

   /**
    * Dispatches on the holder's class, not on the view type. Any holder that is none of the three
    * named classes is treated as the empty-state row. When activity.post is null the post row is
    * left as last bound.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PostDetailActivity activity = this.activity;
      if (holder instanceof ListItemHolder3) {
         ListItemHolder3 postHolder = (ListItemHolder3) holder;
         MaterialButton commentButton = postHolder.commentButton;
         View mediaContainer = postHolder.singleImageContainer;
         TextView contentText = postHolder.bodyText;
         Post post = activity.post;
         if (post != null) {
            List images = post.images;
            String videoUrl = post.videoUrl;
            String profilePic = post.profilePic;
            boolean isEdited = post.isEdited;
            String location = post.location;
            String contextLabel = post.contextLabel;
            String postType = post.postType;
            String imageUrl = post.imageUrl;
            String content = post.content;
            TextView nameView = postHolder.authorNameText;
            TextView handleText = postHolder.authorHandleText;
            TextView likeCountText = postHolder.likesCountText;
            TextView imageCounterText = postHolder.mediaCounterText;
            ImageView mediaImage = postHolder.singleImage;
            TextView commentCountText = postHolder.commentsCountText;
            MaterialButton likeButton = postHolder.likeButton;
            View moreButton = postHolder.menuButton;
            ShapeableImageView avatarImage = postHolder.avatarImage;
            TextView aiButton = postHolder.timestampText;
            TextView metaText = postHolder.metaLine;
            nameView.setText(post.displayName);
            String nameStyle = post.nameStyle;
            int userId = post.userId;
            String styledName = "";
            // The locally stored name style only applies to the signed-in user's own posts.
            if (post.isOwn && !Intrinsics.areEqual(postType, "page_post")) {
               try {
                  // Any exception while reading preferences is swallowed, and styledName then
                  // stays empty so the post's own nameStyle is used.
                  SharedPreferences sharedPreferences = activity.getSharedPreferences("ft_name_style", 0);
                  String csv = sharedPreferences.getString("csv", "");
                  if (csv == null) {
                     csv = "";
                  }
                  // The stored csv is used only when it is non-empty and was saved for the same
                  // uid as the post's author; because userId must be positive, a missing uid
                  // (default 0) never matches.
                  if (csv.length() > 0 && userId > 0 && sharedPreferences.getInt("uid", 0) == userId) {
                     styledName = csv;
                  }
               } catch (Throwable e) {
               }
               if (styledName.length() <= 0) {
                  styledName = nameStyle;
               }
            } else {
               styledName = nameStyle;
            }
            NameStyler.apply(nameView, styledName);
            DrawableFactory.setPrefixedText(handleText, "@", post.username);
            DrawableFactory.setPrefixedText(postHolder.timeText, "\u00b7 ", post.timeAgo);
            // 0 is View.VISIBLE and 8 is View.GONE.
            postHolder.verifiedIcon.setVisibility(post.isVerified ? 0 : 8);
            postHolder.badgeIcon.setVisibility(post.isPremium ? 0 : 8);
            // Meta parts are collected in a fixed order: group or page context, feeling, location,
            // edited label; they are later joined with " · ". Example: a group post with a
            // location yields the context label and the location, each with its symbol prefix,
            // separated by " · ".
            ArrayList<String> metaParts = new ArrayList<>();
            if (Intrinsics.areEqual(postType, "group_post")) {
               // Without a contextLabel, group posts build one from a format string filled with
               // groupName, or with a fallback string when groupName is null.
               if (contextLabel == null) {
                  Context context = postHolder.itemView.getContext();
                  String groupName = post.groupName;
                  if (groupName == null) {
                     groupName = postHolder.itemView.getContext().getString(2131956229);
                  }
                  contextLabel = context.getString(2131956240, groupName);
               }
               metaParts.add("\ud83d\udc65 ".concat(contextLabel));
            } else if (Intrinsics.areEqual(postType, "page_post")) {
               if (contextLabel == null) {
                  contextLabel = postHolder.itemView.getContext().getString(2131956238);
               }
               metaParts.add("\ud83d\udcc4 ".concat(contextLabel));
            }
            Context context = postHolder.itemView.getContext();
            String feelingLabel = FeedAdapter.feelingLabel(context, post.feeling);
            if (feelingLabel != null) {
               metaParts.add(feelingLabel);
            }
            if (location != null && !StringsKt.isBlank(location)) {
               metaParts.add("\ud83d\udccd ".concat(location));
            }
            if (isEdited) {
               // Own and other users' posts get different edited labels.
               boolean ownPost = activity.isOwnPost();
               View itemView = postHolder.itemView;
               Context labelContext;
               int labelRes;
               if (!ownPost) {
                  labelContext = itemView.getContext();
                  labelRes = 2131956227;
               } else {
                  labelContext = itemView.getContext();
                  labelRes = 2131956226;
               }
               String editedLabel = labelContext.getString(labelRes);
               metaParts.add(editedLabel);
            }
            // A limit of -1 tells joinToString not to truncate, so the "..." marker never appears.
            if (!metaParts.isEmpty()) {
               metaText.setVisibility(View.VISIBLE);
               metaText.setText(CollectionsKt.joinToString(metaParts, " \u00b7 ", "", "", -1, "...", null));
            } else {
               metaText.setVisibility(View.GONE);
            }
            // The meta line is clickable only for edited posts by someone else; otherwise the
            // listener is cleared so a rebound row keeps no stale handler.
            if (isEdited && !activity.isOwnPost()) {
               metaText.setClickable(true);
               metaText.setOnClickListener(new PostMetaClickListener(activity, post, 0));
            } else {
               metaText.setClickable(false);
               metaText.setOnClickListener(null);
            }
            if (!StringUtils.isBlankString(content)) {
               contentText.setVisibility(View.VISIBLE);
               contentText.setText(content);
            } else {
               contentText.setVisibility(View.GONE);
            }
            TextView readTimeText = postHolder.readMore;
            // readMore is null-checked, so the layout may lack that view.
            if (readTimeText != null) {
               int wordCount = TextSpacingHelper.countWords(content);
               // The reading label appears only for content longer than 400 characters with at
               // least one counted word. Example: a 500-character post of 90 words shows both
               // label strings, the second formatted with 90.
               if (content.length() > 400 && wordCount > 0) {
                  readTimeText.setVisibility(View.VISIBLE);
                  readTimeText.setText(activity.getString(2131964445) + " \u00b7 " + activity.getString(2131964444, Integer.valueOf(wordCount)));
                  readTimeText.setContentDescription(readTimeText.getText());
                  readTimeText.setOnClickListener(new PostMetaClickListener(activity, post, 1));
               } else {
                  readTimeText.setVisibility(View.GONE);
                  readTimeText.setOnClickListener(null);
               }
            }
            // locationText is always hidden; the location is shown in the meta line instead.
            postHolder.locationText.setVisibility(View.GONE);
            // The aiButton view is shown for content of at least 15 characters, and only while the
            // "ai_enabled" preference is true; the preference counts as true when it was never
            // written.
            if (content.length() >= 15 && activity.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0).getBoolean("ai_enabled", true)) {
               aiButton.setVisibility(View.VISIBLE);
               aiButton.setText(activity.getString(2131960783));
               aiButton.setOnClickListener(new ClickDispatcher5(activity, postHolder, post, 15));
            } else {
               aiButton.setVisibility(View.GONE);
               aiButton.setOnClickListener(null);
            }
            // A null or blank profilePic falls back to a bundled image resource.
            if (profilePic != null && !StringsKt.isBlank(profilePic)) {
               AppUtils6.loadAvatar(avatarImage, profilePic);
            } else {
               avatarImage.setImageResource(2131755010);
            }
            Analytics.applyAvatarFrame(avatarImage, post.avatarFrame);
            // mediaUrl is chosen by priority: imageUrl, then videoUrl, then whatever
            // MediaUrls.findVideoUrl(post) returns.
            String mediaUrl;
            if (imageUrl == null) {
               if (videoUrl == null) {
                  mediaUrl = MediaUrls.findVideoUrl(post);
               } else {
                  mediaUrl = videoUrl;
               }
            } else {
               mediaUrl = imageUrl;
            }
            if (mediaUrl != null && !StringsKt.isBlank(mediaUrl)) {
               mediaContainer.setVisibility(View.VISIBLE);
               String foundVideoUrl = MediaUrls.findVideoUrl(post);
               boolean isVideo;
               // isVideo is true when videoUrl is non-blank and imageUrl is blank. Otherwise, if
               // the post has a video flag or a found video URL, it is a video only when at most
               // one item counts as an image; in every other case it is false. Example: imageUrl
               // set, hasVideo true and 3 image items gives imageCount 3, so isVideo is false and
               // the image at mediaUrl is loaded.
               if (videoUrl == null || StringsKt.isBlank(videoUrl) || imageUrl != null && !StringsKt.isBlank(imageUrl)) {
                  if (post.hasVideo || foundVideoUrl != null) {
                     int imageCount;
                     if (images != null && images.isEmpty()) {
                        imageCount = 0;
                     } else {
                        Iterator iterator = images.iterator();
                        imageCount = 0;
                        while (iterator.hasNext()) {
                           // Counts only items whose mediaType is "image". An int that wraps
                           // negative is reported through CollectionsKt.throwCountOverflow.
                           if (((ImageItem) iterator.next()).mediaType.equals("image") && ++imageCount < 0) {
                              CollectionsKt.throwCountOverflow();
                              throw null;
                           }
                        }
                     }
                     isVideo = imageCount <= 1;
                  } else {
                     isVideo = false;
                  }
               } else {
                  isVideo = true;
               }
               // Video rows show a preview image found on the post, with the overlay icon visible;
               // image rows load mediaUrl directly.
               if (isVideo) {
                  MediaUrls.loadImage(mediaImage, MediaUrls.findPreviewImage(post));
               } else {
                  AppUtils6.loadAvatar(mediaImage, mediaUrl);
               }
               postHolder.overlayIcon.setVisibility(isVideo ? 0 : 8);
               // The click listener receives isVideo and the found video URL, so what a tap does
               // follows the decision above.
               mediaImage.setOnClickListener(new ClickActionListener3(isVideo, activity, foundVideoUrl, post));
            } else {
               mediaContainer.setVisibility(View.GONE);
            }
            // The holder's mediaContainer field is a different view from singleImageContainer used
            // above; it is always hidden here.
            postHolder.mediaContainer.setVisibility(View.GONE);
            // The image count is computed again the same way, because the earlier count is only
            // made on one branch.
            int imageCount;
            if (images != null && images.isEmpty()) {
               imageCount = 0;
            } else {
               Iterator iterator = images.iterator();
               imageCount = 0;
               while (iterator.hasNext()) {
                  if (((ImageItem) iterator.next()).mediaType.equals("image") && ++imageCount < 0) {
                     CollectionsKt.throwCountOverflow();
                     throw null;
                  }
               }
            }
            // The counter appears only with more than one image and a non-blank imageUrl, and
            // always shows the first image. Example: 4 image items gives "1/4".
            if (imageCount > 1 && imageUrl != null && !StringsKt.isBlank(imageUrl)) {
               imageCounterText.setVisibility(View.VISIBLE);
               imageCounterText.setText("1/" + imageCount);
            } else {
               imageCounterText.setVisibility(View.GONE);
            }
            // The menu button is hidden only for the user's own post with blank content; otherwise
            // it opens the menu through a PostDetailAction2 with code 4.
            if (activity.isOwnPost() && StringUtils.isBlankString(content)) {
               moreButton.setVisibility(View.GONE);
               moreButton.setOnClickListener(null);
            } else {
               moreButton.setVisibility(View.VISIBLE);
               moreButton.setOnClickListener(new CallbackClickListener(new PostDetailAction2(activity, 4), 2));
            }
            // Link preview, poll and two optional views found by id are always hidden;
            // findViewById may return null, hence the checks.
            postHolder.linkPreview.setVisibility(View.GONE);
            postHolder.pollContainer.setVisibility(View.GONE);
            View firstExtraView = postHolder.itemView.findViewById(2131364666);
            if (firstExtraView != null) {
               firstExtraView.setVisibility(View.GONE);
            }
            View secondExtraView = postHolder.itemView.findViewById(2131364647);
            if (secondExtraView != null) {
               secondExtraView.setVisibility(View.GONE);
            }
            likeButton.setText(postHolder.itemView.getContext().getString(2131956232));
            commentButton.setText(postHolder.itemView.getContext().getString(2131956217));
            // Counts of zero or less hide their text views entirely.
            if (post.likesCount > 0) {
               likeCountText.setVisibility(View.VISIBLE);
               likeCountText.setText("\u2764\ufe0f " + post.likesCount);
            } else {
               likeCountText.setVisibility(View.GONE);
            }
            if (post.commentsCount > 0) {
               commentCountText.setVisibility(View.VISIBLE);
               int commentsCount = post.commentsCount;
               // Exactly one comment uses a fixed string; any larger count uses a format string
               // filled with the number.
               commentCountText.setText(commentsCount == 1 ? activity.getString(2131956218) : activity.getString(2131956219, Integer.valueOf(commentsCount)));
            } else {
               commentCountText.setVisibility(View.GONE);
            }
            // The stats row is hidden only when both the like and comment counts are hidden; a
            // visibility other than 0 means not VISIBLE.
            postHolder.statsRow.setVisibility(likeCountText.getVisibility() != 0 && commentCountText.getVisibility() != 0 ? 8 : 0);
            int likeColor;
            // The same color resource, picked by post.likedByMe, tints both the icon and the
            // text of the like button.
            if (post.likedByMe) {
               likeColor = 2131099696;
            } else {
               likeColor = 2131099698;
            }
            likeButton.setIconTintResource(likeColor);
            likeButton.setTextColor(activity.getColor(likeColor));
            // The like listener is given this adapter as well as the activity.
            likeButton.setOnClickListener(new ClickRouter2(activity, this, 23));
            postHolder.shareButton.setOnClickListener(view -> ActionHelper.sharePost(activity, post));
            commentButton.setOnClickListener(new PostDetailClickListener2(activity, 5));
            commentCountText.setOnClickListener(new PostDetailClickListener2(activity, 6));
            // One openProfile action is shared by the avatar, name and handle, each wrapped with a
            // different second argument (0, 1, 2).
            PostDetailClickAction openProfile = new PostDetailClickAction(activity, post, 1);
            avatarImage.setOnClickListener(new CallbackClickListener(openProfile, 0));
            nameView.setOnClickListener(new CallbackClickListener(openProfile, 1));
            handleText.setOnClickListener(new CallbackClickListener(openProfile, 2));
            // The report panel is bound last, from the same holder and post.
            ReportReasonUi.bindReportPanel(postHolder, post);
         }
      } else if (holder instanceof FrameViewHolder) {
         // Card row: with no communityNotes controller the frame is left empty.
         CommunityNotesController notes = activity.communityNotes;
         if (notes != null) {
            ViewGroup container = ((FrameViewHolder) holder).frame;
            // The controller owns a single card view that is reused across binds, and it is cast
            // to FtuiCard.
            View card = (FtuiCard) notes.recognizer;
            ViewParent parent = card.getParent();
            ViewGroup currentParent;
            if (parent instanceof ViewGroup) {
               currentParent = (ViewGroup) parent;
            } else {
               currentParent = null;
            }
            // Move the shared card into this row's container if it sits elsewhere.
            if (currentParent != container) {
               // An Android view can have only one parent, so the card is detached from its old
               // parent before addView; if it is already in this container nothing is changed.
               if (currentParent != null) {
                  currentParent.removeView(card);
               }
               // Full width, content height, with margins of 12 dp on the sides and 8 dp above and
               // below, converted by notes.dpToPx.
               ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, -2);
               params.setMargins(notes.dpToPx(12), notes.dpToPx(8), notes.dpToPx(12), notes.dpToPx(8));
               container.addView(card, params);
               return;
            }
         }
      } else if (holder instanceof PostCommentHolder) {
         PostCommentHolder commentHolder = (PostCommentHolder) holder;
         View replyIndicator = commentHolder.replyIndicator;
         View moreButton = commentHolder.moreButton;
         View replyButton = commentHolder.replyButton;
         TextView likeText = commentHolder.likeText;
         View verifiedBadge = commentHolder.verifiedBadge;
         TextView nameText = commentHolder.nameText;
         TextView metaText = commentHolder.metaText;
         TextView contentText = commentHolder.contentText;
         ShapeableImageView avatarImage = commentHolder.avatarImage;
         // Comment index = position - 1 - header count, matching getItemCount. Example: header
         // count 1 and position 2 give index 0.
         Comment comment = (Comment) activity.comments.get(position - 1 - activity.getHeaderCount());
         int commentId = comment.id;
         String avatarUrl = comment.profilePic;
         String content = comment.content;
         int authorId = comment.userId;
         Integer parentId = comment.parentId;
         String username = comment.username;
         // Negative ids mark the rows that collapse or expand a reply thread.
         if (commentId < 0) {
            // The username "collapse" marks a collapse row; any other username makes an expand
            // row. parentId carries the thread id, with 0 used when it is null.
            boolean collapse = Intrinsics.areEqual(username, "collapse");
            int threadId = parentId != null ? parentId.intValue() : 0;
            // Every normal comment view is hidden and its long-click handling removed, because
            // this holder may last have shown a normal comment.
            avatarImage.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            verifiedBadge.setVisibility(View.GONE);
            likeText.setVisibility(View.GONE);
            replyButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            replyIndicator.setVisibility(View.GONE);
            contentText.setOnLongClickListener(null);
            ViewCompat.replaceAccessibilityAction(contentText,
                  AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
            ViewGroup.LayoutParams layoutParams = commentHolder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
               params = null;
            }
            if (params != null) {
               // Toggle rows are indented 44 dp, like replies.
               params.setMarginStart((int) (activity.getResources().getDisplayMetrics().density * 44.0F));
               commentHolder.itemView.setLayoutParams(params);
            }
            metaText.setVisibility(View.VISIBLE);
            String label;
            String arrow;
            // Collapse rows show an up arrow and a fixed label; expand rows show a down arrow and
            // a label filled with comment.replyCount. Example: replyCount 3 gives "▾ " followed by
            // the label formatted with 3.
            if (collapse) {
               label = activity.getString(2131964441);
               arrow = "\u25b4 ";
            } else {
               label = activity.getString(2131964446, Integer.valueOf(comment.replyCount));
               arrow = "\u25be ";
            }
            metaText.setText(TextConcat.concat(arrow, label));
            metaText.setContentDescription(metaText.getText());
            metaText.setClickable(true);
            // The minimum height is 48 dp rounded to pixels. Example: density 2.625 gives 126.0 +
            // 0.5, truncated to 126 px.
            metaText.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density + 0.5F));
            // The state description tells accessibility services whether the thread will collapse
            // or expand.
            ViewCompat.setStateDescription(metaText, activity.getString(collapse ? 2131964448 : 2131964447));
            // One toggle listener serves both the label and the whole row, so a tap anywhere on
            // the row toggles the thread.
            ThreadToggleListener toggleListener = new ThreadToggleListener(collapse, activity, threadId);
            metaText.setOnClickListener(toggleListener);
            commentHolder.itemView.setOnClickListener(toggleListener);
         } else {
            // Normal comment: undo everything the toggle branch may have set on this holder,
            // including hidden views and row click listeners.
            avatarImage.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            metaText.setVisibility(View.VISIBLE);
            replyButton.setVisibility(View.VISIBLE);
            commentHolder.itemView.setOnClickListener(null);
            commentHolder.itemView.setClickable(false);
            metaText.setOnClickListener(null);
            metaText.setClickable(false);
            nameText.setText(comment.displayName);
            String nameStyle = comment.nameStyle;
            String styledName;
            // The stored name style is looked up only for a positive author id that equals the
            // session user's id.
            if (authorId > 0) {
               Session session = activity.session;
               // An uninitialised session is reported through Intrinsics.throwUninitializedPropertyAccessException
               // rather than read as null.
               if (session == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("session");
                  throw null;
               }
               if (authorId == session.getUserId()) {
                  styledName = "";
                  // Same rule as the post row: a non-empty stored csv saved for this uid wins, and
                  // any failure falls back to comment.nameStyle.
                  try {
                     SharedPreferences sharedPreferences = activity.getSharedPreferences("ft_name_style", 0);
                     String csv = sharedPreferences.getString("csv", "");
                     if (csv == null) {
                        csv = "";
                     }
                     if (csv.length() > 0 && authorId > 0 && sharedPreferences.getInt("uid", 0) == authorId) {
                        styledName = csv;
                     }
                  } catch (Throwable e) {
                  }
                  if (styledName.length() <= 0) {
                     styledName = nameStyle;
                  }
               } else {
                  styledName = nameStyle;
               }
            } else {
               styledName = nameStyle;
            }
            NameStyler.apply(nameText, styledName);
            app.ui.DialogBuilder2.highlightEntities(contentText, content, comment.entities);
            MediaUtils.bindCommentMedia(contentText, comment.imageUrl, comment.gifUrl);
            // Best comments get a check mark and label prefix; other comments get an empty prefix.
            String acceptedPrefix = comment.isBest ? StringConcat.concat("\u2705 ", activity.getString(2131964437), " \u00b7 ") : "";
            String replyPrefix = "";
            ReplyTarget replyTo = comment.replyTo;
            if (replyTo != null) {
               String replyUsername = replyTo.username;
               // The reply prefix is left out when the trimmed content already starts with "@"
               // plus the target username, ignoring case. Example: target "ana" and content " @Ana
               // hi" gives no prefix.
               if (StringsKt.startsWith(StringsKt.trim(content).toString(), "@".concat(replyUsername), true)) {
                  replyPrefix = "";
               } else {
                  replyPrefix = StringConcat.concat("\u21aa @", replyUsername, " \u00b7 ");
               }
            }
            // Order: accepted prefix, reply prefix, time, then " · @" and the username, followed
            // by any edit labels.
            String metaLine = acceptedPrefix + replyPrefix + comment.timeAgo + " \u00b7 @" + username;
            boolean isEdited = comment.isEdited;
            boolean isTeamEdited = comment.teamEdited;
            // Author edits and team edits each append their own label, both when both flags are
            // set.
            if (isEdited || isTeamEdited) {
               StringBuilder builder = new StringBuilder(metaLine);
               if (isEdited) {
                  builder.append(" \u00b7 ");
                  builder.append(activity.getString(2131963117));
               }
               if (isTeamEdited) {
                  builder.append(" \u00b7 ");
                  builder.append(activity.getString(2131962966));
               }
               metaLine = builder.toString();
            }
            metaText.setText(metaLine);
            verifiedBadge.setVisibility(comment.isVerified ? 0 : 8);
            // A placeholder image is set first so the previous avatar of this holder is not shown
            // when avatarUrl is blank or still loading.
            avatarImage.setImageResource(2131230850);
            if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
               AppUtils6.loadAvatar(avatarImage, avatarUrl);
            }
            Analytics.applyAvatarFrame(avatarImage, comment.avatarFrame);
            // A comment with a parentId is a reply: indented 44 dp with a 30 dp avatar instead of
            // 38 dp. Example: density 2.0 gives an 88 px margin and a 60 px avatar, against 0 px
            // and 76 px for a top-level comment.
            boolean isReply = parentId != null;
            int marginStart = isReply ? (int) (activity.getResources().getDisplayMetrics().density * 44.0F) : 0;
            ViewGroup.LayoutParams layoutParams = commentHolder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
               params = null;
            }
            if (params != null) {
               params.setMarginStart(marginStart);
               commentHolder.itemView.setLayoutParams(params);
            }
            float avatarSize = (isReply ? 30 : 38) * activity.getResources().getDisplayMetrics().density;
            ViewGroup.LayoutParams avatarParams = avatarImage.getLayoutParams();
            avatarParams.height = avatarParams.width = (int) avatarSize;
            avatarImage.setLayoutParams(avatarParams);
            PostDetailAction3 openProfile = new PostDetailAction3(activity, comment, 5);
            avatarImage.setOnClickListener(new CallbackClickListener(openProfile, 0));
            nameText.setOnClickListener(new CallbackClickListener(openProfile, 1));
            // The reply indicator is hidden first and shown again only for replies, so a rebound
            // holder never keeps it by mistake.
            replyIndicator.setVisibility(View.GONE);
            PostDetailActivity.bindCommentState(commentHolder, comment);
            likeText.setVisibility(View.VISIBLE);
            likeText.setText(activity.getCommentLikeLabel(comment));
            likeText.setOnClickListener(new PostDetailClickListener(comment, activity, commentHolder));
            if (isReply) {
               replyIndicator.setVisibility(View.VISIBLE);
               replyIndicator.setOnClickListener(new app.ui.ClickHandler(activity, comment, 22));
            }
            replyButton.setOnClickListener(new PostDetailClickListener(activity, commentHolder, comment));
            contentText.setOnLongClickListener(new LongClickHandler3(activity, commentHolder, comment, 7));
            // Accessibility services get a labelled long-click action to go with the long-click
            // listener set just above.
            ViewCompat.replaceAccessibilityAction(contentText,
                  AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
                  contentText.getContext().getString(2131952994), new AccessibilityCommand(7));
            // The session is read again here; an unset session is reported the same way as above.
            Session session = activity.session;
            if (session == null) {
               Intrinsics.throwUninitializedPropertyAccessException("session");
               throw null;
            }
            int currentUserId = session.getUserId();
            // Both ownership flags go to the menu listener; isPostOwner is false when
            // activity.post is null.
            boolean isOwnComment = authorId == currentUserId;
            Post post = activity.post;
            boolean isPostOwner;
            if (post != null && post.userId == currentUserId) {
               isPostOwner = true;
            } else {
               isPostOwner = false;
            }
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new CommentMenuListener(activity, comment, isOwnComment, isPostOwner));
         }
      } else {
         // Empty-state row: used whenever the holder is none of the other classes, and only acted
         // on when its view is an FtuiEmptyState.
         View itemView = holder.itemView;
         FtuiEmptyState emptyState;
         if (itemView instanceof FtuiEmptyState) {
            emptyState = (FtuiEmptyState) itemView;
         } else {
            emptyState = null;
         }
         if (emptyState != null) {
            // While activity.isLoading is true, the row is handed to FtUtils.bindNetworkErrorState
            // with a PostDetailAction2 (code 5) and the method returns early.
            if (activity.isLoading) {
               FtUtils.bindNetworkErrorState(emptyState, new PostDetailAction2(activity, 5), null, null);
               return;
            }
            String message = activity.getString(2131956234);
            try {
               // Live region 1 is polite, so screen readers announce the message once it changes;
               // any failure is ignored.
               emptyState.setAccessibilityLiveRegion(1);
            } catch (Throwable e) {
            }
            emptyState.setTone(Severity.NEUTRAL);
            emptyState.setIconRes(2131231072);
            // Title and action are cleared because this view may have been bound by the other
            // state earlier.
            emptyState.setTitle(null);
            emptyState.setText(message);
            emptyState.setAction(null, null);
         }
      }
   }

   /**
    * Type 0 inflates the post layout and commentType the comment layout. cardType gets an empty
    * FrameLayout that the bind step fills with the shared card, and any other type, emptyType
    * included, gets an FtuiEmptyState. All created views are full width with content height.
    */
   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
         return new ListItemHolder3(
            Objects.requireNonNull(
               LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false)
            )
         );
      }
      if (viewType == commentType) {
         return new PostCommentHolder(
            Objects.requireNonNull(
               LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false)
            )
         );
      }
      if (viewType == this.cardType) {
         FrameLayout frame = new FrameLayout(parent.getContext());
         frame.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         return new FrameViewHolder(frame);
      }
      View emptyView = new FtuiEmptyState(Objects.requireNonNull(parent.getContext()));
      emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      return new EmptyViewHolder(emptyView);
   }
}
