/*
 * Loads one user's wishlist over HTTP, caches it with a revision counter, and draws it into a box
 * placed inside a profile view. It also opens bottom sheets to view, add, edit, move and reserve
 * items. `attach` binds the root view and shown profile, drops cached data that belongs to another
 * user, redraws, and starts a list request unless one is loaded or pending for that user.
 * `setWishlist` stores new data and bumps `revision`, and `refreshWishlistBox` rebuilds the box
 * only when that revision differs from the one last drawn into it. Mutating requests share the
 * lazily built client from `getApi` and are gated by the `busy` flag, and at most one sheet is
 * tracked in `dialog`.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSectionHeader;

import okhttp3.Request;
import app.ui.AppUtils;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * Every mutable field below is a plain field with no locking. Work that comes back from requests
 * is moved onto the main looper through `mainHandler` (see `postUi`).
 */
public final class WishlistController {

    public final ProfileActivity activity;
    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread, where views may
     * be touched.
     */
    public final Handler mainHandler;
    /**
     * Maps each wishlist box view to the `revision` last rendered into it. The weak keys let a
     * discarded box be collected without removing its entry by hand.
     */
    public final WeakHashMap layoutRevisions;

    /**
     * Id of the user the cached `wishlist` belongs to; 0 means no list is cached.
     * `refreshWishlistBox` draws data only when this matches the profile being shown.
     */
    public int ownerId;
    /**
     * Cached list data. It is null before any load and again after `attach` switches to a
     * different user.
     */
    public WishlistData wishlist;
    /**
     * Weak so the controller does not keep a closed profile view alive. `setWishlist` skips
     * redrawing once it is cleared.
     */
    public WeakReference viewRef;
    public UserProfile target;
    /**
     * Built on first use by `getApi` and reused after that.
     */
    public WishlistApi api;
    /**
     * Copied into a client's `grantToken` only when `getApi` builds a new client.
     */
    public String grant;
    /**
     * The sheet currently open. Each sheet method dismisses it before building a new one.
     */
    public SheetDialog dialog;

    /**
     * Bumped whenever the cached data changes, so `refreshWishlistBox` knows its last render is
     * out of date.
     */
    public int revision;
    /**
     * Together with `pendingUserId`, this lets `attach` skip a list request for a user already
     * loaded or in flight. Both are reset to 0 when the shown user changes.
     */
    public int fetchedUserId;
    public int pendingUserId;
    /**
     * Each list request's callback receives the value current when it was sent. Bumping it on a
     * user change makes the counter differ from every earlier request's number.
     */
    public int requestSeq;
    /**
     * Set before a reserve or move request is sent. While it is true, `toggleReserve` and `move`
     * return without doing anything.
     */
    public boolean busy;

    public WishlistController(ProfileActivity activity) {
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        layoutRevisions = new WeakHashMap();
    }

    /**
     * Maps a failed call to a message string. The checks run in a fixed order: no error or code 0
     * gives the network text, then code 429, then exact reason matches, then the parental-consent
     * prefix, then a generic text. Because 429 is tested first, a 429 whose reason is "limit"
     * still gets the rate message.
     */
    public final String errorMessage(ApiError err) {
        ProfileActivity act = activity;
        if (err == null || err.code == 0) {
            String network = act.getString(2131966057);
            // `getClass()` throws NullPointerException if `getString` returned null, so a null
            // message never reaches callers.
            network.getClass();
            return network;
        }

        String reason = err.reason;
        // A null reason becomes empty because a Java `switch` on a null String throws. The empty
        // reason then matches no case and falls through to the generic text.
        if (reason == null) {
            reason = "";
        }

        if (err.code == 429) {
            String rate = act.getString(2131966058);
            rate.getClass();
            return rate;
        }

        switch (reason) {
            case "too_long":
                String tooLong = act.getString(2131966056);
                tooLong.getClass();
                return tooLong;
            case "limit": {
                WishlistData data = wishlist;
                // Falls back to 30 when no list is cached. For example, a cached `max` of 25 is
                // formatted into the message as 25.
                int max = data != null ? data.max : 30;
                String limitMsg = act.getString(2131966053, max);
                limitMsg.getClass();
                return limitMsg;
            }
            case "reserved": {
                String reserved = act.getString(2131966059);
                reserved.getClass();
                return reserved;
            }
            case "not_found":
            // Both reasons share the same message.
            case "not_reserved": {
                String notFound = act.getString(2131966055);
                notFound.getClass();
                return notFound;
            }
            case "unavailable": {
                String unavailable = act.getString(2131966061);
                unavailable.getClass();
                return unavailable;
            }
            case "title": {
                String title = act.getString(2131966060);
                title.getClass();
                return title;
            }
            case "url": {
                String url = act.getString(2131966062);
                url.getClass();
                return url;
            }
            case "wordfilter": {
                String wordfilter = act.getString(2131966063);
                wordfilter.getClass();
                return wordfilter;
            }
        }

        String noParental = "PARENTAL_CONSENT";
        // Only reasons that matched none of the exact cases above reach this prefix test, because
        // each case returns.
        if (AppUtils3.startsWith(reason, noParental, false)) {
            String parental = act.getString(2131966052);
            parental.getClass();
            return parental;
        }

        // Covers every other reason, including the empty one.
        String generic = act.getString(2131966054);
        generic.getClass();
        return generic;
    }

