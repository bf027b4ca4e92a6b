/*
 * Holds the views of one post row in a RecyclerView. Each view is looked up once by resource id in
 * the constructor, so binding code reads final fields instead of repeating findViewById. Every
 * lookup except the glow border is followed by getClass(), so a layout missing any of those views
 * fails at construction. Four views also have getters; the rest are read as public fields.
 */
package app.core;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.GlowBorderView;

/**
 * All fields are final and set once per holder. Because RecyclerView reuses holders for other
 * positions, binding code must reset every view property it changes, or values from an earlier
 * post stay visible.
 */
public final class PostViewHolder7 extends RecyclerView.ViewHolder {
   public final LinearLayout bottomBar;
   public final View bottomDivider;
   public final TextView bottomText;
   public final ImageView thumbnailImage;
   public final ShapeableImageView avatarImage;
   /**
    * This is the only field that can be null, because its lookup is the only one not checked. Code
    * using it must test for null first.
    */
   public final GlowBorderView glowBorder;
   public final View statusDot;
   public final TextView titleText;
   public final TextView nameText;
   public final ImageView badgeIcon;
   public final ImageView lockIcon;
   public final TextView timeText;
   public final TextView dateText;
   public final TextView countText;
   public final LinearLayout commentsRow;
   public final TextView commentsText;
   public final LinearLayout likesRow;
   public final TextView likesText;
   public final TextView shareText;
   public final TextView replyText;
   public final TextView viewsText;
   public final TextView footerText;
   public final LinearLayout actionBar;
   public final TextView actionText;
   public final MaterialButton primaryButton;
   public final MaterialButton secondaryButton;
   public final MaterialButton tertiaryButton;
   public final LinearLayout actionRow;
   public final TextView actionLabel;
   public final TextView actionCount;
   public final TextView statusText;
   public final LinearLayout contentContainer;
   public final LinearLayout mediaContainer;
   public final TextView mediaCaption;
   public final LinearLayout footerRow;
   public final TextView footerLabel;
   public final LinearLayout extraRow;
   public final TextView extraText;
   public final TextView extraCount;
   public final View topDivider;
   public final TextView topText;
   public final View separator;
   public final TextView separatorText;
   public final LinearLayout separatorRow;
   public final TextView pollText;
   public final LinearLayout pollOptions;
   public final LinearLayout optionsRowOne;
   public final LinearLayout optionsRowTwo;
   public final LinearLayout optionsRowThree;
   public final TextView optionsLabel;
   /**
    * This is a nested RecyclerView. It shows nothing until an adapter and a layout manager are
    * assigned to it.
    */
   public final RecyclerView mediaList;
   public final TextView mediaHint;
   public final View mediaDivider;
   public final LinearLayout commentsContainer;
   /**
    * Like mediaList, this list needs its own adapter and layout manager before it displays any
    * rows.
    */
   public final RecyclerView commentList;
   public final TextView commentHeader;
   public final LinearLayout commentInputRow;
   /**
    * An EditText keeps its typed text across recycling. Text left in a holder reused for another
    * post stays in the field unless binding clears it.
    */
   public final EditText commentInput;
   public final TextView sendLabel;
   public final MaterialButton sendButton;
   public final MaterialButton cancelButton;

