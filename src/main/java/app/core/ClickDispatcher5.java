/*
 * Routes every click from many screens through one listener: the constructor captures a numeric
 * kind and three values, and onClick casts those values to the types that kind expects and runs
 * that case's action. The actions fall into a few patterns: sending a form-encoded request and
 * handing the reply to a callback object, toggling state held in an adapter or fragment and
 * rebinding a single row, and building a dialog, sheet or intent. Nothing is shared between cases
 * except the captured values, so each listener instance always performs the same action. Several
 * cases disable their button, or set a flag on the screen, before the request goes out, which
 * keeps repeated taps from sending it twice.
 */
package app.core;

import ft.SearchIndex;
import app.ui.FriendItem;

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
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageMessageActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import kotlin.Lazy;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * Shared click listener; {@link #kind} selects which screen action runs with the three captured values.
 */
public final class ClickDispatcher5 implements View.OnClickListener {
    /**
     * Selects the action in onClick; 0 to 28 each have their own case and any other value runs the
     * default case, which expects an option JSON object in third.
     */
    public final int kind;
    /**
     * The captured values carry no type of their own; their meaning and order depend on kind, and
     * a value of the wrong type for that kind fails with a ClassCastException when clicked, not
     * here.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind comes last in the argument list but is stored first; callers must pass the three values
     * in the order the chosen case casts them.
     */
    public ClickDispatcher5(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied into locals once so each case reads its inputs from one place
        // before casting them.
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    // Question entry for a live stream: a blank question only shows a message, and
                    // a valid one closes the sheet before it is posted.
                    EditText input = (EditText) first;
                    LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) second;
                    TaggedHolder sheet = (TaggedHolder) third;
                    int requestCode = LiveStreamPlayerActivity.questionRequestCode;
                    String question = DrawableFactory.readText(input);
                    int messageRes;
                    // Blank input is rejected here, so the request further down only ever carries
                    // non-blank text.
                    if (StringUtils.isBlank(question)) {
                        messageRes = 2131958838;
                    } else {
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        // The sheet closes before the token is checked, so with no token the sheet
                        // is already gone when the second message appears.
                        sheet.dismissDialog();
                        SessionManager session = activity.session;
                        // The session must have been set on the activity before this click;
                        // otherwise the click ends with an exception.
                        if (session == null) {
                            Intrinsics.throwUninitialized("session");
                            throw null;
                        }
                        String token = session.getAuthToken();
                        if (token != null) {
                            FormBody.Builder builder = new FormBody.Builder();
                            // The form carries the stream id and the question text, and the
                            // request is sent with a Bearer authorization header.
                            FormBody body = AppHelpers2.buildFormBody(activity.streamId, builder, "stream_id", "text", question);
                            Request request = DrawableFactory.buildAuthRequest("Bearer ", token,
                                    AppHelpers5.newRequestBuilder("https://app.example/ajax/api_live_chat.php?action=question_add"),
                                    "Authorization", body);
                            // The call runs asynchronously and returns at once, so no message is
                            // shown here; LiveStreamCallback variant 17 handles the reply.
                            activity.httpClient.newCall(request).enqueue(new LiveStreamCallback(activity, 17));
                            return;
                        }
                        // Reached only when the session has no auth token, so nothing was sent.
                        messageRes = 2131958801;
                    }
                    ViewUtils.showToast(activity, messageRes, activity);
                    return;
                }
            case 1:
                {
                    // Records the message id in the adapter's notifiedIds set and rebinds only
                    // this row, so the bind code can show the new state.
                    LiveChatAdapter adapter = (LiveChatAdapter) first;
                    ChatMessage message = (ChatMessage) second;
                    RecyclerView.ViewHolder holder = (ChatMessageViewHolder) third;
                    adapter.notifiedIds.add(message.id);
                    int position = holder.getBindingAdapterPosition();
                    // A position of -1 means the holder is no longer bound to the adapter, for
                    // example while it is being removed, and then no row is refreshed.
                    if (position != -1) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
            case 2:
                {
                    Context context = (PlaceMomentsActivity) first;
                    MaterialButton modeButton = (MaterialButton) second;
                    PlaceMomentsAction onModeChanged = (PlaceMomentsAction) third;
                    // Flips the stored mode: the current value comes from AppUtils6.isListMode,
                    // its opposite is saved under "list_mode" in the "ft_map_list" preferences,
                    // and then the button label and the callback get the same new value.
                    boolean listMode = !AppUtils6.isListMode(context);
                    // apply() writes asynchronously, so the callback below gets the value directly
                    // instead of reading the preferences again.
                    context.getApplicationContext().getSharedPreferences("ft_map_list", 0).edit()
                            .putBoolean("list_mode", listMode).apply();
                    AppUtils6.setModeLabel(modeButton, listMode);
                    onModeChanged.invoke(listMode);
                    return;
                }
            case 3:
                {
                    RecyclerView.ViewHolder holder = (ListingViewHolder) first;
                    MentionUserAdapter adapter = (MentionUserAdapter) second;
                    MentionUser user = (MentionUser) third;
                    // Gives haptic feedback on the whole row, whichever view received the click,
                    // then passes the tapped user to the adapter's listener.
                    holder.itemView.performHapticFeedback(3);
                    adapter.listener.invoke(user);
                    return;
                }
            case 4:
                {
                    MenuFragment panel = (MenuFragment) first;
                    View content = (View) second;
                    ImageView arrow = (ImageView) third;
                    // Content visibility is set from the value before the toggle and the arrow
                    // icon from the value after it: a panel that was expanded hides its content
                    // (8) and gets the collapsed icon.
                    boolean wasExpanded = panel.expanded;
                    panel.expanded = !wasExpanded;
                    // Either view may be null, and the expanded flag still toggles in that case,
                    // so the panel state and the visible views can differ.
                    if (content != null) {
                        content.setVisibility(wasExpanded ? 8 : 0);
                    }
                    if (arrow != null) {
                        arrow.setImageResource(panel.expanded ? 2131231260 : 2131231258);
                    }
                    return;
                }
            case 5:
                {
                    FragmentActivity activity = (FragmentActivity) first;
                    ContentItem feature = (ContentItem) second;
                    MenuFragment panel = (MenuFragment) third;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // Reading featureList has no effect here; the feature is opened through
                    // SearchIndex.openFeature with the panel's session, which must already be set.
                    Lazy features = SearchIndex.featureList;
                    SessionManager session = panel.session;
                    if (session == null) {
                        Intrinsics.throwUninitialized("session");
                        throw null;
                    }
                    SearchIndex.openFeature(activity, feature, session);
                    return;
                }
            case 6:
                {
                    // Product inquiry: closes the sheet, then opens the page message screen for
                    // this page with prefilled text built from the product's name and id.
                    AppCompatDialog dialog = (SheetDialog) first;
                    PageDetailActivity activity = (PageDetailActivity) second;
                    ProductItem product = (ProductItem) third;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    dialog.dismiss();
                    PageBundle pageData = activity.pageData;
                    // Without loaded page data the sheet still closes but no screen opens.
                    if (pageData != null) {
                        PageDetail page = pageData.page;
                        Intent intent = new Intent(activity, PageMessageActivity.class);
                        intent.putExtra("page_id", page.id);
                        intent.putExtra("page_name", page.name);
                        intent.putExtra("prefill", activity.getString(2131959408, product.name, product.id));
                        activity.startActivity(intent);
                    }
                    return;
                }
            case 7:
                {
                    PageDetailActivity activity = (PageDetailActivity) first;
                    PageBundle bundle = (PageBundle) second;
                    PageFeedItem item = (PageFeedItem) third;
                    // Skips building the menu once the activity is finishing or destroyed, because
                    // the dialog needs a live window.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitialized("session");
                            throw null;
                        }
                        int userId = session.getUserId();
                        // A user id of 0 or less never counts as the owner; for example, user id 7
                        // with ownerId 7 makes this true, and a signed-out user id of 0 makes it
                        // false whatever the owner id is.
                        boolean ownPost = userId > 0 && item.ownerId == userId;
                        boolean userPost = item.isUserPost();
                        String content = item.content;
                        int postId = item.postId;
                        // For a user post the owner option needs ownPost; for a page post it needs
                        // a positive postId and either ownPost or page ownership. For example,
                        // page post 12 on a page the user owns shows it even when ownPost is
                        // false.
                        boolean showOwnerOption = userPost ? ownPost : postId > 0 && (ownPost || bundle.page.isOwner);
                        // The visitor option appears only when the user neither wrote the post nor
                        // owns the page, and the item is a user post or has a positive postId; it
                        // therefore never appears together with the owner option on the same page
                        // post.
                        boolean showVisitorOption = !ownPost && !bundle.page.isOwner && (item.isUserPost() || postId > 0);
                        TaggedHolder menu = DialogFactory.createDialog(activity, activity.getString(2131953640), null, true);
                        if (showOwnerOption) {
                            String label = activity.getString(2131953635);
                            TaggedHolder.addOption(menu, 2131231782, label, true, null, null, new PostMenuListener(activity, item), 24);
                        }
                        if (showVisitorOption) {
                            String label = activity.getString(2131953641);
                            TaggedHolder.addOption(menu, 2131231783, label, false, null, null, new PostMenuListener(item, activity, 1), 28);
                        }
                        // This option is added in every case, so the menu always has at least one
                        // entry.
                        String label = activity.getString(2131953614);
                        TaggedHolder.addOption(menu, 2131231271, label, false, null, null,
                                new ActionLambda2((Object) activity, (Object) bundle, (Object) item, 26), 28);
                        // Bookmark and full-text options exist only for posts with non-blank
                        // content.
                        if (!StringUtils.isBlank(content)) {
                            String key;
                            // The bookmark key is namespaced by source, user post or page post, so
                            // a user post and a page post with the same numeric id get different
                            // keys.
                            if (item.isUserPost()) {
                                key = ViewUtils.prefixedId(item.userPostId, "user_post:");
                            } else {
                                key = ViewUtils.prefixedId(postId, "page_post:");
                            }
                            // The icon and label show the current bookmark state, and the same key
                            // goes to the listener, which reads and changes that state.
                            boolean bookmarked = MainHandler.isBookmarked(activity, key);
                            int icon = bookmarked ? 2131231263 : 2131231349;
                            String bookmarkLabel = activity.getString(bookmarked ? 2131960559 : 2131960557);
                            TaggedHolder.addOption(menu, icon, bookmarkLabel, false, null, null, new ActionLambda2(27, key, activity, item), 28);
                            // The full-text option appears only for content longer than 300
                            // characters; a post of exactly 300 does not get it.
                            if (content.length() > 300) {
                                String fullLabel = activity.getString(2131964445);
                                TaggedHolder.addOption(menu, 2131231244, fullLabel, false, null, null,
                                        new ActionTask4(activity, key, bundle, item, 0), 28);
                            }
                        }
                        menu.showDialog();
                    }
                    return;
                }
            case 8:
                {
                    // Sends a message to a page; empty text shows a warning and sends nothing.
                    EditText input = (EditText) first;
                    PageMessageActivity activity = (PageMessageActivity) second;
                    Button sendButton = (Button) third;
                    int unsetValue = PageMessageActivity.UNSET_VALUE;
                    String content = DrawableFactory.readText(input);
                    // Only a length of zero is rejected here, so whitespace-only text is still
                    // sent.
                    if (content.length() == 0) {
                        String warning = activity.getString(2131956957);
                        MessageBanner.showWarning(activity, warning);
                    } else if (sendButton.isEnabled()) {
                        // The label is saved before being replaced with the in-progress text and
                        // is passed to KeyCallback together with the button.
                        CharSequence originalText = sendButton.getText();
                        sendButton.setEnabled(false);
                        sendButton.setText(activity.getString(2131956959));
                        PagesClient client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitialized("client");
                            throw null;
                        }
                        int pageId = activity.pageId;
                        KeyCallback onDone = new KeyCallback(activity, sendButton, originalText, 23);
                        // The form carries the page id and the content, and the reply reaches
                        // KeyCallback variant 23 through JsonResponseHandler variant 24.
                        client.sendRequest("https://app.example/ajax/api_pages.php?action=message_send", "POST",
                                AppHelpers2.buildFormBody(pageId, new FormBody.Builder(), "page_id", "content", content),
                                new JsonResponseHandler(24, onDone));
                    }
                    return;
                }
            case 9:
                {
                    CommentViewHolder holder = (CommentViewHolder) first;
                    PageOwnerInboxActivity activity = (PageOwnerInboxActivity) second;
                    PageMessage message = (PageMessage) third;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    // Runs the press animation on every tap, even when the request below is
                    // skipped.
                    MotionUtils.animatePress(view);
                    // The holder's cancelButton acts as the in-flight guard: it is disabled before
                    // the mark-read request, so a second tap sends nothing while the first is
                    // pending.
                    if (holder.cancelButton.isEnabled()) {
                        holder.cancelButton.setEnabled(false);
                        PagesClient client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitialized("client");
                            throw null;
                        }
                        int messageId = message.id;
                        PokeResponseListener listener = new PokeResponseListener(activity, holder, 11);
                        // Only the message id is posted; PokeResponseListener variant 11 gets the
                        // activity and the holder to update the row after the reply.
                        client.sendRequest("https://app.example/ajax/api_pages.php?action=message_mark_read", "POST",
                                DrawableFactory.addIntField(messageId, new FormBody.Builder(), "message_id"),
                                new JsonResponseHandler(29, listener));
                    }
                    return;
                }
            case 10:
                {
                    HighlightPickerAdapter adapter = (HighlightPickerAdapter) first;
                    Story2 story = (Story2) second;
                    RecyclerView.ViewHolder holder = (PackageViewHolder) third;
                    // Toggles the story id in the adapter's selection set: a selected story is
                    // removed and an unselected one is added.
                    Set selected = adapter.selectedIds;
                    int id = story.id;
                    boolean contains = selected.contains(id);
                    Integer boxedId = id;
                    if (contains) {
                        selected.remove(boxedId);
                    } else {
                        selected.add(boxedId);
                    }
                    // Only the tapped row is rebound, unless its holder is no longer bound (-1).
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        adapter.notifyItemChanged(position);
                    }
                    // Called after the set has changed, so the listener sees the new selection.
                    adapter.clickListener.invoke();
                    return;
                }
            case 11:
                {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) first;
                    RouteSummary moment = (RouteSummary) second;
                    StringTriple image = (StringTriple) third;
                    // Fullscreen image viewer: shows whatever version of the image is cached at
                    // once, then loads the full version in the background into the same view.
                    String url = image.first;
                    try {
                        // Everything from building the dialog to showing it is inside the try, so
                        // any failure on this path is dropped and no viewer appears.
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(1);
                        FrameLayout root = new FrameLayout(activity);
                        root.setBackgroundColor(-16777216);
                        ImageView imageView = new ImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setContentDescription(activity.getString(2131962624));
                        // The image fills the whole root view and is centered, keeping its aspect
                        // ratio because of FIT_CENTER.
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
                        // Both the close glyph and a tap anywhere on the background dismiss the
                        // dialog, through DialogDismissListener variants 13 and 14.
                        closeView.setOnClickListener(new DialogDismissListener(dialog, 13));
                        // The close target is 56 dp square, converted to pixels by the activity.
                        int width = activity.dpToPx(56);
                        int height = activity.dpToPx(56);
                        root.addView(closeView, new FrameLayout.LayoutParams(width, height, 8388661));
                        root.setOnClickListener(new DialogDismissListener(dialog, 14));
                        Handler handler = BitmapLoader.mainHandler;
                        LruCache cache = BitmapLoader.bitmapCache;
                        // Looks up the cached full image first and falls back to the cached
                        // thumbnail; with neither cached, the view stays empty until the load
                        // below finishes.
                        Bitmap full = (Bitmap) cache.get(BitmapLoader.buildKey(url, "full"));
                        if (full != null) {
                            imageView.setImageBitmap(full);
                        } else {
                            Bitmap thumb = (Bitmap) cache.get(BitmapLoader.buildKey(url, "thumb"));
                            if (thumb != null) {
                                imageView.setImageBitmap(thumb);
                            }
                        }
                        // Starts the full load even when the full image came from the cache; the
                        // key "full" and the size 2048 go to BitmapLoader, and ActionHandler
                        // variant 2 gets the image view.
                        BitmapLoader.loadAsync(activity, moment.route.uuid, image, "full", 2048, new ActionHandler(2, imageView));
                        dialog.setContentView(root);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // The window background is set as well as the root's, so the dialog
                            // shows as a single color from edge to edge.
                            window.setBackgroundDrawable(new ColorDrawable(-16777216));
                        }
                        dialog.show();
                    } catch (Throwable ignored) {}
                    return;
                }
            case 12:
                {
                    PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) first;
                    List recipients = (List) second;
                    RouteSummary moment = (RouteSummary) third;
                    Handler handler = FriendsUi.mainHandler;
                    // Opens a person picker over the given recipients; the chosen person is handed
                    // to PlaceMomentActionHandler variant 0 with this moment.
                    String title = activity.getString(2131962584);
                    FriendsUi.pickPerson(activity, recipients, title, new PlaceMomentActionHandler(activity, moment, 0));
                    return;
                }
            case 13:
                {
                    FeedAdapter adapter = (FeedAdapter) first;
                    View button = (MaterialButton) second;
                    SuggestedUser user = (SuggestedUser) third;
                    // Without an auth token the click does nothing and the button stays enabled.
                    String token = adapter.session.getAuthToken();
                    if (token != null) {
                        // The button is disabled before the request, so repeated taps cannot send
                        // a second follow or unfollow while one is pending.
                        button.setEnabled(false);
                        FollowClient api = new FollowClient(token);
                        boolean followed = user.followed;
                        int userId = user.userId;
                        // The current followed flag picks the action: a followed user gets
                        // "unfollow" and variant 0, anyone else "follow" and variant 1; the
                        // callbacks get the adapter, button and user.
                        if (followed) {
                            api.sendAction(userId, new DispatchLambda4(adapter, button, user, 0), "unfollow");
                        } else {
                            api.sendAction(userId, new DispatchLambda4(adapter, button, user, 1), "follow");
                        }
                    }
                    return;
                }
            case 14:
                {
                    SuggestedUser user = (SuggestedUser) first;
                    FeedAdapter adapter = (FeedAdapter) second;
                    SuggestionsViewHolder holder = (SuggestionsViewHolder) third;
                    // Marks the suggestion dismissed, then rebinds the whole suggestions holder so
                    // the bind code can use the flag.
                    user.dismissed = true;
                    adapter.bindSuggestions(holder);
                    return;
                }
            case 15:
                {
                    PostDetailActivity activity = (PostDetailActivity) first;
                    ListItemHolder3 holder = (ListItemHolder3) second;
                    Post post = (Post) third;
                    // The translate step of the post row (TaskRunner2 28) runs only while the screen is alive.
                    ActivityGuard.runWhenActive(activity, new app.ui.TaskRunner2(activity, holder, post, 28)::invoke);
                    return;
                }
            case 16:
                {
                    Dialog dialog = (Dialog) first;
                    FriendsApi api = (FriendsApi) second;
                    ProfileActivity activity = (ProfileActivity) third;
                    int flag = ProfileActivity.FLAG_NONE;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    // Runs the press animation, then closes the dialog; a failure while dismissing
                    // is dropped so the mood is still cleared.
                    MotionUtils.animatePress(view);
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {}
                    // ProfileActionHandler variant 3 handles the reply of the clear request.
                    api.clearMood(new ProfileActionHandler(activity, 3));
                    return;
                }
            case 17:
                {
                    Context context = (ProfileActivity) first;
                    Object[] args = new Object[2];
                    UserProfile profile = (UserProfile) second;
                    String link = (String) third;
                    int flag = ProfileActivity.FLAG_NONE;
                    // Builds a plain-text SEND intent whose subject is a fixed string and whose
                    // text is formatted from the profile's display name and the captured link,
                    // then opens it through a system chooser.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(2131961001));
                    args[0] = profile.displayName;
                    args[1] = link;
                    intent.putExtra("android.intent.extra.TEXT", context.getString(2131961002, args));
                    context.startActivity(Intent.createChooser(intent, context.getString(2131961000)));
                    return;
                }
            case 18:
                {
                    ProfileActivity activity = (ProfileActivity) first;
                    UserProfile profile = (UserProfile) second;
                    List mutuals = (List) third;
                    int flag = ProfileActivity.FLAG_NONE;
                    // Opens the mutual friends sheet: the views are wired to
                    // CommonConnectionsView, the list passed in is shown at once, and a fetch
                    // follows.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    int profileId = profile.userId;
                    FriendsApi client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitialized("client");
                        throw null;
                    }
                    // The connections object owns the sheet dialog and receives the profile id,
                    // the known mutual friends and the client used to fetch more.
                    CommonConnectionsView connections = new CommonConnectionsView(activity, profileId, mutuals, client);
                    View sheetView = LayoutInflater.from(activity).inflate(R.layout.sheet_mutual_friends, null);
                    SheetDialog dialog = connections.dialog;
                    dialog.setContentView(sheetView);
                    // The sheet first opens to 60 percent of the screen height; on a 2000 px tall
                    // screen that is 2000 * 60 / 100 = 1200 px.
                    dialog.getBehavior().setPeekHeight(activity.getResources().getDisplayMetrics().heightPixels * 60 / 100);
                    View titleView = sheetView.findViewById(R.id.tvSheetTitle);
                    connections.header = (TextView) titleView;
                    View emptyView = sheetView.findViewById(R.id.tvSheetEmpty);
                    // The empty view's text as set in the layout is kept in emptyMessage while the
                    // view itself is stored in emptyText.
                    connections.emptyMessage = (connections.emptyText = (TextView) emptyView).getText();
                    View progressView = sheetView.findViewById(R.id.progressSheet);
                    connections.progressBar = (ProgressBar) progressView;
                    View recyclerView = sheetView.findViewById(R.id.rvSheetMutuals);
                    (connections.listView = (RecyclerView) recyclerView).setLayoutManager(new LinearLayoutManager(activity));
                    LambdaDispatcher onSelect = new LambdaDispatcher(20, connections);
                    MutualFriendAdapter adapter = connections.adapter = new MutualFriendAdapter(activity, onSelect);
                    RecyclerView listView = connections.listView;
                    if (listView == null) {
                        Intrinsics.throwUninitialized("listView");
                        throw null;
                    }
                    listView.setAdapter(adapter);
                    // The close control uses EmptyTextClickListener variant 0 with the connections
                    // object.
                    sheetView.findViewById(R.id.tvSheetClose).setOnClickListener(new EmptyTextClickListener(connections, 0));
                    // The list passed in is shown before the network call, so known mutual friends
                    // appear at once.
                    connections.showConnections(mutuals);
                    // The progress bar is shown only when there is nothing to show yet; the fetch
                    // below runs in both cases.
                    if (mutuals.isEmpty()) {
                        View loading = connections.progressBar;
                        if (loading == null) {
                            Intrinsics.throwUninitialized("loading");
                            throw null;
                        }
                        loading.setVisibility(View.VISIBLE);
                    }
                    // The dialog is shown before the fetch starts, so the loading state is on
                    // screen while the request is pending.
                    dialog.show();
                    connections.fetchConnections();
                    return;
                }
            case 19:
                {
                    ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) first;
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) second;
                    ScreenActionTask labelProvider = (ScreenActionTask) third;
                    // Flips the sort direction first, so the header label from labelProvider and
                    // the sorted list below both use the new value.
                    adapter.sortDescending ^= true;
                    ((HighlightViewHolder) holder).header.setText((CharSequence) labelProvider.invoke());
                    GalleryThumbAdapter mutualAdapter = adapter.mutualAdapter;
                    // Without a mutual adapter only the flag and the header change; the new order
                    // is applied whenever this runs with an adapter.
                    if (mutualAdapter != null) {
                        List friends = adapter.mutualFriends;
                        boolean descending = adapter.sortDescending;
                        // SortingComparator variant 9 is used when descending and variant 10
                        // otherwise; sortedWith returns a new list, so adapter.mutualFriends keeps
                        // its order.
                        List sorted = descending
                                ? CollectionsKt.sortedWith(friends, new SortingComparator(9))
                                : CollectionsKt.sortedWith(friends, new SortingComparator(10));
                        // The adapter's own list is refilled in place and the whole list is
                        // redrawn.
                        ArrayList items = mutualAdapter.items;
                        items.clear();
                        items.addAll(sorted);
                        mutualAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 20:
                {
                    ResultHolder2 selection = (ResultHolder2) first;
                    TextStyle style = (TextStyle) second;
                    ArrayList chips = (ArrayList) third;
                    int mode = ProfileCoverCropActivity.defaultMode;
                    // Stores the chosen style, then recolors every chip so only the chip whose tag
                    // is that same style object gets the selected color.
                    selection.value = style;
                    int size = chips.size();
                    int index = 0;
                    while (index < size) {
                        Object item = chips.get(index);
                        index++;
                        View chip = (TextView) item;
                        Drawable background = chip.getBackground();
                        GradientDrawable drawable;
                        // Chips whose background is not a GradientDrawable are skipped and keep
                        // their current color.
                        if (background instanceof GradientDrawable) {
                            drawable = (GradientDrawable) background;
                        } else {
                            drawable = null;
                        }
                        if (drawable != null) {
                            Object tag = chip.getTag();
                            // The tag is compared by reference, so a chip counts as selected only
                            // if its tag is the same style instance that was stored, not just an
                            // equal one.
                            drawable.setColor((TextStyle) tag == selection.value ? -14494738 : 872415231);
                        }
                    }
                    return;
                }
            case 21:
                {
                    ProfileCoverCropActivity activity = (ProfileCoverCropActivity) first;
                    String emoji = (String) second;
                    TaggedHolder sheet = (TaggedHolder) third;
                    int mode = ProfileCoverCropActivity.defaultMode;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    try {
                        StoryStickerOverlay overlay = activity.stickerOverlay;
                        if (overlay != null) {
                            // Adds the emoji as a sticker of type "emoji" with the emoji under the
                            // "emoji" key; if the overlay is missing or adding fails, nothing is
                            // added.
                            JSONObject sticker = new JSONObject().put("emoji", emoji);
                            overlay.addSticker(sticker, "emoji");
                        }
                    } catch (Throwable ignored) {}
                    // The sheet closes whether or not the sticker was added.
                    sheet.dismissDialog();
                    return;
                }
            case 22:
                {
                    ResultHolder2 holder = (ResultHolder2) first;
                    RecommendationsActivity activity = (RecommendationsActivity) second;
                    QuestionRequest request = (QuestionRequest) third;
                    int mode = RecommendationsActivity.mode;
                    // Cancels the indicator stored in the holder, if there is one, before the
                    // confirm dialog for this request opens.
                    LoadingIndicator indicator = (LoadingIndicator) holder.value;
                    if (indicator != null) {
                        indicator.cancel();
                    }
                    activity.showConfirmDialog(request);
                    return;
                }
            case 23:
                {
                    TextInputEditText input = (TextInputEditText) first;
                    RoomDetailActivity activity = (RoomDetailActivity) second;
                    View sendButton = (MaterialButton) third;
                    int defaultValue = RoomDetailActivity.DEFAULT_VALUE;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    MotionUtils.animatePress(view);
                    // The text is trimmed, and missing text counts as empty, so input of only
                    // spaces is not sent.
                    Editable editable = input.getText();
                    String content = null;
                    if (editable != null) {
                        content = StringsKt.trim(editable.toString()).toString();
                    }
                    if (content == null) {
                        content = "";
                    }
                    // isJoining is the guard against double sends: it is set together with
                    // disabling the button and clearing the input before the request goes out.
                    if (content.length() != 0 && !activity.isJoining) {
                        activity.isJoining = true;
                        sendButton.setEnabled(false);
                        // The field is cleared at once; the sent text stays in content, which
                        // DispatchLambda6 variant 7 receives with the activity, button and input.
                        input.setText("");
                        DispatchLambda6 onSent = new DispatchLambda6(activity, sendButton, input, content, 7);
                        RoomApi client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitialized("client");
                            throw null;
                        }
                        int roomId = activity.roomId;
                        KeyCallback callback = new KeyCallback(activity, onSent, null, 32);
                        // Posts the room id and the content under "send_text"; the reply goes
                        // through ParsedPayload variant 4 to KeyCallback variant 32, which wraps
                        // onSent.
                        client.sendRequest("send_text",
                                AppHelpers2.buildFormBody(roomId, new FormBody.Builder(), "room_id", "content", content),
                                new ParsedPayload(4, callback));
                    }
                    return;
                }
            case 24:
                {
                    RoomMessageAdapter adapter = (RoomMessageAdapter) first;
                    RoomTextMessage message = (RoomTextMessage) second;
                    RecyclerView.ViewHolder holder = (ThumbnailViewHolder) third;
                    // Adds the message id to the adapter's disabledIds set and rebinds only this
                    // row so the bind code sees it; an unbound holder (-1) gets no refresh.
                    adapter.disabledIds.add(message.messageId);
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        adapter.notifyItemChanged(position);
                    }
                    return;
                }
            case 25:
                {
                    Context context = (SchriftzauberActivity) first;
                    TextView preview = (TextView) second;
                    Style style = (Style) third;
                    int defaultIndex = SchriftzauberActivity.DEFAULT_INDEX;
                    String content = "";
                    // Copies the preview text to the clipboard with the label "Schriftzauber" and
                    // shows a success banner naming the style; blank text does nothing.
                    CharSequence text = preview.getText();
                    if (text != null) {
                        content = text.toString();
                    }
                    String label = style.label;
                    if (!StringUtils.isBlank(content)) {
                        try {
                            Object clipboard = context.getSystemService("clipboard");
                            ((ClipboardManager) clipboard).setPrimaryClip(ClipData.newPlainText("Schriftzauber", content));
                            String message = context.getString(2131957051, label);
                            MessageBanner.showSuccess(context, message);
                        } catch (Throwable ignored) {}
                    }
                    return;
                }
            case 26:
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
                    // Sends a friend request for the member; without an auth token the button
                    // stays as it is and nothing is sent.
                    String token = session.getAuthToken();
                    if (token != null) {
                        // The action button is disabled and shows "..." while the request runs;
                        // ScreenCallback variant 5 gets the fragment, member and holder for the
                        // reply.
                        holder.actionButton.setEnabled(false);
                        holder.actionButton.setText("...");
                        int userId = member.userId;
                        ScreenCallback callback = new ScreenCallback(fragment, member, holder, 5);
                        HttpClient.enqueueRequest(HttpClient.buildRequest("https://app.example/ajax/api_friends.php?action=add", token, "POST",
                                DrawableFactory.addIntField(userId, new FormBody.Builder(), "target_user_id")),
                                new ResponseDispatcher(callback, 2));
                    }
                    return;
                }
            case 27:
                {
                    RecyclerView.ViewHolder holder = (EntryViewHolder) first;
                    SearchFragment fragment = (SearchFragment) second;
                    RecyclerView.Adapter adapter = (HashtagAdapter2) third;
                    // Removes the tapped saved search only when its position is still valid, from
                    // 0 to size - 1, which skips a holder that is unbound (-1) or already removed.
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0) {
                        ArrayList savedSearches = fragment.savedSearches;
                        if (position < savedSearches.size()) {
                            savedSearches.remove(position);
                            // The list is saved before the adapter is told, so the stored searches
                            // match the list on screen.
                            fragment.saveSearches();
                            adapter.notifyItemRemoved(position);
                            // Rows after the removed one are rebound so their positions are
                            // current; with 3 saved searches, removing position 1 leaves size 2
                            // and rebinds the range starting at 1 with count 2.
                            adapter.notifyItemRangeChanged(position, savedSearches.size());
                            fragment.updateSavedSection();
                            fragment.updateSaveChip();
                        }
                    }
                    return;
                }
            case 28:
                {
                    ServerZukaufActivity activity = (ServerZukaufActivity) first;
                    JSONObject storage = (JSONObject) second;
                    ArrayList locations = (ArrayList) third;
                    int mode = ServerZukaufActivity.defaultMode;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    MotionUtils.animatePress(view);
                    JSONObject status = activity.status;
                    // Nothing happens until the activity's status is loaded and the storage object
                    // has a "preise" object.
                    if (status != null) {
                        JSONObject prices = storage.optJSONObject("preise");
                        if (prices != null) {
                            String name = storage.optString("name");
                            // For a collection this is its size, so the label list is sized to the
                            // number of locations.
                            int capacity = CollectionsKt.collectionSizeOrDefault(locations, 10);
                            ArrayList options = new ArrayList<>(capacity);
                            int size = locations.size();
                            int index = 0;
                            // Builds one label per location, in the order of the locations list,
                            // from the location's display name and its "brutto" price; a location
                            // with no price entry shows 0.0, formatted by formatPrice with 2 as
                            // the second argument.
                            while (index < size) {
                                Object item = locations.get(index);
                                index++;
                                String location = (String) item;
                                String locationName = activity.locationName(location);
                                JSONObject price = prices.optJSONObject(location);
                                double gross = 0.0;
                                if (price != null) {
                                    gross = price.optDouble("brutto", 0.0);
                                }
                                options.add(activity.getString(2131961930, locationName, ServerZukaufActivity.formatPrice(gross, 2)));
                            }
                            Object[] args = new Object[1];
                            // Locale.ROOT keeps the upper-cased name the same under every device
                            // language, for example under Turkish rules for the letter i.
                            Locale locale = Locale.ROOT;
                            args[0] = name.toUpperCase(locale);
                            String title = activity.getString(2131961929, args);
                            String cancelLabel = activity.getString(2131961884);
                            // The chosen index is resolved by CallbackDispatcher12 variant 13
                            // against the same locations list, so the labels and the locations
                            // must stay in the same order.
                            FileTransferUtils.showOptionDialogDefault(activity, title, options, 0, cancelLabel,
                                    new CallbackDispatcher12(locations, activity, status, name, storage, 13), 8);
                        }
                    }
                    return;
                }
            default:
                {
                    ServerZukaufActivity activity = (ServerZukaufActivity) first;
                    JSONObject storage = (JSONObject) second;
                    JSONObject option = (JSONObject) third;
                    int mode = ServerZukaufActivity.defaultMode;
                    SynchronizedLazy handler = ViewEffects.handlerHolder;
                    MotionUtils.animatePress(view);
                    // The "typ" and "ort" values of the option are looked up in the storage
                    // object; with no selectable price the click changes nothing.
                    String type = option.optString("typ");
                    String place = option.optString("ort");
                    Double price = ServerZukaufActivity.findSelectablePrice(type, place, storage);
                    if (price != null) {
                        double amount = price;
                        String selectedType = option.optString("typ");
                        String location = DrawableFactory.resolveLocation(selectedType, "ort", option);
                        boolean needsApproval = option.optBoolean("freigabe_noetig");
                        // Replaces the selection with this option's type, resolved location, price
                        // and "freigabe_noetig" flag, then updates the buy button before the
                        // offers are redrawn.
                        activity.selected = new ChoiceOption(selectedType, location, amount, needsApproval, false);
                        activity.updateBuyButton();
                        activity.renderOffers();
                    }
                    return;
                }
        }
    }
}
