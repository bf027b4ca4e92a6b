/*
 * Builds an inline comments block and appends it to a caller-supplied vertical layout. The
 * constructor creates every view, wires click, reaction, row, paging and mention callbacks back to
 * this instance, and then starts the first comment load from the store. The comments list is the
 * shared state the callbacks feed, and rebuildList redraws the count header, empty label and rows
 * from it. Views must exist before the load starts, because its callback works on them.
 */
package app.core;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiIconButton;

/**
 * Inline comments section appended to a parent layout.
 */
public final class CommentsSection {

    // ── Constructor dependencies ──────────────────────────────────────────
    public final FragmentActivity  activity;
    /**
     * Data source used for the initial loadComments call and also handed to the ReactionPopup.
     */
    public final CommentParser store;
    /**
     * Passed to every row bind so each row is drawn against the current viewer.
     */
    public final int               viewerId;

    // ── Internal state ────────────────────────────────────────────────────
    public final ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread where these
     * views may be touched.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Starts collapsed.
     */
    public boolean expanded = false;

    // ── View references ───────────────────────────────────────────────────
    public final TextView         countLabel;
    public final TextView         emptyLabel;   // shown when there are no comments
    public final LinearLayout     commentList;
    public final PageMerger       debouncer;
    public final EditText         inputField;
    public final FtuiIconButton   sendButton;
    public final LinearLayout     inputRow;
    public final TextView         loadMoreLabel;
    /**
     * Shared by every comment row; rebuildList passes it to each bindProfileRow call.
     */
    public final ProfileRowCallbacks listAdapter;

    public final ScanCache paginator;

    /** Delegate for @mention autocomplete. */
    public final MentionPicker mentionWatcher;

