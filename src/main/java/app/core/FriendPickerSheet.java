/*
 * Shows a dialog sheet listing a user's friends loaded from the server, with a search box that
 * filters that list locally. show() sets up the views and adapter, displays the sheet and calls
 * loadFriends(), whose response goes to an ActionHandler bound to this sheet; search-box edits go
 * to a TextChangeDispatcher bound to it. The friends field holds the full data, while the
 * adapter's items hold the filtered view of it.
 */
package app.core;
import app.ui.FriendItem;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class FriendPickerSheet {

    public final SheetDialog dialog;
    public final Handler handler;
    /**
     * Passed unchanged to FriendsAdapter when show() builds it.
     */
    public final int selectionMode;
    public final ValueTransform onSelected;

    public final String userId;
    public final FragmentActivity activity;

    /**
     * Full, unfiltered list of FriendItem elements; it starts empty, and filterFriends only reads
     * it, copying the matches into the adapter.
     */
    public List friends;
    public FriendsAdapter adapter;

    /**
     * filterFriends returns at once while this is false; loadFriends clears it at the start of
     * every load.
     */
    public boolean loaded;

    /**
     * These views are assigned in show(); reading them earlier ends in
     * throwUninitializedPropertyAccessException.
     */
    public RecyclerView listView;
    public TextView emptyText;
    public ProgressBar loadingIndicator;
    public EditText searchInput;

    /**
     * Optional texts read once in show(); null keeps the layout's own text, and changes made after
     * show() do not reach the sheet.
     */
    public String hintText;
    public String subtitleText;
    public String titleText;

    public FriendPickerSheet
            ( final FragmentActivity fragmentActivity
            , final String userId
            , final int selectionMode
            , final ValueTransform onSelected ) {
        // Rejects a null userId with a NullPointerException before any field is set.
        userId.getClass();
        activity = fragmentActivity;
        this.userId = userId;
        this.selectionMode = selectionMode;
        this.onSelected = onSelected;
        dialog = new SheetDialog(fragmentActivity, 0);
        handler = new Handler(Looper.getMainLooper());
        friends = java.util.Collections.emptyList();
    }

    /**
     * Rebuilds the adapter rows from friends using the current search text, then shows or hides
     * the empty-state message.
     */
    public final void filterFriends() {
        if (!loaded) {
            return;
        }
        EditText searchInput;
        searchInput = this.searchInput;
        if (searchInput == null) { Intrinsics.throwUninitializedPropertyAccessException("search"); throw null; }
        List items;
        Editable editable = searchInput.getText();
        // Normalises the query: "  @Anna " is trimmed to "@Anna", loses one leading @ to become
        // "Anna" and is lowercased to "anna"; null text becomes the empty string, which keeps the
        // whole list.
        String query = editable != null
                ? StringsKt.trim(editable.toString()).toString() : null;
        String str = query != null
                ? StringsKt.removePrefix(query, "@").toLowerCase(Locale.ROOT) : null;
        if (str == null) {
            str = "";
        }
        items = this.friends;
        if (!str.isEmpty()) {
            List filtered = new ArrayList();
            for (Object element : items) {
                FriendItem friend = (FriendItem) element;
                // A friend stays when either the display name or the username contains the
                // normalised query.
                if (ViewUtils.containsText(
                        friend.displayName, str, Locale.ROOT, false)
                        || ViewUtils.containsText(
                        friend.username, str, Locale.ROOT, false)
                ) {
                    filtered.add(element);
                }
            }
            items = filtered;
        }
        FriendsAdapter adapter = this.adapter;
        if (adapter == null) { Intrinsics.throwUninitializedPropertyAccessException("adapter"); throw null; }
        // The adapter's own list is replaced in place, and notifyDataSetChanged redraws every row.
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();
        View emptyText = this.emptyText;
        if (emptyText == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
        // Any earlier click listener on the empty text is removed on each refresh.
        emptyText.setOnClickListener( (View.OnClickListener) null );
        if ( items.isEmpty() ) {
            TextView tv = this.emptyText;
            if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
            // One message is shown when there are no friends at all, and another when friends
            // exist but none match the query.
            int msgRes = (this.friends.isEmpty() ? 2131953963 : 2131953964);
            tv.setText(activity.getString(msgRes));
            TextView emptyText2 = this.emptyText;
            if (emptyText2 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
            emptyText2.setVisibility(View.VISIBLE);
        } else {
            TextView emptyText3 = this.emptyText;
            if (emptyText3 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
            emptyText3.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the sheet to its loading state and sends a GET request carrying userId; the response
     * goes through ApiResponseParser to an ActionHandler bound to this sheet.
     */
    public final void loadFriends() {
        String userId;
        // Clearing loaded makes filterFriends do nothing until something sets it back to true.
        loaded = false;
        ProgressBar loader;
        loader = this.loadingIndicator;
        if (loader == null) { Intrinsics.throwUninitializedPropertyAccessException("loading"); throw null; }
        loader.setVisibility(View.VISIBLE);
        View tv = this.emptyText;
        if (tv == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
        tv.setVisibility(View.GONE);
        View emptyText = this.emptyText;
        if (emptyText == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyText"); throw null; }
        emptyText.setOnClickListener( (View.OnClickListener) null );
        userId = this.userId;
        userId.getClass();
        ActionHandler onLoaded = new ActionHandler(19, this);
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest(
                "https://api.example/ajax/api_friends.php?action=list",
                userId), new ApiResponseParser(11, onLoaded));
    }

    /**
     * Inflates and sizes the sheet, binds its views, adapter and search listener, shows it and
     * then starts the first load; it must run before the other methods, which rely on the views it
     * assigns.
     */
    public final void show() {
        Context context = activity;
        View root = LayoutInflater.from(context).inflate(R.layout.rel_sheet_partner, null);
        SheetDialog sheet = dialog;
        sheet.setContentView(root);
        float density = context.getResources().getDisplayMetrics().density;
        // Sheet body height: half the screen, kept between 240dp and 560dp.
        View body = root.findViewById(2131364936);
        // Example: at density 2.0 the bounds are 480 and 1120 px, so a 2000 px tall screen gets
        // 1000 px, while an 800 px screen's half, 400, is raised to 480.
        int height = AppUtils6.coerceInt((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5F),
                (int) (240.0F * density), (int) (560.0F * density));
        ViewGroup.LayoutParams layoutParams = body.getLayoutParams();
        layoutParams.height = height;
        body.setLayoutParams(layoutParams);
        View listViewById = root.findViewById(2131364935);
        // Each getClass call fails fast with a NullPointerException if the layout lacks that view.
        listViewById.getClass();
        listView = (RecyclerView) listViewById;
        View emptyTextById = root.findViewById(2131364933);
        emptyTextById.getClass();
        emptyText = (TextView) emptyTextById;
        View loadingById = root.findViewById(2131364937);
        loadingById.getClass();
        loadingIndicator = (ProgressBar) loadingById;
        View searchById = root.findViewById(2131364938);
        searchById.getClass();
        searchInput = (EditText) searchById;
        root.findViewById(2131364931).setOnClickListener(new DialogClickListener(this, 0));
        // Title, subtitle and hint are applied only when set and when the layout has a matching
        // view.
        String title = titleText;
        if (title != null) {
            TextView titleView = (TextView) root.findViewById(2131364939);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        String subtitle = subtitleText;
        if (subtitle != null) {
            TextView subtitleView = (TextView) root.findViewById(2131364934);
            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
        String hint = hintText;
        if (hint != null) {
            TextView hintView = (TextView) root.findViewById(2131364932);
            if (hintView != null) {
                hintView.setText(hint);
            }
        }
        RecyclerView recyclerView = listView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ApiResponseHandler2 apiResponseHandler2 = new ApiResponseHandler2(25, this);
        int i = selectionMode;
        // The adapter is kept in a field because filterFriends writes its results into
        // adapter.items; it is built with an ApiResponseHandler2 bound to this sheet.
        FriendsAdapter friendsAdapter = adapter = new FriendsAdapter(i, apiResponseHandler2);
        RecyclerView recyclerView2 = listView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        recyclerView2.setAdapter(friendsAdapter);
        EditText editText = searchInput;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search");
            throw null;
        }
        editText.addTextChangedListener(new TextChangeDispatcher(24, this));
        // Window and sheet-behaviour settings sit in a try block, so a failure there still lets
        // the sheet show.
        try {
            Window window = sheet.getWindow();
            if (window != null) {
                window.setSoftInputMode(16);
            }
            sheet.getBehavior().setSkipCollapsed(true);
            sheet.getBehavior().setState(3);
        } catch (Throwable unused) {
        }
        sheet.show();
        // Loading starts after the sheet is showing, with the progress indicator made visible.
        loadFriends();
    }
}