    /**
     * Stores the data under `userId` whether or not anything is on screen. For example,
     * `setWishlist(42, d)` while user 7 is shown only caches the data. A later `attach` for user
     * 42 keeps it, since `ownerId` already matches, and draws it because `revision` moved.
     */
    public final void setWishlist(int userId, WishlistData data) {
        ownerId = userId;
        wishlist = data;
        revision++;
        View root = viewRef != null ? (View) viewRef.get() : null;
        if (root == null) {
            return;
        }
        UserProfile t = target;
        // Redraws only when the profile on screen belongs to the same user, so data for one user
        // never lands in another user's box.
        if (t != null && t.userId == userId) {
            refreshWishlistBox(root, t);
        }
    }

    /**
     * Every method below that builds a sheet or sends a request checks this first, so none of them
     * touch a finishing or destroyed activity.
     */
    public final boolean isActivityGone() {
        Activity act = activity;
        return act.isFinishing() || act.isDestroyed();
    }

    /**
     * Binds the view and profile, renders whatever matches, then starts a list request if needed.
     * Despite its name, `previousOwner` holds the id of the user being attached.
     */
    public final void attach(View root, UserProfile user) {
        // The `getClass()` calls throw at once on a null argument, before any state is changed.
        root.getClass();
        user.getClass();
        int previousOwner = user.userId;
        viewRef = new WeakReference(root);
        target = user;
        // The cache belongs to someone else. For example, with `ownerId` 7 and user 9 attached,
        // the list is dropped, `revision` moves so the box redraws hidden, and both markers are
        // cleared so the check below lets the request for 9 go out.
        if (ownerId != 0 && ownerId != previousOwner) {
            ownerId = 0;
            wishlist = null;
            revision++;
            fetchedUserId = 0;
            pendingUserId = 0;
            requestSeq++;
        }
        // Drawn before any request is made, so the box shows cached data or is hidden right away.
        refreshWishlistBox(root, user);
        // Avoids a second request for a user whose list is already loaded or still on its way.
        if (fetchedUserId == previousOwner || pendingUserId == previousOwner) {
            return;
        }
        WishlistApi wishlistApi = getApi();
        // With no usable session token nothing is requested, and `pendingUserId` is left as it
        // was.
        if (wishlistApi == null) {
            return;
        }
        // Marked as pending before the request is queued, so an `attach` for the same user in the
        // meantime does not send a duplicate.
        pendingUserId = previousOwner;
        int seq = ++requestSeq;
        OrgActionHandler2 callback = new OrgActionHandler2(this, seq, previousOwner, 3);
        // A GET to the endpoint with `action=list` and the numeric user id, authorised with the
        // client's bearer token.
        Request.Builder req = new Request.Builder()
                .url(wishlistApi.endpoint + "?action=list&user_id=" + previousOwner)
                .header("Authorization", "Bearer ".concat(wishlistApi.token))
                .get();
        String grantToken = wishlistApi.grantToken;
        if (grantToken != null) {
            // The grant header is added only when the token is non-blank.
            String clean = StringUtils.isBlank(grantToken) ? null : grantToken;
            if (clean != null) {
                req.header("X-FT-Grant", clean);
            }
        }
        wishlistApi.enqueueRequest(req.build(), callback);
    }

    /**
     * Returns the cached client, or builds one from the session's auth token. A null or blank
     * token returns null without caching anything, so the next call tries again.
     */
    public final WishlistApi getApi() {
        WishlistApi wishlistApi = api;
        if (wishlistApi != null) {
            return wishlistApi;
        }
        String token = new SessionManager(activity).getAuthToken();
        if (token == null) {
            return null;
        }
        String cleanToken = StringUtils.isBlank(token) ? null : token;
        if (cleanToken == null) {
            return null;
        }
        WishlistApi instance = new WishlistApi(cleanToken);
        instance.grantToken = grant;
        api = instance;
        return instance;
    }

