/*
 * Stores every view of the profile header row in final fields, looked up by id once when the
 * holder is built, so later binds reuse them instead of searching the view tree again. The
 * constructor is the only writer. Most fields are public and read directly; the friend and
 * secondary buttons, the mood row and the gallery list are private and reached through plain
 * getters. No lookup is checked here. An id missing from the inflated layout leaves that field
 * null. A view of another type than the field fails the constructor with a ClassCastException.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.GlowBorderView;
import me.velrator.friendstime.R;

/**
 * Holder of the profile header row (item_profile_header, view type 0 of ProfileHeaderAdapter):
 * cover and avatar, names and badges, the about lines, counters, the friend/follow buttons, the
 * story highlights strip, the stories comment row, mutual and online friends and the photo
 * gallery. The views are looked up once here; ProfileHeaderAdapter binds them.
 */
public final class HighlightViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field's declared type is the widget its id must resolve to: the cover and avatar must
     * be ImageViews, the overlay a GlowBorderView.
     */
    public final ImageView profileBackgroundImage;
    public final ImageView profileAvatarImage;
    public final GlowBorderView glowOverlay;
    /**
     * onlineIndicator, verifyIcon and lockIcon are bare Views, so without a cast only common View
     * properties such as visibility can be set on them.
     */
    public final View onlineIndicator;
    public final TextView usernameText;
    public final View verifyIcon;
    public final View lockIcon;
    public final TextView nickNameText;
    public final TextView statusText;
    /**
     * statusCheckmark is declared as a TextView, so its id must name a TextView or a subclass in
     * the layout.
     */
    public final TextView statusCheckmark;
    public final TextView streakText;
    public final TextView streakWeeksText;
    public final TextView starsText;
    public final TextView scoreText;
    public final TextView connectionRow;
    public final TextView bioText;
    /**
     * Rows such as friendsRow and birthdayRow are kept as Views beside their TextViews, so a whole
     * row can be shown or hidden apart from setting its text.
     */
    public final View friendsRow;
    public final TextView friendsText;
    public final View birthdayRow;
    public final TextView birthdayText;
    public final TextView joinedText;
    public final TextView photoText;
    public final TextView actionText;
    public final TextView descText;
    public final View photseDivider;
    public final TextView photseText;
    public final View footerSection;
    public final View footerHeader;
    public final View footerRow;
    public final TextView footerLabel;
    public final View replySection;
    public final TextView replyText;
    public final TextView viewsText;
    public final TextView footerText;
    public final View toolbar;
    /**
     * actionButton is public, while the friend and secondary buttons below are private.
     */
    public final MaterialButton actionButton;
    /**
     * Code outside this class can reach these private views only through the getters at the end.
     * Their fields are final, so each getter always returns the same instance.
     */
    private final MaterialButton friendButton;
    private final MaterialButton secondaryButton;
    private final View moodRow;
    public final View skinContainer;
    public final TextView actionLabel;
    public final TextView actionCount;
    public final View leftImageContainer;
    /**
     * Declared as a ViewGroup, so child views can be added to it or removed. Because the holder is
     * reused, children added in one bind stay for the next unless they are removed.
     */
    public final ViewGroup optionscontainer;
    public final View commentsContainer;
    public final TextView commentHeader;
    /**
     * The holder sets neither a layout manager nor an adapter on this nested list. A RecyclerView
     * shows no rows until both are given.
     */
    public final RecyclerView commentList;
    public final View mutualRow;
    public final TextView header;
    public final TextView indicatorImage;
    public final View onlineFriendsRow;
    public final TextView joinedHeader;
    /**
     * A LinearLayout whose children, like those of optionscontainer, outlive a single bind when
     * the holder is recycled.
     */
    public final LinearLayout onlineList;
    public final View photoHeader;
    public final TextView photoCount;
    public final View photoLayout;
    /**
     * A second nested list, reachable only through getGalleryList.
     */
    private final RecyclerView galleryList;
    public final View commentInputRow;
    /**
     * An EditText keeps its typed text when the holder is rebound, unless that text is cleared.
     */
    public final EditText commentInput;
    public final TextView sendLabel;
    public final MaterialButton sendButton;
    public final MaterialButton cancelButton;

    /**
     * Runs once per created holder. RecyclerView then rebinds the same holder for other positions,
     * so these lookups are not repeated while scrolling.
     */
    public HighlightViewHolder(View itemView) {
        super(itemView);
        // Each lookup searches only itemView's subtree, so every id must belong to the inflated
        // header layout. No lookup depends on another, so their order does not matter.
        profileBackgroundImage = itemView.findViewById(R.id.profile_header_profile_background_image);
        profileAvatarImage = itemView.findViewById(R.id.profile_header_profile_avatar_image);
        glowOverlay = itemView.findViewById(R.id.profile_header_glow_overlay);
        onlineIndicator = itemView.findViewById(R.id.profile_header_online_indicator);
        usernameText = itemView.findViewById(R.id.profile_header_username_text);
        verifyIcon = itemView.findViewById(R.id.profile_header_verify_icon);
        lockIcon = itemView.findViewById(R.id.profile_header_lock_icon);
        nickNameText = itemView.findViewById(R.id.profile_header_nick_name_text);
        statusText = itemView.findViewById(R.id.profile_header_status_text);
        statusCheckmark = itemView.findViewById(R.id.profile_header_status_checkmark);
        streakText = itemView.findViewById(R.id.profile_header_streak_text);
        streakWeeksText = itemView.findViewById(R.id.profile_header_streak_weeks_text);
        starsText = itemView.findViewById(R.id.profile_header_stars_text);
        scoreText = itemView.findViewById(R.id.profile_header_score_text);
        connectionRow = itemView.findViewById(R.id.profile_header_connection_row);
        bioText = itemView.findViewById(R.id.profile_header_bio_text);
        friendsRow = itemView.findViewById(R.id.profile_header_friends_row);
        friendsText = itemView.findViewById(R.id.profile_header_friends_text);
        birthdayRow = itemView.findViewById(R.id.profile_header_birthday_row);
        birthdayText = itemView.findViewById(R.id.profile_header_birthday_text);
        joinedText = itemView.findViewById(R.id.profile_header_joined_text);
        photoText = itemView.findViewById(R.id.profile_header_photo_text);
        actionText = itemView.findViewById(R.id.profile_header_action_text);
        descText = itemView.findViewById(R.id.profile_header_desc_text);
        photseDivider = itemView.findViewById(R.id.profile_header_photse_divider);
        photseText = itemView.findViewById(R.id.profile_header_photse_text);
        footerSection = itemView.findViewById(R.id.profile_header_footer_section);
        footerHeader = itemView.findViewById(R.id.profile_header_footer_header);
        footerRow = itemView.findViewById(R.id.profile_header_footer_row);
        footerLabel = itemView.findViewById(R.id.profile_header_footer_label);
        replySection = itemView.findViewById(R.id.profile_header_reply_section);
        replyText = itemView.findViewById(R.id.profile_header_reply_text);
        viewsText = itemView.findViewById(R.id.profile_header_views_text);
        footerText = itemView.findViewById(R.id.profile_header_footer_text);
        toolbar = itemView.findViewById(R.id.profile_header_toolbar);
        actionButton = itemView.findViewById(R.id.profile_header_action_button);
        // The private views are looked up the same way as the public ones; only their access
        // differs.
        friendButton = itemView.findViewById(R.id.profile_header_friend_button);
        secondaryButton = itemView.findViewById(R.id.profile_header_secondary_button);
        moodRow = itemView.findViewById(R.id.profile_header_mood_row);
        skinContainer = itemView.findViewById(R.id.profile_header_skin_container);
        actionLabel = itemView.findViewById(R.id.profile_header_action_label);
        actionCount = itemView.findViewById(R.id.profile_header_action_count);
        leftImageContainer = itemView.findViewById(R.id.profile_header_left_image_container);
        optionscontainer = itemView.findViewById(R.id.profile_header_optionscontainer);
        commentsContainer = itemView.findViewById(R.id.profile_header_comments_container);
        commentHeader = itemView.findViewById(R.id.profile_header_comment_header);
        commentList = itemView.findViewById(R.id.profile_header_comment_list);
        mutualRow = itemView.findViewById(R.id.profile_header_mutual_row);
        header = itemView.findViewById(R.id.profile_header_header);
        indicatorImage = itemView.findViewById(R.id.profile_header_indicator_image);
        onlineFriendsRow = itemView.findViewById(R.id.profile_header_online_friends_row);
        joinedHeader = itemView.findViewById(R.id.profile_header_joined_header);
        onlineList = itemView.findViewById(R.id.profile_header_online_list);
        photoHeader = itemView.findViewById(R.id.profile_header_photo_header);
        photoCount = itemView.findViewById(R.id.profile_header_photo_count);
        photoLayout = itemView.findViewById(R.id.profile_header_photo_layout);
        galleryList = itemView.findViewById(R.id.profile_header_gallery_list);
        commentInputRow = itemView.findViewById(R.id.profile_header_comment_input_row);
        commentInput = itemView.findViewById(R.id.profile_header_comment_input);
        sendLabel = itemView.findViewById(R.id.profile_header_send_label);
        sendButton = itemView.findViewById(R.id.profile_header_send_button);
        cancelButton = itemView.findViewById(R.id.profile_header_cancel_button);
    }

    /**
     * Returns the button stored at construction. This is null if the layout had no view with that
     * id.
     */
    public final MaterialButton getFriendButton() {
        return friendButton;
    }

    public final MaterialButton getSecondaryButton() {
        return secondaryButton;
    }

    /**
     * moodRow is a bare View, so callers get only View-level access without a cast.
     */
    public final View getMoodRow() {
        return moodRow;
    }

    /**
     * Returns the nested gallery list found at construction, with whatever adapter and layout
     * manager have been set on it since.
     */
    public final RecyclerView getGalleryList() {
        return galleryList;
    }
}
