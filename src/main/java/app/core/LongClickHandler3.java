/*
 * A long-press listener whose kind field chooses among several screen behaviours, with arg1 to
 * arg3 holding untyped objects that each branch casts to the types it expects. The branches show a
 * confirmation dialog for a bookmark folder, build a folder action sheet for a post, pass a chat
 * message on from a sheet dialog, open a friend options sheet, copy a bot message to the
 * clipboard, show a post detail, open a zoomable full-screen profile picture, or schedule a
 * floating text five times. Every branch returns true, so the press is reported as consumed.
 * Callers must pair each kind with the argument order its branch reads, or the casts throw
 * ClassCastException.
 */
package app.core;
import app.ui.FriendItem;
import app.ui.DialogBuilder2;
import app.ui.SheetOption;
import ft.ShowRouteMessage;


import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoriesViewerActivity;

public final class LongClickHandler3 implements View.OnLongClickListener {

    /**
     * The branch selector for onLongClick. Values without their own case, such as 3 and 6, fall
     * through to the stories-viewer branch under default.
     */
    public final int kind;

    /**
     * arg1, arg2 and arg3 change meaning with kind. The casts at the start of each branch define
     * what each slot must hold.
     */
    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    /**
     * Fixes kind at 1 and stores the activity in arg1 and the holder in arg2, the reverse of this
     * constructor's parameter order, to match the casts in case 1.
     */
    public LongClickHandler3(ListItemViewHolder4 holder, BookmarksActivity activity, Post post) {
        this.kind = 1;
        this.arg2 = holder;
        this.arg1 = activity;
        this.arg3 = post;
    }

    /**
     * The generic form, where the caller supplies kind and the three objects in the slot order
     * that the matching branch reads.
     */
    public LongClickHandler3(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }

