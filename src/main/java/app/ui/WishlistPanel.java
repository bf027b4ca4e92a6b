/*
 * Builds and refreshes a wishlist section inside a profile screen, plus the bottom-sheet dialogs
 * and server requests behind it. bind records the profile view and user, clears the cached list
 * when the user changes, draws the section and starts one list load per user. updateList takes a
 * loaded list, bumps `revision` and redraws the section if that user is still shown.
 * renderWishlistBox skips work when the same box was already drawn at the current revision. Row
 * taps open item or edit sheets through showSheet, which keeps a single open dialog in `dialog`.
 * Reserve and move requests share the `busy` guard and the lazily built api client.
 */
package app.ui;

import app.core.RowClickListener;
import app.core.ApiError;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.FtuiSectionHeader;

import okhttp3.Request;
import app.core.ActionClickListener4;
import app.core.ApiCallback;
import app.core.DialogShowListener;
import app.core.ItemActionListener;
import app.core.ListLoadCallback;
import app.core.ListUtils2;
import app.core.SessionStore;
import app.core.StringUtils;
import app.core.WishlistApi;
import app.core.Severity;
import app.core.HashUtils;
import app.core.StringMatching;

public final class WishlistPanel {
    public final ProfileActivity activity;
    public final Handler handler;

    /**
     * Weak so the panel does not keep the profile view alive; bind replaces it, and updateList
     * redraws only while the view still exists.
     */
    public WeakReference viewRef;

    /**
     * The user whose profile is bound; updateList redraws only when the list it receives belongs
     * to this user.
     */
    public UserSummary target;
    public String grant;
    /**
     * Built lazily by resolveApi and then reused; it stays null while the session has no usable
     * token.
     */
    public WishlistApi api;
    public WishlistState list;
    /**
     * Id of the user that `list` belongs to; 0 means no list is held, which is why bind skips its
     * reset when this is 0.
     */
    public int ownerId;
    /**
     * loadedId and pendingId let bind skip a new request when this user's list is already loaded
     * or its load is in flight; both go back to 0 when the user changes.
     */
    public int loadedId;
    public int pendingId;
    /**
     * Incremented for every list request and on every user reset, so each request gets a fresh
     * number that ListLoadCallback receives.
     */
    public int requestCounter;
    /**
     * Every change to `list` increments this, which makes renderWishlistBox redraw boxes stamped
     * with an older value.
     */
    public int revision;
    /**
     * While true, toggleReserve and move return without sending anything; none of the methods here
     * clear it.
     */
    public boolean busy;
    /**
     * The sheet currently shown; showItemSheet and showEditDialog dismiss it before building a new
     * one, so at most one sheet is open.
     */
    public AlertDialogHost dialog;

    /* Boxes already rendered against the current `revision` (weak: recycled
     * boxes drop out). Keyed by box identity.
     */
    public final WeakHashMap renderedBoxes;

    public WishlistPanel(ProfileActivity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        renderedBoxes = new WeakHashMap<>();
    }

