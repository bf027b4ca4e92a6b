/*
 * Routes clicks from many screens through one listener. Each instance holds an action number and
 * three untyped payload slots, and onClick switches on that number, casts the slots to the types
 * its case expects, and runs that screen's work. The cases open dialogs and bottom sheets, start
 * activities, toggle selections in recycler adapters, and send form-encoded POST requests whose
 * responses go to callback objects built here. The number fixes both the case and what each slot
 * holds, so whoever builds an instance must put the payloads in the order that case reads them.
 * Any number without its own case runs the default branch.
 */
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

import kotlin.text.StringsKt;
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
import app.core.ItemKey;
import app.core.ListUtils2;
import app.core.ProfileCallback;
import app.core.StoryViewHolder;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.Story;
import app.core.ChatMessage3;
import app.core.PostItem;
import app.core.SoundItem;

import app.core.*;
import app.ui.FriendItem;
import android.util.LruCache;
import androidx.appcompat.app.AppCompatDialog;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

// Shared click listener; the action index picks which screen's handler runs.
public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Chooses the case in onClick. It is fixed at construction, so one instance always does the
     * same job.
     */
    public final int action;
    /**
     * Payload slots with no type of their own. Each case casts them to its own types, so their
     * meaning depends entirely on action.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the three payloads and the action as given. Nothing is checked here: a slot of the
     * wrong type fails only when the view is clicked, as a ClassCastException in the cast of that
     * case.
     */
    public ActionClickListener7(Object obj, Object obj2, Object obj3, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Fixes the action to 1 and stores the page bundle in first, the activity in second and the
     * feed item in third. That order matches the casts in case 1, even though the parameters
     * arrive in a different order.
     */
    public ActionClickListener7(PageDetailActivity pageDetailActivity, app.core.PageBundle pageHeader, app.core.PageFeedItem postItem) {
        this.action = 1;
        this.second = pageDetailActivity;
        this.first = pageHeader;
        this.third = postItem;
    }

    /**
     * Fixes the action to 26 and stores the dialog host in first, the activity in second and the
     * sound item in third.
     */
    public ActionClickListener7(SoundLibraryActivity soundLibraryActivity, SoundItem soundItem, AlertDialogHost alertDialogHost) {
        this.action = 26;
        this.second = soundLibraryActivity;
        this.third = soundItem;
        this.first = alertDialogHost;
    }

    /**
     * Copies the fields to locals and switches on action. Every case returns after its work, so no
     * case falls through into the next. A null view is tolerated only where a case checks for it.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        // Starts empty, so in case 19 a view without text leaves copiedText empty and the blank
        // check returns before the clipboard is touched.
        String copiedText = "";
        // Shared by two cases, each starting from the 0 set here. Case 1 uses it as a 0/1 flag for
        // the moderation item, and case 24 uses it as the loop counter over the language keys.
        int index = 0;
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
                // The null check lets the handler run without a view; in that case no haptic
                // feedback is given, but the dialog is still dismissed.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Dismissing comes first, so the dialog closes even when there is no page data and
                // the click does nothing else.
                alertDialogHost.dismiss();
                app.core.PageBundle pageHeader2 = pageDetailActivity.pageData;
                // With no page data the click only closes the dialog. With data, the page's id and
                // name go to the message screen as extras.
                if (pageHeader2 != null) {
                    app.core.PageDetail pageRef = pageHeader2.page;
                    Intent intent = new Intent(pageDetailActivity, PageMessageActivity.class);
                    intent.putExtra("page_id", pageRef.id);
                    intent.putExtra("page_name", pageRef.name);
                    // The prefill text is a formatted string resource that takes the product's
                    // name and id as its two arguments, so the message screen opens with text
                    // about this product already filled in.
                    intent.putExtra("prefill", pageDetailActivity.getString(2131959322, messageInfo.name, messageInfo.id));
                    pageDetailActivity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                app.core.PageBundle pageHeader3 = (app.core.PageBundle) first;
                app.core.PageFeedItem postItem = (app.core.PageFeedItem) third;
                PageDetailActivity pageDetailActivity2 = (PageDetailActivity) second;
                // A finishing or destroyed activity gets no menu; the click is ignored instead of
                // building a sheet on a screen that is going away.
                if (!pageDetailActivity2.isFinishing() && !pageDetailActivity2.isDestroyed()) {
                    SessionStore session = pageDetailActivity2.session;
                    // A null session means the lateinit property was never set. The Kotlin helper
                    // throws in that case, and the throw null after it is never reached.
                    if (session == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int currentUserId = session.getUserId();
                    // isAuthor is 1 only for a signed-in user, meaning an id above 0, who owns the
                    // post. For example, user 42 viewing a post with ownerId 42 gives 1, while
                    // user id 0 gives 0 for every post.
                    int isAuthor = (currentUserId <= 0 || postItem.ownerId != currentUserId) ? 0 : 1;
                    boolean userPost = postItem.isUserPost();
                    String postText = postItem.content;
                    int pagePostId = postItem.postId;
                    // A user post can be edited only by its author. A page post needs a positive
                    // postId and either authorship or page ownership. For example, postId 7 viewed
                    // by the page owner who did not write it gives true, and postId 0 gives false
                    // for anyone.
                    boolean canEdit = userPost ? isAuthor != 0 : !(pagePostId <= 0 || (isAuthor == 0 && !pageHeader3.page.isOwner));
                    // Sets index to 1, which adds the moderation item, for a viewer who is neither
                    // author nor page owner, on a user post or on a page post with a positive id.
                    if (isAuthor == 0 && !pageHeader3.page.isOwner && (postItem.isUserPost() || pagePostId > 0)) {
                        index = 1;
                    }
                    // Creates the options sheet with its title. Items appear in the order they are
                    // added below: edit, moderate, share, bookmark, long text.
                    TaggedHolder options = DialogFactory.create(pageDetailActivity2, pageDetailActivity2.getString(2131953630), null, true);
                    if (canEdit) {
                        String editLabel = pageDetailActivity2.getString(2131953625);
                        // The edit item is marked with true where the others pass false, and its
                        // listener gets the activity and the post.
                        TaggedHolder.addItemWithDefaults(options, 2131231780, editLabel, true, null, null, new app.core.PostMenuListener(pageDetailActivity2, postItem), 24);
                    }
                    if (index != 0) {
                        String moderateLabel = pageDetailActivity2.getString(2131953631);
                        TaggedHolder.addItemWithDefaults(options, 2131231781, moderateLabel, false, null, null, new app.core.PostMenuListener(postItem, pageDetailActivity2, 1), 28);
                    }
                    String shareLabel = pageDetailActivity2.getString(2131953604);
                    // Share is added unconditionally. TaskRunner2 variant 21 gets the activity,
                    // the page bundle and the post.
                    TaggedHolder.addItemWithDefaults(options, 2131231270, shareLabel, false, null, null, new TaskRunner2(pageDetailActivity2, pageHeader3, postItem, 21), 28);
                    // The bookmark and long-text items need non-blank text; a post without text
                    // offers only edit, moderate and share.
                    if (!StringUtils.isBlank(postText)) {
                        // The key joins the post kind's prefix with its id, so a user post and a
                        // page post with the same number never share a bookmark key.
                        String postKey = postItem.isUserPost() ? AppUtils2.concatInt(postItem.userPostId, "user_post:") : AppUtils2.concatInt(pagePostId, "page_post:");
                        boolean saved = app.core.MainHandler.isBookmarked(pageDetailActivity2, postKey);
                        // The icon and label follow the current bookmark state: one pair when the
                        // key is saved and the other when it is not. The same key goes to the
                        // listener that toggles it.
                        int pinIcon = saved ? 2131231262 : 2131231347;
                        String pinLabel = pageDetailActivity2.getString(saved ? 2131960470 : 2131960468);
                        TaggedHolder.addItemWithDefaults(options, pinIcon, pinLabel, false, null, null, new TaskRunner2(pageDetailActivity2, postKey, postItem, 22), 28);
                        // Only text longer than 300 characters gets this item; a post of exactly
                        // 300 characters does not.
                        if (postText.length() > 300) {
                            String longTextLabel = pageDetailActivity2.getString(2131964333);
                            TaggedHolder.addItemWithDefaults(options, 2131231243, longTextLabel, false, null, null, new app.core.ActionTask4(pageDetailActivity2, postKey, pageHeader3, postItem, 0), 28);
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
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the error toast instead of being sent.
                String content = ShapeFactory.trimmedText(editText);
                if (content.length() == 0) {
                    String emptyMessage = pageMessageActivity.getString(2131956932);
                    ToastHelper.showError(pageMessageActivity, emptyMessage);
                    return;
                } else if (button.isEnabled()) {
                    // The current label is kept before the button shows its sending text, and is
                    // handed, together with the button, to the response callback.
                    CharSequence originalLabel = button.getText();
                    button.setEnabled(false);
                    button.setText(pageMessageActivity.getString(2131956934));
                    app.core.PagesClient apiClient = pageMessageActivity.client;
                    if (apiClient == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // Posts the page id and the content as a form. The JSON handler, variant 24,
                    // passes the result to KeyCallback variant 23, which holds the activity, the
                    // button and the original label.
                    apiClient.sendRequest("https://social.example/ajax/api_pages.php?action=message_send", "POST", app.core.AppHelpers2.buildFormBody(pageMessageActivity.pageId, new FormBody.Builder(), "page_id", "content", content), new app.core.JsonResponseHandler(24, new app.core.KeyCallback(pageMessageActivity, button, originalLabel, 23)));
                    return;
                } else {
                    return;
                }
            case 3:
                app.core.CommentViewHolder inboxViewHolder = (app.core.CommentViewHolder) first;
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) second;
                app.core.PageMessage inboxItem = (app.core.PageMessage) third;
                // The click animation plays on every tap, even when the request below is skipped.
                ViewAnimator.animateClick(view);
                // The holder's button also guards against repeats: it is disabled before the
                // request, so rapid taps send only one mark-read request for this message.
                if (inboxViewHolder.cancelButton.isEnabled()) {
                    inboxViewHolder.cancelButton.setEnabled(false);
                    app.core.PagesClient apiClient2 = pageOwnerInboxActivity.client;
                    if (apiClient2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int messageId = inboxItem.id;
                    app.core.PokeResponseListener callbackHandler = new app.core.PokeResponseListener(pageOwnerInboxActivity, inboxViewHolder, 11);
                    // Sends the message id as an integer form field. PokeResponseListener variant
                    // 11 gets the activity and the holder, so it can update that row.
                    apiClient2.sendRequest("https://social.example/ajax/api_pages.php?action=message_mark_read", "POST", app.core.DrawableFactory.addIntField(messageId, new FormBody.Builder(), "message_id"), new app.core.JsonResponseHandler(29, callbackHandler));
                    return;
                }
                return;
            case 4:
                app.core.HighlightPickerAdapter selectionAdapter = (app.core.HighlightPickerAdapter) first;
                app.core.Story2 story = (app.core.Story2) second;
                RecyclerView.ViewHolder storyViewHolder = (RecyclerView.ViewHolder) third;
                // selectedIds is a set, so a tap adds the story id or removes it, and no order is
                // kept. Case 25 does the same toggle on a list that keeps the order of taps.
                Set set = selectionAdapter.selectedIds;
                int storyId = story.id;
                if (set.contains(Integer.valueOf(storyId))) {
                    set.remove(Integer.valueOf(storyId));
                } else {
                    set.add(Integer.valueOf(storyId));
                }
                int bindingAdapterPosition = storyViewHolder.getBindingAdapterPosition();
                // -1 means the holder is no longer bound to a position. Then no row is redrawn,
                // but the selection has still changed.
                if (bindingAdapterPosition != -1) {
                    selectionAdapter.notifyItemChanged(bindingAdapterPosition);
                }
                // The adapter's listener runs after every toggle, even when no row was redrawn, so
                // anything counting the selection stays current.
                selectionAdapter.clickListener.invoke();
                return;
            case 5:
                // The same job as ClickDispatcher5 11 (this copy's twin), on the same types.
                {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) first;
                    RouteSummary moment = (RouteSummary) second;
                    StringTriple image = (StringTriple) third;
                    String url = image.first;
                    try {
                        // Any failure while building, loading or showing the viewer is caught at
                        // the end of this case, so a tap can quietly show nothing.
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(1);
                        FrameLayout root = new FrameLayout(activity);
                        root.setBackgroundColor(-16777216);
                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setContentDescription(activity.getString(2131962624));
                        // The image fills the whole root and is centred with FIT_CENTER scaling,
                        // so the full picture stays visible whatever its aspect ratio.
                        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1, 17));
                        TextView closeView = new TextView(activity);
                        closeView.setText("\u2715");
                        Context context = closeView.getContext();
                        closeView.setTextColor(ContextCompat.getColor(context, 2131099819));
                        closeView.setTextSize(22.0F);
                        closeView.setGravity(Gravity.CENTER);
                        closeView.setContentDescription(activity.getString(2131962514));
                        closeView.setClickable(true);
                        closeView.setFocusable(true);
                        // The close glyph and the root both dismiss the dialog, through
                        // DialogDismissListener variants 13 and 14, so a tap anywhere on the
                        // viewer closes it.
                        closeView.setOnClickListener(new app.core.DialogDismissListener(dialog, 13));
                        // The close target is 56 dp square, converted to pixels by the activity.
                        int width = activity.dpToPx(56);
                        int height = activity.dpToPx(56);
                        root.addView(closeView, new FrameLayout.LayoutParams(width, height, 8388661));
                        root.setOnClickListener(new app.core.DialogDismissListener(dialog, 14));
                        Handler handler = BitmapLoader.mainHandler;
                        LruCache cache = BitmapLoader.bitmapCache;
                        // Shows the best cached bitmap at once: the full-size one if present,
                        // otherwise the thumbnail, both looked up by the url and a size tag. With
                        // neither, the view stays empty until the load below delivers.
                        Bitmap full = (Bitmap) cache.get(BitmapLoader.buildKey(url, "full"));
                        if (full != null) {
                            imageView.setImageBitmap(full);
                        } else {
                            Bitmap thumb = (Bitmap) cache.get(BitmapLoader.buildKey(url, "thumb"));
                            if (thumb != null) {
                                imageView.setImageBitmap(thumb);
                            }
                        }
                        // A full-size load always starts, even when the full bitmap was already
                        // cached. It uses the route's uuid, the image triple and 2048 as its size
                        // argument, and ActionHandler variant 2 receives the image view to fill.
                        BitmapLoader.loadAsync(activity, moment.route.uuid, image, "full", 2048, new ActionHandler(2, imageView));
                        // The content is set before the window background and show(), so the
                        // dialog opens already laid out.
                        dialog.setContentView(root);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(-16777216));
                        }
                        dialog.show();
                    } catch (Throwable ignored) {}
                    return;
                }
            case 6:
                // The same job as ClickDispatcher5 12 (this copy's twin), on the same types.
                {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) first;
                    List recipients = (List) second;
                    RouteSummary moment = (RouteSummary) third;
                    Handler handler = FriendsUi.mainHandler;
                    String title = activity.getString(2131962584);
                    // Opens a person picker over the given recipients with a title string. The
                    // chosen person goes to PlaceMomentActionHandler variant 0 together with the
                    // activity and the moment.
                    FriendsUi.pickPerson(activity, recipients, title, new PlaceMomentActionHandler(activity, moment, 0));
                    return;
                }
            case 7:
                // The same job as ClickDispatcher5 13 (this copy's twin), on the same types.
                {
                    FeedAdapter adapter = (FeedAdapter) first;
                    View followButton = (MaterialButton) second;
                    SuggestedUser user = (SuggestedUser) third;
                    String token = adapter.session.getAuthToken();
                    // Without a token the followButton stays enabled and no request is made.
                    if (token != null) {
                        // The button is disabled before the request, so a second tap cannot send a
                        // duplicate. The DispatchLambda4 callbacks receive the button together
                        // with the adapter and the user.
                        followButton.setEnabled(false);
                        // A client is built on each tap with the current token, so a token change
                        // since the last tap is picked up.
                        FollowClient api = new FollowClient(token);
                        boolean followed = user.followed;
                        int userId = user.userId;
                        // The current followed flag picks the action, so the same followButton toggles
                        // following.
                        if (followed) {
                            api.sendAction(userId, new DispatchLambda4(adapter, followButton, user, 0), "unfollow");
                        } else {
                            api.sendAction(userId, new DispatchLambda4(adapter, followButton, user, 1), "follow");
                        }
                    }
                    return;
                }
            case 8:
                // The same job as ClickDispatcher5 14 (this copy's twin), on the same types.
                {
                    SuggestedUser user = (SuggestedUser) first;
                    FeedAdapter adapter = (FeedAdapter) second;
                    SuggestionsViewHolder holder = (SuggestionsViewHolder) third;
                    // Marks the suggestion as dismissed, then binds the suggestions holder again,
                    // so its content is bound with that flag set.
                    user.dismissed = true;
                    adapter.bindSuggestions(holder);
                    return;
                }
            case 9:
                PostDetailActivity postDetailActivity = (PostDetailActivity) first;
                app.core.ListItemHolder3 postHolder = (app.core.ListItemHolder3) second;
                app.core.Post post = (app.core.Post) third;
                // TaskRunner2 variant 28, built with the activity, the holder and the post, runs
                // through runWhenActive, which decides with the activity whether and when it runs.
                app.core.ActivityGuard.runWhenActive(postDetailActivity, new TaskRunner2(postDetailActivity, postHolder, post, 28)::invoke);
                return;
            case 10:
                // The same job as ClickDispatcher5 16 (this copy's twin), on the same types.
                {
                    Dialog dialog = (Dialog) first;
                    app.core.FriendsApi api = (app.core.FriendsApi) second;
                    ProfileActivity activity = (ProfileActivity) third;
                    int flag = ProfileActivity.FLAG_NONE;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    MotionUtils.animatePress(view);
                    // Errors from dismiss are ignored, so the mood is still cleared if the dialog
                    // is already gone.
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {}
                    // The clear request reports to ProfileActionHandler variant 3, which holds the
                    // activity.
                    api.clearMood(new app.core.ProfileActionHandler(activity, 3));
                    return;
                }
            case 11:
                ProfileActivity profileActivity2 = (ProfileActivity) first;
                Object[] formatArgs = new Object[2];
                UserSummary userSummary = (UserSummary) second;
                String profileLink = (String) third;
                int profileState2 = ProfileActivity.staticState;
                // Builds a plain-text share intent with a subject string and a body text.
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.SUBJECT", profileActivity2.getString(2131960889));
                formatArgs[0] = userSummary.name;
                formatArgs[1] = profileLink;
                // The body is a formatted string with two arguments: the user's name first and the
                // profile link second.
                intent2.putExtra("android.intent.extra.TEXT", profileActivity2.getString(2131960890, formatArgs));
                // A chooser is shown with its own title, so the user picks the target app on each
                // share.
                profileActivity2.startActivity(Intent.createChooser(intent2, profileActivity2.getString(2131960888)));
                return;
            case 12:
                // The same job as ClickDispatcher5 18 (this copy's twin), on the same types.
                {
                    ProfileActivity activity = (ProfileActivity) first;
                    UserProfile profile = (UserProfile) second;
                    List mutuals = (List) third;
                    int flag = ProfileActivity.FLAG_NONE;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // The profile id, the mutuals already known and the client are all passed to
                    // CommonConnectionsView, which owns the sheet dialog used below.
                    int profileId = profile.userId;
                    app.core.FriendsApi client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitialized("client");
                        throw null;
                    }
                    CommonConnectionsView connections = new CommonConnectionsView(activity, profileId, mutuals, client);
                    View sheetView = LayoutInflater.from(activity).inflate(R.layout.sheet_mutual_friends, null);
                    SheetDialog dialog = connections.dialog;
                    dialog.setContentView(sheetView);
                    // Peek height is 60 percent of the screen height, in integer arithmetic. For
                    // example, a 2400 px screen gives 2400 * 60 / 100 = 1440 px.
                    dialog.getBehavior().setPeekHeight(activity.getResources().getDisplayMetrics().heightPixels * 60 / 100);
                    View titleView = sheetView.findViewById(R.id.tvSheetTitle);
                    connections.header = (TextView) titleView;
                    View emptyView = sheetView.findViewById(R.id.tvSheetEmpty);
                    // The empty view's text from the layout is saved as emptyMessage before
                    // anything changes it, so that text can be shown again later.
                    connections.emptyMessage = (connections.emptyText = (TextView) emptyView).getText();
                    View progressView = sheetView.findViewById(R.id.progressSheet);
                    connections.progressBar = (ProgressBar) progressView;
                    View recyclerView = sheetView.findViewById(R.id.rvSheetMutuals);
                    (connections.listView = (RecyclerView) recyclerView).setLayoutManager(new LinearLayoutManager(activity));
                    // Row taps go through LambdaDispatcher variant 20 with the connections object.
                    LambdaDispatcher onSelect = new LambdaDispatcher(20, connections);
                    MutualFriendAdapter adapter = connections.adapter = new MutualFriendAdapter(activity, onSelect);
                    RecyclerView listView = connections.listView;
                    if (listView == null) {
                        Intrinsics.throwUninitialized("listView");
                        throw null;
                    }
                    listView.setAdapter(adapter);
                    // The close text dismisses through EmptyTextClickListener variant 0, which is
                    // bound to the same connections object.
                    sheetView.findViewById(R.id.tvSheetClose).setOnClickListener(new EmptyTextClickListener(connections, 0));
                    // Known mutuals are shown right away. For an empty list the spinner is made
                    // visible instead, and the fetch starts only after the sheet is on screen.
                    connections.showConnections(mutuals);
                    if (mutuals.isEmpty()) {
                        View loading = connections.progressBar;
                        if (loading == null) {
                            Intrinsics.throwUninitialized("loading");
                            throw null;
                        }
                        loading.setVisibility(View.VISIBLE);
                    }
                    dialog.show();
                    connections.fetchConnections();
                    return;
                }
            case 13:
                // The same job as ClickDispatcher5 19 (this copy's twin), on the same types.
                {
                    ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) first;
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) second;
                    ScreenActionTask labelProvider = (ScreenActionTask) third;
                    // XOR with true flips the flag, so each tap switches between the two orders,
                    // and the header label is read again from the provider.
                    adapter.sortDescending ^= true;
                    ((HighlightViewHolder) holder).header.setText((CharSequence) labelProvider.invoke());
                    GalleryThumbAdapter mutualAdapter = adapter.mutualAdapter;
                    // Without a mutual adapter only the flag and the header change; the order
                    // applies whenever the list is next sorted.
                    if (mutualAdapter != null) {
                        List friends = adapter.mutualFriends;
                        boolean descending = adapter.sortDescending;
                        // Comparators 9 and 10 give the two orders. The sorted copy replaces the
                        // adapter's own items list in place, and the whole list is redrawn.
                        List sorted = descending
                                ? CollectionsKt.sortedWith(friends, new SortingComparator(9))
                                : CollectionsKt.sortedWith(friends, new SortingComparator(10));
                        ArrayList items = mutualAdapter.items;
                        items.clear();
                        items.addAll(sorted);
                        mutualAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 14:
                // The same job as ClickDispatcher5 20 (this copy's twin), on the same types.
                {
                    ResultHolder2 selection = (ResultHolder2) first;
                    TextStyle style = (TextStyle) second;
                    ArrayList chips = (ArrayList) third;
                    int mode = ProfileCoverCropActivity.defaultMode;
                    // Stores the chosen style first, so the loop below compares every chip against
                    // the new value.
                    selection.value = style;
                    int size = chips.size();
                    int chipIndex = 0;
                    while (chipIndex < size) {
                        Object item = chips.get(chipIndex);
                        chipIndex++;
                        View chip = (TextView) item;
                        Drawable background = chip.getBackground();
                        GradientDrawable drawable;
                        // A chip whose background is not a GradientDrawable keeps its current
                        // color and is skipped.
                        if (background instanceof GradientDrawable) {
                            drawable = (GradientDrawable) background;
                        } else {
                            drawable = null;
                        }
                        if (drawable != null) {
                            Object tag = chip.getTag();
                            // Each chip's tag must be its TextStyle, and the match is by identity.
                            // The selected chip gets one color and every other chip the other, so
                            // the previous choice loses its highlight.
                            drawable.setColor((TextStyle) tag == selection.value ? -14494738 : 872415231);
                        }
                    }
                    return;
                }
            case 15:
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) first;
                String emoji = (String) second;
                TaggedHolder dialogBuilder = (TaggedHolder) third;
                int coverCropState2 = ProfileCoverCropActivity.staticState;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // A failure in building the JSON or adding the sticker is ignored, and the sheet
                // is still dismissed afterwards.
                try {
                    StoryStickerOverlay storyStickerOverlay = profileCoverCropActivity.stickerOverlay;
                    // Without a sticker overlay no sticker is added, but the picker still closes.
                    if (storyStickerOverlay != null) {
                        // The sticker is a JSON object holding only the chosen emoji, added under
                        // the type "emoji".
                        JSONObject sticker = new JSONObject().put("emoji", emoji);
                        storyStickerOverlay.addSticker(sticker, "emoji");
                    }
                } catch (Throwable ignored) {
                }
                dialogBuilder.dismiss();
                return;
            case 16:
                // The same job as ClickDispatcher5 22 (this copy's twin), on the same types.
                {
                    ResultHolder2 holder = (ResultHolder2) first;
                    RecommendationsActivity activity = (RecommendationsActivity) second;
                    QuestionRequest request = (QuestionRequest) third;
                    int mode = RecommendationsActivity.mode;
                    // holder.value may hold a loading indicator. If present, it is cancelled
                    // before the confirm dialog for the request is shown.
                    LoadingIndicator indicator = (LoadingIndicator) holder.value;
                    if (indicator != null) {
                        indicator.cancel();
                    }
                    activity.showConfirmDialog(request);
                    return;
                }
            case 17:
                // The same job as ClickDispatcher5 23 (this copy's twin), on the same types.
                {
                    TextInputEditText input = (TextInputEditText) first;
                    RoomDetailActivity activity = (RoomDetailActivity) second;
                    View sendButton = (MaterialButton) third;
                    int defaultValue = RoomDetailActivity.DEFAULT_VALUE;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    MotionUtils.animatePress(view);
                    Editable editable = input.getText();
                    String sendText = null;
                    if (editable != null) {
                        sendText = StringsKt.trim(editable.toString()).toString();
                    }
                    if (sendText == null) {
                        sendText = "";
                    }
                    // Empty trimmed text, or a send already pending according to isJoining, leaves
                    // the input, the button and the flag unchanged.
                    if (sendText.length() != 0 && !activity.isJoining) {
                        activity.isJoining = true;
                        sendButton.setEnabled(false);
                        // The input is cleared before the request. The sent text survives only as
                        // the sendText captured in onSent.
                        input.setText("");
                        // DispatchLambda6 variant 7 holds the activity, the button, the input and
                        // the sent text for the step after the response.
                        DispatchLambda6 onSent = new DispatchLambda6(activity, sendButton, input, sendText, 7);
                        RoomApi client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitialized("client");
                            throw null;
                        }
                        int roomId = activity.roomId;
                        KeyCallback callback = new KeyCallback(activity, onSent, null, 32);
                        // Posts the room id and the text as form fields under the send_text
                        // action. ParsedPayload variant 4 parses the reply for KeyCallback variant
                        // 32.
                        client.sendRequest("send_text",
                                AppHelpers2.buildFormBody(roomId, new FormBody.Builder(), "room_id", "sendText", sendText),
                                new ParsedPayload(4, callback));
                    }
                    return;
                }
            case 18:
                // The room message list is app.core.RoomMessageAdapter; its placeholder rows
                // (messages of blocked senders) come here on a tap.
                app.core.RoomMessageAdapter roomMessageAdapter = (app.core.RoomMessageAdapter) first;
                app.core.RoomTextMessage chatMessage3 = (app.core.RoomTextMessage) second;
                RecyclerView.ViewHolder chatMessageHolder = (RecyclerView.ViewHolder) third;
                // The message id goes into the adapter's disabledIds, and the row is redrawn, so
                // the adapter binds it again with that id present.
                roomMessageAdapter.disabledIds.add(chatMessage3.messageId);
                int bindingAdapterPosition2 = chatMessageHolder.getBindingAdapterPosition();
                // An unbound holder, at position -1, gets no redraw, but the id stays recorded for
                // the next bind.
                if (bindingAdapterPosition2 != -1) {
                    roomMessageAdapter.notifyItemChanged(bindingAdapterPosition2);
                    return;
                }
                return;
            case 19:
                SchriftzauberActivity schriftzauberActivity = (SchriftzauberActivity) first;
                TextView textView4 = (TextView) second;
                StyleOption clipLabel = (StyleOption) third;
                int schriftzauberState = SchriftzauberActivity.staticState;
                CharSequence text3 = textView4.getText();
                // A null text becomes null here and leaves copiedText at its empty start, which
                // the blank check then rejects.
                String shownText = text3 != null ? text3.toString() : null;
                if (shownText != null) {
                    copiedText = shownText;
                }
                String styleName = clipLabel.name;
                // Blank text, meaning empty or whitespace only, is not copied and shows no toast.
                if (StringUtils.isBlank(copiedText)) {
                    return;
                }
                try {
                    // A failure in getting the clipboard service or setting the clip ends the
                    // click with no toast.
                    Object systemService = schriftzauberActivity.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Schriftzauber", copiedText));
                    // The confirmation names the style that was copied, passed as the single
                    // format argument.
                    String copiedMessage = schriftzauberActivity.getString(2131957026, styleName);
                    ToastHelper.showInfo(schriftzauberActivity, copiedMessage);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 20:
                // The same job as ClickDispatcher5 26 (this copy's twin), on the same types.
                {
                    SearchFragment fragment = (SearchFragment) first;
                    ItemViewHolder32 holder = (ItemViewHolder32) second;
                    FriendItem member = (FriendItem) third;
                    view.performHapticFeedback(1);
                    SessionManager session = fragment.session;
                    if (session == null) {
                        Intrinsics.throwUninitialized("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    // Without a token no request is sent, and the button keeps its label and
                    // state.
                    if (token != null) {
                        // The button is disabled and shows three dots while the add request is
                        // pending, so repeated taps send nothing more.
                        holder.actionButton.setEnabled(false);
                        holder.actionButton.setText("...");
                        int userId = member.userId;
                        ScreenCallback callback = new ScreenCallback(fragment, member, holder, 5);
                        // Posts the member's id as target_user_id with the token.
                        // ResponseDispatcher variant 2 hands the result to ScreenCallback variant
                        // 5, which holds the fragment, the member and the holder.
                        HttpClient.enqueueRequest(HttpClient.buildRequest("https://app.example/ajax/api_friends.php?action=add", token, "POST",
                                DrawableFactory.addIntField(userId, new FormBody.Builder(), "target_user_id")),
                                new ResponseDispatcher(callback, 2));
                    }
                    return;
                }
            case 21:
                // The same job as ClickDispatcher5 27 (this copy's twin), on the same types.
                {
                    RecyclerView.ViewHolder holder = (EntryViewHolder) first;
                    SearchFragment fragment = (SearchFragment) second;
                    RecyclerView.Adapter adapter = (HashtagAdapter2) third;
                    int position = holder.getBindingAdapterPosition();
                    // A negative position (an unbound holder) or one past the end of the list does
                    // nothing, so a stale tap cannot remove the wrong entry.
                    if (position >= 0) {
                        ArrayList savedSearches = fragment.savedSearches;
                        if (position < savedSearches.size()) {
                            // The entry is removed and saved before the adapter is notified. The
                            // rows after it are then rebound so their positions are correct. For
                            // example, removing index 2 of 5 notifies a removal at 2 and a range
                            // starting at 2 with count 4.
                            savedSearches.remove(position);
                            fragment.saveSearches();
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, savedSearches.size());
                            // The section and the chip are updated last, from the list as it
                            // stands after the removal.
                            fragment.updateSavedSection();
                            fragment.updateSaveChip();
                        }
                    }
                    return;
                }
            case 22:
                ServerZukaufActivity serverZukaufActivity = (ServerZukaufActivity) first;
                JSONObject jSONObject = (JSONObject) second;
                ArrayList arrayList4 = (ArrayList) third;
                int zukaufState = ServerZukaufActivity.defaultMode;
                ViewAnimator.animateClick(view);
                JSONObject jSONObject2 = serverZukaufActivity.status;
                // The click needs a loaded status and a "preise" object on the product; without
                // either it does nothing.
                if (jSONObject2 != null) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("preise");
                    if (optJSONObject != null) {
                        String optString = jSONObject.optString("name");
                        // The initial capacity comes from the size of the option list, falling
                        // back to 10.
                        ArrayList<String> priceOptions = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(arrayList4, 10));
                        int size3 = arrayList4.size();
                        int priceIndex = 0;
                        // Builds one label per option key, in list order, so dialog item i matches
                        // element i of arrayList4 for the click handler.
                        while (priceIndex < size3) {
                            String optionKey = (String) arrayList4.get(priceIndex);
                            priceIndex++;
                            String optionLabel = serverZukaufActivity.locationName(optionKey);
                            JSONObject optJSONObject2 = optJSONObject.optJSONObject(optionKey);
                            // A key with no price object shows a gross price of 0.0 instead of
                            // failing.
                            double gross = 0.0d;
                            if (optJSONObject2 != null) {
                                gross = optJSONObject2.optDouble("brutto", 0.0d);
                            }
                            // Each label is a formatted string of the location name and the price
                            // as formatted by formatPrice.
                            priceOptions.add(serverZukaufActivity.getString(2131961818, optionLabel, ServerZukaufActivity.formatPrice(gross, 2)));
                        }
                        String[] strArr = (String[]) priceOptions.toArray(new String[0]);
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(serverZukaufActivity, 0);
                        Locale locale = Locale.ROOT;
                        // Locale.ROOT makes the upper-casing independent of the device language,
                        // so letters such as i upper-case the same everywhere.
                        String upperCase = optString.toUpperCase(locale);
                        // DialogClickHandler4 variant 2 gets the keys, the activity, the status,
                        // the name and the product to act on the chosen index. The negative button
                        // only closes the dialog.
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
                // The price is looked up from the offer's type and location in the price object; a
                // null result leaves the current selection unchanged.
                Double price = ServerZukaufActivity.findSelectablePrice(jSONObject4.optString("typ"), jSONObject4.optString("ort"), jSONObject3);
                if (price != null) {
                    double doubleValue = price.doubleValue();
                    String type = jSONObject4.optString("typ");
                    String location = ShapeFactory.optStringChecked(type, "ort", jSONObject4);
                    boolean optBoolean = jSONObject4.optBoolean("freigabe_noetig");
                    // The new selection stores type, location, price and the approval flag from
                    // the offer, with false as its last argument.
                    serverZukaufActivity2.selected = new ChoiceOption(type, location, doubleValue, optBoolean, false);
                    // The buy button is updated first, then the offers are rendered again so the
                    // highlight moves to the new choice.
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
                // A missing or finishing activity gets no picker, since the sheet needs that
                // activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The lists start with a null key and its own label, so the picker's first entry
                // has no language code.
                String[] strArr2 = new String[1];
                strArr2[0] = null;
                ArrayList keys = CollectionsKt.arrayListOf(strArr2);
                String[] strArr3 = new String[1];
                strArr3[0] = keywordSets.getString(2131952409);
                ArrayList labels = CollectionsKt.arrayListOf(strArr3);
                // The auto-translate languages, each a pair of code and label.
                for (app.core.Pair2 language : (List<app.core.Pair2>) app.core.TranslationLanguages.languages) {
                    keys.add((String) language.first);
                    labels.add((String) language.second);
                }
                // The stored target is compared with each key to mark the current choice.
                String selectedKey = app.core.TranslationLanguages.getAutoTranslateTarget(context2);
                int color = ContextCompat.getColor(context2, 2131099813);
                TaggedHolder picker = DialogFactory.create(activity, keywordSets.getString(2131952407), null, true);
                int size2 = keys.size();
                while (index < size2) {
                    String key = (String) keys.get(index);
                    String keyLabel = (String) labels.get(index);
                    // areEqual is null-safe, so the first entry, whose key is null, is marked when
                    // the stored target is also null.
                    boolean isSelected = kotlin.jvm.internal.Intrinsics.areEqual(key, selectedKey);
                    // The null entry uses its own icon; every language key uses the other.
                    int icon = key == null ? 2131231262 : 2131231235;
                    // A selected row gets the highlight color and an extra label.
                    // OptionClickListener variant 21 gets the context, the key, the fragment, the
                    // label and the text view to apply the choice.
                    TaggedHolder.addItem(picker, icon, keyLabel, false, isSelected ? Integer.valueOf(color) : null, isSelected ? context2.getString(2131957050) : null, new OptionClickListener(context2, key, keywordSets, keyLabel, textView5, 21), 0);
                    index++;
                }
                picker.show();
                return;
            case 25:
                // The ordered selection of the highlight picker (HighlightPickerAdapter2).
                app.core.HighlightPickerAdapter2 groupSelection = (app.core.HighlightPickerAdapter2) first;
                app.core.Story2 story2 = (app.core.Story2) second;
                RecyclerView.ViewHolder groupViewHolder = (RecyclerView.ViewHolder) third;
                // selectedIds is a list, so the ids keep the order in which they were tapped.
                // Re-tapping removes an id and a later tap appends it at the end.
                List<Integer> list4 = groupSelection.selectedIds;
                int storyId2 = story2.id;
                if (list4.contains(Integer.valueOf(storyId2))) {
                    // The boxed Integer makes remove(Object) run, not remove(int index). For
                    // example, id 3 removes the value 3, not the element at position 3.
                    list4.remove(Integer.valueOf(storyId2));
                } else {
                    list4.add(Integer.valueOf(storyId2));
                }
                int bindingAdapterPosition4 = groupViewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition4 != -1) {
                    groupSelection.notifyItemChanged(bindingAdapterPosition4);
                }
                // The click callback runs after every toggle, even when no row was redrawn.
                groupSelection.onItemClick.invoke();
                return;
            case 27:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) first;
                TextView textView6 = (TextView) second;
                String reaction = (String) third;
                // getOrNull gives null when storyIndex is outside the list, and the tap then does
                // nothing.
                app.core.Story storySegment = (app.core.Story) ListUtils2.getOrNull(storiesViewerActivity.storyIndex, storiesViewerActivity.stories);
                if (storySegment != null) {
                    // Any running bounce is cancelled and the scale reset to 1.0, so rapid taps
                    // restart the bounce from normal size.
                    textView6.performHapticFeedback(1);
                    textView6.animate().cancel();
                    textView6.setScaleX(1.0f);
                    textView6.setScaleY(1.0f);
                    // The bounce ends by scaling back to 1.0.
                    textView6.animate().scaleX(1.35f).scaleY(1.35f).setDuration(110L)
                            .withEndAction(() -> textView6.animate().scaleX(1.0f).scaleY(1.0f).setDuration(110L).start()).start();
                    // The same steps as the emoji picker's reaction (StoryEventHandler 1): the emoji
                    // floats up, then the reaction is sent and the answer updates the reaction row.
                    storiesViewerActivity.showFloatingText(reaction);
                    app.core.StoryApi storyApi = storiesViewerActivity.client;
                    if (storyApi != null) {
                        // The reaction is sent for the current story's id, and
                        // StoriesViewerCallback variant 1 handles the reply.
                        storyApi.reactToStory(reaction, storySegment.storyId, new app.core.StoriesViewerCallback(storiesViewerActivity, 1));
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return;
            case 28:
                // The sticker type sheet (StoryCreateClickListener 3) is any dialog with dismiss.
                android.app.Dialog alertDialogHost4 = (android.app.Dialog) first;
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) second;
                String stickerType = (String) third;
                int storyCreateState = StoryCreateActivity.staticState;
                // The sheet is dismissed before any branch, so it closes even for a type with no
                // case.
                alertDialogHost4.dismiss();
                // A switch on a string matches its hashCode first and then confirms with equals.
                // An unknown type, or a different string with the same hash, returns without doing
                // anything.
                switch (stickerType.hashCode()) {
                    case -1165870106:
                        if (!stickerType.equals("question")) {
                            return;
                        }
                        String questionTitle = storyCreateActivity.getString(2131956350);
                        String questionHint = storyCreateActivity.getString(2131956351);
                        // A text input whose submitted text StoryStickerAction 3 turns into the sticker.
                        FileTransferUtils.showInputDialog(storyCreateActivity, questionTitle, null, questionHint, null, null, null, null, false, false, true, 100, false, null, new app.core.StoryStickerAction(storyCreateActivity, 3), 0);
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
                        app.core.SheetDialog alertDialogHost5 = new app.core.SheetDialog(storyCreateActivity, 0);
                        ScrollView scrollView2 = new ScrollView(storyCreateActivity);
                        GridLayout gridLayout = new GridLayout(storyCreateActivity);
                        // Eight columns per row; with these 48 emoji that gives six rows inside
                        // the scroll view.
                        gridLayout.setColumnCount(8);
                        gridLayout.setPadding(32, 32, 32, 48);
                        // Each cell is 40 dp converted to pixels. For example, density 2.5 gives
                        // (int) 100.0 = 100 px.
                        int cellSize = (int) (40.0f * storyCreateActivity.getResources().getDisplayMetrics().density);
                        Iterable emojis = CollectionsKt.listOf(emojiChoices);
                        Iterator iterator = emojis.iterator();
                        while (iterator.hasNext()) {
                            String emojiText = (String) iterator.next();
                            TextView textView7 = new TextView(storyCreateActivity);
                            textView7.setText(emojiText);
                            textView7.setTextSize(26.0f);
                            textView7.setGravity(Gravity.CENTER);
                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = cellSize;
                            layoutParams.height = cellSize;
                            layoutParams.setMargins(6, 6, 6, 6);
                            textView7.setLayoutParams(layoutParams);
                            // InsertClickListener gets the cell, the sheet, the activity and the
                            // emoji text for that cell.
                            textView7.setOnClickListener(new app.core.InsertClickListener(textView7, alertDialogHost5, storyCreateActivity, emojiText));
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
                        // A text input whose submitted text StoryStickerAction 4 turns into the sticker.
                        FileTransferUtils.showInputDialog(storyCreateActivity, hashtagTitle, null, hashtagHint, null, null, null, null, false, false, true, 100, false, null, new app.core.StoryStickerAction(storyCreateActivity, 4), 0);
                        return;
                    case 950345194:
                        if (!stickerType.equals("mention")) {
                            return;
                        }
                        String mentionTitle = storyCreateActivity.getString(2131956344);
                        String mentionHint = storyCreateActivity.getString(2131956343);
                        // A text input whose submitted text StoryStickerAction 5 turns into the sticker.
                        FileTransferUtils.showInputDialog(storyCreateActivity, mentionTitle, null, mentionHint, null, null, null, null, false, false, true, 100, false, null, new app.core.StoryStickerAction(storyCreateActivity, 5), 0);
                        return;
                    case 3446719:
                        // The poll sheet is not built for an activity that is finishing or
                        // destroyed.
                        if (!stickerType.equals("poll") || storyCreateActivity.isFinishing() || storyCreateActivity.isDestroyed()) {
                            return;
                        }
                        float density = storyCreateActivity.getResources().getDisplayMetrics().density;
                        // Side padding is 2 dp in whole pixels. For example, density 3.0 gives 6
                        // px, and the bottom padding is 4 dp.
                        int sidePadding = (int) (2.0f * density);
                        String pollQuestionHint = storyCreateActivity.getString(2131956350);
                        // Each of the three inputs is built with a hint and 100 as its length
                        // argument.
                        EditText questionInput = StoryCreateActivity.createInputField(storyCreateActivity, density, pollQuestionHint, 100, false);
                        String option1Hint = storyCreateActivity.getString(2131956346);
                        EditText option1Input = StoryCreateActivity.createInputField(storyCreateActivity, density, option1Hint, 100, false);
                        String option2Hint = storyCreateActivity.getString(2131956347);
                        EditText option2Input = StoryCreateActivity.createInputField(storyCreateActivity, density, option2Hint, 100, false);
                        LinearLayout linearLayout = new LinearLayout(storyCreateActivity);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setPadding(sidePadding, 0, sidePadding, (int) (density * 4.0f));
                        linearLayout.addView(questionInput);
                        linearLayout.addView(option1Input);
                        linearLayout.addView(option2Input);
                        TaggedHolder pollBuilder = DialogFactory.create(storyCreateActivity, storyCreateActivity.getString(2131956348), null, false);
                        // The builder's second element is the sheet dialog itself, which is needed
                        // to reach its behavior and window below.
                        app.core.SheetDialog pollDialog = (app.core.SheetDialog) pollBuilder.second;
                        TaggedHolder.addContentWithDefaults(pollBuilder, linearLayout, 0, 0, 6);
                        // The OK item gets the three inputs and the activity through ActionTask4
                        // variant 11, which reads them when tapped.
                        TaggedHolder.addItemWithDefaults(pollBuilder, 2131231256, "OK", false, null, null, new app.core.ActionTask4(questionInput, option1Input, option2Input, storyCreateActivity, 11), 28);
                        String cancelLabel = storyCreateActivity.getString(2131956375);
                        // The cancel item has no listener of its own.
                        TaggedHolder.addItemWithDefaults(pollBuilder, 2131231262, cancelLabel, false, null, null, null, 28);
                        // A failure in setting the sheet's behavior or input mode is ignored, and
                        // the sheet is still shown.
                        try {
                            pollDialog.getBehavior().setSkipCollapsed(true);
                            pollDialog.getBehavior().setState(3);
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
            default:
                // The "from" button of the time-off form (the same job as ClickAction5 7): the date
                // picker opens at the current absence start, and ActionLambda 2 stores the pick.
                app.core.StaffTimesheetController pendingActionHost = (app.core.StaffTimesheetController) first;
                app.core.ResultHolder2 menuAnchor2 = (app.core.ResultHolder2) second;
                app.core.ResultHolder2 menuAnchor3 = (app.core.ResultHolder2) third;
                // The callback holds the controller and both result holders. pickDate receives it
                // as a function reference, together with the current start date.
                ActionLambda onPicked = new ActionLambda(pendingActionHost, menuAnchor2, menuAnchor3, 2);
                pendingActionHost.pickDate(onPicked::invoke, pendingActionHost.absenceFrom);
                return;
        }
    }
}