   /**
    * findViewById searches itemView and its descendants, so every id must belong to the row layout
    * this holder is created with.
    */
   public PostViewHolder7(View itemView) {
      super(itemView);
      View found = itemView.findViewById(2131364733);
      // getClass() on a null lookup throws NullPointerException. A layout lacking this id
      // therefore crashes when the holder is created, not later during binding.
      found.getClass();
      // Each cast is checked only at runtime. A view of an unrelated class at this id throws
      // ClassCastException.
      this.thumbnailImage = (ImageView)found;
      found = itemView.findViewById(2131364716);
      found.getClass();
      // The layout must declare a ShapeableImageView, or a subclass, at this id; a plain ImageView
      // fails the cast.
      this.avatarImage = (ShapeableImageView)found;
      // Unlike every other lookup, this result is not passed to getClass(). A missing view leaves
      // the field null instead of failing construction.
      this.glowBorder = (GlowBorderView)itemView.findViewById(2131364717);
      found = itemView.findViewById(2131364759);
      found.getClass();
      this.statusDot = (View)found;
      found = itemView.findViewById(2131364757);
      found.getClass();
      this.titleText = (TextView)found;
      found = itemView.findViewById(2131364782);
      found.getClass();
      this.nameText = (TextView)found;
      found = itemView.findViewById(2131364783);
      found.getClass();
      this.badgeIcon = (ImageView)found;
      found = itemView.findViewById(2131364763);
      found.getClass();
      this.lockIcon = (ImageView)found;
      found = itemView.findViewById(2131364781);
      found.getClass();
      this.timeText = (TextView)found;
      found = itemView.findViewById(2131364780);
      found.getClass();
      this.dateText = (TextView)found;
      found = itemView.findViewById(2131364718);
      found.getClass();
      this.countText = (TextView)found;
      found = itemView.findViewById(2131364752);
      found.getClass();
      this.commentsRow = (LinearLayout)found;
      found = itemView.findViewById(2131364751);
      found.getClass();
      this.commentsText = (TextView)found;
      found = itemView.findViewById(2131364728);
      found.getClass();
      this.likesRow = (LinearLayout)found;
      found = itemView.findViewById(2131364727);
      found.getClass();
      this.likesText = (TextView)found;
      found = itemView.findViewById(2131364753);
      found.getClass();
      this.shareText = (TextView)found;
      found = itemView.findViewById(2131364772);
      found.getClass();
      this.replyText = (TextView)found;
      found = itemView.findViewById(2131364770);
      found.getClass();
      this.viewsText = (TextView)found;
      found = itemView.findViewById(2131364774);
      found.getClass();
      this.footerText = (TextView)found;
      found = itemView.findViewById(2131364773);
      found.getClass();
      LinearLayout unusedLayout = (LinearLayout)found;
      found = itemView.findViewById(2131364771);
      found.getClass();
      LinearLayout unusedLayoutTwo = (LinearLayout)found;
      found = itemView.findViewById(2131364768);
      found.getClass();
      this.actionBar = (LinearLayout)found;
      found = itemView.findViewById(2131364775);
      found.getClass();
      this.actionText = (TextView)found;
      found = itemView.findViewById(2131364731);
      found.getClass();
      // The three button casts require MaterialButton widgets at these ids. A plain Button in the
      // layout would throw ClassCastException.
      this.primaryButton = (MaterialButton)found;
      found = itemView.findViewById(2131364732);
      found.getClass();
      this.secondaryButton = (MaterialButton)found;
      found = itemView.findViewById(2131364730);
      found.getClass();
      this.tertiaryButton = (MaterialButton)found;
      found = itemView.findViewById(2131364756);
      found.getClass();
      this.actionRow = (LinearLayout)found;
      found = itemView.findViewById(2131364754);
      found.getClass();
      this.actionLabel = (TextView)found;
      found = itemView.findViewById(2131364755);
      found.getClass();
      this.actionCount = (TextView)found;
      found = itemView.findViewById(2131364729);
      found.getClass();
      this.statusText = (TextView)found;
      found = itemView.findViewById(2131364739);
      found.getClass();
      this.contentContainer = (LinearLayout)found;
      found = itemView.findViewById(2131364765);
      found.getClass();
      this.mediaContainer = (LinearLayout)found;
      found = itemView.findViewById(2131364764);
      found.getClass();
      this.mediaCaption = (TextView)found;
      found = itemView.findViewById(2131364785);
      found.getClass();
      this.footerRow = (LinearLayout)found;
      found = itemView.findViewById(2131364784);
      found.getClass();
      this.footerLabel = (TextView)found;
      found = itemView.findViewById(2131364740);
      found.getClass();
      this.extraRow = (LinearLayout)found;
      found = itemView.findViewById(2131364767);
      found.getClass();
      this.extraText = (TextView)found;
      found = itemView.findViewById(2131364769);
      found.getClass();
      this.extraCount = (TextView)found;
      found = itemView.findViewById(2131364738);
      found.getClass();
      this.bottomBar = (LinearLayout)found;
      found = itemView.findViewById(2131364737);
      found.getClass();
      this.bottomDivider = (View)found;
      found = itemView.findViewById(2131364736);
      found.getClass();
      this.bottomText = (TextView)found;
      found = itemView.findViewById(2131364787);
      found.getClass();
      this.topDivider = (View)found;
      found = itemView.findViewById(2131364786);
      found.getClass();
      this.topText = (TextView)found;
      found = itemView.findViewById(2131364749);
      found.getClass();
      this.separator = (View)found;
      found = itemView.findViewById(2131364748);
      found.getClass();
      this.separatorText = (TextView)found;
      found = itemView.findViewById(2131364761);
      found.getClass();
      this.separatorRow = (LinearLayout)found;
      found = itemView.findViewById(2131364758);
      found.getClass();
      this.pollText = (TextView)found;
      found = itemView.findViewById(2131364760);
      found.getClass();
      this.pollOptions = (LinearLayout)found;
      found = itemView.findViewById(2131364747);
      found.getClass();
      this.optionsRowOne = (LinearLayout)found;
      found = itemView.findViewById(2131364746);
      found.getClass();
      this.optionsRowTwo = (LinearLayout)found;
      found = itemView.findViewById(2131364745);
      found.getClass();
      this.optionsRowThree = (LinearLayout)found;
      found = itemView.findViewById(2131364741);
      found.getClass();
      this.optionsLabel = (TextView)found;
      found = itemView.findViewById(2131364743);
      found.getClass();
      this.mediaList = (RecyclerView)found;
      found = itemView.findViewById(2131364744);
      found.getClass();
      this.mediaHint = (TextView)found;
      found = itemView.findViewById(2131364742);
      found.getClass();
      this.mediaDivider = (View)found;
      found = itemView.findViewById(2131364726);
      found.getClass();
      this.commentsContainer = (LinearLayout)found;
      found = itemView.findViewById(2131364725);
      found.getClass();
      this.commentList = (RecyclerView)found;
      found = itemView.findViewById(2131364724);
      found.getClass();
      this.commentHeader = (TextView)found;
      found = itemView.findViewById(2131364723);
      found.getClass();
      this.commentInputRow = (LinearLayout)found;
      found = itemView.findViewById(2131364721);
      found.getClass();
      // The cast requires an EditText, or a subclass, at this id.
      this.commentInput = (EditText)found;
      found = itemView.findViewById(2131364720);
      found.getClass();
      this.sendLabel = (TextView)found;
      found = itemView.findViewById(2131364719);
      found.getClass();
      // The send and cancel buttons, like the other three buttons, must be MaterialButton
      // instances in the layout.
      this.sendButton = (MaterialButton)found;
      found = itemView.findViewById(2131364722);
      found.getClass();
      this.cancelButton = (MaterialButton)found;
   }

   /**
    * Each getter returns the same instance as its public field, so the field and the getter can be
    * used interchangeably.
    */
   public final MaterialButton getPrimaryButton() {
      return this.primaryButton;
   }

   public final MaterialButton getSecondaryButton() {
      return this.secondaryButton;
   }

   public final RecyclerView getMediaList() {
      return this.mediaList;
   }

   public final LinearLayout getActionRow() {
      return this.actionRow;
   }
}