    /**
     * The padding is 20dp at the sides and bottom and 4dp at the top. A centered 36x4 handle view
     * sits first, and later sheet content is appended below it. The handle's gravity of 1 is
     * Gravity.CENTER_HORIZONTAL.
     */
    public static LinearLayout buildDragHeader(Context context) {
        LinearLayout layout = HttpUrls.linearLayout(1, context);
        layout.setPadding(dp(20, context), dp(4, context), dp(20, context), dp(20, context));
        View handle = new View(context);
        handle.setTag("ft_drag_handle");
        handle.setBackground(ContextCompat.getDrawable(context, 2131231046));
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(ConfirmDialog.toPx(36, context), ConfirmDialog.toPx(4, context));
        handleLp.gravity = 1;
        handleLp.topMargin = ConfirmDialog.toPx(8, context);
        handleLp.bottomMargin = ConfirmDialog.toPx(8, context);
        handle.setLayoutParams(handleLp);
        layout.addView(handle);
        return layout;
    }

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating. For example, 20dp at density
     * 2.75 gives 55.0 + 0.5 = 55.5, which becomes 55; at density 1.5, 3dp gives 4.5 + 0.5, which
     * becomes 5.
     */
    public static int dp(int i, Context context) {
        return (int) (i * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hands a load result (state or error) to the main looper, so handling runs on the UI thread
     * whatever thread the network callback used.
     */
    public static void postResult(WishlistPanel panel, Integer requestId, WishlistState state, ApiError error) {
        panel.handler.post(new WishlistResultRunnable(panel, state, null, requestId, error, 8));
    }

    /**
     * A null or blank text hides the view (visibility 8 is View.GONE); any other text is set and
     * the view is made VISIBLE (0).
     */
    public static final void setTextOrHide(TextView view, String text) {
        if (text != null && !StringUtils.isBlank(text)) {
            view.setText(text);
            view.setVisibility(0);
            return;
        }
        view.setVisibility(8);
    }

    /**
     * Formats the current length together with the fixed 280 cap, the same cap as the note input's
     * LengthFilter. An empty field shows 0 of 280.
     */
    public static final void updateCounter(TextView counter, Context context, EditText input) {
        CharSequence text = input.getText();
        counter.setText(context.getString(2131965935, Integer.valueOf(text != null ? text.length() : 0),
                Integer.valueOf(280)));
    }

    /**
     * Returns null for the owner's own view and for unreserved items, so callers add no status
     * line. Otherwise it picks one of three strings: the viewer reserved it, a named reserver
     * (when the name is not blank), or an anonymous reservation.
     */
    public static String statusText(Context context, WishlistState state, WishlistItem item) {
        boolean owner = state.isOwner;
        String name = null;
        if (!owner && item.reserved) {
            if (item.reservedByMe) {
                return context.getString(2131965972);
            }
            WishlistReserver reserver = item.reserver;
            if (reserver != null) {
                String reserverName = reserver.name;
                if (!StringUtils.isBlank(reserverName)) {
                    name = reserverName;
                }
            }
            if (name != null) {
                return context.getString(2131965971, name);
            }
            return context.getString(2131965970);
        }
        return null;
    }

    /**
     * The row's click goes through RowClickListener wrapping the ScreenAction; in showItemSheet
     * those actions also carry the sheet's dialog holder.
     */
    public static FtuiListRow createActionRow(Context context, Drawable icon, int titleRes, Severity tone, ScreenAction action) {
        FtuiListRow row = new FtuiListRow(context);
        row.setIcon(icon);
        row.setTone(tone);
        row.setTitle(context.getString(titleRes));
        row.setOnClickListener(new RowClickListener(action, 1));
        return row;
    }

    /**
     * The list is stored even when another user is now bound; it is only drawn when `target`
     * matches. Incrementing revision first makes sure renderWishlistBox does not skip the redraw.
     */
    public final void updateList(int i, WishlistState wishlistState) {
        ownerId = i;
        this.list = wishlistState;
        this.revision++;
        View view = viewRef != null ? (View) viewRef.get() : null;
        if (view != null) {
            UserSummary current = this.target;
            if (current != null && current.id == i) {
                renderWishlistBox(view, current);
            }
        }
    }

    public final void bind(View view, UserSummary profile) {
        this.viewRef = new WeakReference(view);
        this.target = profile;
        // Switching to a different user drops the old list and clears the load markers. Bumping
        // revision and requestCounter means the old box is redrawn empty (hidden), and the new
        // request gets a number distinct from the old one.
        if (this.ownerId != 0 && this.ownerId != profile.id) {
            this.ownerId = 0;
            this.list = null;
            this.revision = (this.revision + 1);
            this.loadedId = 0;
            this.pendingId = 0;
            this.requestCounter = (this.requestCounter + 1);
        }
        // Drawn before any load so an existing box reflects the current state right away; with no
        // list for this user it ends up hidden.
        renderWishlistBox(view, profile);
        // Load the list unless it is already loaded or loading for this user.
        if (this.loadedId == profile.id || this.pendingId == profile.id) {
            return;
        }
        // Without a usable session token no request is sent and pendingId stays unset, so a later
        // bind tries again.
        WishlistApi resolveApi = resolveApi();
        if (resolveApi == null) {
            return;
        }
        int i = profile.id;
        // Marked pending before sending, so a second bind for the same user during the load
        // returns early above.
        this.pendingId = i;
        int request = ++this.requestCounter;
        ListLoadCallback callback = new ListLoadCallback(this, request, i, 3);
        // A GET to the api endpoint with the action and user id in the query and the token as a
        // Bearer header. For example, user 42 gives "?action=list&user_id=42".
        Request.Builder builder = new Request.Builder().url(resolveApi.endpoint + "?action=list&user_id=" + i)
                .header("Authorization", "Bearer ".concat(resolveApi.token)).get();
        String grantHeader = resolveApi.grant;
        // The grant header is sent only when the api client carries a non-blank grant.
        if (grantHeader != null && !StringUtils.isBlank(grantHeader)) {
            builder.header("X-FT-Grant", grantHeader);
        }
        resolveApi.send(builder.build(), callback);
    }

    /**
     * The grant is copied into the client only when it is first created. Once `api` is cached,
     * later changes to `grant` do not reach it.
     */
    public final WishlistApi resolveApi() {
        WishlistApi wishlistApi;
        WishlistApi wishlistApi2 = this.api;
        if (wishlistApi2 != null) {
            return wishlistApi2;
        }
        String bearer = new SessionStore(activity).getToken();
        if (bearer != null) {
            // A blank token counts as missing: nothing is cached, and the session is read again on
            // the next call.
            if (StringUtils.isBlank(bearer)) {
                bearer = null;
            }
            if (bearer != null) {
                WishlistApi wishlistApi3 = new WishlistApi(bearer);
                wishlistApi3.grant = this.grant;
                wishlistApi = wishlistApi3;
                this.api = wishlistApi;
                return wishlistApi;
            }
        }
        wishlistApi = null;
        return wishlistApi;
    }

    public final void renderWishlistBox(View view, UserSummary user) {
        // The section box is found by tag, so the box inserted on an earlier call is reused rather
        // than added twice.
        View findViewWithTag = view.findViewWithTag("w84_wishlist_box");
        LinearLayout linearLayout = findViewWithTag instanceof LinearLayout ? (LinearLayout) findViewWithTag : null;
        if (linearLayout == null) {
            linearLayout = new LinearLayout(view.getContext());
            linearLayout.setOrientation(1);
            linearLayout.setTag("w84_wishlist_box");
            // Starts hidden (GONE) and only becomes VISIBLE at the end once content is added.
            linearLayout.setVisibility(8);
            try {
                // Insert right after the first anchor found in the profile layout.
                View anchor = view.findViewWithTag("w80_vods_box");
                if (anchor == null) {
                    anchor = view.findViewWithTag("w80_badges_box");
                }
                if (anchor == null) {
                    anchor = view.findViewById(R.id.bottom_toolbar);
                }
                if (anchor != null) {
                    ViewParent parent = anchor.getParent();
                    LinearLayout parentLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                    if (parentLayout != null) {
                        parentLayout.addView(linearLayout, parentLayout.indexOfChild(anchor) + 1, new LinearLayout.LayoutParams(-1, -2));
                    } else {
                        linearLayout = null;
                    }
                } else {
                    linearLayout = null;
                }
            } catch (Throwable unused) {
                linearLayout = null;
            }
        }
        if (linearLayout == null) {
            return;
        }
        // The map stores the revision each box was last drawn at. A box already drawn at the
        // current revision is left untouched, so repeated binds with no data change do not rebuild
        // the rows.
        Integer num = (Integer) this.renderedBoxes.get(linearLayout);
        int i = this.revision;
        if (num != null && num.intValue() == i) {
            return;
        }
        this.renderedBoxes.put(linearLayout, Integer.valueOf(i));
        linearLayout.removeAllViews();
        WishlistState wishlistState = this.list;
        // The list is shown only if it exists, belongs to this user, and is both enabled and
        // visible; otherwise the box is hidden.
        WishlistState wishlistState2 = (wishlistState != null && this.ownerId == user.id && wishlistState.enabled && wishlistState.visible) ? wishlistState : null;
        if (wishlistState2 == null) {
            linearLayout.setVisibility(8);
            return;
        }
        int i2 = wishlistState2.maxItems;
        ArrayList list2 = wishlistState2.items;
        boolean z = wishlistState2.isOwner;
        // Visitors see nothing for an empty list, while the owner gets an empty state with an
        // action instead.
        if (!z && list2.isEmpty()) {
            linearLayout.setVisibility(8);
            return;
        }
        Context context = linearLayout.getContext();
        FtuiSectionHeader ftuiSectionHeader = new FtuiSectionHeader(Objects.requireNonNull(context));
        ftuiSectionHeader.setHeaderStyle(0);
        ftuiSectionHeader.setTitle(context.getString(2131965975));
        // The header action appears only for the owner while below the item cap. For example, with
        // maxItems 30, a list of 29 items shows it and 30 does not.
        if (z && list2.size() < i2) {
            ftuiSectionHeader.setActionText(context.getString(2131965931));
            ftuiSectionHeader.setOnActionClickListener(new ActionClickListener4(23, this));
        }
        linearLayout.addView(ftuiSectionHeader, new LinearLayout.LayoutParams(-1, -2));
        String string2;
        // The owner's subtitle appends a count of used against maximum after two spaces; visitors
        // get a single fixed string.
        if (z) {
            string2 = HashUtils.concat(context.getString(2131965957), "  ",
                    context.getString(2131965934, Integer.valueOf(list2.size()), Integer.valueOf(i2)));
        } else {
            string2 = context.getString(2131965956);
        }
        TextView textView = AppUtils2.styledText(2132017828, context);
        textView.setTextColor(ContextCompat.getColor(context, 2131100067));
        textView.setText(string2);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(2131165389);
        textView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, dp(4, context));
        linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
        Severity noticeTone = Severity.INFO;
        if (!z || !list2.isEmpty()) {
            FtuiListGroup ftuiListGroup = new FtuiListGroup(context);
            for (Object element : list2) {
                WishlistItem item = (WishlistItem) element;
                ListItemRow listItemRow = new ListItemRow(context);
                // Only visitors see the reserved styling; owners always see the plain icon and
                // INFO tone.
                boolean reservedByOther = !z && item.reserved;
                listItemRow.setIconRes(reservedByOther ? 2131231074 : 2131231093);
                listItemRow.setTone(reservedByOther ? Severity.OK : noticeTone);
                listItemRow.setTitle(item.title);
                String str = item.note;
                listItemRow.setSubtitle(StringUtils.isBlank(str) ? null : str);
                ArrayList meta = new ArrayList<>(2);
                String str2 = item.linkLabel;
                // Link label and status are collected as meta parts, and blank labels are skipped.
                // Two parts are joined with " · ", one part stands alone, and none sets the meta
                // to null.
                if (str2 != null) {
                    if (StringUtils.isBlank(str2)) {
                        str2 = null;
                    }
                    if (str2 != null) {
                        meta.add(str2);
                    }
                }
                String statusText = statusText(context, wishlistState2, item);
                if (statusText != null) {
                    meta.add(statusText);
                }
                listItemRow.setMeta(meta.isEmpty() ? null : ListUtils2.join(meta, " \u00b7 ", null, null, 0, null, 62));
                // The owner gets one icon action per row. A visitor gets a text action only when
                // reserving is allowed and the item is free or reserved by the visitor. Its label
                // and style flag depend on whether the visitor already holds it.
                if (z) {
                    String string3 = context.getString(2131965965);
                    ItemActionListener deleteAction = new ItemActionListener(this, item, 6);
                    listItemRow.actions.addIconAction(ContextCompat.getDrawable(listItemRow.getContext(), 2131231114), string3, deleteAction);
                    listItemRow.refreshActions();
                } else if (wishlistState2.canReserve && (!item.reserved || item.reservedByMe)) {
                    boolean z2 = item.reservedByMe;
                    listItemRow.actions.addTextAction(context.getString(z2 ? 2131965977 : 2131965969), z2 ? 1 : 2, new ItemActionListener(this, item, 7));
                    listItemRow.refreshActions();
                    // Spoken description joins the action label and the item title with ": ".
                    listItemRow.setActionDescription(context.getString(z2 ? 2131965976 : 2131965969) + ": " + item.title);
                }
                listItemRow.setOnClickListener(new ActionClickListener5(this, item, 27));
                ftuiListGroup.addRow(listItemRow);
            }
            linearLayout.addView(ftuiListGroup);
        } else {
            FtuiEmptyState ftuiEmptyState = new FtuiEmptyState(context);
            ftuiEmptyState.setIconRes(2131231093);
            ftuiEmptyState.setTone(noticeTone);
            ftuiEmptyState.setTitle(context.getString(2131965939));
            ftuiEmptyState.setText(context.getString(2131965938));
            ftuiEmptyState.setAction(context.getString(2131965932), new SwitchAction(11, this));
            linearLayout.addView(ftuiEmptyState, new LinearLayout.LayoutParams(-1, -2));
        }
        linearLayout.setVisibility(0);
    }

    /**
     * The caller's one-slot array is filled here, so click handlers built before the dialog
     * existed can reach it. Content is wrapped in a ScrollView, and soft input mode 16
     * (SOFT_INPUT_ADJUST_RESIZE) lets the window resize for the keyboard. If show() throws,
     * `dialog` is cleared but the array slot still holds the dialog.
     */
    public final void showSheet(Context context, LinearLayout content, final AlertDialogHost[] dlg, final EditText focus) {
        AlertDialogHost sharedAlertDialog = new AlertDialogHost(context, 0);
        dlg[0] = sharedAlertDialog;
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        sharedAlertDialog.setContentView(scrollView);
        try {
            Window window = sharedAlertDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(16);
            }
        } catch (Throwable unused) {
        }
        sharedAlertDialog.setOnShowListener(new DialogShowListener(sharedAlertDialog, focus, 4));
        sharedAlertDialog.setOnDismissListener(new DismissHandler(this, sharedAlertDialog, 7));
        this.dialog = sharedAlertDialog;
        try {
            sharedAlertDialog.show();
        } catch (Throwable unused2) {
            this.dialog = null;
        }
    }