    /**
     * Returns null for the owner's own list and for unreserved items, so owners never see who
     * reserved what. Otherwise it returns the "reserved by me" text, the text with the reserver's
     * name, or a nameless reserved text when the name is missing or blank. For example, an item
     * reserved by "Ana" shown to a guest gets the named variant.
     */
    public static String statusText(Context ctx, WishlistData data, WishItem item) {
        if (data.isOwn) {
            return null;
        }
        if (!item.reserved) {
            return null;
        }
        if (item.reservedByMe) {
            return ctx.getString(2131966084);
        }
        String name = item.reservedBy != null ? item.reservedBy.name : null;
        String cleanName = (name != null && !StringsKt.isBlank(name)) ? name : null;
        if (cleanName != null) {
            return ctx.getString(2131966083, cleanName);
        }
        return ctx.getString(2131966082);
    }

    /**
     * Shows the note's current length against the 280 cap, which matches the note field's
     * `LengthFilter` in `showEditDialog`. Null text counts as 0.
     */
    public static void updateCounter(TextView counter, Context ctx, EditText input) {
        CharSequence text = input.getText();
        int len = text != null ? text.length() : 0;
        counter.setText(ctx.getString(2131966047, len, 280));
    }

    /**
     * Hides the view for null or blank text. Otherwise it sets the text and makes the view
     * visible.
     */
    public static void setTextOrHide(TextView v, String text) {
        if (text == null || StringUtils.isBlank(text)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(text);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the result data, the error and the target user id to a task run on the main looper, so
     * anything that task does to views happens on the UI thread.
     */
    public static void postUi(WishlistController controller, Integer targetUserId, WishlistData data, ApiError err) {
        controller.mainHandler.post(new DispatchTask10(controller, data, null, targetUserId, err, 7));
    }

    /**
     * An item this user already holds is released and any other item is reserved. The two actions
     * use different callback kinds.
     */
    public final void toggleReserve(WishItem item) {
        if (busy || isActivityGone()) return;
        WishlistApi wishlistApi = getApi();
        // `busy` is set only after a client exists, so a missing token never leaves the flag stuck
        // at true.
        if (wishlistApi == null) return;
        busy = true;
        if (item.reservedByMe) {
            WishlistCallback callback = new WishlistCallback(this, 3);
            wishlistApi.postForm(DrawableFactory.buildFormBody(null, 1, null, "action", "unreserve")
                    .add("id", String.valueOf(item.id)).build(), callback);
            return;
        }
        WishlistCallback callback = new WishlistCallback(this, 0);
        wishlistApi.postForm(DrawableFactory.buildFormBody(null, 1, null, "action", "reserve")
                .add("id", String.valueOf(item.id)).build(), callback);
    }

    /**
     * Sends a move request. A `true` direction is sent as "up" and `false` as "down".
     */
    public final void move(WishItem item, boolean direction) {
        if (busy || isActivityGone()) return;
        WishlistApi wishlistApi = getApi();
        if (wishlistApi == null) return;
        busy = true;
        WishlistCallback callback = new WishlistCallback(this, 1);
        wishlistApi.postForm(DrawableFactory.buildFormBody(null, 1, null, "action", "move")
                .add("id", String.valueOf(item.id))
                .add("dir", direction ? "up" : "down")
                .build(), callback);
    }

    /**
     * Builds the sheet's root layout. It has 20 dp padding on the sides and bottom and 4 dp on
     * top, followed by a centred 36×4 dp drag handle with 8 dp above and below.
     */
    public static LinearLayout createSheetLayout(Context ctx) {
        LinearLayout root = AppHelpers5.createLinearLayout(1, ctx);
        root.setPadding(dpToPx(20, ctx), dpToPx(4, ctx), dpToPx(20, ctx), dpToPx(20, ctx));

        View handle = new View(ctx);
        handle.setTag("ft_drag_handle");
        Drawable handleDraw = ContextCompat.getDrawable(ctx, 2131231046);
        handle.setBackground(handleDraw);

        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(
                FtUtils.dpToPxRounded(36, ctx), FtUtils.dpToPxRounded(4, ctx)
        );
        hp.gravity = Gravity.CENTER_HORIZONTAL;
        hp.topMargin = FtUtils.dpToPxRounded(8, ctx);
        hp.bottomMargin = FtUtils.dpToPxRounded(8, ctx);
        handle.setLayoutParams(hp);
        root.addView(handle);
        return root;
    }

    /**
     * Builds one action row. The listener is wrapped in a `ClickAction` before being set as the
     * row's click listener.
     */
    public static FtuiListRow createRow(Context ctx, Drawable icon, int titleRes, Severity tier, LinkOpener listener) {
        FtuiListRow row = new FtuiListRow(ctx);
        row.setIcon(icon);
        row.setTone(tier);
        row.setTitle(ctx.getString(titleRes));
        ClickAction wrapper = new ClickAction(listener, 1);
        row.setOnClickListener(wrapper);
        return row;
    }

    /**
     * Builds the detail sheet for one item: its title, the note if present, the reservation status
     * when there is one, and an action group chosen by ownership and permissions.
     */
    public final void showDetailDialog(WishItem item) {
        if (isActivityGone()) return;
        WishlistData data = wishlist;
        if (data == null) return;
        // Taken from the cached list. It is used below to find the item's position for the move
        // rows.
        ArrayList items = data.items;

        // Any open sheet is closed first. A failure while dismissing is ignored and the reference
        // is cleared either way.
        try {
            AppCompatDialog activeDialog = dialog;
            if (activeDialog != null) activeDialog.dismiss();
        } catch (Throwable ignored) {}
        dialog = null;

        Context ctx = activity;
        LinearLayout container = createSheetLayout(ctx);

        TextView titleView = new TextView(ctx);
        TextViewCompat.setTextAppearance(titleView, 2132017834);
        titleView.setTextColor(ContextCompat.getColor(ctx, 2131100069));
        String title = item.title;
        boolean reservedByMe = item.reservedByMe;
        String note = item.note;
        titleView.setText(title);
        ViewCompat.setAccessibilityHeading(titleView, true);
        titleView.setPadding(0, dpToPx(8, ctx), 0, dpToPx(4, ctx));
        container.addView(titleView);

        // The note line is added only when the note is not blank.
        if (!StringUtils.isBlank(note)) {
            TextView noteView = new TextView(ctx);
            TextViewCompat.setTextAppearance(noteView, 2132017827);
            noteView.setTextColor(ContextCompat.getColor(ctx, 2131100070));
            noteView.setText(note);
            noteView.setPadding(0, 0, 0, dpToPx(4, ctx));
            container.addView(noteView);
        }

        // Only a guest looking at a reserved item gets a status line.
        String statusText = statusText(ctx, data, item);
        Severity okLevel = Severity.OK;
        if (statusText != null) {
            TextView statusView = new TextView(ctx);
            TextViewCompat.setTextAppearance(statusView, 2132017828);
            statusView.setTextColor(AppUtils.getAccentColor(okLevel, ctx));
            statusView.setText(statusText);
            statusView.setPadding(0, dpToPx(2, ctx), 0, dpToPx(4, ctx));
            container.addView(statusView);
        }

        // The listeners are created before the dialog exists. `showDialog` later stores the dialog
        // in slot 0, which lets each wrapped row action reach the sheet once it is clicked.
        BottomSheetDialog[] dialogHolder = new BottomSheetDialog[1];
        FtuiListGroup group = new FtuiListGroup(ctx);

        String itemUrl = item.url;
        Severity infoLevel = Severity.INFO;
        // The link row appears only when the item has a URL. Its subtitle is the host, or the full
        // URL when no host is set.
        if (itemUrl != null) {
            FtuiListRow urlRow = new FtuiListRow(ctx);
            Drawable linkIcon = ContextCompat.getDrawable(ctx, 2131231105);
            urlRow.setIcon(linkIcon);
            urlRow.setTone(infoLevel);
            urlRow.setTitle(ctx.getString(2131966073));
            String host = item.host;
            if (host == null) host = itemUrl;
            urlRow.setSubtitle(host);
            urlRow.setChevron(true);
            LinkAction navAction = new LinkAction(this, itemUrl, 0);
            LinkOpener opener = new LinkOpener(dialogHolder, navAction, 8);
            ClickAction row = new ClickAction(opener, 0);
            urlRow.setOnClickListener(row);
            group.addRow(urlRow);
        }

        boolean isOwner = data.isOwn;
        Severity neutralLevel = Severity.NEUTRAL;
        // Edit and delete rows are always offered to an owner who can edit. Up and down rows
        // depend on where the item sits in the list.
        if (isOwner && data.canEdit) {
            int index = -1;
            int i = 0;
            // Finds the item by id, leaving `index` at -1 if it is not found. With three items:
            // index 0 gets only "down", index 2 gets only "up", and an item that is not found gets
            // neither.
            for (Object entry : items) {
                WishItem wi = (WishItem) entry;
                if (wi.id == item.id) {
                    index = i;
                    break;
                }
                i++;
            }

            // The down arrow rotated by 180 degrees serves as the "move up" icon.
            RotateDrawable upRotateDrawable = null;
            Drawable upIcon = ContextCompat.getDrawable(ctx, 2131231075);
            if (upIcon != null) {
                // `mutate()` gives this drawable its own state, so rotating it does not change
                // other users of the same resource, such as `downIcon` below.
                Drawable baseDraw = upIcon.mutate();
                if (baseDraw != null) {
                    RotateDrawable r = new RotateDrawable();
                    r.setDrawable(baseDraw);
                    r.setFromDegrees(180.0f);
                    r.setToDegrees(180.0f);
                    r.setPivotXRelative(true);
                    r.setPivotYRelative(true);
                    r.setPivotX(0.5f);
                    r.setPivotY(0.5f);
                    // At the maximum level of 10000 the rotation takes `toDegrees`. Since both
                    // ends are 180, the icon is always drawn upside down.
                    r.setLevel(10000);
                    upRotateDrawable = r;
                }
            }

            Drawable downIcon = ContextCompat.getDrawable(ctx, 2131231075);
            Drawable trashIcon = ContextCompat.getDrawable(ctx, 2131231144);

            ContactActionTask editTask = new ContactActionTask(this, item, 0);
            LinkOpener editWrap = new LinkOpener(dialogHolder, editTask, 8);
            group.addRow(createRow(ctx, ContextCompat.getDrawable(ctx, 2131231084), 2131966048, infoLevel, editWrap));

            if (index > 0) {
                ContactActionTask upTask = new ContactActionTask(this, item, 1);
                LinkOpener upWrap = new LinkOpener(dialogHolder, upTask, 8);
                group.addRow(createRow(ctx, upRotateDrawable, 2131966076, neutralLevel, upWrap));
            }
            if (index >= 0 && index < items.size() - 1) {
                ContactActionTask downTask = new ContactActionTask(this, item, 2);
                LinkOpener downWrap = new LinkOpener(dialogHolder, downTask, 8);
                group.addRow(createRow(ctx, downIcon, 2131966075, neutralLevel, downWrap));
            }
            ContactActionTask deleteTask = new ContactActionTask(this, item, 3);
            LinkOpener deleteWrap = new LinkOpener(dialogHolder, deleteTask, 8);
            group.addRow(createRow(ctx, trashIcon, 2131966078, Severity.BAD, deleteWrap));

        } else if (!isOwner && data.canReserve && (!item.reserved || reservedByMe)) {
            Drawable resIcon = ContextCompat.getDrawable(ctx, 2131231068);
            int resRow = reservedByMe ? 2131966088 : 2131966081;
            Severity resTier = reservedByMe ? neutralLevel : okLevel;
            ContactActionTask resTask = new ContactActionTask(this, item, 4);
            LinkOpener resWrap = new LinkOpener(dialogHolder, resTask, 8);
            group.addRow(createRow(ctx, resIcon, resRow, resTier, resWrap));
        }

        // The group is added only if it has a row. For example, a guest viewing someone else's
        // reserved item with no URL sees just the texts.
        if (group.getRowCount() > 0) {
            container.addView(group);
        }

        showDialog(ctx, container, dialogHolder, null);
    }

    /**
     * Finds the box by tag or creates one. A new box is inserted right after the first anchor
     * found: the vods box, then the badges box, then a fixed view id. It is only inserted when the
     * anchor's parent is a `LinearLayout`; otherwise `box` stays null and nothing is drawn. Errors
     * while creating it are ignored.
     */
    public final void refreshWishlistBox(View root, UserProfile user) {
        LinearLayout box = null;
        View v = root.findViewWithTag("w84_wishlist_box");
        if (v instanceof LinearLayout) {
            box = (LinearLayout) v;
        }

        if (box == null) {
            try {
                LinearLayout newBox = new LinearLayout(root.getContext());
                newBox.setOrientation(LinearLayout.VERTICAL);
                newBox.setTag("w84_wishlist_box");
                // A new box starts hidden and is shown only after content is added below.
                newBox.setVisibility(View.GONE);
                View anchor = root.findViewWithTag("w80_vods_box");
                if (anchor == null) anchor = root.findViewWithTag("w80_badges_box");
                if (anchor == null) anchor = root.findViewById(2131364745);

                if (anchor != null) {
                    ViewParent parent = anchor.getParent();
                    LinearLayout parentLayout = null;
                    if (parent instanceof LinearLayout) {
                        parentLayout = (LinearLayout) parent;
                    }
                    if (parentLayout != null) {
                        int i = parentLayout.indexOfChild(anchor);
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // Placed at `i + 1`, directly after the anchor in the same parent.
                        parentLayout.addView(newBox, i + 1, p);
                        box = newBox;
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        if (box != null) {
            // Skip the rebuild if this box already shows the current revision.
            Integer lastRev = (Integer) layoutRevisions.get(box);
            int currentRev = revision;
            if (lastRev != null && lastRev.intValue() == currentRev) {
                return;
            }
            // Records the revision before rebuilding, so later calls with the same revision return
            // early.
            layoutRevisions.put(box, currentRev);

            box.removeAllViews();
            WishlistData data = wishlist;
            // Data is used only when it belongs to this user and is both available and visible. In
            // any other case the box is hidden at the end.
            WishlistData effectiveData = (data != null && ownerId == user.userId && data.available && data.visible) ? data : null;
            if (effectiveData != null) {
                int maxLimit = effectiveData.max;
                ArrayList items = effectiveData.items;
                // Owners see the section even when the list is empty. Guests see it only when
                // there are items.
                if (effectiveData.isOwn || !items.isEmpty()) {
                    Context ctx = box.getContext();
                    
                    FtuiSectionHeader header = new FtuiSectionHeader(Objects.requireNonNull(ctx));
                    header.setHeaderStyle(0);
                    String titleStr = ctx.getString(2131966087);
                    header.setTitle(titleStr);
                    
                    // The add action appears only for the owner while below the limit. For
                    // example, 30 items with a `max` of 30 shows no add action.
                    if (effectiveData.isOwn && items.size() < maxLimit) {
                        String addLabel = ctx.getString(2131966043);
                        header.setActionText(addLabel);
                        ClickDispatcher8 wrapper = new ClickDispatcher8(24, this);
                        header.setOnActionClickListener(wrapper);
                    }
                    
                    box.addView(header, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));

                    String summaryText;
                    if (effectiveData.isOwn) {
                        String ownNote = ctx.getString(2131966069);
                        // Formats the item count and the limit, for example 12 and 30, and appends
                        // them after the owner note with two spaces between.
                        String counts = ctx.getString(2131966046, items.size(), maxLimit);
                        summaryText = HashUtils.concat(ownNote, "  ", counts);
                    } else {
                        String guestNote = ctx.getString(2131966068);
                        guestNote.getClass();
                        summaryText = guestNote;
                    }

                    TextView summaryView = ViewUtils.createTextView(2132017828, ctx);
                    summaryView.setTextColor(ContextCompat.getColor(ctx, 2131100068));
                    summaryView.setText(summaryText);
                    
                    int paddingSides = ctx.getResources().getDimensionPixelSize(2131165389);
                    summaryView.setPadding(paddingSides, 0, paddingSides, dpToPx(4, ctx));
                    box.addView(summaryView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));

                    Severity infoLevel = Severity.INFO;
                    // Only an owner reaches this with an empty list, because the check above hides
                    // empty lists from guests. The empty state offers an add action.
                    if (effectiveData.isOwn && items.isEmpty()) {
                        FtuiEmptyState emptyState = new FtuiEmptyState(ctx);
                        emptyState.setIconRes(2131231093);
                        emptyState.setTone(infoLevel);
                        
                        String emptyTitle = ctx.getString(2131966051);
                        emptyState.setTitle(emptyTitle);
                        
                        String emptyText = ctx.getString(2131966050);
                        emptyState.setText(emptyText);
                        
                        String addBtn = ctx.getString(2131966044);
                        DispatchThunk dtThunk = new DispatchThunk(17, this);
                        emptyState.setAction(addBtn, dtThunk);
                        
                        box.addView(emptyState, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ));
                    } else {
                        FtuiListGroup wishlistGroup = new FtuiListGroup(ctx);
                        
                        for (Object wObj : items) {
                            WishItem w = (WishItem) wObj;
                            ListItemView wRow = new ListItemView(ctx);
                            Severity rowTone;
                            // Reserved styling applies only to guests. Owners see every item with
                            // the info tone and icon.
                            boolean isReservedRow = !effectiveData.isOwn && w.reserved;
                            rowTone = isReservedRow ? Severity.OK : infoLevel;
                            
                            int iconRes = isReservedRow ? 2131231074 : 2131231093;
                            wRow.setIconRes(iconRes);
                            wRow.setTone(rowTone);
                            
                            String wTitle = w.title;
                            boolean wReservedByMe = w.reservedByMe;
                            wRow.setTitle(wTitle);
                            
                            String wNote = w.note;
                            // A blank note becomes null, so the row shows no subtitle.
                            if (StringUtils.isBlank(wNote)) wNote = null;
                            wRow.setSubtitle(wNote);
                            
                            ArrayList metaParts = new ArrayList(2);
                            String host = w.host;
                            if (host != null) {
                                String cleanHost = StringUtils.isBlank(host) ? null : host;
                                if (cleanHost != null) {
                                    metaParts.add(cleanHost);
                                }
                            }
                            String status = statusText(ctx, effectiveData, w);
                            if (status != null) {
                                metaParts.add(status);
                            }
                            // Joins the host and the status with " · ", with no limit on parts.
                            // The meta line is null when neither is present.
                            String metaJoined = metaParts.isEmpty() ? null : CollectionsKt.joinToString(metaParts, " · ", "", "", -1, "...", null);
                            wRow.setMeta(metaJoined);
                            
                            PillIconController rowControls = wRow.trailingControls;
                            // Owners get an icon button on each row. Guests get a pill only when
                            // the item is reservable by them, styled with tier 1 when already
                            // reserved by them and tier 2 otherwise. `updatePaddingEnd` runs after
                            // a trailing control is set.
                            if (effectiveData.isOwn) {
                                String label = ctx.getString(2131966077);
                                ContactActionTask ctxTask = new ContactActionTask(this, w, 6);
                                rowControls.setIcon(ContextCompat.getDrawable(wRow.getContext(), 2131231114), label, ctxTask);
                                wRow.updatePaddingEnd();
                            } else if (effectiveData.canReserve && (!w.reserved || wReservedByMe)) {
                                String pillLabel = ctx.getString(wReservedByMe ? 2131966089 : 2131966081);
                                ContactActionTask pillTask = new ContactActionTask(this, w, 7);
                                int tier = wReservedByMe ? 1 : 2;
                                rowControls.setPill(pillLabel, tier, pillTask);
                                wRow.updatePaddingEnd();
                                
                                // The spoken description names both the action and the item, for
                                // example the reserve label followed by ": " and the item's title.
                                String a11yLabel = ctx.getString(wReservedByMe ? 2131966088 : 2131966081);
                                wRow.setActionDescription(a11yLabel + ": " + w.title);
                            }
                            
                            wRow.setOnClickListener(new ClickDispatcher2(this, w, 29));
                            wishlistGroup.addRow(wRow);
                        }
                        box.addView(wishlistGroup);
                    }
                    // Returns early so the hide below applies only when nothing was drawn.
                    box.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when there is no matching data, the data is unavailable or hidden, or a
            // guest is looking at an empty list.
            box.setVisibility(View.GONE);
        }
    }

    public static int dpToPx(int dp, Context ctx) {
        float d = ctx.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds positive values half up. For example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (0.5f + (float) dp * d);
    }

    /**
     * Creates the sheet and puts it in `dialogHolder[0]` first, so the listeners built earlier can
     * reach it. The content is wrapped in a `ScrollView` so tall forms can scroll.
     */
    public final void showDialog(Context ctx, LinearLayout container, BottomSheetDialog[] dialogHolder, EditText focusField) {
        SheetDialog d = new SheetDialog(ctx, 0);
        dialogHolder[0] = d;

        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(container);
        d.setContentView(scroll);

        // The soft-input mode is applied on a best-effort basis, and any failure is ignored.
        try {
            Window dw = d.getWindow();
            if (dw != null) {
                dw.setSoftInputMode(16);
            }
        } catch (Throwable ignored) {}

        // The show listener receives `focusField`, which is null when no field should take focus.
        DialogShowListener show = new DialogShowListener(d, focusField, 2);
        d.setOnShowListener(show);

        DismissHandler dismiss = new DismissHandler(this, d, 7);
        d.setOnDismissListener(dismiss);

        // Tracked before `show()`. If showing throws, the reference is cleared so no sheet that
        // never appeared is left recorded.
        dialog = d;
        try {
            d.show();
        } catch (Throwable ignored) {
            dialog = null;
        }
    }

    /**
     * A null `existingItem` means adding a new item, otherwise it edits that item. The form has a
     * single-line title capped at 120 characters, a URL capped at 500, and a note of 2 to 5 lines
     * capped at 280 with a live counter.
     */
    public final void showEditDialog(WishItem existingItem) {
        if (isActivityGone()) return;
        WishlistData data = wishlist;
        Context ctx = activity;

        // Adding is refused with an error banner once the list is full, for example 30 items with
        // a `max` of 30. With no cached list this check is skipped.
        if (existingItem == null && data != null) {
            int currentSize = data.items.size();
            int max = data.max;
            if (currentSize >= max) {
                String limitMsg = ctx.getString(2131966053, max);
                MessageBanner.showError(ctx, limitMsg);
                return;
            }
        }

        try {
            AppCompatDialog activeDialog = dialog;
            if (activeDialog != null) activeDialog.dismiss();
        } catch (Throwable ignored) {}
        dialog = null;

        LinearLayout container = createSheetLayout(ctx);

        TextView titleView = new TextView(ctx);
        TextViewCompat.setTextAppearance(titleView, 2132017834);
        titleView.setTextColor(ContextCompat.getColor(ctx, 2131100069));
        
        int titleStringRes = existingItem != null ? 2131966049 : 2131966044;
        String titleStr = ctx.getString(titleStringRes);
        titleView.setText(titleStr);
        ViewCompat.setAccessibilityHeading(titleView, true);
        titleView.setPadding(0, dpToPx(8, ctx), 0, dpToPx(10, ctx));
        container.addView(titleView);

        EditText titleInput = FtUtils.createEditText(ctx, ctx.getString(2131966065));
        titleInput.setInputType(16385);
        titleInput.setSingleLine(true);
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        titleInput.setTextColor(ContextCompat.getColor(ctx, 2131100069));
        String initialTitle = existingItem != null ? existingItem.title : null;
        if (initialTitle == null) initialTitle = "";
        titleInput.setText(initialTitle);
        container.addView(titleInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        EditText urlInput = FtUtils.createEditText(ctx, ctx.getString(2131966066));
        urlInput.setInputType(17);
        urlInput.setSingleLine(true);
        urlInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        urlInput.setTextColor(ContextCompat.getColor(ctx, 2131100069));
        String initialUrl = existingItem != null ? existingItem.url : null;
        if (initialUrl == null) initialUrl = "";
        urlInput.setText(initialUrl);
        LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        urlParams.topMargin = dpToPx(10, ctx);
        container.addView(urlInput, urlParams);

        String hintStr = ctx.getString(2131966067);
        hintStr.getClass();
        TextView urlHint = new TextView(ctx);
        TextViewCompat.setTextAppearance(urlHint, 2132017828);
        urlHint.setTextColor(ContextCompat.getColor(ctx, 2131100068));
        urlHint.setText(hintStr);
        urlHint.setPadding(0, dpToPx(4, ctx), 0, 0);
        container.addView(urlHint);

        EditText noteInput = FtUtils.createEditText(ctx, ctx.getString(2131966064));
        noteInput.setInputType(147457);
        noteInput.setSingleLine(false);
        noteInput.setMinLines(2);
        noteInput.setMaxLines(5);
        noteInput.setGravity(8388659);
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
        noteInput.setTextColor(ContextCompat.getColor(ctx, 2131100069));
        String initialNote = existingItem != null ? existingItem.note : null;
        if (initialNote == null) initialNote = "";
        noteInput.setText(initialNote);
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        noteParams.topMargin = dpToPx(10, ctx);
        container.addView(noteInput, noteParams);

        TextView noteCounter = new TextView(ctx);
        TextViewCompat.setTextAppearance(noteCounter, 2132017828);
        noteCounter.setTextColor(ContextCompat.getColor(ctx, 2131100068));
        noteCounter.setText("");
        noteCounter.setGravity(Gravity.END);
        noteCounter.setPadding(0, dpToPx(4, ctx), 0, 0);
        container.addView(noteCounter, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Filled in once before the watcher is attached, so an existing note's length shows when
        // the sheet opens. For example, a 45-character note shows 45 against 280.
        updateCounter(noteCounter, ctx, noteInput);

        FormattingTextWatcher tw = new FormattingTextWatcher(noteCounter, ctx, noteInput);
        noteInput.addTextChangedListener(tw);

        TextView errorView = new TextView(ctx);
        TextViewCompat.setTextAppearance(errorView, 2132017828);
        errorView.setTextColor(AppUtils.getAccentColor(Severity.BAD, ctx));
        errorView.setPadding(0, dpToPx(8, ctx), 0, 0);
        errorView.setVisibility(View.GONE);
        // Marked as a live region so accessibility services announce error text set into it later.
        ViewCompat.setAccessibilityLiveRegion(errorView, 1);
        container.addView(errorView);

        LinearLayout footer = new LinearLayout(ctx);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setPadding(0, dpToPx(18, ctx), 0, 0);

        FtuiPill cancelButton = new FtuiPill(ctx);
        cancelButton.setText(ctx.getString(2131966045));
        cancelButton.setPillStyle(1);
        cancelButton.setPillSize(2);

        FtuiPill saveButton = new FtuiPill(ctx);
        saveButton.setText(ctx.getString(2131966085));
        saveButton.setPillStyle(0);
        saveButton.setPillSize(2);
        saveButton.setIconRes(2131231073);

        // Both buttons have width 0 and weight 1, so they split the footer equally. The cancel
        // button adds a 10 dp end margin.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        cancelParams.setMarginEnd(dpToPx(10, ctx));
        footer.addView(cancelButton, cancelParams);

        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        footer.addView(saveButton, saveParams);
        container.addView(footer);

        BottomSheetDialog[] dialogHolder = new BottomSheetDialog[1];
        // The cancel and save listeners receive the same holder, which `showDialog` fills before
        // the sheet is shown.
        ClickDispatcher8 cancelListener = new ClickDispatcher8(25, dialogHolder);
        cancelButton.setOnClickListener(cancelListener);

        FormClickListener saveAction = new FormClickListener(
                titleInput, urlInput, noteInput, ctx, this, saveButton, existingItem, errorView, dialogHolder
        );
        saveButton.setOnClickListener(saveAction);

        // The title field takes focus only when adding a new item.
        EditText autofocusField = existingItem == null ? titleInput : null;
        showDialog(ctx, container, dialogHolder, autofocusField);
    }
}