    /**
     * @param activity     host activity
     * @param parentLayout the layout to append the comments section into
     * @param store        data access layer
     * @param currentUserId viewer's user id
     */
    public CommentsSection(
            FragmentActivity activity,
            LinearLayout    parentLayout,
            CommentParser store,
            int             currentUserId) {

        // Assigned first, because the callbacks built further down hold this instance.
        this.activity  = activity;
        this.store     = store;
        this.viewerId  = currentUserId;

        // Count header
        countLabel = new TextView(activity);
        // Color is set after the text appearance, since applying an appearance can replace the
        // text color; reversing the two lines could lose the color.
        TextViewCompat.setTextAppearance(countLabel, 2132017826);
        countLabel.setTextColor(ContextCompat.getColor(activity, 2131099697));
        countLabel.setText(activity.getString(2131955533));
        countLabel.setPadding(
                UiUtils.dpToPxRounded(16, activity), UiUtils.dpToPxRounded(16, activity),
                UiUtils.dpToPxRounded(16, activity), UiUtils.dpToPxRounded(4, activity));

        // Empty-state label — hidden once the list is populated
        emptyLabel = new TextView(activity);
        TextViewCompat.setTextAppearance(emptyLabel, 2132017820);
        emptyLabel.setTextColor(ContextCompat.getColor(activity, 2131099698));
        emptyLabel.setPadding(
                UiUtils.dpToPxRounded(16, activity), UiUtils.dpToPxRounded(6, activity),
                UiUtils.dpToPxRounded(16, activity), UiUtils.dpToPxRounded(6, activity));
        // Starts hidden; rebuildList shows it only when the comments list is empty.
        emptyLabel.setVisibility(View.GONE);

        // Comment list
        commentList = new LinearLayout(activity);
        commentList.setOrientation(LinearLayout.VERTICAL);

        debouncer = new PageMerger(300);

        // Load-more label
        loadMoreLabel = new TextView(activity);
        // Same order as the header: appearance first, then color and bold typeface, so the
        // appearance doesn't undo them.
        TextViewCompat.setTextAppearance(loadMoreLabel, 2132017819);
        loadMoreLabel.setTextColor(ContextCompat.getColor(activity, 2131099694));
        loadMoreLabel.setTypeface(loadMoreLabel.getTypeface(), Typeface.BOLD);
        loadMoreLabel.setGravity(Gravity.CENTER);
        loadMoreLabel.setMinimumHeight(UiUtils.dpToPxRounded(48, activity));
        loadMoreLabel.setText(activity.getString(2131954179));
        loadMoreLabel.setVisibility(View.GONE);
        // Kind 0 of CommentClickListener handles the load-more tap; kind 1 below handles send.
        loadMoreLabel.setOnClickListener(new CommentClickListener(this, 0));

        // Input field
        inputField = UiUtils.createEditText(activity, activity.getString(2131955536));
        inputField.setTextColor(ContextCompat.getColor(activity, 2131099697));
        // The field grows with its text up to four lines, then scrolls.
        inputField.setMaxLines(4);

        // Send button
        sendButton = new FtuiIconButton(activity);
        sendButton.setImageResource(2131231377);
        sendButton.setButtonStyle(1);
        sendButton.setContentDescription(activity.getString(2131955541));
        sendButton.setOnClickListener(new CommentClickListener(this, 1));

        // Input row
        inputRow = new LinearLayout(activity);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(
                UiUtils.dpToPxRounded(12, activity), UiUtils.dpToPxRounded(8, activity),
                UiUtils.dpToPxRounded(12, activity), UiUtils.dpToPxRounded(12, activity));
        // Width 0 with weight 1 lets the input take all the row width left after the fixed 48dp
        // send button and its 8dp margin.
        LinearLayout.LayoutParams inputParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        inputParams.setMarginEnd(UiUtils.dpToPxRounded(8, activity));
        inputRow.addView(inputField, inputParams);
        LinearLayout.LayoutParams sendParams =
                new LinearLayout.LayoutParams(
                        UiUtils.dpToPxRounded(48, activity), UiUtils.dpToPxRounded(48, activity));
        inputRow.addView(sendButton, sendParams);

        // Assemble and add to parent
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        // ContentActionsFunction kinds 0 to 3 go to the popup, 4 to the paginator and 5 to the
        // mention picker, so each kind is wired once here.
        ReactionPopup reactionPopup = new ReactionPopup(
                new ContentActionsFunction(this, 0),
                store,
                new ContentActionsFunction(this, 1),
                new ContentActionsFunction(this, 2),
                new ContentActionsFunction(this, 3),
                new IndexedCallback(24));

        // The last callback slot is left null.
        listAdapter =
                new ProfileRowCallbacks(
                        new MessageCallback(this, 0),
                        new IndexedFunction(0),
                        new ConfirmDialogHandler(reactionPopup, 2),
                        new LambdaDispatcher2(12, reactionPopup),
                        new ConfirmDialogHandler(reactionPopup, 3),
                        null);

        paginator = new ScanCache(new ContentActionsFunction(this, 4));

        // Adding order sets the vertical order: count header, empty label, load-more, rows, then
        // input row.
        root.addView(countLabel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(emptyLabel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(loadMoreLabel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(commentList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The finished block is added after whatever the parent already holds.
        parentLayout.addView(root, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Wire mention picker
        mentionWatcher = new MentionPicker(
                activity, inputField, new ContentActionsFunction(this, 5), true, null, null, 112);

        // Input row starts hidden
        inputRow.setVisibility(View.GONE);

        // Loading starts as the last step, after all views, the adapter and the paginator exist,
        // so the FeedPostAction callback can use them.
        store.loadComments(0, new FeedPostAction(this, 0));
    }

    /** True while the host activity is neither finishing nor destroyed. */
    public final boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Rebuilds the inline comment list from the current [comments] state. */
    public final void rebuildList() {
        // Old rows are cleared first, so each rebuild draws the list once instead of appending
        // duplicates.
        commentList.removeAllViews();

        // With no comments the header shows the plain label; with 3 comments it shows the count
        // format filled with 3.
        String countText = comments.isEmpty()
                ? activity.getString(2131955533)
                : activity.getString(2131956219, comments.size());
        countLabel.setText(countText);

        boolean isEmpty = comments.isEmpty();
        emptyLabel.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            emptyLabel.setText(activity.getString(2131955534));
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Rows are drawn in the order returned by sortAndGroupComments, not the raw order of
        // comments.
        ArrayList<Comment> sorted = ProfileRowBinder.sortAndGroupComments(comments, false);
        for (Comment comment : sorted) {
            // Inflating with attachToRoot false gives the row the list's layout params without
            // adding it; the next line adds it exactly once.
            View rowView = inflater.inflate(R.layout.item_comment, commentList, false);
            commentList.addView(rowView);
            ProfileRowBinder.bindProfileRow(rowView, comment, viewerId, listAdapter);
        }
    }
}
