/*
 * Runs one of about thirty unrelated jobs, picked by kind, mostly to apply a finished background
 * result to an activity's views, while a few cases do blocking network or EGL work on the calling
 * thread. run() switches on kind and hands the larger jobs to private helpers; every other case is
 * handled inline. Each case casts arg1, arg2 and arg3 to the types it expects. The constructors
 * fill those slots in different orders, so a task must be built with the constructor whose slot
 * order matches the case it will reach. Most UI cases first check that the activity is not
 * finishing or destroyed and then touch its views.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LiveData;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiAvatarView;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiStateHost;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.PeerConnection;
import ft.AlertDialogHelper;
import app.ui.AppUtils;
import ft.SetUpdateTask;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several UI or background tasks, selected by {@code kind}.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(). Cases 0 to 28 have their own code, except 12. Every other
     * value, 12 included, falls into the default branch, which handles a passkey deletion
     * response.
     */
    public final int kind;
    /**
     * The three slots are untyped, and their meaning depends on kind. For example, arg1 is the
     * activity in populateMemories but the error text in applyMutedList. A cast in the matching
     * case fails with ClassCastException if the task was built with the wrong slot order.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The int picks the case, the String goes to arg1, and the next two values go to arg2 and arg3
     * in order.
     */
    public DispatchTask2(int arg2, String arg3, Object arg4, Object arg5) {
        this.arg2 = arg4;
        this.arg1 = arg3;
        this.arg3 = arg5;
        this.kind = arg2;
    }

    /**
     * Always builds a kind 28 task. The slots are laid out the way onPasskeyResult reads them:
     * activity in arg3, response body in arg1, domain in arg2.
     */
    public DispatchTask2(PasskeyManagerActivity activity, String body, String domain) {
        this.kind = 28;
        this.arg3 = activity;
        this.arg1 = body;
        this.arg2 = domain;
    }

    /**
     * Copies the image behind imageUri into the app cache with blocking reads and writes on the
     * running thread, then posts the outcome back through the activity's mainHandler. The result
     * is posted with inviteStatus, which comes from arg1. The resulting File may be null when the
     * image could not be brought under the size limit.
     */
    private void copyPickedImage() {
        MarketplaceCreateActivity activity = (MarketplaceCreateActivity) this.arg2;
        Handler mainHandler = activity.mainHandler;
        Uri imageUri = (Uri) this.arg3;
        String inviteStatus = (String) this.arg1;
        WeakReference unused = MarketplaceCreateActivity.currentActivity;
        try {
            String ext;
            // The extension comes from the MIME type by substring, case-sensitive: "image/png"
            // gives png, "image/webp" gives webp, and a null type or anything else, such as
            // "image/heic", gives jpg.
            String type = activity.getContentResolver().getType(imageUri);
            if (type == null) {
                ext = "jpg";
            } else if (StringsKt.contains(type, "png", false)) {
                ext = "png";
            } else if (StringsKt.contains(type, "webp", false)) {
                ext = "webp";
            } else {
                ext = "jpg";
            }
            // The current millisecond time in the name keeps picks made at different moments from
            // overwriting each other's temp file, for example mp_1700000000000.png.
            File cacheTemp = new File(activity.getCacheDir(), "mp_" + System.currentTimeMillis() + "." + ext);
            InputStream input = activity.getContentResolver().openInputStream(imageUri);
            // A null stream skips the copy, so no bytes are written to cacheTemp and its length
            // reads as 0 below.
            if (input != null) {
                try {
                    FileOutputStream output = new FileOutputStream(cacheTemp);
                    try {
                        // On a copy failure, closeFinally closes the output with the failure
                        // attached, and the outer catch then does the same for the input before
                        // the exception reaches the Exception handler.
                        AppUtils4.copyStream(input, output, 8192);
                    } catch (Throwable th) {
                        AppUtils4.closeFinally(output, th);
                        throw th;
                    }
                    // The output is closed before the input, the reverse of the order they were
                    // opened in.
                    output.close();
                } catch (Throwable th) {
                    AppUtils4.closeFinally(input, th);
                    throw th;
                }
                input.close();
            }
            // Images above 8 MiB are compressed; if still too large, none is sent
            if (cacheTemp.length() > 8388608L) {
                // The original temp file is deleted right after compression whatever compressImage
                // returned, so only the compressed copy, if any, survives.
                File compressed = activity.compressImage(cacheTemp);
                cacheTemp.delete();
                if (compressed != null && compressed.length() > 8388608L) {
                    compressed.delete();
                    compressed = null;
                }
                // cacheTemp becomes null when compressImage returned null or its result was still
                // over 8388608 bytes; SetUpdateTask then receives null.
                cacheTemp = compressed;
            }
            mainHandler.post(new SetUpdateTask(inviteStatus, activity, cacheTemp));
        } catch (Exception e) {
            Log.e(activity.logTag, "Image-Pick fail", e);
            // Any exception during type lookup, copy or compression is logged and reported with
            // UiCallbackRunnable instead of SetUpdateTask. No temp file cleanup happens on this
            // path.
            mainHandler.post(new UiCallbackRunnable(inviteStatus, activity, 1));
        }
    }

    /**
     * Applies the result of a like or unlike request on the detail screen. arg2 holds the new
     * liked state, or null when the request failed; arg3 holds the bundle shown before the toggle.
     */
    private void updateFavoriteState() {
        MarketplaceDetailActivity activity = (MarketplaceDetailActivity) this.arg1;
        Boolean res = (Boolean) this.arg2;
        MarketplaceBundle b = (MarketplaceBundle) this.arg3;
        int i2 = MarketplaceDetailActivity.INITIAL_VALUE;
        // Returns without touching the views when the activity reports it is no longer active, so
        // a late result cannot update a closed screen.
        if (!activity.isActive()) {
            return;
        }
        View view = activity.favButton;
        if (view != null) {
            // The button is re-enabled before the null check, so the user can retry after a
            // failure as well as after a success.
            view.setEnabled(true);
            if (res == null) {
                String string = activity.getString(2131960846);
                MessageBanner.showError(activity, string);
                return;
            }
            boolean liked = res.booleanValue();
            ListingDetail item = b.item;
            // The count moves by one toward the new state and is clamped at zero. For example,
            // likeCount 4 and liked true gives 5; likeCount 0 and liked false gives -1, which
            // becomes 0.
            int newCount = b.item.likeCount + (liked ? 1 : -1);
            if (newCount < 0) {
                newCount = 0;
            }
            int i3 = item.id;
            String title = item.title;
            String description = item.description;
            double price = item.price;
            String priceFormatted = item.priceFormatted;
            String currency = item.currency;
            String imageUrl = item.imageUrl;
            String createdAt = item.createdAt;
            String date = item.timeAgo;
            boolean mine = item.isMine;
            String category = item.category;
            String location = item.location;
            boolean negotiable = item.negotiable;
            String status = item.status;
            String kind = item.listingKind;
            String condition = item.condition;
            MarketplaceSeller marketplaceSeller = b.seller;
            List list = b.related;
            // ListingDetail is rebuilt with every field copied from the old item except the new
            // count and liked flag. The seller and related list are reused, and the new bundle
            // replaces pendingRequest. A new field added to ListingDetail must be passed here too,
            // or it is lost on each toggle.
            activity.pendingRequest = new MarketplaceBundle(new ListingDetail(i3, title, description, price, priceFormatted, currency, imageUrl, createdAt, date, newCount, liked, mine, category, location, negotiable, status, kind, condition), marketplaceSeller, list);
            ImageView imageView = activity.favButton;
            if (imageView != null) {
                imageView.setColorFilter(activity.getColor(liked ? 2131099696 : 2131099698));
                // Sold listings keep their existing info line; only other statuses get the date
                // and updated count written.
                if (!status.equals("sold")) {
                    ((TextView) activity.findViewById(2131364098)).setText("📅 " + date + " · ❤ " + newCount);
                }
                // Records the time of the change in a static field of MarketplaceListActivity,
                // where the list screen can compare it against its own load time.
                MarketplaceListActivity.lastFavoriteChange = System.currentTimeMillis();
                String string2 = activity.getString(liked ? 2131955981 : 2131955980);
                MessageBanner.showToast(activity, string2, null, 0L, 12);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("favBtn");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("favBtn");
        throw null;
    }

    /**
     * Applies a device-gallery query result. permanentHolder carries a value when access could not
     * be obtained, and holder carries the list of DeviceGalleryItem otherwise. The method either
     * shows the state box or refills the items, album chips and grid.
     */
    private void refreshAlbumGrid() {
        MediaGalleryActivity this$0 = (MediaGalleryActivity) this.arg1;
        ResultHolder2 permanentHolder = (ResultHolder2) this.arg2;
        ResultHolder2 holder = (ResultHolder2) this.arg3;
        Object obj = MediaGalleryActivity.lock;
        if (this$0.isFinishing() || this$0.isDestroyed()) {
            return;
        }
        // Loading ends on both paths, and awaitingPermission is set before the branch, so it is
        // true even when items are shown.
        this$0.loading = false;
        this$0.awaitingPermission = true;
        // The state box is shown when a permanent result exists or no item list arrived. The grid
        // and spinner are hidden, and the button gets a MediaGalleryClickListener with mode 2.
        if (permanentHolder.value != null || holder.value == null) {
            View view = this$0.grid;
            if (view != null) {
                view.setVisibility(View.GONE);
                View view2 = this$0.stateBox;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    View view3 = this$0.spinner;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                        TextView textView = this$0.stateText;
                        if (textView != null) {
                            textView.setText(this$0.getString(2131956040, this$0.getModeLabel()));
                            TextView textView2 = this$0.stateButton;
                            if (textView2 != null) {
                                textView2.setText(this$0.getString(2131960285));
                                View view4 = this$0.stateButton;
                                if (view4 != null) {
                                    view4.setVisibility(View.VISIBLE);
                                    View view5 = this$0.stateButton;
                                    if (view5 != null) {
                                        view5.setOnClickListener(new MediaGalleryClickListener(this$0, 2));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stateText");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("spinner");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        List<DeviceGalleryItem> items = (List<DeviceGalleryItem>) holder.value;
        // allItems is replaced in place rather than reassigned, so other code holding the same
        // list reference sees the new contents.
        ArrayList arrayList = this$0.allItems;
        arrayList.clear();
        arrayList.addAll(items);
        int capacity = items.size();
        HashSet<Long> currentIds = new HashSet<>(capacity);
        Iterator<DeviceGalleryItem> it = items.iterator();
        while (it.hasNext()) {
            currentIds.add(Long.valueOf(it.next().id));
        }
        // Selections whose id is no longer in the result are dropped from both selectedItems and
        // itemMap, which keeps the two in step. For example, selected {5, 9} and new ids {5, 7}
        // leaves only 5 selected.
        Iterator it2 = this$0.selectedItems.iterator();
        while (it2.hasNext()) {
            long sid = ((Number) it2.next()).longValue();
            if (!currentIds.contains(sid)) {
                it2.remove();
                this$0.itemMap.remove(Long.valueOf(sid));
            }
        }
        // Drop the album filter when no item of that album is left
        if (this$0.albumFilter != null) {
            boolean z2;
            if (items.isEmpty()) {
                z2 = false;
            } else {
                Iterator<DeviceGalleryItem> it3 = items.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        if (Intrinsics.areEqual(it3.next().bucket, this$0.albumFilter)) {
                            z2 = true;
                            break;
                        }
                    } else {
                        z2 = false;
                        break;
                    }
                }
            }
            if (!z2) {
                this$0.albumFilter = null;
            }
        }
        View view6 = this$0.albumScroll;
        if (view6 != null) {
            view6.setVisibility(View.VISIBLE);
            ArrayList<ChipModel> chips = new ArrayList<>();
            String string = this$0.getString(2131956033);
            // The first chip always has the id "__all__" and shows the total item count joined to
            // its label with two spaces.
            chips.add(new ChipModel("__all__", AppHelpers2.concatWithInt(arrayList.size(), string, "  "), 0, null));
            HashSet<String> added = new HashSet<>();
            HashMap<String, Integer> albumList = new HashMap<>();
            // Counts items per bucket name, for example three items in "Camera" and one in
            // "Screenshots" gives Camera=3, Screenshots=1.
            Iterator it4 = arrayList.iterator();
            while (it4.hasNext()) {
                String str4 = ((DeviceGalleryItem) it4.next()).bucket;
                Integer num = albumList.get(str4);
                albumList.put(str4, (num != null ? num.intValue() : 0) + 1);
            }
            SortComparator3 comparator = new SortComparator3(18);
            Iterable sortedAlbums = CollectionsKt.sortedWith(albumList.entrySet(), new SortComparator2(11, comparator));
            ArrayList<GalleryAlbum> albums = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedAlbums, 10));
            for (Map.Entry entry : (Iterable<Map.Entry>) sortedAlbums) {
                String key = (String) entry.getKey();
                albums.add(new GalleryAlbum(key, ((Number) entry.getValue()).intValue()));
            }
            // Chip ids are "album:" plus the bucket name. The added set stops a name from
            // producing a second chip.
            for (GalleryAlbum album : albums) {
                String name = album.albumName;
                if (added.add(name)) {
                    String str5 = "album:".concat(name);
                    chips.add(new ChipModel(str5, AppHelpers2.concatWithInt(album.albumCount, name, "  "), 0, null));
                }
            }
            String str3;
            // The preselected chip id must be built exactly like the chip ids above, or no chip
            // shows as selected. The filter was already cleared earlier when its album vanished.
            if (this$0.albumFilter != null) {
                str3 = "album:".concat(this$0.albumFilter);
            } else {
                str3 = "__all__";
            }
            FtuiChipGroup ftuiChipGroup = this$0.filterChips;
            if (ftuiChipGroup != null) {
                ftuiChipGroup.populateChips(chips, AlertDialogHelper.singletonSet(str3));
                FtuiChipGroup ftuiChipGroup2 = this$0.filterChips;
                if (ftuiChipGroup2 != null) {
                    ftuiChipGroup2.setOnSelectionChanged(new ft.ApiState(26, this$0));
                    // Filtering runs before the done button and the empty check, because both read
                    // the filtered result rather than allItems.
                    this$0.applyFilter();
                    this$0.updateDoneButton();
                    if (this$0.filteredItems.isEmpty()) {
                        this$0.showEmptyState();
                        return;
                    } else {
                        this$0.showGrid();
                        return;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("albumChips");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("albumChips");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("albumScroll");
        throw null;
    }

    /**
     * Fills the memories section with up to eight friend rows and a final call-to-action row. Each
     * entry of arg3 is a Pair2 of a friend JSONObject and that friend's memory count. Nothing
     * happens once the activity is finishing or destroyed.
     */
    private void populateMemories() {
        String string;
        String string2;
        String str2;
        MemoriesActivity this$0 = (MemoriesActivity) this.arg1;
        View sectionRoot = (View) this.arg2;
        ArrayList items = (ArrayList) this.arg3;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            LinearLayout container = (LinearLayout) sectionRoot.findViewById(2131364116);
            LayoutInflater inf2 = LayoutInflater.from(this$0);
            // The divider inset is the avatar column (44dp plus one dimension) plus a second
            // dimension. For example, 16px and 12px at a 3x density give 132 + 16 + 12 = 160px of
            // start margin.
            int dividerPx = this$0.getResources().getDimensionPixelSize(2131165389);
            int statIconLeftPx = this$0.dpToPx(44) + dividerPx;
            int dividerEndPx = this$0.getResources().getDimensionPixelSize(2131165390) + statIconLeftPx;
            TextView textView = (TextView) sectionRoot.findViewById(2131364117);
            String string3 = this$0.getString(2131963553);
            textView.setText(MemoriesActivity.stripLeadingSymbols(string3));
            // Old rows are removed first, so running this task again replaces the section instead
            // of appending a second copy.
            container.removeAllViews();
            // Only the first eight entries are shown, in the order the caller supplied them.
            for (Pair2 memoryPeer : (List<Pair2>) CollectionsKt.take(items, 8)) {
                JSONObject obj2 = (JSONObject) memoryPeer.first;
                int memCount = ((Number) memoryPeer.second).intValue();
                int days = obj2.optInt("milestone_days");
                // Exact whole years use the year plural, 30 days or more use months rounded from
                // days/30, and anything shorter uses days. For example, 730 gives 2 years, 400
                // gives 13 months (13.33 rounded), 45 gives 2 months (1.5 rounded up), and 12
                // gives 12 days.
                if (days > 0 && days % 365 == 0) {
                    Resources resources = this$0.getResources();
                    int i2 = days / 365;
                    string = resources.getQuantityString(2131820561, i2, new Object[]{Integer.valueOf(i2)});
                } else if (days >= 30) {
                    Resources resources2 = this$0.getResources();
                    float f = days / 30.0F;
                    int round = Math.round(f);
                    string = resources2.getQuantityString(2131820560, round, new Object[]{Integer.valueOf(Math.round(f))});
                } else {
                    string = this$0.getResources().getQuantityString(2131820558, days, new Object[]{Integer.valueOf(days)});
                }
                // A count of 0 and a count of 1 each have their own fixed string; other counts use
                // the plural resource with the number filled in.
                if (memCount == 0) {
                    string2 = this$0.getString(2131963554);
                } else if (memCount != 1) {
                    string2 = this$0.getResources().getQuantityString(2131820559, memCount, new Object[]{Integer.valueOf(memCount)});
                } else {
                    string2 = this$0.getString(2131963555);
                }
                String name = DrawableFactory.optStringOf(string2, "name", obj2);
                // A blank name or the literal text "null" from the JSON is treated as missing and
                // replaced with a fallback string.
                if (StringUtils.isBlank(name) || name.equals("null")) {
                    name = null;
                }
                if (name == null) {
                    name = this$0.getString(2131956909);
                }
                String avatarUrl = obj2.optString("avatar");
                if (StringUtils.isBlank(avatarUrl) || avatarUrl.equals("null")) {
                    str2 = null;
                } else {
                    str2 = avatarUrl;
                }
                int friendId = obj2.optInt("friend_id");
                View row = inf2.inflate(R.layout.item_memories_friend, container, false);
                FtuiAvatarView ftuiAvatarView = (FtuiAvatarView) row.findViewById(2131364164);
                ftuiAvatarView.setInitials(name);
                if (str2 != null) {
                    AppUtils6.load(ftuiAvatarView.getImageView(), str2);
                }
                ((TextView) row.findViewById(2131364174)).setText(name);
                ((TextView) row.findViewById(2131364175)).setText(this$0.getString(2131952128, string, string2));
                // Only rows with a positive friend_id open the profile; the others lose their
                // background, so they show no touch feedback.
                if (friendId > 0) {
                    row.setOnClickListener(v -> this$0.startActivity(new Intent(this$0, me.velrator.friendstime.ProfileActivity.class).putExtra("user_id", friendId)));
                } else {
                    row.setBackground(null);
                }
                container.addView(row);
                // A one-pixel-high divider follows every friend row, the last one included, so it
                // also separates the last friend from the call-to-action row.
                View divider = new View(this$0);
                divider.setBackgroundColor(ContextCompat.getColor(this$0, 2131099718));
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(-1, this$0.dpToPx(1));
                dlp.setMarginStart(dividerEndPx);
                container.addView(divider, dlp);
            }
            // The call-to-action row reuses the friend layout: the avatar and subtitle are hidden,
            // a third view is shown, and the label is trimmed of spaces, no-break spaces and arrow
            // characters at both ends.
            View cta = inf2.inflate(R.layout.item_memories_friend, container, false);
            cta.findViewById(2131364164).setVisibility(View.GONE);
            cta.findViewById(2131364175).setVisibility(View.GONE);
            cta.findViewById(2131364165).setVisibility(View.VISIBLE);
            TextView ctaName = (TextView) cta.findViewById(2131364174);
            String string4 = this$0.getString(2131963551);
            ctaName.setText(StringsKt.trim(string4, ' ', '\u00a0', '\u2192', '\u2190'));
            ctaName.setTextColor(ContextCompat.getColor(this$0, 2131099694));
            cta.setOnClickListener(new MemoriesClickListener(this$0, 1));
            container.addView(cta);
            // The section is made visible only after it is filled, so it never appears half built.
            sectionRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the result of loading muted friends. arg2 is the full friend list, or null on
     * failure, and arg3 is the set of muted user ids.
     */
    private void applyMutedFriends() {
        MutedFriendsListActivity this$0 = (MutedFriendsListActivity) this.arg1;
        List friends = (List) this.arg2;
        Set mids = (Set) this.arg3;
        int i2 = MutedFriendsListActivity.zeroValue;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            // A null list means the load failed. The warning empty state gets a LambdaDispatcher
            // of kind 18 as its action, and it is crossfaded in over the content.
            if (friends == null) {
                TextView textView = this$0.heroSubtitle;
                if (textView != null) {
                    String string = this$0.getString(2131956063);
                    AppUtils.setTextAnimated(textView, string);
                    LinearLayout linearLayout = this$0.emptyView;
                    if (linearLayout != null) {
                        FileTransferUtils.showWarningEmptyState(linearLayout, this$0.getString(2131956062), this$0.getString(2131956064), this$0.getString(2131956068), new LambdaDispatcher(18, this$0));
                        LinearLayout linearLayout2 = this$0.emptyView;
                        if (linearLayout2 != null) {
                            AppUtils.crossfadeViews(linearLayout2, this$0.contentLayout);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
            } else {
                this$0.items.clear();
                ArrayList mutedFriends = new ArrayList();
                for (Object element : friends) {
                    // mids holds strings, so each numeric userId is turned into its decimal text
                    // before the lookup; ids stored in any other form never match.
                    if (mids.contains(String.valueOf(((FriendItem) element).userId))) {
                        mutedFriends.add(element);
                    }
                }
                this$0.items.addAll(mutedFriends);
                // The selection is reset to -1 because the old index may point at a different
                // friend after the list is rebuilt.
                this$0.selectedIndex = -1;
                RecyclerView.Adapter adapter = this$0.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    this$0.updateCount(this$0.items.size());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Applies the loaded muted-user rows, or a load failure when rows is null. lastError from arg1
     * is shown in the error title when it is not blank.
     */
    private void applyMutedList() {
        MutedListActivity this$0 = (MutedListActivity) this.arg2;
        List rows = (List) this.arg3;
        String lastError = (String) this.arg1;
        // z is true when the activity is finishing or destroyed, and nothing is done in that case.
        boolean z = true;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            z = false;
        }
        if (!z) {
            if (rows == null) {
                TextView textView = this$0.subtitle;
                if (textView != null) {
                    String string = this$0.getString(2131956479);
                    AppUtils.setTextAnimated(textView, string);
                    // The error title includes lastError when it has visible text; otherwise a
                    // generic title is used.
                    String titleStr = lastError != null && !StringsKt.isBlank(lastError) ? this$0.getString(2131956937, lastError) : this$0.getString(2131956936);
                    LinearLayout linearLayout = this$0.empty;
                    if (linearLayout != null) {
                        FileTransferUtils.showWarningEmptyState(linearLayout, titleStr, this$0.getString(2131956934), this$0.getString(2131956476), new LambdaDispatcher(19, this$0));
                        LinearLayout linearLayout2 = this$0.empty;
                        if (linearLayout2 != null) {
                            AppUtils.crossfadeViews(linearLayout2, this$0.container);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
            } else {
                this$0.mutedUsers.clear();
                this$0.mutedUsers.addAll(rows);
                // pendingRequest is reset to -1 along with the refill, since any index it held
                // referred to the old list.
                this$0.pendingRequest = -1;
                RecyclerView.Adapter adapter = this$0.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    TextView textView2 = this$0.subtitle;
                    if (textView2 != null) {
                        int i3 = this$0.mutedUsers.size();
                        // The subtitle picks one string for zero, one for exactly one, and a
                        // formatted count otherwise, for example "3" for three rows.
                        String string3 = i3 != 0 ? i3 != 1 ? this$0.getString(2131956939, new Object[]{Integer.valueOf(this$0.mutedUsers.size())}) : this$0.getString(2131956941) : this$0.getString(2131956940);
                        AppUtils.setTextAnimated(textView2, string3);
                        if (this$0.mutedUsers.isEmpty()) {
                            LinearLayout linearLayout3 = this$0.empty;
                            if (linearLayout3 != null) {
                                // An empty but successful result shows the info empty state
                                // without an action and crossfades it in over the container.
                                FileTransferUtils.showInfoEmptyState(linearLayout3, 2131231065, this$0.getString(2131956940), this$0.getString(2131956935), null, null, 112);
                                LinearLayout linearLayout4 = this$0.empty;
                                if (linearLayout4 != null) {
                                    AppUtils.crossfadeViews(linearLayout4, this$0.container);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        } else {
                            LinearLayout linearLayout5 = this$0.container;
                            LinearLayout linearLayout6 = this$0.empty;
                            if (linearLayout6 != null) {
                                // With rows present, the three-argument crossfade is used with the
                                // container and the empty view, the empty view second.
                                AppUtils.crossfadeViews(null, linearLayout5, linearLayout6);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        }
    }

    /**
     * Reconciles the native call's peer set with the roster from arg1, then schedules the next
     * poll with arg3. A null roster skips reconciliation but still reschedules.
     */
    private void syncCallRoster() {
        List roster = (List) this.arg1;
        NativeCallActivity activity = (NativeCallActivity) this.arg2;
        Runnable poller = (Runnable) this.arg3;
        if (roster != null) {
            LinkedHashSet<Integer> seenPeers = activity.knownPeerIds;
            // The local user is left out, so offers and hangups only ever target other
            // participants.
            ArrayList<CallParticipant> others = new ArrayList<>();
            for (Object element : roster) {
                if (((CallParticipant) element).userId != activity.selfUserId) {
                    others.add((CallParticipant) element);
                }
            }
            // The header count uses the full roster size, the local user included; for example,
            // three entries give 3 even though only two are peers.
            activity.updateParticipantHeader(roster.size());
            for (CallParticipant p2 : others) {
                Map<Integer, String> map = activity.peerNames;
                int userId = p2.userId;
                String avatar = p2.avatar;
                // Names are refreshed on every poll, while avatars are only stored when present
                // and not the text "null", so a known avatar is kept when the server omits it.
                map.put(Integer.valueOf(userId), p2.getDisplayName());
                if (!StringUtils.isBlank(avatar) && !avatar.equals("null")) {
                    activity.peerAvatars.put(Integer.valueOf(userId), avatar);
                }
                if (!seenPeers.contains(userId)) {
                    seenPeers.add(userId);
                    p2.getDisplayName();
                    Pair2[] details = new Pair2[2];
                    details[0] = new Pair2("name", p2.getDisplayName());
                    details[1] = new Pair2("total_participants", Integer.valueOf(roster.size()));
                    NativeCallActivity.logEvent(activity, "peer-joined-roster", Integer.valueOf(userId), null, null, null, MapUtils.mapOf(details), 28);
                    // The peer with the lower id sends the offer
                    if (activity.selfUserId < userId) {
                        activity.sendOffer(userId);
                    }
                }
            }
            ArrayList<Integer> otherIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));
            for (CallParticipant p2 : others) {
                otherIds.add(Integer.valueOf(p2.userId));
            }
            Set serverIds = CollectionsKt.toSet(otherIds);
            // Known peers missing from the server list are collected first and hung up afterwards,
            // so seenPeers is not being iterated while hangupPeer runs. For example, known {4, 7}
            // and server {4} hangs up 7.
            ArrayList<Object> gonePeers = new ArrayList<>();
            for (Object element : seenPeers) {
                if (!serverIds.contains(((Number) element).intValue())) {
                    gonePeers.add(element);
                }
            }
            for (Object element : gonePeers) {
                activity.hangupPeer(((Number) element).intValue(), null);
            }
        }
        // The poll repeats every 4000 ms only while signalingOpen is true; once it turns false,
        // this task no longer reschedules poller.
        if (activity.signalingOpen) {
            activity.handler.postDelayed(poller, 4000L);
        }
    }

    /**
     * Builds or removes the nearby-friends card. arg1 is the title text, arg2 the list of
     * NearbyUser, and arg3 the NearbyCardController that holds the context, parent view, insertion
     * position and current card.
     */
    private void buildFriendsCard() {
        List select = (List) this.arg2;
        String subtitle = (String) this.arg1;
        NearbyCardController controller = (NearbyCardController) this.arg3;
        Context ctx = (Context) controller.stack;
        // A card is shown only with at least one user, a non-blank title and no dismissal today;
        // any other combination removes an existing card instead.
        if (!(select == null || select.isEmpty()) && subtitle != null && !StringsKt.isBlank(subtitle) && !controller.isDismissedToday()) {
            // The old card is removed before the new one is built, so at most one card sits in the
            // parent.
            controller.removeCardView();
            CardView card = new CardView(ctx);
            card.setRadius((float) UiUtils.dpToPx(12, ctx));
            card.setCardElevation((float) UiUtils.dpToPx(2, ctx));
            card.setUseCompatPadding(true);
            card.setCardBackgroundColor(ContextCompat.getColor(ctx, 2131099690));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -2);
            lp.setMargins(UiUtils.dpToPx(12, ctx), UiUtils.dpToPx(4, ctx), UiUtils.dpToPx(12, ctx), UiUtils.dpToPx(4, ctx));
            card.setLayoutParams(lp);
            LinearLayout inner = new LinearLayout(ctx);
            inner.setOrientation(LinearLayout.VERTICAL);
            inner.setPadding(UiUtils.dpToPx(14, ctx), UiUtils.dpToPx(12, ctx), UiUtils.dpToPx(14, ctx), UiUtils.dpToPx(12, ctx));
            TextView title = new TextView(ctx);
            title.setText(ctx.getString(2131956352, new Object[]{subtitle}));
            TextViewCompat.setTextAppearance(title, 2132017824);
            title.setTextColor(ContextCompat.getColor(ctx, 2131099694));
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            title.setLetterSpacing(0.1f);
            inner.addView(title);
            HorizontalScrollView hsv = new HorizontalScrollView(ctx);
            hsv.setHorizontalScrollBarEnabled(false);
            hsv.setPadding(0, UiUtils.dpToPx(10, ctx), 0, 0);
            ViewGroup row = AppHelpers5.createLinearLayout(0, ctx);
            // At most five users are shown. Each column is 80dp wide and has a ClickRouter2 of
            // mode 5 bound to that user.
            for (NearbyUser f : (List<NearbyUser>) CollectionsKt.take(select, 5)) {
                LinearLayout avatarCol = DrawableFactory.newLinearLayout(ctx, 1, 1);
                avatarCol.setPadding(UiUtils.dpToPx(4, ctx), 0, UiUtils.dpToPx(4, ctx), 0);
                LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(UiUtils.dpToPx(80, ctx), -2);
                clp.setMarginEnd(UiUtils.dpToPx(6, ctx));
                avatarCol.setLayoutParams(clp);
                avatarCol.setClickable(true);
                avatarCol.setFocusable(true);
                avatarCol.setOnClickListener(new ClickRouter2(controller, f, 5));
                ShapeableImageView imgView = new ShapeableImageView(ctx, null, 0);
                // Round avatar: four equal corners with a 30dp radius
                // 30dp is half of the 60dp image size set below, so the four corners close into a
                // full circle.
                float radius = (float) UiUtils.dpToPx(30, ctx);
                imgView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                        .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, radius).build());
                imgView.setImageResource(2131755010);
                imgView.setLayoutParams(new LinearLayout.LayoutParams(UiUtils.dpToPx(60, ctx), UiUtils.dpToPx(60, ctx)));
                String str = f.profilePic;
                if (str != null && !StringsKt.isBlank(str)) {
                    AppUtils6.load(imgView, f.profilePic);
                }
                avatarCol.addView(imgView);
                TextView nameTv = new TextView(ctx);
                // The label is the first space-separated part of the name. When that yields
                // nothing, f.username is used.
                String str2 = (String) CollectionsKt.firstOrNull(StringsKt.split(f.displayName, new String[]{" "}, false, 0));
                if (str2 == null) {
                    str2 = f.username;
                }
                nameTv.setText(str2);
                TextViewCompat.setTextAppearance(nameTv, 2132017820);
                nameTv.setTextColor(ContextCompat.getColor(ctx, 2131099697));
                nameTv.setMaxLines(1);
                nameTv.setGravity(Gravity.CENTER);
                nameTv.setPadding(0, UiUtils.dpToPx(6, ctx), 0, 0);
                nameTv.setEllipsize(TextUtils.TruncateAt.END);
                avatarCol.addView(nameTv);
                row.addView(avatarCol);
            }
            hsv.addView(row);
            inner.addView(hsv);
            card.addView(inner);
            // The close button is added to the card after the content, so it is drawn over the
            // inner layout's corner.
            TextView closeTv = new TextView(ctx);
            closeTv.setText("✕");
            TextViewCompat.setTextAppearance(closeTv, 2132017819);
            closeTv.setTextColor(ContextCompat.getColor(ctx, 2131099697));
            closeTv.setPadding(UiUtils.dpToPx(12, ctx), UiUtils.dpToPx(8, ctx), UiUtils.dpToPx(12, ctx), UiUtils.dpToPx(8, ctx));
            closeTv.setClickable(true);
            closeTv.setFocusable(true);
            closeTv.setContentDescription(ctx.getString(2131956346));
            closeTv.setOnClickListener(new ActivityClickListener(4, controller));
            // FrameLayout parameters apply because CardView is a FrameLayout, and the gravity
            // places the button inside the card's frame.
            card.addView(closeTv, new FrameLayout.LayoutParams(-2, -2, 8388661));
            ViewGroup parent = (ViewGroup) controller.buffer;
            int index = controller.position;
            int childCount = parent.getChildCount();
            // The insertion index is clamped to the child count. For example, position 7 in a
            // parent with 3 children inserts at 3, the end, instead of throwing.
            parent.addView(card, index > childCount ? childCount : index);
            // The new card is kept in controller.source, next to the position and parent the
            // controller already holds.
            controller.source = card;
            return;
        }
        controller.removeCardView();
    }

    /**
     * Applies loaded notification preferences or a load failure. arg3 is the preference list, or
     * null on failure, and arg1 is the error text. The loader is hidden on both paths.
     */
    private void applyNotificationSettings() {
        NotificationSettingsActivity activity = (NotificationSettingsActivity) this.arg2;
        List adapterList = (List) this.arg3;
        String lastError = (String) this.arg1;
        int i2 = NotificationSettingsActivity.DEFAULT_STATE;
        boolean finishing = activity.isFinishing();
        ArrayList items = activity.items;
        if (!finishing && !activity.isDestroyed()) {
            View loader = activity.loader;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            loader.setVisibility(View.GONE);
            if (adapterList != null) {
                items.clear();
                items.addAll(adapterList);
                ArrayList adapterItems = activity.adapterItems;
                adapterItems.clear();
                // A section header is inserted whenever the section changes
                String previousGroup = null;
                // For example, prefs in sections A, A, B, each with a label, give [labelA, p1, p2,
                // labelB, p3]. A pref with a blank label adds no header and leaves previousGroup
                // unchanged.
                for (Object element : items) {
                    NotificationPref notificationPref = (NotificationPref) element;
                    String str = notificationPref.sectionLabel;
                    String str2 = notificationPref.section;
                    if (!StringUtils.isBlank(str) && !str2.equals(previousGroup)) {
                        adapterItems.add(notificationPref.sectionLabel);
                        previousGroup = str2;
                    }
                    adapterItems.add(notificationPref);
                }
                NotificationPrefsClient notificationPrefsClient = activity.client;
                if (notificationPrefsClient != null) {
                    // Push and email flags are copied from the client, and isLoaded is set before
                    // the switches are touched.
                    boolean pushEnabled = activity.autoRefresh = notificationPrefsClient.pushEnabled;
                    activity.isReady = notificationPrefsClient.emailEnabled;
                    activity.isLoaded = true;
                    // The master switch is only set when isBlocked is false, and the fallback
                    // switch only when isLimited is false, so a row the user is changing keeps its
                    // state.
                    if (!activity.isBlocked) {
                        FtuiSwitchRow ftuiSwitchRow = activity.mainSwitch;
                        if (ftuiSwitchRow != null) {
                            ftuiSwitchRow.setChecked(pushEnabled);
                        }
                    }
                    if (!activity.isLimited) {
                        FtuiSwitchRow ftuiSwitchRow2 = activity.fallbackSwitch;
                        if (ftuiSwitchRow2 != null) {
                            NotificationPrefsClient notificationPrefsClient2 = activity.client;
                            if (notificationPrefsClient2 != null) {
                                ftuiSwitchRow2.setChecked(notificationPrefsClient2.pending);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        }
                    }
                    activity.updateSwitchStates();
                    // lastIndex is reset because adapterItems was rebuilt and old positions no
                    // longer line up.
                    activity.lastIndex = -1;
                    RecyclerView recyclerView = activity.recycler;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Emptiness is judged on items, the preferences, not on adapterItems,
                        // which may also hold headers.
                        boolean empty = items.isEmpty();
                        FtuiStateHost ftuiStateHost = activity.stateHost;
                        if (empty) {
                            if (ftuiStateHost != null) {
                                FtuiStateHost.showEmpty$default(ftuiStateHost, 2131231063, activity.getString(2131960252), activity.getString(2131960251), activity.getString(2131960240), new NotificationSettingsAction2(activity, 2), 16);
                            }
                        } else if (ftuiStateHost != null) {
                            ftuiStateHost.showContent();
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            } else if (!items.isEmpty()) {
                String str3 = lastError;
                if (str3 == null) {
                    str3 = activity.getString(2131960239);
                }
                MessageBanner.showError(activity, str3);
            } else {
                // With nothing on screen, the full error state is shown, with lastError folded
                // into the message when it has text.
                String message;
                if (lastError != null && !StringsKt.isBlank(lastError)) {
                    message = activity.getString(2131960244, lastError);
                } else {
                    message = activity.getString(2131960243);
                }
                FtuiStateHost ftuiStateHost3 = activity.stateHost;
                if (ftuiStateHost3 != null) {
                    FtuiStateHost.showError(ftuiStateHost3, activity.getString(2131960249), message, activity.getString(2131960241), new NotificationSettingsAction2(activity, 0));
                }
            }
        }
    }

    /**
     * Finishes page creation. arg3 holds the new page id, or null on failure, and arg1 holds the
     * server's error text. The loading state ends first on every path where the activity is alive.
     */
    private void finishPageCreate() {
        String str;
        PageCreateActivity this$0 = (PageCreateActivity) this.arg2;
        Integer pageId = (Integer) this.arg3;
        String errMsg = (String) this.arg1;
        int i2 = PageCreateActivity.UNSET_VALUE;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            this$0.setLoading(false);
            // On success, the detail screen for the new id opens and this activity finishes, so
            // Back does not return to the form.
            if (pageId != null) {
                String string = this$0.getString(2131956076);
                MessageBanner.showSuccess(this$0, string);
                Intent i3 = new Intent(this$0, PageDetailActivity.class);
                i3.putExtra("page_id", pageId.intValue());
                this$0.startActivity(i3);
                this$0.finish();
                return;
            }
            // An error text that is blank or literally "null" is treated like a missing one, and
            // the generic error string is used instead.
            if (errMsg != null) {
                if (!StringUtils.isBlank(errMsg) && !errMsg.equals("null")) {
                    str = errMsg;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = this$0.getString(2131962245);
                }
            } else {
                str = this$0.getString(2131962245);
            }
            MessageBanner.showError(this$0, str);
        }
    }

    /**
     * Reports a follow or unfollow result. A non-null nowFollowing picks the followed or
     * unfollowed message and reloads the first page; null shows the error text, or a generic
     * message when it is blank or "null".
     */
    private void handlePageFollow() {
        String str;
        PageDetailActivity this$0 = (PageDetailActivity) this.arg2;
        Boolean nowFollowing = (Boolean) this.arg3;
        String errMsg = (String) this.arg1;
        int i2 = PageDetailActivity.DEFAULT_INDEX;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            if (nowFollowing != null) {
                String string = this$0.getString(nowFollowing.booleanValue() ? 2131953666 : 2131953665);
                MessageBanner.showSuccess(this$0, string);
                this$0.loadFirstPage();
                return;
            }
            if (errMsg != null) {
                if (!StringUtils.isBlank(errMsg) && !errMsg.equals("null")) {
                    str = errMsg;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = this$0.getString(2131962245);
                }
            } else {
                str = this$0.getString(2131962245);
            }
            MessageBanner.showError(this$0, str);
        }
    }

    /**
     * Handles the server response after adding a passkey for domain. A parse failure or a missing
     * body counts as an unsuccessful response with no message.
     */
    private void onPasskeyResult() {
        PasskeyManagerActivity this$0 = (PasskeyManagerActivity) this.arg3;
        String body = (String) this.arg1;
        String domain = (String) this.arg2;
        int i2 = PasskeyManagerActivity.initialFlag;
        // The busy state ends before parsing, so the UI is released even when parsing fails.
        this$0.setBusy(false);
        JSONObject resp;
        boolean optBoolean;
        try {
            // A null body is parsed as "{}", so optBoolean returns false and the failure branch
            // runs.
            resp = new JSONObject(body == null ? "{}" : body);
            optBoolean = resp.optBoolean("success");
        } catch (Throwable th) {
            resp = new JSONObject();
            optBoolean = false;
        }
        TextView textView = this$0.emptyText;
        // Everything below runs inside a catch-all, so any exception here, including the one
        // thrown when emptyText is null, ends the task without a message.
        try {
            if (optBoolean) {
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                textView.setText(this$0.getString(2131960749, domain));
                String string = this$0.getString(2131960737);
                MessageBanner.showSuccess(this$0, string);
                this$0.loadPasskeys();
                return;
            }
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusView");
                throw null;
            }
            // The status line shows the server's "message", or a localized fallback when that key
            // is absent.
            textView.setText(this$0.getString(2131960750, resp.optString("message", RequestUtils.getStringOr(2131953296, "Fehler"))));
        } catch (Throwable th) {
        }
    }

    /**
     * Every case ends with return, so exactly one job runs per call. Thread needs vary: cases 0
     * and 8 make blocking network calls, case 9 binds an EGL context to the running thread, and
     * the view cases must run on the main thread.
     */
    @Override
    public void run() {
        String str2 = null;
        // obj is arg3 and obj3 is arg1, the reverse of what the names suggest; the inline cases
        // cast these local names, not the fields.
        Object obj = this.arg3;
        Object obj2 = this.arg2;
        Object obj3 = this.arg1;
        switch (this.kind) {
            case 0: {
                // Kind 0 sends payload to each endpoint with blocking network calls on the running
                // thread. On Android these are refused on the main thread. The payload is encoded
                // with kotlin.text.Charsets.UTF_8 while the header declares utf-8, so the two must agree.
                String authToken = (String) obj3;
                ValueTransform callback = (ValueTransform) obj;
                String payload = (String) obj2;
                // Tries each endpoint in turn until one returns a report code
                for (String endpoint : (List<String>) CollectionsKt.arrayListOf(new String[]{"https://turn1.app.example/ajax/api_live_diag.php?action=submit", "https://app.example/ajax/api_live_diag.php?action=submit"})) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        // Connect and read are each capped at 8000 ms, so an unreachable endpoint
                        // costs at most about 8 s per phase before the next one is tried.
                        conn.setConnectTimeout(8000);
                        conn.setReadTimeout(8000);
                        conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                        // The Authorization header is only sent when the token has visible text.
                        if (authToken != null && !StringsKt.isBlank(authToken)) {
                            conn.setRequestProperty("Authorization", "Bearer " + authToken);
                        }
                        OutputStream output = conn.getOutputStream();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        try {
                            byte[] bytes = payload.getBytes(charset);
                            output.write(bytes);
                        } catch (Throwable th) {
                            AppUtils4.closeFinally(output, th);
                            throw th;
                        }
                        // The stream is closed before the response is read, which ends the request
                        // body.
                        output.close();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset), 8192);
                        String responseBody;
                        try {
                            responseBody = AppHelpers3.readAll(bufferedReader);
                        } catch (Throwable th) {
                            AppUtils4.closeFinally(bufferedReader, th);
                            throw th;
                        }
                        bufferedReader.close();
                        // The report code is the first JSON string value under "code". For
                        // example, {"ok":1,"code":"X7Q2"} gives X7Q2, while a numeric code such as
                        // "code":5 does not match.
                        Matcher matcher = Pattern.compile("\"code\"\\s*:\\s*\"([^\"]+)\"").matcher(responseBody);
                        if (matcher.find()) {
                            str2 = matcher.group(1);
                        } else {
                            str2 = null;
                        }
                        conn.disconnect();
                        // The loop stops at the first endpoint that returned a code; a response
                        // without one sets str2 to null and moves on.
                        if (str2 != null) {
                            break;
                        }
                    } catch (Throwable th3) {
                        // Any failure at an endpoint is logged with that endpoint's address and
                        // the loop continues with the next one.
                        LiveDiagnostics diagnostics = LiveDiagnostics.lock;
                        LiveDiagnostics.log("UPLOAD", "failed @ " + endpoint + ": " + th3.getMessage());
                    }
                }
                // The callback runs once on the running thread, with null when no endpoint
                // produced a code, and its exceptions are swallowed.
                try {
                    callback.invoke(str2);
                } catch (Throwable th4) {
                }
                return;
            }
            case 1: {
                CallRoom this$0 = (CallRoom) obj3;
                Iterable participants = (List) obj2;
                Runnable reconTask = (Runnable) obj;
                // Reconciles the guest mesh with the server participant list while the room is
                // started. A null list skips reconciliation but still reschedules reconTask.
                if (this$0.started) {
                    if (participants != null) {
                        Map<Integer, Object> map = this$0.peerLevelStates;
                        int selfId = this$0.userId;
                        Set<Integer> thisFinal = this$0.remotePeers;
                        ArrayList<Object> others = new ArrayList<>();
                        for (Object element : participants) {
                            if (((CallParticipant) element).userId != selfId) {
                                others.add(element);
                            }
                        }
                        ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));
                        for (Object element : others) {
                            ids.add(Integer.valueOf(((CallParticipant) element).userId));
                        }
                        // The ids are turned into a set, so a participant listed twice is handled
                        // once.
                        Set uids = CollectionsKt.toSet(ids);
                        for (Object userId : uids) {
                            int uid = ((Number) userId).intValue();
                            if (!thisFinal.contains(uid)) {
                                int size = thisFinal.size();
                                int maxPeers = this$0.maxPeers;
                                // A newcomer beyond maxPeers is logged and skipped without being
                                // added, so it is checked again on the next pass. For example,
                                // with maxPeers 3 and three peers, a fourth is ignored until a
                                // slot frees.
                                if (size >= maxPeers) {
                                    Log.w("LiveGuestMesh", "Mesh voll (max " + maxPeers + ") \u2014 ignoriere " + uid);
                                    continue;
                                }
                                thisFinal.add(uid);
                                if (selfId < uid) {
                                    this$0.createOffer(uid, false);
                                }
                            }
                        }
                        // Reconnect peers whose connection is missing, failed or closed, rate-limited per peer
                        for (Object userId2 : uids) {
                            int uid2 = ((Number) userId2).intValue();
                            if (thisFinal.contains(uid2)) {
                                PeerConnection pc2 = (PeerConnection) this$0.connections.get(uid2);
                                PeerConnection.IceConnectionState ice;
                                if (pc2 != null) {
                                    ice = pc2.iceConnectionState();
                                } else {
                                    ice = null;
                                }
                                if (pc2 != null && ice != PeerConnection.IceConnectionState.FAILED && ice != PeerConnection.IceConnectionState.CLOSED) {
                                    continue;
                                }
                                // Recovery for each peer is throttled through peerLevelStates. For
                                // example, statsTimeoutMs 5000, a last attempt at 12000 and now
                                // 15000 gives 3000 < 5000, so nothing is done; at 17000 or later
                                // it runs. A peer with no entry uses 0 as its last time.
                                long nowMs = SystemClock.elapsedRealtime();
                                Long last = (Long) map.get(uid2);
                                if (nowMs - (last != null ? last.longValue() : 0L) >= this$0.statsTimeoutMs) {
                                    map.put(uid2, nowMs);
                                    LiveDiagnostics diagnostics2 = LiveDiagnostics.lock;
                                    LiveDiagnostics.event("mesh", "reconcile peer=" + uid2 + " state=" + ice);
                                    // A missing connection gets a fresh offer only from the side
                                    // with the lower id. An existing connection in FAILED or
                                    // CLOSED state gets an ICE restart request instead.
                                    if (pc2 == null) {
                                        if (selfId < uid2) {
                                            this$0.createOffer(uid2, false);
                                        }
                                        continue;
                                    }
                                    this$0.attemptIceRestartAsOfferer(uid2);
                                }
                            }
                        }
                        // Peers the mesh still tracks but the server no longer lists are dropped
                        // from remotePeers and torn down with removePeer.
                        for (Object userId3 : (Set) SetOperationsKt.minus(thisFinal, uids)) {
                            int uid3 = ((Number) userId3).intValue();
                            thisFinal.remove(uid3);
                            this$0.removePeer(uid3);
                        }
                        // The listener gets a separate set built from remotePeers, not the live
                        // set.
                        this$0.meshListener.onParticipantsChanged(CollectionsKt.toSet(thisFinal));
                    }
                    // started is checked again, because the calls above may have stopped the room;
                    // the watchdog is then only re-armed while it still runs.
                    if (this$0.started) {
                        this$0.mainHandler.postDelayed(reconTask, this$0.watchdogTimeoutMs);
                    }
                }
                return;
            }
            case 2: {
                LiveKitCallActivity this$02 = (LiveKitCallActivity) obj2;
                String trackId = (String) obj3;
                IncomingAudioTrack remoteAudioReceiver = (IncomingAudioTrack) obj;
                HashMap map2 = this$02.remoteAudioTracks;
                // The track is removed only when the map still holds this exact receiver, so a
                // newer receiver registered under the same trackId is left alone.
                if (map2.get(trackId) == remoteAudioReceiver) {
                    this$02.removeSink(trackId);
                    map2.remove(trackId);
                }
                return;
            }
            case 3: {
                List ids = (ArrayList) obj3;
                LiveKitCallActivity this$03 = (LiveKitCallActivity) obj2;
                List names = (ArrayList) obj;
                // An empty id list only shows a toast; otherwise a picker dialog opens while the
                // activity is alive.
                if (ids.isEmpty()) {
                    String string = this$03.getString(2131958371);
                    this$03.showToast(string);
                } else if (!this$03.isFinishing() && !this$03.isDestroyed()) {
                    TaggedHolder builder = DialogFactory.create(this$03, this$03.getString(2131958367), null, true);
                    int count = ids.size();
                    // ids and names are parallel lists read by index, so names must be at least as
                    // long as ids.
                    for (int index = 0; index < count; index++) {
                        int id = ((Number) ids.get(index)).intValue();
                        String fname = (String) names.get(index);
                        TaggedHolder.addItem(builder, 2131231371, fname, false, null, null, new LiveKitCallAction(this$03, id, fname, 4), 28);
                    }
                    builder.showDialog();
                }
                return;
            }
            case 4: {
                String reason = (String) obj3;
                TextView statusHintView = (TextView) obj2;
                LiveStreamPlayerActivity this$04 = (LiveStreamPlayerActivity) obj;
                int i8 = LiveStreamPlayerActivity.INITIAL_STATE;
                // "reconnecting" and "lost" each show their own hint; any other reason, including
                // the empty string, hides it. These are the same strings case 7 passes to
                // setStatus.
                if (reason.equals("reconnecting")) {
                    statusHintView.setText(this$04.getString(2131958862));
                    statusHintView.setVisibility(View.VISIBLE);
                } else if (reason.equals("lost")) {
                    statusHintView.setText(this$04.getString(2131958644));
                    statusHintView.setVisibility(View.VISIBLE);
                } else {
                    statusHintView.setVisibility(View.GONE);
                }
                return;
            }
            case 5: {
                LiveStreamPlayerActivity this$05 = (LiveStreamPlayerActivity) obj2;
                LiveVideoManager mgrRef = (LiveVideoManager) obj;
                String statusForDia = (String) obj3;
                // The stream is only ended when chatAdapter2 is still the manager that reported
                // the status, so a late report from a replaced manager is ignored.
                if (!this$05.isFinishing() && !this$05.isDestroyed() && this$05.chatAdapter2 == mgrRef) {
                    LiveDiagnostics diagnostics3 = LiveDiagnostics.lock;
                    LiveDiagnostics.count("livekit_guest", "status ".concat(statusForDia));
                    LiveStreamPlayerActivity.notifyStreamEnded(this$05);
                }
                return;
            }
            case 6: {
                String str;
                LiveStreamPlayerActivity this$06 = (LiveStreamPlayerActivity) obj3;
                JSONObject info = (JSONObject) obj2;
                JSONArray segments = (JSONArray) obj;
                int i10 = LiveStreamPlayerActivity.INITIAL_STATE;
                // Each header field is set in its own try, so one failing view does not stop the
                // others from updating.
                if (info != null) {
                    try {
                        ((TextView) this$06.findViewById(2131363867)).setText(info.optString("title"));
                    } catch (Throwable th5) {
                    }
                    try {
                        String optString2 = info.optString("category");
                        TextView categoryBadge = (TextView) this$06.findViewById(2131363794);
                        if (!StringUtils.isBlank(optString2)) {
                            categoryBadge.setText(optString2);
                            categoryBadge.setVisibility(View.VISIBLE);
                        } else {
                            categoryBadge.setVisibility(View.GONE);
                        }
                    } catch (Throwable th6) {
                    }
                    try {
                        ((TextView) this$06.findViewById(2131363865)).setText(info.optString("streamer_name"));
                    } catch (Throwable th7) {
                    }
                    // The avatar uses null as its default so that a missing key, a blank value and
                    // the text "null" all leave the current avatar alone.
                    try {
                        String optString4 = info.optString("streamer_avatar", null);
                        if (optString4 == null || StringsKt.isBlank(optString4) || optString4.equals("null")) {
                            str = null;
                        } else {
                            str = optString4;
                        }
                        if (str != null && !StringsKt.isBlank(str)) {
                            this$06.hostAvatarUrl = str;
                            View findViewById = this$06.findViewById(2131363863);
                            AppUtils6.load((ImageView) findViewById, str);
                        }
                    } catch (Throwable th8) {
                    }
                }
                // Playback needs at least one segment and a player; with segments but no player,
                // nothing changes and the loader stays visible.
                if (segments != null && segments.length() != 0) {
                    Player player = this$06.player;
                    if (player != null) {
                        try {
                            ArrayList pairs = new ArrayList(segments.length());
                            int length = segments.length();
                            for (int i11 = 0; i11 < length; i11++) {
                                JSONObject o = segments.getJSONObject(i11);
                                String optString5 = o.optString("url");
                                if (!StringUtils.isBlank(optString5)) {
                                    pairs.add(new Pair2(Integer.valueOf(o.optInt("seq")), optString5));
                                }
                            }
                            // Only (seq, url) pairs with a non-blank url are kept, and they are
                            // sorted with SortComparator3 mode 15 when there is more than one.
                            if (pairs.size() > 1) {
                                CollectionsKt.sortWith(pairs, new SortComparator3(15));
                            }
                            // If every segment lacked a url, only the loader is hidden and no
                            // media is set.
                            if (pairs.isEmpty()) {
                                View view = this$06.loader;
                                if (view == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                                    throw null;
                                }
                                view.setVisibility(View.GONE);
                            } else {
                                ArrayList<MediaItem> mediaItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
                                for (Object pair : pairs) {
                                    mediaItems.add(MediaItem.fromUri(Uri.parse((String) ((Pair2) pair).second)));
                                }
                                player.setMediaItems(mediaItems);
                                player.prepare();
                                player.setPlayWhenReady(true);
                                this$06.restorePlaybackPosition();
                            }
                        } catch (Exception e) {
                            // A parse or player failure hides the loader and closes the screen
                            // through closeOnce.
                            AppHelpers5.logWarning("renderVod error: ", e.getMessage(), "LivePlayer");
                            View view2 = this$06.loader;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                throw null;
                            }
                            view2.setVisibility(View.GONE);
                            this$06.closeOnce();
                        }
                    }
                } else {
                    // A null or empty segment array hides the loader and shows a warning text
                    // instead of closing.
                    View view3 = this$06.loader;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    try {
                        TextView txtWarnDia = (TextView) this$06.findViewById(2131363851);
                        txtWarnDia.setVisibility(View.VISIBLE);
                        txtWarnDia.setText(this$06.getString(2131958792));
                    } catch (Throwable th9) {
                    }
                }
                return;
            }
            case 7: {
                LiveStreamPlayerActivity this$07 = (LiveStreamPlayerActivity) obj2;
                JSONObject json = (JSONObject) obj;
                String reason2 = (String) obj3;
                // isHost is cleared before the lifecycle check, so it is reset even when the
                // screen is closing.
                this$07.isHost = false;
                if (this$07.isFinishing() || this$07.isDestroyed()) {
                    return;
                }
                if (json != null && json.optBoolean("success")) {
                    // The live flag reads "laeuft", then falls back to "is_live", then to false.
                    // canRejoin defaults to the live flag when its own key is absent.
                    boolean isOn = json.optBoolean("laeuft", json.optBoolean("is_live", false));
                    boolean canRejoin = json.optBoolean("kann_wieder_beitreten", isOn);
                    String hint = json.optString("hinweis", "");
                    int missed = json.optInt("verpasste_chats", 0);
                    int banned;
                    // Either ban flag makes banned 1, and that branch takes priority over the live
                    // and rejoin checks.
                    if (json.optBoolean("stream_bann", false) || json.optBoolean("netzwerk_bann", false)) {
                        banned = 1;
                    } else {
                        banned = 0;
                    }
                    // Health fields fall back to their current values, so a partial health object
                    // only changes the keys it contains.
                    JSONObject health = json.optJSONObject("health");
                    if (health != null) {
                        this$07.connectionQuality = health.optString("ampel", this$07.connectionQuality);
                        this$07.creatorName = health.optString("text", this$07.creatorName);
                        this$07.updateHintLabel();
                    }
                    // A ban turns off canShowHint and shows the hint, or a fallback, in both a
                    // banner and a warning.
                    if (banned != 0) {
                        this$07.canShowHint = false;
                        String string2 = this$07.getString(2131958870);
                        String string3;
                        if (StringUtils.isBlank(hint)) {
                            string3 = this$07.getString(2131958613);
                        } else {
                            string3 = hint;
                        }
                        this$07.showBanner(string2, string3, null, null);
                        if (StringUtils.isBlank(hint)) {
                            hint = this$07.getString(2131958613);
                        }
                        MessageBanner.showWarning(this$07, hint);
                    } else if (isOn && canRejoin) {
                        // The rejoin path shows a banner, posts LiveStreamTask5 mode 10 after 6000
                        // ms and announces missed chats, with a singular string for exactly one.
                        String string5 = this$07.getString(2131958604);
                        if (StringUtils.isBlank(hint)) {
                            hint = this$07.getString(2131958942);
                        }
                        this$07.showBanner(string5, hint, null, null);
                        this$07.mainHandler.postDelayed(new LiveStreamTask5(this$07, 10), 6000L);
                        if (missed > 0) {
                            String msg = missed == 1 ? this$07.getString(2131958817) : this$07.getString(2131958764, new Object[]{Integer.valueOf(missed)});
                            MessageBanner.showToast(this$07, msg, null, 0L, 12);
                        }
                        if (!this$07.isFinishing() && !this$07.isDestroyed() && !this$07.isStopped && !this$07.isEnded) {
                            // reconnectStep grows by one on every rejoin and is never reset here.
                            // For example, with maxReconnects 3, the fourth rejoin switches to the
                            // lost state.
                            int step = this$07.reconnectStep + 1;
                            this$07.reconnectStep = step;
                            // Past the limit, the status becomes "lost", the loader is hidden and
                            // a banner offers a StreamAction of mode 4 carrying reason2.
                            if (step > this$07.maxReconnects) {
                                this$07.setStatus("lost");
                                try {
                                    View view4 = this$07.loader;
                                    if (view4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                                        throw null;
                                    }
                                    view4.setVisibility(View.GONE);
                                } catch (Throwable th10) {
                                }
                                String string7 = this$07.getString(2131958647);
                                String string8 = this$07.getString(2131956854);
                                this$07.showBanner(string7, string8, this$07.getString(2131958952), new StreamAction(4, reason2, this$07));
                            } else {
                                try {
                                    LiveDiagnostics diagnostics4 = LiveDiagnostics.lock;
                                    LiveDiagnostics.count("viewer_resume", "reenter #" + step + " after " + reason2);
                                } catch (Throwable th11) {
                                }
                                try {
                                    this$07.hideOverlayText();
                                } catch (Throwable th12) {
                                }
                                // Each refresh below is skipped when its guard flag shows it is
                                // already active, so a rejoin does not start duplicates.
                                this$07.setStatus("reconnecting");
                                if (!this$07.chunkPending) {
                                    this$07.loadNextPage();
                                }
                                if (!this$07.isMuted2) {
                                    this$07.requestLiveState();
                                }
                                if (!this$07.isAdPlaying) {
                                    this$07.scheduleStateRefresh();
                                }
                                // With no overlay container and no replay url, the retry counters
                                // are reset and the stream detail is reloaded; otherwise the guest
                                // state and counters are cleared and the LiveKit room is joined
                                // again.
                                if (this$07.overlayContainer == null && this$07.replayUrl == null) {
                                    this$07.retryCount = 0;
                                    this$07.reconnectAttempts2 = 0;
                                    try {
                                        View view6 = this$07.loader;
                                        if (view6 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                                            throw null;
                                        }
                                        view6.setVisibility(View.VISIBLE);
                                    } catch (Throwable th14) {
                                    }
                                    this$07.loadStreamDetail();
                                } else {
                                    this$07.guestAway = false;
                                    this$07.reconnectAttempts = 0;
                                    this$07.hasError = false;
                                    try {
                                        View view5 = this$07.loader;
                                        if (view5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                                            throw null;
                                        }
                                        view5.setVisibility(View.VISIBLE);
                                    } catch (Throwable th13) {
                                    }
                                    this$07.joinLiveKitRoom();
                                }
                            }
                        }
                    } else {
                        // Not live, or not rejoinable: the flags that drive the refreshes are
                        // cleared, the status is emptied and the hint is shown as both overlay
                        // text and a notice banner.
                        this$07.canShowHint = false;
                        this$07.isMuted2 = false;
                        this$07.isAdPlaying = false;
                        try {
                            View view7 = this$07.loader;
                            if (view7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                throw null;
                            }
                            view7.setVisibility(View.GONE);
                        } catch (Throwable th15) {
                        }
                        this$07.setStatus("");
                        try {
                            String userHint;
                            if (StringUtils.isBlank(hint)) {
                                userHint = this$07.getString(2131958734);
                            } else {
                                userHint = hint;
                            }
                            this$07.showOverlayText(userHint, false);
                        } catch (Throwable th16) {
                        }
                        this$07.updateHintLabel();
                        if (StringUtils.isBlank(hint)) {
                            hint = this$07.getString(2131958941);
                        }
                        this$07.showNoticeBanner(hint);
                    }
                } else if (reason2.equals("detail")) {
                    // A failed request made for "detail" closes the screen; any other reason shows
                    // a banner with a StreamAction of mode 10.
                    this$07.closeOnce();
                } else {
                    String string10 = this$07.getString(2131958785);
                    String string11 = this$07.getString(2131958937);
                    this$07.showBanner(string10, string11, this$07.getString(2131958952), new StreamAction(10, reason2, this$07));
                }
                return;
            }
            case 8: {
                SharedPreferences p2 = (SharedPreferences) obj3;
                Handler h2 = (Handler) obj2;
                TaskRunnable11 finish = (TaskRunnable11) obj;
                // Tries each config url in order with 2000 ms timeouts, blocking the running
                // thread.
                for (String url : (List<String>) LiveUiConfig.configUrls) {
                    try {
                        HttpURLConnection c2 = (HttpURLConnection) new URL(url).openConnection();
                        c2.setConnectTimeout(2000);
                        c2.setReadTimeout(2000);
                        BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(c2.getInputStream(), kotlin.text.Charsets.UTF_8), 8192);
                        String txt;
                        try {
                            txt = AppHelpers3.readAll(bufferedReader2);
                        } catch (Throwable th17) {
                            AppUtils4.closeFinally(bufferedReader2, th17);
                            throw th17;
                        }
                        bufferedReader2.close();
                        c2.disconnect();
                        // Only a body whose trimmed text starts with "{" is applied and stored
                        // under "json"; the first such response ends the loop. Failures and other
                        // bodies move on to the next url.
                        if (!StringUtils.isBlank(txt) && StringsKt.startsWith(StringsKt.trim(txt).toString(), "{", false)) {
                            LiveUiConfig.applyJson(txt);
                            p2.edit().putString("json", txt).apply();
                            break;
                        }
                    } catch (Throwable th18) {
                        // try the next URL
                    }
                }
                // finish is posted whether or not any url succeeded, so whoever waits on it always
                // resumes.
                h2.post(finish);
                return;
            }
            case 9: {
                EGLContext shared = (EGLContext) obj3;
                ResultHolder2 holder = (ResultHolder2) obj2;
                CountDownLatch key = (CountDownLatch) obj;
                try {
                    // Creates an EGL context that shares objects with shared. A dummy pbuffer
                    // surface lets makeCurrent bind it to this thread without a window, and
                    // holder.value is only set after all three steps succeed.
                    EglBase local = EglBase.createEgl14(shared, EglBase.CONFIG_PIXEL_RGBA_BUFFER);
                    local.createDummyPbufferSurface();
                    local.makeCurrent();
                    holder.value = local;
                } catch (Throwable th19) {
                    try {
                        Log.w("LkGpuCopy", "EGL-Aufbau fehlgeschlagen: " + th19.getMessage());
                    } catch (Throwable th20) {
                        key.countDown();
                        throw th20;
                    }
                }
                // The latch is counted down after both success and a logged failure, so the thread
                // waiting on it is released either way.
                key.countDown();
                return;
            }
            case 10: {
                LoginActivity this$08 = (LoginActivity) obj2;
                AuthResult resultForRun = (AuthResult) obj;
                String emailValue = (String) obj3;
                // The loading state ends before the result is checked, so the form is usable again
                // after an error.
                this$08.setLoading(false);
                // A login counts as successful only when the success flag is set and both token
                // and user are present; otherwise the server message is shown.
                if (!resultForRun.success || resultForRun.token == null || resultForRun.user == null) {
                    this$08.showError(resultForRun.message);
                } else {
                    this$08.handleLoginResponse(resultForRun, emailValue);
                }
                return;
            }
            case 11: {
                JSONObject r2 = (JSONObject) obj3;
                MainActivity this$09 = (MainActivity) obj2;
                ValueTransform callback2 = (ValueTransform) obj;
                boolean ok = false;
                if (r2 != null) {
                    ok = r2.optBoolean("success", false);
                }
                if (ok && r2 != null) {
                    // Consent defaults to required when the key is absent, so a partial reply
                    // keeps the overlay path.
                    boolean needsConsent = r2.optBoolean("needs_parental_consent", true);
                    // A missing or JSON-null age becomes -1, which makes both age flags false.
                    int returnedAge = r2.isNull("age") ? -1 : r2.optInt("age", -1);
                    SessionStore sessionManager = this$09.session;
                    if (sessionManager != null) {
                        // The two flags mean under 16 and under 18. For example, age 15 gives
                        // true, true; age 17 gives false, true; age 20 gives false, false.
                        sessionManager.saveAgeInfo(returnedAge, returnedAge >= 0 && returnedAge < 16, returnedAge >= 0 && returnedAge < 18, needsConsent);
                        if (!needsConsent) {
                            // The success banner is only shown when an overlay was visible before
                            // hideOverlay, so a silent check shows nothing.
                            boolean wasPending = this$09.getOverlayView() != null;
                            this$09.hideOverlay();
                            if (wasPending) {
                                String string12 = this$09.getString(2131959222);
                                MessageBanner.showSuccess(this$09, string12);
                            }
                        } else {
                            // A blank or "null" parental email leaves str2 null, and the overlay
                            // renderer is then called with null.
                            String parentEmail = r2.optString("parental_email", "");
                            if (!StringUtils.isBlank(parentEmail) && !parentEmail.equals("null")) {
                                str2 = parentEmail;
                            }
                            UiLambda overlayRenderer = this$09.getOverlayRenderer();
                            if (overlayRenderer != null) {
                                overlayRenderer.invoke(str2);
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                }
                // The callback, when present, always receives the success flag, including when r2
                // was null.
                if (callback2 != null) {
                    callback2.invoke(Boolean.valueOf(ok));
                }
                return;
            }
            case 13:
                copyPickedImage();
                return;
            case 14:
                updateFavoriteState();
                return;
            case 15: {
                ProfileFormBuilder this$012 = (ProfileFormBuilder) obj3;
                ValueTransform callback3 = (ValueTransform) obj;
                JSONObject json2 = (JSONObject) obj2;
                Activity activity2 = this$012.activity;
                // The callback is dropped when the form's activity is finishing or destroyed.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    callback3.invoke(json2);
                }
                return;
            }
            case 16:
                refreshAlbumGrid();
                return;
            case 17:
                populateMemories();
                return;
            case 18: {
                ViewPager2 pager = (ViewPager2) obj3;
                // The page label is updated before the pager is synced.
                DensityConverter.updatePageLabel(pager, (TextView) obj2, (DensityConverter) obj);
                DensityConverter.syncPager(pager);
                return;
            }
            case 19: {
                DispatchLambda5 listener = (DispatchLambda5) obj3;
                TranslationResult data = (TranslationResult) obj2;
                ApiFailure error = (ApiFailure) obj;
                try {
                    // The translation listener gets the data and the error together, and any
                    // exception it throws is swallowed.
                    listener.invoke(data, error);
                } catch (Throwable th21) {
                }
                return;
            }
            case 20:
                applyMutedFriends();
                return;
            case 21:
                applyMutedList();
                return;
            case 22:
                syncCallRoster();
                return;
            case 23:
                buildFriendsCard();
                return;
            case 24:
                applyNotificationSettings();
                return;
            case 25:
                finishPageCreate();
                return;
            case 26: {
                PageDetailActivity this$013 = (PageDetailActivity) obj3;
                PageReviewsBundle b3 = (PageReviewsBundle) obj2;
                Intent intent2 = (Intent) obj;
                if (!this$013.isFinishing() && !this$013.isDestroyed()) {
                    if (b3 != null) {
                        PageReview it3 = b3.myReview;
                        if (it3 != null) {
                            // Prefills the review form with the user's existing review when the
                            // bundle holds one; otherwise it opens empty.
                            intent2.putExtra("existing_rating", it3.rating);
                            intent2.putExtra("existing_text", it3.reviewText);
                            intent2.putExtra("existing_recommended", it3.isRecommended);
                        }
                    }
                    // 9876 is the request code that comes back to this activity's result callback
                    // when the review form closes.
                    this$013.startActivityForResult(intent2, 9876);
                }
                return;
            }
            case 27:
                handlePageFollow();
                return;
            case 28:
                onPasskeyResult();
                return;
            default: {
                // Handles the response after deleting passkey entry. The body is in arg1, the
                // activity in arg2 and the PasskeyData in arg3.
                String body2 = (String) obj3;
                PasskeyManagerActivity this$014 = (PasskeyManagerActivity) obj2;
                PasskeyData entry = (PasskeyData) obj;
                JSONObject resp2;
                boolean optBoolean2;
                // A null body or one that cannot be parsed counts as "{}", which reads as a
                // failure without a message.
                try {
                    resp2 = new JSONObject(body2 == null ? "{}" : body2);
                    optBoolean2 = resp2.optBoolean("success");
                } catch (Throwable th) {
                    resp2 = new JSONObject();
                    optBoolean2 = false;
                }
                TextView textView = this$014.emptyText;
                try {
                    if (optBoolean2) {
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        // On success, the status text changes, the stored private key is removed,
                        // and the list is reloaded.
                        textView.setText(this$014.getString(2131960740));
                        // Remove the locally stored private key of the deleted passkey
                        try {
                            MasterKey masterKey = new MasterKey.Builder(this$014).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                            // The stored key is named "priv_" plus entry.credentialId in the
                            // "passkey_keys" file. The place where keys are written must use the
                            // same file, schemes and names, or this removal misses them.
                            EncryptedSharedPreferences.create(this$014, "passkey_keys", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit().remove("priv_".concat(entry.credentialId)).apply();
                        } catch (Throwable th22) {
                        }
                        // loadPasskeys runs even if removing the local key failed, since that
                        // failure is swallowed.
                        this$014.loadPasskeys();
                    } else {
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusView");
                            throw null;
                        }
                        // On failure, the server's message or a localized fallback is shown and
                        // the local key is kept.
                        textView.setText(resp2.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
                    }
                } catch (Throwable th) {
                }
                return;
            }
        }
    }

    /**
     * The activity goes to arg2, value to arg3 and text to arg1, the layout used by the result
     * helpers that read the error text from arg1.
     */
    public DispatchTask2(ActionHost activity, Object value, String text, int kind) {
        this.kind = kind;
        this.arg2 = activity;
        this.arg3 = value;
        this.arg1 = text;
    }

    /**
     * The callback is stored in arg3, which run() reads as obj in the cases that take a
     * ValueTransform.
     */
    public DispatchTask2(Object first, ValueTransform callback, Object second, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg3 = callback;
        this.arg2 = second;
    }

    /**
     * Stores the three values in order, first in arg1 through third in arg3.
     */
    public DispatchTask2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
    }
}