    /**
     * Used by kind 4, with arg1 as the item holder, arg2 as the friend and arg3 as the adapter. It
     * builds the labelled options and a parallel list of action keys, then passes both lists with
     * the context, friend and adapter to the CallbackDispatcher12 given to showOptionsSheet.
     */
    private final boolean showFriendMenu() {
        ItemViewHolder31 holder = (ItemViewHolder31) this.arg1;
        FriendItem member = (FriendItem) this.arg2;
        FriendsAdapter2 adapter = (FriendsAdapter2) this.arg3;
        Context context = holder.itemView.getContext();
        // Haptic feedback is optional, and any Throwable it raises is swallowed so that the menu
        // still opens.
        try {
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.performHapticFeedback(3);
            }
        } catch (Throwable th) {
        }
        // An id that is blank or the string "0" counts as no user, so the mute lookup is skipped
        // and the first row shows the not-muted icon and label.
        String userId = String.valueOf(member.id);
        if (StringUtils.isBlank(userId) || userId.equals("0")) {
            userId = null;
        }
        boolean isMuted = false;
        if (userId != null) {
            // The friend counts as muted when its id is in this stored string set. A missing set
            // leaves isMuted false.
            Set<String> stringSet = context.getApplicationContext().getSharedPreferences("friendstime_muted_friends", 0).getStringSet("ft_muted_friends_v1", null);
            if (stringSet != null) {
                isMuted = stringSet.contains(userId);
            }
        }
        // The icon and label of the first row follow isMuted, so that row reflects the friend's
        // current mute state.
        String muteIcon = isMuted ? "\ud83d\udd14" : "\ud83d\udd15";
        String muteLabel = context.getString(isMuted ? 2131954054 : 2131954046);
        List listOfOptions = CollectionsKt.arrayListOf(new SheetOption[]{
                new SheetOption(muteIcon, muteLabel, false),
                new SheetOption("\ud83d\udc96", context.getString(2131954032), false),
                new SheetOption("\u2b50", context.getString(2131954029), false),
                new SheetOption("\ud83d\udc65", context.getString(2131954030), false),
                new SheetOption("\ud83d\udc64", context.getString(2131954028), false),
                new SheetOption("\ud83d\udcbc", context.getString(2131954031), false),
                new SheetOption("\u2716", context.getString(2131954033), false),
                new SheetOption("\ud83d\uddd1", context.getString(2131954040), true)});
        // A working copy of the options, into which the badge row may be inserted.
        ArrayList arrayList = new ArrayList<>(listOfOptions);
        // Action keys, kept in the same order as the menu options
        ArrayList arrayListMutableListOf = CollectionsKt.arrayListOf(new String[]{"__mute__", "family", "best_friend", "close_friend", "acquaintance", "colleague", "none", null});
        // The badge row is added only when the cached catalog has entries. It goes to index 1 in
        // both lists so that options and keys stay aligned, which moves "family" to index 2 and
        // keeps the null key last, beside the one row flagged true.
        ResponseData badgesData = CatalogCache.current;
        if (badgesData != null && !badgesData.entries.isEmpty()) {
            String badgeLabel = context.getString(2131966716);
            arrayList.add(1, new SheetOption("\ud83c\udfc5", badgeLabel, false));
            arrayListMutableListOf.add(1, "__abzeichen__");
        }
        // The sheet's title is the friend's display name and its subtitle is the username prefixed
        // with "@".
        DialogBuilder2.showOptionsSheet(context, member.displayName, CommonUtils.concatTwo("@", member.username), arrayList, new CallbackDispatcher12(arrayListMutableListOf, context, member, adapter, arrayList, 6));
        return true;
    }

    /**
     * Used by kind 7, with arg1 as the activity, arg2 as the holder and arg3 as the comment.
     * showPost takes them in comment, activity, holder order.
     */
    private final boolean openPostDetail() {
        PostDetailActivity activity = (PostDetailActivity) this.arg1;
        PostViewHolder6 holder = (PostViewHolder6) this.arg2;
        PostDetailActivity.showPost((Comment) this.arg3, activity, holder);
        return true;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                {
                    // Kind 0: arg1 is the bookmarks activity, arg2 the folder id and arg3 the
                    // folder name. The name fills the dialog message, and the unboxed id goes to
                    // the ActivityAction3 handed to the dialog.
                    BookmarksActivity activity = (BookmarksActivity) this.arg1;
                    Integer id = (Integer) this.arg2;
                    String name = (String) this.arg3;
                    if (view != null) {
                        view.performHapticFeedback(0);
                    }
                    int folderId = id;
                    String message = activity.getString(2131952493, name);
                    String confirmLabel = activity.getString(2131952489);
                    app.ui.ConfirmDialog.confirm(activity, "", message, confirmLabel, activity.getString(2131952487), "\ud83d\uddd1\ufe0f", true, false, null,
                            new ActivityAction3(activity, folderId, 1), 384);
                    return true;
                }
            case 1:
                {
                    // Kind 1 builds an action sheet for the post: one row per folder, an extra row
                    // when a folder is active, and a final row backed by BookmarksActionCallback.
                    RecyclerView.ViewHolder holder = (ListItemViewHolder4) this.arg2;
                    BookmarksActivity activity = (BookmarksActivity) this.arg1;
                    Post post = (Post) this.arg3;
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.performHapticFeedback(0);
                    }
                    TaggedHolder sheet = DialogFactory.createActionSheet(activity, activity.getString(2131952496), null, true);
                    ArrayList folders = activity.folders;
                    // With no folders, a text row is added and the loop below adds nothing, so
                    // only the trailing rows follow it.
                    if (folders.isEmpty()) {
                        sheet.addTextRow(activity.getString(2131956473));
                    }
                    int size = folders.size();
                    for (int i = 0; i < size; i++) {
                        BookmarkCollection folder = (BookmarkCollection) folders.get(i);
                        // Each folder row shows the folder's name with a subtitle formatted from
                        // its bookmark count. Its DeferredAction2 carries both that folder and the
                        // post.
                        TaggedHolder.addOption(sheet, 2131231226, folder.name, false, null,
                                activity.getString(2131952490, new Object[]{folder.bookmarkCount}),
                                new DeferredAction2(activity, folder, post, 10), 12);
                    }
                    Integer activeFolderId = activity.activeFolderId;
                    // This row appears only while a folder is active, and its action receives the
                    // active folder's id rather than a folder object.
                    if (activeFolderId != null) {
                        TaggedHolder.addOption(sheet, 2131231782, activity.getString(2131952495), true, null, null,
                                new DeferredAction2(activity, activeFolderId, post, 11), 24);
                    }
                    TaggedHolder.addOption(sheet, 2131231373, activity.getString(2131952494), false, null, null,
                            new BookmarksActionCallback(activity, 3), 28);
                    sheet.show();
                    return true;
                }
            case 2:
                {
                    // Kind 2 dismisses the sheet dialog first and then hands the message to the
                    // chat activity's showMessageMenu.
                    AppCompatDialog dialog = (SheetDialog) this.arg1;
                    ChatActivity activity = (ChatActivity) this.arg2;
                    ChatMessage3 message = (ChatMessage3) this.arg3;
                    dialog.dismiss();
                    activity.showMessageMenu(message);
                    return true;
                }
            case 4:
                return showFriendMenu();
            case 5:
                {
                    // Kind 5: arg1 and arg3 are both the bot panel activity. arg1 supplies the
                    // clipboard service and the string, and arg3 hosts the notice.
                    Context activity = (FriendsBotPanelActivity) this.arg1;
                    BotMessage message = (BotMessage) this.arg2;
                    FriendsBotPanelActivity host = (FriendsBotPanelActivity) this.arg3;
                    // Any Throwable from copying or from showing the notice is swallowed, and the
                    // press still counts as handled.
                    try {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                        clipboard.setPrimaryClip(ClipData.newPlainText("FriendsBot", message.text));
                        String copied = activity.getString(2131965174);
                        Toaster.show(host, copied, NoticeType.INFO, 0L, 8);
                    } catch (Throwable th) {
                    }
                    return true;
                }
            case 7:
                return openPostDetail();
            case 8:
                {
                    // Kind 8 opens the profile picture in a full-screen dialog with scale and
                    // gesture detectors, but only when a picture URL is set and the activity is
                    // not finishing.
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.arg1;
                    ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) this.arg2;
                    UserProfile profile = (UserProfile) this.arg3;
                    // The haptic cue comes from the avatar view inside HighlightViewHolder, not
                    // from the view passed to onLongClick.
                    View avatarView = ((HighlightViewHolder) holder).profileAvatarImage;
                    if (avatarView != null) {
                        avatarView.performHapticFeedback(0);
                    }
                    ProfileActivity activity = adapter.activity;
                    String avatarUrl = profile.profilePic;
                    // A null or blank URL, or a finishing activity, skips the dialog but still
                    // consumes the press.
                    if (avatarUrl != null && !StringsKt.isBlank(avatarUrl) && !activity.isFinishing()) {
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(1);
                        FrameLayout layout = new FrameLayout(activity);
                        // -1 is MATCH_PARENT, so the frame, and the image view below, fill the
                        // dialog.
                        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        int parseColor = Color.parseColor("#EE000000");
                        layout.setBackground(new ColorDrawable(parseColor));
                        ImageView imageView = new ImageView(activity);
                        imageView.setContentDescription(activity.getString(2131957545));
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        // MATRIX scale type makes the image draw through the matrix that the
                        // gesture listeners update.
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        ImageButton closeButton = new ImageButton(activity);
                        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                        closeButton.setBackgroundColor(0);
                        closeButton.setColorFilter(ContextCompat.getColor(activity, 2131099819));
                        closeButton.setContentDescription(activity.getString(2131961556));
                        // 48 dp converted to pixels with the display density, which gives a 144 px
                        // square button at density 3.0.
                        int buttonWidth = (int) (activity.getResources().getDisplayMetrics().density * 48.0F);
                        int buttonHeight = (int) (48.0F * activity.getResources().getDisplayMetrics().density);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonHeight);
                        params.gravity = 8388661;
                        // A 10 dp margin on all four sides, which is 30 px at density 3.0.
                        int margin = (int) (10.0F * activity.getResources().getDisplayMetrics().density);
                        params.setMargins(margin, margin, margin, margin);
                        closeButton.setLayoutParams(params);
                        closeButton.setOnClickListener(new DialogDismissListener(dialog, 16));
                        layout.addView(imageView);
                        layout.addView(closeButton);
                        MediaUrls.loadImage(imageView, avatarUrl);
                        // matrix is the one transform shared by the posted task, both gesture
                        // listeners and the touch listener. savedMatrix, start and state are
                        // passed only to the touch listener.
                        Matrix matrix = new Matrix();
                        Matrix savedMatrix = new Matrix();
                        PointF start = new PointF();
                        SerializableInt state = new SerializableInt(0);
                        // Posted to the view's message queue, so the task runs later on the UI
                        // thread and not during this setup.
                        imageView.post(new ShowRouteMessage(imageView, matrix, 8));
                        ZoomGestureListener scaleListener = new ZoomGestureListener(1, imageView, matrix);
                        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, scaleListener);
                        ImageGestureListener gestureListener = new ImageGestureListener(imageView, 0, matrix);
                        GestureDetector gestureDetector = new GestureDetector(activity, gestureListener);
                        // A single touch listener feeds both detectors, so scale and other
                        // gestures act on the same matrix.
                        imageView.setOnTouchListener(new PhotoTouchListener(scaleDetector, gestureDetector, savedMatrix, matrix, start, state, imageView, 1));
                        dialog.setContentView(layout);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // -1 by -1 stretches the dialog window itself to full size.
                            window.setLayout(-1, -1);
                        }
                        dialog.show();
                    }
                    return true;
                }
            default:
                {
                    // The default branch, for kinds without their own case: arg1 is the anchor
                    // text view, arg2 the stories viewer and arg3 the text to float.
                    View anchor = (TextView) this.arg1;
                    StoriesViewerActivity activity = (StoriesViewerActivity) this.arg2;
                    String emoji = (String) this.arg3;
                    anchor.performHapticFeedback(0);
                    // Posts five calls on the activity's main handler, at 0, 70, 140, 210 and 280
                    // ms.
                    for (int i = 0; i < 5; i++) {
                        activity.mainHandler.postDelayed(() -> activity.showFloatingText(emoji), i * 70);
                    }
                    return true;
                }
        }
    }
}
