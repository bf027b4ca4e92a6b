package app.ui;

import app.core.FriendsUi;

import app.core.SettingsFragment;

import app.core.SessionStore;

import app.core.ChoiceOption;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;

import org.json.JSONObject;
import app.core.ApiClient;
import app.core.FollowState;
import app.core.ApiClient3;
import app.core.CallbackHandler2;
import app.core.ChatItemHolder;
import app.core.ChatViewHolder;
import ft.DialogHelper;
import app.core.FriendsAdapter;
import app.core.ImageLoadCallback;
import app.core.ImageRequest;
import app.core.ItemKey;
import app.core.ListUtils2;
import app.core.ProfileCallback;
import app.core.StoryViewHolder;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.NullChecks;
import app.core.Story;
import app.core.ChatMessage3;
import app.core.PostItem;
import app.core.SoundItem;

// Shared click listener; the action index picks which screen's handler runs.
public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Selects the branch of onClick that runs, and so what each of first, second and third must
     * hold. A value with no case of its own falls to the default branch.
     */
    public final int action;
    /**
     * The type held here depends on the action. Each case casts it, so a wrong pairing fails with
     * ClassCastException on the first click, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor. The action index comes last, and the objects must be passed in the
     * order the matching case casts them.
     */
    public ActionClickListener7(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Always action 1. The activity goes in second and the header in first, the order case 1 casts
     * them in, not the order of the parameters.
     */
    public ActionClickListener7(PageDetailActivity pageDetailActivity, app.core.PageBundle pageHeader, app.core.PageFeedItem postItem) {
        this.action = 1;
        this.second = pageDetailActivity;
        this.first = pageHeader;
        this.third = postItem;
    }

    /**
     * Always action 26. The dialog host goes in first, the activity in second and the sound in
     * third, as case 26 reads them.
     */
    public ActionClickListener7(SoundLibraryActivity soundLibraryActivity, SoundItem soundItem, AlertDialogHost alertDialogHost) {
        this.action = 26;
        this.second = soundLibraryActivity;
        this.third = soundItem;
        this.first = alertDialogHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        String copiedText = "";
        // Shared by several cases. Case 1 uses it as a 0/1 flag for the moderation item, and cases
        // 14 and 24 use it as a loop counter. Each relies on it starting at 0.
        int index = 0;
        // Both stay null unless case 17 finds text in the input. A null result is turned into an
        // empty string there.
        String trimmedText = null;
        String rawText = null;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                AlertDialogHost alertDialogHost = (AlertDialogHost) first;
                PageDetailActivity pageDetailActivity = (PageDetailActivity) second;
                app.core.ProductItem messageInfo = (app.core.ProductItem) third;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                alertDialogHost.dismiss();
                app.core.PageBundle pageHeader2 = pageDetailActivity.pageData;
                if (pageHeader2 != null) {
                    app.core.PageDetail pageRef = pageHeader2.page;
                    Intent intent = new Intent(pageDetailActivity, PageMessageActivity.class);
                    intent.putExtra("page_id", pageRef.id);
                    intent.putExtra("page_name", pageRef.name);
                    intent.putExtra("prefill", pageDetailActivity.getString(2131959322, messageInfo.name, messageInfo.id));
                    pageDetailActivity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                app.core.PageBundle pageHeader3 = (app.core.PageBundle) first;
                app.core.PageFeedItem postItem = (app.core.PageFeedItem) third;
                PageDetailActivity pageDetailActivity2 = (PageDetailActivity) second;
                // A dialog must not be shown on an activity that is finishing or destroyed,
                // because its window may already be gone. A late click does nothing.
                if (!pageDetailActivity2.isFinishing() && !pageDetailActivity2.isDestroyed()) {
                    SessionStore session = pageDetailActivity2.session;
                    if (session == null) {
                        // The helper is expected to throw. The throw null still ends the branch,
                        // so nothing below runs with a null session.
                        NullChecks.throwUninitialized("session");
                        throw null;
                    }
                    int currentUserId = session.getUserId();
                    // The viewer counts as author only with a positive user id. A missing user id
                    // of 0 can then never match an author id of 0.
                    int isAuthor = (currentUserId <= 0 || postItem.ownerId != currentUserId) ? 0 : 1;
                    boolean userPost = postItem.isUserPost();
                    String postText = postItem.content;
                    int pagePostId = postItem.postId;
                    // User posts can be edited only by their author. Page posts need a positive
                    // page post id, and the viewer must be the author or able to moderate the
                    // page.
                    boolean canEdit = userPost ? isAuthor != 0 : !(pagePostId <= 0 || (isAuthor == 0 && !pageHeader3.page.isOwner));
                    // The second item appears only for viewers who are neither author nor
                    // moderator, and only for a real post. A user post qualifies, as does a page
                    // post with a positive id.
                    if (isAuthor == 0 && !pageHeader3.page.isOwner && (postItem.isUserPost() || pagePostId > 0)) {
                        index = 1;
                    }
                    TaggedHolder options = DialogFactory.create(pageDetailActivity2, pageDetailActivity2.getString(2131953630), null, true);
                    if (canEdit) {
                        String editLabel = pageDetailActivity2.getString(2131953625);
                        TaggedHolder.addItemWithDefaults(options, 2131231780, editLabel, true, null, null, new app.core.PostMenuListener(pageDetailActivity2, postItem), 24);
                    }
                    if (index != 0) {
                        String moderateLabel = pageDetailActivity2.getString(2131953631);
                        TaggedHolder.addItemWithDefaults(options, 2131231781, moderateLabel, false, null, null, new app.core.PostMenuListener(postItem, pageDetailActivity2, 1), 28);
                    }
                    String shareLabel = pageDetailActivity2.getString(2131953604);
                    // The share item is always added, whatever the viewer's rights.
                    TaggedHolder.addItemWithDefaults(options, 2131231270, shareLabel, false, null, null, new TaskRunner2(pageDetailActivity2, pageHeader3, postItem, 21), 28);
                    // The pin and long-text items need non-blank text. The key takes a different
                    // tag for user posts and page posts, so the two kinds can share a numeric id
                    // without mixing saved state.
                    if (!StringUtils.isBlank(postText)) {
                        String postKey = postItem.isUserPost() ? AppUtils2.concatInt(postItem.userPostId, "user_post:") : AppUtils2.concatInt(pagePostId, "page_post:");
                        boolean saved = app.core.MainHandler.isBookmarked(pageDetailActivity2, postKey);
                        // Icon and label reflect the current saved state, so the same item works
                        // as both save and unsave.
                        int pinIcon = saved ? 2131231262 : 2131231347;
                        String pinLabel = pageDetailActivity2.getString(saved ? 2131960470 : 2131960468);
                        TaggedHolder.addItemWithDefaults(options, pinIcon, pinLabel, false, null, null, new TaskRunner2(pageDetailActivity2, postKey, postItem, 22), 28);
                        // Strictly more than 300 characters. A text of exactly 300 gets no
                        // long-text item.
                        if (postText.length() > 300) {
                            String longTextLabel = pageDetailActivity2.getString(2131964333);
                            TaggedHolder.addItemWithDefaults(options, 2131231243, longTextLabel, false, null, null, new ProfileCallback(pageDetailActivity2, postKey, pageHeader3, postItem, 0), 28);
                        }
                    }
                    options.show();
                    return;
                }
                return;
            case 2:
                EditText editText = (EditText) first;
                PageMessageActivity pageMessageActivity = (PageMessageActivity) second;
                Button button = (Button) third;
                int pageMessageState = PageMessageActivity.staticState;
                String content = ShapeFactory.trimmedText(editText);
                // The trimmed text is checked, so a message of only spaces is rejected with an
                // error toast and never sent.
                if (content.length() == 0) {
                    String emptyMessage = pageMessageActivity.getString(2131956932);
                    ToastHelper.showError(pageMessageActivity, emptyMessage);
                    return;
                } else if (button.isEnabled()) {
                    // The label is saved before it is replaced with the sending text. It is handed
                    // to the response callback together with the button.
                    CharSequence originalLabel = button.getText();
                    button.setEnabled(false);
                    button.setText(pageMessageActivity.getString(2131956934));
                    app.core.PagesClient apiClient = pageMessageActivity.client;
                    if (apiClient == null) {
                        NullChecks.throwUninitialized("client");
                        throw null;
                    }
                    apiClient.sendRequest("https://social.example/ajax/api_pages.php?action=message_send", "POST", app.core.AppHelpers2.buildFormBody(pageMessageActivity.pageId, new FormBody.Builder(), "page_id", "content", content), new app.core.JsonResponseHandler(24, new app.core.KeyCallback(pageMessageActivity, button, originalLabel, 23)));
                    return;
                } else {
                    return;
                }
            case 3:
                app.core.CommentViewHolder inboxViewHolder = (app.core.CommentViewHolder) first;
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) second;
                app.core.MessageEntry inboxItem = (app.core.MessageEntry) third;
                ViewAnimator.animateClick(view);
                // The button doubles as the in-flight guard. It is disabled before the request,
                // and this click handler never enables it again.
                if (inboxViewHolder.cancelButton.isEnabled()) {
                    inboxViewHolder.cancelButton.setEnabled(false);
                    app.core.PagesClient apiClient2 = pageOwnerInboxActivity.client;
                    if (apiClient2 == null) {
                        NullChecks.throwUninitialized("client");
                        throw null;
                    }
                    int messageId = inboxItem.id;
                    app.core.PokeResponseListener callbackHandler = new app.core.PokeResponseListener(pageOwnerInboxActivity, inboxViewHolder, 11);
                    apiClient2.sendRequest("https://social.example/ajax/api_pages.php?action=message_mark_read", "POST", app.core.DrawableFactory.addIntField(messageId, new FormBody.Builder(), "message_id"), new app.core.JsonResponseHandler(29, callbackHandler));
                    return;
                }
                return;
            case 4:
                app.core.HighlightPickerAdapter selectionAdapter = (app.core.HighlightPickerAdapter) first;
                app.core.Story2 story = (app.core.Story2) second;
                RecyclerView.ViewHolder storyViewHolder = (RecyclerView.ViewHolder) third;
                Set set = selectionAdapter.selectedIds;
                int storyId = story.id;
                // Toggles the story in or out of the selection. Repeated taps alternate.
                if (set.contains(Integer.valueOf(storyId))) {
                    set.remove(Integer.valueOf(storyId));
                } else {
                    set.add(Integer.valueOf(storyId));
                }
                int bindingAdapterPosition = storyViewHolder.getBindingAdapterPosition();
                // The position is -1 while the holder is not bound to a position. Only the redraw
                // is skipped then; the selection has already changed and the listener below still
                // fires.
                if (bindingAdapterPosition != -1) {
                    selectionAdapter.notifyItemChanged(bindingAdapterPosition);
                }
                selectionAdapter.clickListener.invoke();
                return;
            case 5:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) first;
                MomentCluster momentCluster = (MomentCluster) second;
                ImageRequest imageRequest = (ImageRequest) third;
                String imageKey = imageRequest.path;
                try {
                    Dialog dialog = new Dialog(placeMomentDetailActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    // Drops the title bar. This has to come before setContentView.
                    dialog.requestWindowFeature(1);
                    FrameLayout frameLayout = new FrameLayout(placeMomentDetailActivity);
                    // Opaque black background for the full-screen viewer.
                    frameLayout.setBackgroundColor(-16777216);
                    ImageView imageView = new ImageView(placeMomentDetailActivity);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setContentDescription(placeMomentDetailActivity.getString(2131962512));
                    // Fills the frame and centres the image.
                    frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1, 17));
                    TextView textView = new TextView(placeMomentDetailActivity);
                    textView.setText("✕");
                    Context context = textView.getContext();
                    textView.setTextColor(ContextCompat.getColor(context, 2131099818));
                    textView.setTextSize(22.0f);
                    textView.setGravity(17);
                    textView.setContentDescription(placeMomentDetailActivity.getString(2131962402));
                    textView.setClickable(true);
                    textView.setFocusable(true);
                    textView.setOnClickListener(new DialogDismissListener2(dialog, 13));
                    // A 56 dp close target in the top end corner.
                    frameLayout.addView(textView, new FrameLayout.LayoutParams(placeMomentDetailActivity.dpToPx(56), placeMomentDetailActivity.dpToPx(56), 8388661));
                    // A tap anywhere on the backdrop also closes the viewer.
                    frameLayout.setOnClickListener(new DialogDismissListener2(dialog, 14));
                    Handler loaderHandler = ImageLoader.mainHandler;
                    // Any cached full-size image is shown at once. Otherwise a cached thumbnail is
                    // used as a placeholder until the full image arrives.
                    Bitmap bitmap = (Bitmap) ImageLoader.cache.get(ImageLoader.cacheKey(imageKey, "full"));
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Bitmap bitmap2 = (Bitmap) ImageLoader.cache.get(ImageLoader.cacheKey(imageKey, "thumb"));
                        if (bitmap2 != null) {
                            imageView.setImageBitmap(bitmap2);
                        }
                    }
                    // The full image is always requested at up to 2048, even on a cache hit.
                    ImageLoader.load(placeMomentDetailActivity, momentCluster.place.id, imageRequest, "full", 2048, new ImageLoadCallback(2, imageView));
                    dialog.setContentView(frameLayout);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(-16777216));
                    }
                    dialog.show();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 6:
                PlaceMomentDetailActivity placeMomentDetailActivity2 = (PlaceMomentDetailActivity) first;
                List list = (List) second;
                MomentCluster momentCluster2 = (MomentCluster) third;
                Handler listHandler = FriendsUi.mainHandler;
                String hideLabel = placeMomentDetailActivity2.getString(2131962472);
                FriendsUi.pickPerson(placeMomentDetailActivity2, list, hideLabel, new MomentCallback(placeMomentDetailActivity2, momentCluster2, 0));
                return;
            case 7:
                UiHost uiHost = (UiHost) first;
                MaterialButton materialButton = (MaterialButton) second;
                FollowState followState = (FollowState) third;
                String sessionToken = uiHost.session.getSessionToken();
                // With no session token nothing is sent, and the button stays enabled.
                if (sessionToken != null) {
                    // Disabled before the request so that a second tap cannot send a duplicate
                    // follow or unfollow.
                    materialButton.setEnabled(false);
                    FollowRequest followRequest = new FollowRequest(sessionToken);
                    // The current state picks the opposite call: following sends unfollow,
                    // otherwise follow.
                    if (followState.following) {
                        followRequest.send(followState.userId, new FollowCallback(uiHost, materialButton, followState, 0), "unfollow");
                        return;
                    } else {
                        followRequest.send(followState.userId, new FollowCallback(uiHost, materialButton, followState, 1), "follow");
                        return;
                    }
                }
                return;
            case 8:
                FollowState followState2 = (FollowState) first;
                UiHost uiHost2 = (UiHost) second;
                FollowResult followResult = (FollowResult) third;
                // Marked hidden before the host is updated, so the update already sees the hidden
                // state.
                followState2.hidden = true;
                uiHost2.update(followResult);
                return;
            case 9:
                PostDetailActivity postDetailActivity = (PostDetailActivity) first;
                app.core.ListItemHolder3 postHolder = (app.core.ListItemHolder3) second;
                app.core.Post post = (app.core.Post) third;
                app.core.ActivityGuard.runWhenActive(postDetailActivity, new TaskRunner2(postDetailActivity, postHolder, post, 28)::invoke);
                return;
            case 10:
                Dialog dialog2 = (Dialog) first;
                ProfileClient profileClient = (ProfileClient) second;
                ProfileActivity profileActivity = (ProfileActivity) third;
                int profileState = ProfileActivity.staticState;
                ViewAnimator.animateClick(view);
                // The dismiss may throw if the dialog's window is already gone. That is ignored so
                // the profile request below still runs.
                try {
                    dialog2.dismiss();
                } catch (Throwable ignored) {
                }
                profileClient.execute(new SheetCallback(profileActivity, 3));
                return;
            case 11:
                ProfileActivity profileActivity2 = (ProfileActivity) first;
                Object[] formatArgs = new Object[2];
                UserSummary userSummary = (UserSummary) second;
                String profileLink = (String) third;
                int profileState2 = ProfileActivity.staticState;
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.SUBJECT", profileActivity2.getString(2131960889));
                formatArgs[0] = userSummary.name;
                formatArgs[1] = profileLink;
                // The chooser text is filled with the display name and then the link, in that
                // order.
                intent2.putExtra("android.intent.extra.TEXT", profileActivity2.getString(2131960890, formatArgs));
                profileActivity2.startActivity(Intent.createChooser(intent2, profileActivity2.getString(2131960888)));
                return;
            case 12:
                ProfileActivity profileActivity3 = (ProfileActivity) first;
                UserSummary userSummary2 = (UserSummary) second;
                List list2 = (List) third;
                int profileState3 = ProfileActivity.staticState;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                int userId = userSummary2.id;
                ProfileClient profileClient2 = profileActivity3.client;
                // A missing client fails at the end of this case; the sheet is only built when the
                // client exists.
                if (profileClient2 != null) {
                    MutualFriendsSheet mutualFriendsSheet = new MutualFriendsSheet(profileActivity3, userId, list2, profileClient2);
                    View inflate = LayoutInflater.from(profileActivity3).inflate(R.layout.sheet_mutual_friends, null);
                    AlertDialogHost alertDialogHost2 = mutualFriendsSheet.dialog;
                    alertDialogHost2.setContentView(inflate);
                    // Peek height is 60% of the screen height. A 2400 px tall screen gives 1440
                    // px. Multiplying before dividing keeps the integer result exact.
                    alertDialogHost2.getSheetBehavior().setPeekHeight((profileActivity3.getResources().getDisplayMetrics().heightPixels * 60) / 100);
                    View findViewById = inflate.findViewById(R.id.mutual_friends_title);
                    mutualFriendsSheet.titleView = (TextView) findViewById;
                    View findViewById2 = inflate.findViewById(R.id.mutual_friends_subtitle);
                    TextView textView2 = (TextView) findViewById2;
                    mutualFriendsSheet.subtitleView = textView2;
                    mutualFriendsSheet.subtitleText = textView2.getText();
                    View findViewById3 = inflate.findViewById(R.id.mutual_friends_loading);
                    mutualFriendsSheet.loading = (ProgressBar) findViewById3;
                    View findViewById4 = inflate.findViewById(R.id.mutual_friends_list);
                    RecyclerView recyclerView = (RecyclerView) findViewById4;
                    mutualFriendsSheet.listView = recyclerView;
                    recyclerView.setLayoutManager(new LinearLayoutManager(profileActivity3));
                    MutualFriendsAdapter mutualFriendsAdapter = new MutualFriendsAdapter(profileActivity3, new ActionDispatcher3(18, mutualFriendsSheet));
                    mutualFriendsSheet.adapter = mutualFriendsAdapter;
                    RecyclerView recyclerView2 = mutualFriendsSheet.listView;
                    if (recyclerView2 != null) {
                        recyclerView2.setAdapter(mutualFriendsAdapter);
                        inflate.findViewById(R.id.mutual_friends_close).setOnClickListener(new SheetCloseListener(mutualFriendsSheet, 0));
                        mutualFriendsSheet.showFriends(list2);
                        // The spinner shows only when no friends were passed in. Friends that are
                        // already known appear at once without it.
                        if (list2.isEmpty()) {
                            ProgressBar progressBar = mutualFriendsSheet.loading;
                            if (progressBar != null) {
                                progressBar.setVisibility(0);
                            } else {
                                NullChecks.throwUninitialized("loading");
                                throw null;
                            }
                        }
                        alertDialogHost2.show();
                        // Loads in every case, after the sheet is shown, including when a list was
                        // passed in.
                        mutualFriendsSheet.load();
                        return;
                    }
                    NullChecks.throwUninitialized("listView");
                    throw null;
                }
                NullChecks.throwUninitialized("client");
                throw null;
            case 13:
                ProfileHolder profileHolder = (ProfileHolder) first;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) second;
                LabelSupplier labelSupplier = (LabelSupplier) third;
                // The order is flipped first, so the label supplier and the sort below both see
                // the new direction.
                profileHolder.ascending = !profileHolder.ascending;
                ((ChatViewHolder) viewHolder).sortLabel.setText((CharSequence) labelSupplier.invoke());
                FriendsAdapter friendsAdapter = profileHolder.adapter;
                // Without an adapter the flag and label still change, but the shown list keeps its
                // old order.
                if (friendsAdapter != null) {
                    List entries = profileHolder.entries;
                    boolean sortAscending = profileHolder.ascending;
                    List sorted = sortAscending ? ListUtils2.sortedWith(entries, new SortKey(9)) : ListUtils2.sortedWith(entries, new SortKey(10));
                    // The adapter's own list is refilled in place and then fully refreshed,
                    // because every position may have moved.
                    ArrayList arrayList = friendsAdapter.items;
                    arrayList.clear();
                    arrayList.addAll(sorted);
                    friendsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 14:
                MenuAnchor menuAnchor = (MenuAnchor) first;
                Swatch swatch = (Swatch) second;
                ArrayList arrayList2 = (ArrayList) third;
                int coverCropState = ProfileCoverCropActivity.staticState;
                // The tapped swatch becomes current before the loop, which marks it in the
                // recolouring below.
                menuAnchor.current = swatch;
                int size = arrayList2.size();
                while (index < size) {
                    Object item = arrayList2.get(index);
                    index++;
                    TextView textView3 = (TextView) item;
                    Drawable background = textView3.getBackground();
                    // Views whose background is not a GradientDrawable are skipped and keep their
                    // look.
                    GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                    if (gradientDrawable != null) {
                        Swatch swatch2 = (Swatch) textView3.getTag();
                        // Compared by identity with the swatch stored in each view's tag. Only the
                        // exact current object gets the selected colour; every other view gets the
                        // other colour.
                        gradientDrawable.setColor(swatch2 == menuAnchor.current ? -14494738 : 872415231);
                    }
                }
                return;
            case 15:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) first;
                String emoji = (String) second;
                TaggedHolder dialogBuilder = (TaggedHolder) third;
                int coverCropState2 = ProfileCoverCropActivity.staticState;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // A failing sticker is ignored, and the picker below is dismissed either way.
                try {
                    StoryStickerOverlay storyStickerOverlay = profileCoverCropActivity.stickerOverlay;
                    if (storyStickerOverlay != null) {
                        JSONObject sticker = new JSONObject().put("emoji", emoji);
                        storyStickerOverlay.addSticker(sticker, "emoji");
                    }
                } catch (Throwable ignored) {
                }
                dialogBuilder.dismiss();
                return;
            case 16:
                AlertDialog alertDialog = (AlertDialog) first;
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) second;
                RecommendationItem recommendationItem = (RecommendationItem) third;
                alertDialog.dismiss();
                recommendationsActivity.openRecommendation(recommendationItem);
                return;
            case 17:
                TextInputEditText textInputEditText = (TextInputEditText) first;
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) second;
                MaterialButton materialButton2 = (MaterialButton) third;
                ViewAnimator.animateClick(view);
                Editable editable = textInputEditText.getText();
                // Whitespace is trimmed from both ends before the empty check. Missing text is
                // treated as empty.
                if (editable != null && (rawText = editable.toString()) != null) {
                    trimmedText = StringUtils.trim(rawText).toString();
                }
                if (trimmedText == null) {
                    trimmedText = "";
                }
                // Empty text, or a send already under way, is ignored.
                if (trimmedText.length() != 0 && !roomDetailActivity.isSending) {
                    // The flag, the disabled button and the cleared input all prevent a second
                    // send. The trimmed text goes to the callback because the field is now empty.
                    roomDetailActivity.isSending = true;
                    materialButton2.setEnabled(false);
                    textInputEditText.setText("");
                    CallbackHandler2 callbackHandler2 = new CallbackHandler2(roomDetailActivity, materialButton2, textInputEditText, trimmedText, 28);
                    RoomClient roomClient = roomDetailActivity.client;
                    if (roomClient != null) {
                        roomClient.post("send_text", DialogHelper.buildIntStringForm(roomDetailActivity.roomId, new FormBody.Builder(), "room_id", "content", trimmedText), new BooleanMessageCallback(2, new ActionDispatcher2(roomDetailActivity, callbackHandler2, 6)));
                        return;
                    } else {
                        NullChecks.throwUninitialized("client");
                        throw null;
                    }
                }
                return;
            case 18:
                // The room message list is app.core.RoomMessageAdapter; its placeholder rows
                // (messages of blocked senders) come here on a tap.
                app.core.RoomMessageAdapter roomMessageAdapter = (app.core.RoomMessageAdapter) first;
                app.core.RoomTextMessage chatMessage3 = (app.core.RoomTextMessage) second;
                RecyclerView.ViewHolder chatMessageHolder = (RecyclerView.ViewHolder) third;
                // Only ever adds. This click expands a message, and nothing here collapses it
                // again.
                roomMessageAdapter.disabledIds.add(chatMessage3.messageId);
                int bindingAdapterPosition2 = chatMessageHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition2 != -1) {
                    roomMessageAdapter.notifyItemChanged(bindingAdapterPosition2);
                    return;
                }
                return;
            case 19:
                SchriftzauberActivity schriftzauberActivity = (SchriftzauberActivity) first;
                TextView textView4 = (TextView) second;
                ClipLabel clipLabel = (ClipLabel) third;
                int schriftzauberState = SchriftzauberActivity.staticState;
                CharSequence text3 = textView4.getText();
                String shownText = text3 != null ? text3.toString() : null;
                if (shownText != null) {
                    copiedText = shownText;
                }
                String styleName = clipLabel.name;
                // Blank text is never copied, and no toast appears.
                if (StringUtils.isBlank(copiedText)) {
                    return;
                }
                try {
                    Object systemService = schriftzauberActivity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Schriftzauber", copiedText));
                    String copiedMessage = schriftzauberActivity.getString(2131957026, styleName);
                    ToastHelper.showInfo(schriftzauberActivity, copiedMessage);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 20:
                ChatFragment chatFragment = (ChatFragment) first;
                RoomViewHolder roomViewHolder = (RoomViewHolder) second;
                FriendItem friendItem = (FriendItem) third;
                // Called without a null check, so this case relies on being attached to a real
                // view.
                view.performHapticFeedback(1);
                Session session2 = chatFragment.session;
                if (session2 == null) {
                    NullChecks.throwUninitialized("session");
                    throw null;
                }
                String token = session2.getSessionToken();
                // With no session token the tap does nothing and the button stays as it was.
                if (token != null) {
                    roomViewHolder.addButton.setEnabled(false);
                    // Disabled and given a placeholder label before the request, so that a second
                    // add cannot be sent.
                    roomViewHolder.addButton.setText("...");
                    int targetUserId = friendItem.userId;
                    SwitchFunction2 switchFunction2 = new SwitchFunction2(chatFragment, friendItem, roomViewHolder, 4);
                    Ids.enqueue(Ids.buildRequest("https://social.example/ajax/api_friends.php?action=add", token, "POST", ShapeFactory.buildIntForm(targetUserId, new FormBody.Builder(), "target_user_id")), new ResultAdapter(switchFunction2, 2));
                    return;
                }
                return;
            case 21:
                RecyclerView.ViewHolder viewHolder2 = (ChatItemHolder) first;
                ChatFragment chatFragment2 = (ChatFragment) second;
                RecyclerView.Adapter adapter = (ChatItemAdapter) third;
                int bindingAdapterPosition3 = viewHolder2.getBindingAdapterPosition();
                // The position is checked against both ends of the list, so a stale or unbound
                // holder removes nothing.
                if (bindingAdapterPosition3 >= 0) {
                    ArrayList arrayList3 = chatFragment2.items;
                    if (bindingAdapterPosition3 < arrayList3.size()) {
                        // The item leaves the backing list before the adapter is told, so the
                        // adapter sees the new size when it asks.
                        arrayList3.remove(bindingAdapterPosition3);
                        chatFragment2.refreshEmptyState();
                        adapter.notifyItemRemoved(bindingAdapterPosition3);
                        adapter.notifyItemRangeChanged(bindingAdapterPosition3, arrayList3.size());
                        chatFragment2.updateCount();
                        chatFragment2.refresh();
                        return;
                    }
                    return;
                }
                return;
            case 22:
                ServerZukaufActivity serverZukaufActivity = (ServerZukaufActivity) first;
                JSONObject jSONObject = (JSONObject) second;
                ArrayList arrayList4 = (ArrayList) third;
                int zukaufState = ServerZukaufActivity.defaultMode;
                ViewAnimator.animateClick(view);
                JSONObject jSONObject2 = serverZukaufActivity.status;
                // Both the server info and the price map must be present; otherwise the tap does
                // nothing.
                if (jSONObject2 != null) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("preise");
                    if (optJSONObject != null) {
                        String optString = jSONObject.optString("name");
                        // One dialog line per option key, in list order. The dialog handler gets
                        // the same list so a chosen row maps back to its key.
                        ArrayList<String> priceOptions = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(arrayList4, 10));
                        int size3 = arrayList4.size();
                        int priceIndex = 0;
                        while (priceIndex < size3) {
                            String optionKey = (String) arrayList4.get(priceIndex);
                            priceIndex++;
                            String optionLabel = serverZukaufActivity.locationName(optionKey);
                            JSONObject optJSONObject2 = optJSONObject.optJSONObject(optionKey);
                            // A key with no price entry is shown at 0.0, not dropped, so rows and
                            // keys keep the same count.
                            double gross = 0.0d;
                            if (optJSONObject2 != null) {
                                gross = optJSONObject2.optDouble("brutto", 0.0d);
                            }
                            priceOptions.add(serverZukaufActivity.getString(2131961818, optionLabel, ServerZukaufActivity.formatPrice(gross, 2)));
                        }
                        String[] strArr = (String[]) priceOptions.toArray(new String[0]);
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(serverZukaufActivity, 0);
                        Locale locale = Locale.ROOT;
                        // Upper-cased with the root locale, so locale-specific case rules cannot
                        // change the name's letters.
                        String upperCase = optString.toUpperCase(locale);
                        alertDialogBuilder.setTitle(serverZukaufActivity.getString(2131961817, upperCase)).setItems((CharSequence[]) strArr, new DialogClickHandler4(arrayList4, serverZukaufActivity, jSONObject2, optString, jSONObject, 2)).setNegativeButton(2131961772, null).show();
                        return;
                    }
                    return;
                }
                return;
            case 23:
                ServerZukaufActivity serverZukaufActivity2 = (ServerZukaufActivity) first;
                JSONObject jSONObject3 = (JSONObject) second;
                JSONObject jSONObject4 = (JSONObject) third;
                int zukaufState2 = ServerZukaufActivity.defaultMode;
                ViewAnimator.animateClick(view);
                Double price = ServerZukaufActivity.findSelectablePrice(jSONObject4.optString("typ"), jSONObject4.optString("ort"), jSONObject3);
                // A null price means this type and location have no price, and the current
                // selection is kept.
                if (price != null) {
                    double doubleValue = price.doubleValue();
                    String type = jSONObject4.optString("typ");
                    String location = ShapeFactory.optStringChecked(type, "ort", jSONObject4);
                    boolean optBoolean = jSONObject4.optBoolean("freigabe_noetig");
                    serverZukaufActivity2.selected = new ChoiceOption(type, location, doubleValue, optBoolean, false);
                    serverZukaufActivity2.updateBuyButton();
                    serverZukaufActivity2.renderOffers();
                    return;
                }
                return;
            case 24:
                SettingsFragment keywordSets = (SettingsFragment) first;
                Context context2 = (Context) second;
                TextView textView5 = (TextView) third;
                Set knownKeys = SettingsFragment.TOP_LEVEL_SCREENS;
                Activity activity = keywordSets.getActivity();
                // A fragment that is detached, or whose activity is finishing, shows no picker.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The first entry has a null key and its own label. Keys and labels are parallel
                // lists, so the index must line up in both.
                String[] strArr2 = new String[1];
                strArr2[0] = null;
                ArrayList keys = ArraysUtils.arrayListOf(strArr2);
                String[] strArr3 = new String[1];
                strArr3[0] = keywordSets.getString(2131952409);
                ArrayList labels = ArraysUtils.arrayListOf(strArr3);
                for (CategoryItem categoryItem : (List<CategoryItem>) KeywordSource.categories) {
                    keys.add(categoryItem.key);
                    labels.add(categoryItem.label);
                }
                String selectedKey = KeywordSource.selectedKey(context2);
                int color = ContextCompat.getColor(context2, 2131099813);
                TaggedHolder picker = DialogFactory.create(activity, keywordSets.getString(2131952407), null, true);
                int size2 = keys.size();
                while (index < size2) {
                    String key = (String) keys.get(index);
                    String keyLabel = (String) labels.get(index);
                    // The comparison accepts null, so when the selected key is null the first
                    // entry is marked.
                    boolean isSelected = NullChecks.areEqual(key, selectedKey);
                    // The null-key entry gets its own icon, apart from the real categories.
                    int icon = key == null ? 2131231262 : 2131231235;
                    picker.addItem(icon, keyLabel, false, isSelected ? Integer.valueOf(color) : null, isSelected ? context2.getString(2131957050) : null, new OptionClickListener(context2, key, keywordSets, keyLabel, textView5, 21));
                    index++;
                }
                picker.show();
                return;
            case 25:
                GroupSelection groupSelection = (GroupSelection) first;
                Story story2 = (Story) second;
                GroupViewHolder groupViewHolder = (GroupViewHolder) third;
                // This selection is a List, so an id is only added when it is absent, which keeps
                // it free of duplicates.
                List<Integer> list4 = groupSelection.selectedIds;
                int storyId2 = story2.id;
                if (list4.contains(Integer.valueOf(storyId2))) {
                    // The boxed Integer picks remove(Object). A plain int would pick remove(int)
                    // and remove by position.
                    list4.remove(Integer.valueOf(storyId2));
                } else {
                    list4.add(Integer.valueOf(storyId2));
                }
                int bindingAdapterPosition4 = groupViewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition4 != -1) {
                    groupSelection.notifyItemChanged(bindingAdapterPosition4);
                }
                groupSelection.onSelectionChanged.invoke();
                return;
            case 26:
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) second;
                SoundItem soundItem = (SoundItem) third;
                AlertDialogHost alertDialogHost3 = (AlertDialogHost) first;
                int soundLibraryState = SoundLibraryActivity.staticState;
                String soundId = soundItem.id;
                soundLibraryActivity.playSound(0, new SoundLibraryCallback(alertDialogHost3, soundLibraryActivity, 1), soundId);
                return;
            case 27:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) first;
                TextView textView6 = (TextView) second;
                String reaction = (String) third;
                // Null when the current index is outside the story list. A tap with no current
                // story then does nothing.
                StorySegment storySegment = (StorySegment) ListUtils2.getOrNull(storiesViewerActivity.storyIndex, storiesViewerActivity.stories);
                if (storySegment != null) {
                    textView6.performHapticFeedback(1);
                    // Cancelling and resetting the scale makes rapid taps restart the bounce from
                    // 1.0, not from a scale left mid-animation.
                    textView6.animate().cancel();
                    textView6.setScaleX(1.0f);
                    textView6.setScaleY(1.0f);
                    textView6.animate().scaleX(1.35f).scaleY(1.35f).setDuration(110L).withEndAction(new BounceRunnable(textView6, 16)).start();
                    storiesViewerActivity.showReaction(reaction);
                    storiesViewerActivity.onReacted();
                    ApiClient3 apiClient3 = storiesViewerActivity.client;
                    if (apiClient3 != null) {
                        apiClient3.reactTo(reaction, storySegment.id, new ReactionCallback(storiesViewerActivity, 0));
                        return;
                    } else {
                        NullChecks.throwUninitialized("client");
                        throw null;
                    }
                }
                return;
            case 28:
                AlertDialogHost alertDialogHost4 = (AlertDialogHost) first;
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) second;
                String stickerType = (String) third;
                int storyCreateState = StoryCreateActivity.staticState;
                // The picker closes before any sticker dialog opens.
                alertDialogHost4.dismiss();
                // The switch runs on the hash code and then confirms with equals. A string with a
                // matching hash but different text returns without effect.
                switch (stickerType.hashCode()) {
                    case -1165870106:
                        if (!stickerType.equals("question")) {
                            return;
                        }
                        String questionTitle = storyCreateActivity.getString(2131956350);
                        String questionHint = storyCreateActivity.getString(2131956351);
                        storyCreateActivity.showTextStickerDialog(questionTitle, questionHint, new MentionClickHandler(storyCreateActivity, 3));
                        return;
                    case 3321850:
                        if (!stickerType.equals("link")) {
                            return;
                        }
                        storyCreateActivity.showLinkDialog(storyCreateActivity.linkUrl, storyCreateActivity.linkLabel);
                        return;
                    case 96632902:
                        if (!stickerType.equals("emoji")) {
                            return;
                        }
                        String[] emojiChoices = {"😀", "😂", "🥰", "😎", "🤩", "😜", "🥳", "😭", "❤️", "🧡", "💛", "💚", "💙", "💜", "🖤", "💕", "🔥", "✨", "⭐", "💯", "💥", "⚡", "🌈", "☀️", "👍", "👏", "🙌", "💪", "✌️", "🤞", "👀", "🫶", "🎉", "🎊", "🎁", "🎂", "🍕", "☕", "🍀", "🌸", "😱", "🤯", "😴", "🤔", "🙈", "😇", "🤗", "😏"};
                        AlertDialogHost alertDialogHost5 = new AlertDialogHost(storyCreateActivity, 0);
                        ScrollView scrollView2 = new ScrollView(storyCreateActivity);
                        GridLayout gridLayout = new GridLayout(storyCreateActivity);
                        // Eight columns. The scroll view lets the grid grow beyond the screen.
                        gridLayout.setColumnCount(8);
                        gridLayout.setPadding(32, 32, 32, 48);
                        // Cells are 40 dp. At a density of 3.0 that gives 120 px.
                        int cellSize = (int) (40.0f * storyCreateActivity.getResources().getDisplayMetrics().density);
                        Iterable emojis = ArraysUtils.listOf(emojiChoices);
                        Iterator iterator = emojis.iterator();
                        while (iterator.hasNext()) {
                            String emojiText = (String) iterator.next();
                            TextView textView7 = new TextView(storyCreateActivity);
                            textView7.setText(emojiText);
                            textView7.setTextSize(26.0f);
                            textView7.setGravity(17);
                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = cellSize;
                            layoutParams.height = cellSize;
                            layoutParams.setMargins(6, 6, 6, 6);
                            textView7.setLayoutParams(layoutParams);
                            textView7.setOnClickListener(new EmojiClickListener(textView7, alertDialogHost5, storyCreateActivity, emojiText));
                            gridLayout.addView(textView7);
                        }
                        scrollView2.addView(gridLayout);
                        alertDialogHost5.setContentView(scrollView2);
                        alertDialogHost5.show();
                        return;
                    case 697547724:
                        if (!stickerType.equals("hashtag")) {
                            return;
                        }
                        String hashtagTitle = storyCreateActivity.getString(2131956342);
                        String hashtagHint = storyCreateActivity.getString(2131956341);
                        storyCreateActivity.showTextStickerDialog(hashtagTitle, hashtagHint, new MentionClickHandler(storyCreateActivity, 4));
                        return;
                    case 950345194:
                        if (!stickerType.equals("mention")) {
                            return;
                        }
                        String mentionTitle = storyCreateActivity.getString(2131956344);
                        String mentionHint = storyCreateActivity.getString(2131956343);
                        storyCreateActivity.showTextStickerDialog(mentionTitle, mentionHint, new MentionClickHandler(storyCreateActivity, 5));
                        return;
                    case 3446719:
                        // The poll dialog also checks that the activity is still alive before
                        // building its views.
                        if (!stickerType.equals("poll") || storyCreateActivity.isFinishing() || storyCreateActivity.isDestroyed()) {
                            return;
                        }
                        float density = storyCreateActivity.getResources().getDisplayMetrics().density;
                        // Side padding is 2 dp and bottom padding is 4 dp, both scaled by density.
                        int sidePadding = (int) (2.0f * density);
                        String pollQuestionHint = storyCreateActivity.getString(2131956350);
                        EditText questionInput = StoryCreateActivity.createInput(storyCreateActivity, density, pollQuestionHint);
                        String option1Hint = storyCreateActivity.getString(2131956346);
                        EditText option1Input = StoryCreateActivity.createInput(storyCreateActivity, density, option1Hint);
                        String option2Hint = storyCreateActivity.getString(2131956347);
                        EditText option2Input = StoryCreateActivity.createInput(storyCreateActivity, density, option2Hint);
                        LinearLayout linearLayout = new LinearLayout(storyCreateActivity);
                        linearLayout.setOrientation(1);
                        linearLayout.setPadding(sidePadding, 0, sidePadding, (int) (density * 4.0f));
                        linearLayout.addView(questionInput);
                        linearLayout.addView(option1Input);
                        linearLayout.addView(option2Input);
                        TaggedHolder pollBuilder = DialogFactory.create(storyCreateActivity, storyCreateActivity.getString(2131956348), null, false);
                        AlertDialogHost pollDialog = (AlertDialogHost) pollBuilder.dialog;
                        TaggedHolder.addContentWithDefaults(pollBuilder, linearLayout, 0, 0, 6);
                        TaggedHolder.addItemWithDefaults(pollBuilder, 2131231256, "OK", false, null, null, new ProfileCallback(questionInput, option1Input, option2Input, storyCreateActivity, 10), 28);
                        String cancelLabel = storyCreateActivity.getString(2131956375);
                        // The cancel item has no handler of its own.
                        TaggedHolder.addItemWithDefaults(pollBuilder, 2131231262, cancelLabel, false, null, null, null, 28);
                        // Opens the sheet fully expanded with no collapsed stop. The window
                        // resizes for the keyboard so the inputs stay visible. Failures here are
                        // ignored, and the sheet still shows with its defaults.
                        try {
                            pollDialog.getSheetBehavior().skipCollapsed = true;
                            pollDialog.getSheetBehavior().setState(3);
                            Window window2 = pollDialog.getWindow();
                            if (window2 != null) {
                                window2.setSoftInputMode(16);
                            }
                        } catch (Throwable ignored) {
                        }
                        pollBuilder.show();
                        return;
                    default:
                        return;
                }
            // Every action index without its own case lands here, so a stray index runs this
            // branch and casts its objects to these types.
            default:
                PendingActionHost pendingActionHost = (PendingActionHost) first;
                MenuAnchor menuAnchor2 = (MenuAnchor) second;
                MenuAnchor menuAnchor3 = (MenuAnchor) third;
                String targetId = pendingActionHost.targetId;
                pendingActionHost.runAction(new ActionResultCallback(pendingActionHost, menuAnchor2, menuAnchor3, 2), targetId);
                return;
        }
    }
}