    /**
     * Needs a loaded list; with none it does nothing. Any open sheet is dismissed first.
     */
    public final void showItemSheet(final WishlistItem item) {
        if (isActivityGone()) {
            return;
        }
        final WishlistState wishlistState = this.list;
        if (wishlistState == null) {
            return;
        }
        final ArrayList items = wishlistState.items;
        try {
            AlertDialogHost alertDialogHost = this.dialog;
            if (alertDialogHost != null) {
                alertDialogHost.dismiss();
            }
        } catch (Throwable unused) {
        }
        this.dialog = null;
        Context context = this.activity;
        LinearLayout buildDragHeader = buildDragHeader(context);
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017834);
        textView.setTextColor(ContextCompat.getColor(context, 2131100068));
        final String str = item.title;
        final boolean z = item.reservedByMe;
        final String str2 = item.note;
        textView.setText(str);
        ViewCompat.setAccessibilityHeading(textView, true);
        textView.setPadding(0, dp(8, context), 0, dp(4, context));
        buildDragHeader.addView(textView);
        if (!StringUtils.isBlank(str2)) {
            TextView textView2 = new TextView(context);
            TextViewCompat.setTextAppearance(textView2, 2132017827);
            textView2.setTextColor(ContextCompat.getColor(context, 2131100069));
            textView2.setText(str2);
            textView2.setPadding(0, 0, 0, dp(4, context));
            buildDragHeader.addView(textView2);
        }
        // The status line uses the OK tone; it is left out when statusText returns null, i.e. for
        // the owner or an unreserved item.
        final String statusText = statusText(context, wishlistState, item);
        Severity noticeTone = Severity.OK;
        if (statusText != null) {
            TextView textView3 = new TextView(context);
            TextViewCompat.setTextAppearance(textView3, 2132017828);
            textView3.setTextColor(MediaUtils.getThemeColor(noticeTone, context));
            textView3.setText(statusText);
            textView3.setPadding(0, dp(2, context), 0, dp(4, context));
            buildDragHeader.addView(textView3);
        }
        final AlertDialogHost[] dialogHolderArr = new AlertDialogHost[1];
        FtuiListGroup ftuiListGroup = new FtuiListGroup(context);
        final String str3 = item.url;
        Severity noticeTone2 = Severity.INFO;
        // A link row is added only when the item has a url. Its subtitle is the link label,
        // falling back to the raw url when the label is null.
        if (str3 != null) {
            FtuiListRow linkRow = new FtuiListRow(context);
            linkRow.setIcon(ContextCompat.getDrawable(context, 2131231105));
            linkRow.setTone(noticeTone2);
            linkRow.setTitle(context.getString(2131965961));
            String str4 = item.linkLabel;
            linkRow.setSubtitle(str4 == null ? str3 : str4);
            linkRow.setChevron(true);
            OpenProfileAction openAction = new OpenProfileAction(this, str3, 0);
            ScreenAction screenAction = new ScreenAction(dialogHolderArr, openAction, 8);
            linkRow.setOnClickListener(new RowClickListener(screenAction, 0));
            ftuiListGroup.addRow(linkRow);
        }
        final boolean z2 = wishlistState.isOwner;
        Severity noticeTone3 = Severity.NEUTRAL;
        // Management rows need both ownership and the canManage flag; visitors instead get at most
        // a single reserve row.
        if (z2 && wishlistState.canManage) {
            // Position of this item in the list, -1 if absent.
            int size = items.size();
            int index = 0;
            int position = 0;
            // Finds the item by id, not by reference. For example, with items [A, B, C] and B, it
            // stops at position 1, so index is 1; an id not present ends with index -1.
            while (true) {
                if (position >= size) {
                    index = -1;
                    break;
                }
                Object element = items.get(position);
                position++;
                if (((WishlistItem) element).id == item.id) {
                    break;
                }
                index++;
            }
            ftuiListGroup.addRow(createActionRow(context, ContextCompat.getDrawable(context, 2131231084), 2131965936, noticeTone2, new ScreenAction(dialogHolderArr, new ItemActionListener(this, item, 0), 8)));
            // Only items below the first get the upward row. With three items, index 0 shows only
            // the downward row, index 1 shows both, index 2 shows only upward, and -1 shows
            // neither.
            if (index > 0) {
                // Same arrow icon, turned upside down.
                Drawable drawable = ContextCompat.getDrawable(context, 2131231075);
                Drawable mutate;
                RotateDrawable rotateDrawable = null;
                // mutate() keeps the rotation from changing other uses of the same drawable. Start
                // and end angles are both 180 degrees around the center, so the level set
                // afterwards always gives a half turn.
                if (drawable != null && (mutate = drawable.mutate()) != null) {
                    rotateDrawable = new RotateDrawable();
                    rotateDrawable.setDrawable(mutate);
                    rotateDrawable.setFromDegrees(180.0f);
                    rotateDrawable.setToDegrees(180.0f);
                    rotateDrawable.setPivotXRelative(true);
                    rotateDrawable.setPivotYRelative(true);
                    rotateDrawable.setPivotX(0.5f);
                    rotateDrawable.setPivotY(0.5f);
                    rotateDrawable.setLevel(10000);
                }
                ftuiListGroup.addRow(createActionRow(context, rotateDrawable, 2131965964, noticeTone3, new ScreenAction(dialogHolderArr, new ItemActionListener(this, item, 1), 8)));
            }
            if (index >= 0 && index < items.size() - 1) {
                ftuiListGroup.addRow(createActionRow(context, ContextCompat.getDrawable(context, 2131231075), 2131965963, noticeTone3, new ScreenAction(dialogHolderArr, new ItemActionListener(this, item, 2), 8)));
            }
            // The last management row always appears for owners who can manage, using the BAD
            // tone.
            ftuiListGroup.addRow(createActionRow(context, ContextCompat.getDrawable(context, 2131231144), 2131965966, Severity.BAD, new ScreenAction(dialogHolderArr, new ItemActionListener(this, item, 3), 8)));
        } else if (!z2 && wishlistState.canReserve && (!item.reserved || z)) {
            // Label and tone depend on whether the viewer already holds the reservation; an item
            // reserved by someone else gets no row.
            ftuiListGroup.addRow(createActionRow(context, ContextCompat.getDrawable(context, 2131231068), z ? 2131965976 : 2131965969, z ? noticeTone3 : noticeTone, new ScreenAction(dialogHolderArr, new ItemActionListener(this, item, 4), 8)));
        }
        // The action group is attached only when at least one row was added.
        if (ftuiListGroup.getRowCount() > 0) {
            buildDragHeader.addView(ftuiListGroup);
        }
        showSheet(context, buildDragHeader, dialogHolderArr, null);
    }

    /**
     * A null item means adding a new one. Adding is refused with a toast once the list is at
     * maxItems. For example, 30 items with a cap of 30 shows the limit message and opens nothing.
     */
    public final void showEditDialog(final WishlistItem item) {
        if (isActivityGone()) {
            return;
        }
        final WishlistState wishlistState = this.list;
        Context context = this.activity;
        if (item == null && wishlistState != null && wishlistState.items.size() >= wishlistState.maxItems) {
            String string = context.getString(2131965941, Integer.valueOf(wishlistState.maxItems));
            ToastHelper.show(context, string);
            return;
        }
        try {
            AlertDialogHost alertDialogHost = this.dialog;
            if (alertDialogHost != null) {
                alertDialogHost.dismiss();
            }
        } catch (Throwable unused) {
        }
        this.dialog = null;
        LinearLayout buildDragHeader = buildDragHeader(context);
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017834);
        textView.setTextColor(ContextCompat.getColor(context, 2131100068));
        textView.setText(context.getString(item == null ? 2131965932 : 2131965937));
        ViewCompat.setAccessibilityHeading(textView, true);
        textView.setPadding(0, dp(8, context), 0, dp(10, context));
        buildDragHeader.addView(textView);
        final EditText titleInput = ConfirmDialog.createInput(context, context.getString(2131965953));
        // The title allows at most 120 characters on one line. Input type 16385 is text class with
        // sentence capitalization.
        titleInput.setInputType(16385);
        titleInput.setSingleLine(true);
        titleInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        titleInput.setTextColor(ContextCompat.getColor(context, 2131100068));
        String title = item != null ? item.title : null;
        titleInput.setText(title == null ? "" : title);
        buildDragHeader.addView(titleInput, new LinearLayout.LayoutParams(-1, -2));
        final EditText linkInput = ConfirmDialog.createInput(context, context.getString(2131965954));
        // The link allows up to 500 characters; input type 17 is text class with the URI
        // variation.
        linkInput.setInputType(17);
        linkInput.setSingleLine(true);
        linkInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        linkInput.setTextColor(ContextCompat.getColor(context, 2131100068));
        String url = item != null ? item.url : null;
        linkInput.setText(url == null ? "" : url);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(10, context);
        buildDragHeader.addView(linkInput, layoutParams);
        String string2 = context.getString(2131965955);
        TextView textView2 = new TextView(context);
        TextViewCompat.setTextAppearance(textView2, 2132017828);
        textView2.setTextColor(ContextCompat.getColor(context, 2131100067));
        textView2.setText(string2);
        textView2.setPadding(0, dp(4, context), 0, 0);
        buildDragHeader.addView(textView2);
        final EditText noteInput = ConfirmDialog.createInput(context, context.getString(2131965952));
        // The note is multi-line with 2 to 5 visible lines, starting at the top-start corner. Its
        // 280 limit matches the counter below.
        noteInput.setInputType(147457);
        noteInput.setSingleLine(false);
        noteInput.setMinLines(2);
        noteInput.setMaxLines(5);
        noteInput.setGravity(8388659);
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
        noteInput.setTextColor(ContextCompat.getColor(context, 2131100068));
        String note = item != null ? item.note : null;
        noteInput.setText(note == null ? "" : note);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = dp(10, context);
        buildDragHeader.addView(noteInput, layoutParams2);
        final TextView textView3 = new TextView(context);
        TextViewCompat.setTextAppearance(textView3, 2132017828);
        textView3.setTextColor(ContextCompat.getColor(context, 2131100067));
        textView3.setText("");
        textView3.setGravity(8388613);
        textView3.setPadding(0, dp(4, context), 0, 0);
        buildDragHeader.addView(textView3, new LinearLayout.LayoutParams(-1, -2));
        // Set once so the counter is right before any typing, then kept current by the watcher on
        // each change.
        updateCounter(textView3, context, noteInput);
        noteInput.addTextChangedListener(new CounterWatcher(textView3, context, noteInput));
        final TextView textView4 = new TextView(context);
        TextViewCompat.setTextAppearance(textView4, 2132017828);
        textView4.setTextColor(MediaUtils.getThemeColor(Severity.BAD, context));
        textView4.setPadding(0, dp(8, context), 0, 0);
        textView4.setVisibility(8);
        // Hidden until an error is shown. Live region mode 1 (polite) lets screen readers announce
        // its text when it changes.
        ViewCompat.setAccessibilityLiveRegion(textView4, 1);
        buildDragHeader.addView(textView4);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setPadding(0, dp(18, context), 0, 0);
        FtuiPill ftuiPill = new FtuiPill(context);
        ftuiPill.setText(context.getString(2131965933));
        ftuiPill.setPillStyle(1);
        ftuiPill.setPillSize(2);
        FtuiPill ftuiPill2 = new FtuiPill(context);
        ftuiPill2.setText(context.getString(2131965973));
        ftuiPill2.setPillStyle(0);
        ftuiPill2.setPillSize(2);
        ftuiPill2.setIconRes(2131231073);
        // Zero width with weight 1 on both pills splits the row evenly, with a 10dp gap after the
        // first pill.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams3.setMarginEnd(dp(10, context));
        linearLayout.addView(ftuiPill, layoutParams3);
        linearLayout.addView(ftuiPill2, new LinearLayout.LayoutParams(0, -2, 1.0f));
        buildDragHeader.addView(linearLayout);
        final AlertDialogHost[] dialogHolderArr = new AlertDialogHost[1];
        ftuiPill.setOnClickListener(new ActionClickListener4(24, dialogHolderArr));
        // The save handler receives all three inputs, the error view, the item (null for new) and
        // the dialog holder.
        ftuiPill2.setOnClickListener(new DialogClickListener(titleInput, linkInput, noteInput, context, this, ftuiPill2, item, textView4, dialogHolderArr, 3));
        // The title field gets initial focus only when adding; editing opens with no focused
        // field.
        EditText editText = item == null ? titleInput : null;
        showSheet(context, buildDragHeader, dialogHolderArr, editText);
    }

    public final void toggleReserve(WishlistItem item) {
        // Skips when another request has set `busy`, when the screen is closing, or when no api
        // client can be built.
        if (busy || isActivityGone()) {
            return;
        }
        WishlistApi resolveApi = resolveApi();
        if (resolveApi == null) {
            return;
        }
        this.busy = true;
        boolean reservedByMe = item.reservedByMe;
        int i = item.id;
        // Sends "unreserve" when the viewer already holds the item and "reserve" otherwise. Both
        // are form posts with the item id, and each uses its own callback variant.
        if (reservedByMe) {
            ApiCallback callback = new ApiCallback(this, 3);
            resolveApi.post(RequestForms.builder(null, 1, null, "action", "unreserve").add("id", String.valueOf(i)).build(), callback);
            return;
        }
        ApiCallback callback = new ApiCallback(this, 0);
        resolveApi.post(RequestForms.builder(null, 1, null, "action", "reserve").add("id", String.valueOf(i)).build(), callback);
    }

    /**
     * The direction is sent as "up" or "down" with the item id. The same `busy` guard as
     * reservations means only one request of either kind is sent at a time.
     */
    public final void move(WishlistItem item, boolean up) {
        if (busy || isActivityGone()) {
            return;
        }
        WishlistApi resolveApi = resolveApi();
        if (resolveApi == null) {
            return;
        }
        this.busy = true;
        int i = item.id;
        ApiCallback callback = new ApiCallback(this, 1);
        resolveApi.post(RequestForms.builder(null, 1, null, "action", "move").add("id", String.valueOf(i)).add("dir", up ? "up" : "down").build(), callback);
    }

    /**
     * True while finishing or already destroyed; the sheet builders and request senders bail out
     * then.
     */
    public final boolean isActivityGone() {
        ProfileActivity profileActivity = this.activity;
        return profileActivity.isFinishing() || profileActivity.isDestroyed();
    }

    /**
     * A null error or an httpCode of 0 gets one fixed message. A 429 is checked before the reason
     * string, so it wins whatever the reason. A missing reason is treated as empty and falls
     * through to the last message.
     */
    public final String errorMessage(ApiError error) {
        Context context = this.activity;
        if (error == null || error.httpCode == 0) {
            return context.getString(2131965945);
        }
        String str = error.reason;
        if (str == null) {
            str = "";
        }
        if (error.httpCode == 429) {
            return context.getString(2131965946);
        }
        if (str.equals("wordfilter")) {
            return context.getString(2131965951);
        }
        if (str.equals("url")) {
            return context.getString(2131965950);
        }
        if (str.equals("title")) {
            return context.getString(2131965948);
        }
        if (str.equals("too_long")) {
            return context.getString(2131965944);
        }
        // The limit message uses the loaded list's cap, or 30 when no list is held.
        if (str.equals("limit")) {
            WishlistState wishlistState = this.list;
            return context.getString(2131965941, Integer.valueOf(wishlistState != null ? wishlistState.maxItems : 30));
        }
        if (str.equals("reserved")) {
            return context.getString(2131965947);
        }
        // Two reasons share one message.
        if (str.equals("not_found") || str.equals("not_reserved")) {
            return context.getString(2131965943);
        }
        if (str.equals("unavailable")) {
            return context.getString(2131965949);
        }
        // Matched as a substring rather than by equality, unlike the reasons above.
        if (StringMatching.contains(str, "PARENTAL_CONSENT", false)) {
            return context.getString(2131965940);
        }
        return context.getString(2131965942);
    }
}
