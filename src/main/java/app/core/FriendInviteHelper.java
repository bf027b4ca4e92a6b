/*
 * Builds and runs a bottom-sheet dialog for picking friends to invite to a stream, then sends the
 * invites. showInviteDialog checks the stream id and session, builds a status line, search field,
 * spinner, empty-state container, list and send button, and starts the friend list load. The load,
 * search and retry paths switch the dialog between the list and the empty-state container through
 * resetListView and showEmptyView. checkAndInvite sends one message per picked friend and passes
 * the same AtomicInteger counters to every send path. sendLiveInvite decrements one of those
 * counters, so only the last finished send posts the live-invite notification with all friend ids.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.AppUtils;
import app.ui.FriendItem;
import android.view.View;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

public final class FriendInviteHelper {
    /**
     * progressBar holds the picked friend ids as Numbers. The notification only posts when the
     * loadFriends counter drops to zero in sendLiveInvite, so that counter must start at the
     * number of sends made. For example, with 3 ids and the counter at 3, the third call posts it.
     */
    public static final void checkAndInvite(int contextType, Activity activity, Handler sender, TextView cancelButton, TextView chatToken, SheetDialog sendButton, MemberPickerAdapter4 fallbackMessage, MessageApi token, String usernamePlaceholder, String userId, LinkedHashSet emptyView, LinkedHashSet selection, List progressBar, AtomicInteger bottomMargin, AtomicInteger loadFriends, AtomicInteger disableSearch, AtomicInteger progressText) {
        if (!E2EEManager.INSTANCE.isReady()) {
            // Without E2EE, every friend is counted as pending and the notify step runs once per friend.
            bottomMargin.set(progressBar.size());
            sender.post(new DispatchTask7(cancelButton, activity, 28));
            // The loop variable only counts calls: one decrement per friend, each passing true as
            // the final flag through to GuestInviteCallback.
            for (int size = progressBar.size(); size > 0; size--) {
                sendLiveInvite(loadFriends, progressBar, disableSearch, bottomMargin, progressText, contextType, usernamePlaceholder, activity, sender, emptyView, selection, fallbackMessage, sendButton, chatToken, true);
            }
            return;
        }
        Iterator it = progressBar.iterator();
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            // getPflichtZuletzt selects the background PQ send. Otherwise the peer's E2EE
            // capability is checked first and the send continues in EncryptedSendCallback. Both
            // callbacks receive the same counters, list and views.
            if (NativePQ.INSTANCE.getPflichtZuletzt()) {
                PqSendHelper.sendInBackground(activity, token, intValue, userId, new ReplyOptions(null, 0, 0, 0, 31), null, new CounterCallback(disableSearch, progressText, loadFriends, progressBar, bottomMargin, contextType, usernamePlaceholder, activity, sender, emptyView, selection, fallbackMessage, sendButton, chatToken, 1));
            } else {
                E2EEManager.INSTANCE.isPeerE2eeCapable(activity, intValue, new EncryptedSendCallback(activity, intValue, userId, bottomMargin, progressText, token, loadFriends, progressBar, disableSearch, contextType, usernamePlaceholder, sender, emptyView, selection, fallbackMessage, sendButton, chatToken));
            }
        }
    }

    /**
     * The adapter's list is replaced by entries whose id is positive and not equal to
     * submittedText. For example, ids [0, 5, 7] with submittedText 7 leave [5]. A null source
     * leaves the list empty. The adapter is notified in every case.
     */
    public static final void filterFriends(ArrayList tempInvited, MemberPickerAdapter4 invitedCount, int submittedText, List elapsedMinutes) {
        tempInvited.clear();
        if (elapsedMinutes != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : elapsedMinutes) {
                int i = ((FriendItem) obj).id;
                if (i > 0 && i != submittedText) {
                    arrayList.add(obj);
                }
            }
            tempInvited.addAll(arrayList);
        }
        invitedCount.notifyDataSetChanged();
    }

    /**
     * The empty-state container is hidden and the spinner shown before the request. The parsed
     * response goes to FriendListCallback, which receives the same views, lists, adapter and retry
     * holder.
     */
    public static final void loadFriends(ProgressBar prefs, String authToken, LinearLayout url, RecyclerView recyclerView, Handler adapter, ArrayList reset, ArrayList querySearch, MemberPickerAdapter4 tempFriends, int activity, Activity preferences, ResultHolder2 toast) {
        resetListView(url, recyclerView);
        prefs.setVisibility(View.VISIBLE);
        RequestUtils.enqueueRequest(RequestUtils.buildGetRequest("https://api.example/ajax/api_friends.php?action=list", authToken), new ApiResponseParser(11, new FriendListCallback(adapter, prefs, reset, querySearch, tempFriends, activity, preferences, toast, url, recyclerView)));
    }

    public static final void postInviteTask(Handler searchWatcher, Set invited, LinkedHashSet progressBar, MemberPickerAdapter4 adapter, List elapsedMinutes, boolean submittedText, Activity preferences, int loadFriends, int member_limit, BottomSheetDialog toast, TextView max_picks, int members, String authToken, List recyclerView) {
        // Posting hands the selection sync to the handler's looper instead of running it on the
        // calling thread.
        searchWatcher.post(new SelectionSyncRunnable(invited, recyclerView, progressBar, adapter, elapsedMinutes, authToken, submittedText, preferences, loadFriends, member_limit, toast, max_picks, members));
    }

    /**
     * This is the inverse of showEmptyView: the container is emptied and hidden, and the list is
     * shown again.
     */
    public static final void resetListView(LinearLayout url, RecyclerView recyclerView) {
        url.removeAllViews();
        url.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public static final void sendLiveInvite(AtomicInteger mHandler, List usePromo, AtomicInteger selectedTokenIds, AtomicInteger bottomMargin, AtomicInteger cancelButton, int progressText, String usernamePlaceholder, Activity tvChatOverlayHint, Handler friendId, Set sendButton, LinkedHashSet recyclerView, MemberPickerAdapter4 chatToken, BottomSheetDialog toast, TextView searchInput, boolean context) {
        // Only the last finished send posts the notification.
        if (mHandler.decrementAndGet() == 0) {
            // The three counters are read once, at the moment the last send finishes, and passed
            // as plain ints to GuestInviteCallback.
            int i = selectedTokenIds.get();
            int i2 = bottomMargin.get();
            int i3 = cancelButton.get();
            // friend_ids is every id in the list joined by commas, with no truncation because the
            // limit is -1. For example, [4, 9] becomes "4,9".
            FormBody build = new FormBody.Builder().add("stream_id", String.valueOf(progressText)).add("friend_ids", CollectionsKt.joinToString(usePromo, ",", "", "", -1, "...", null)).build();
            // The POST goes to the notify endpoint with the session token, using the "Bearer "
            // prefix and the "Authorization" header name.
            Request request = HttpHelpers.buildAuthPost("Bearer ", usernamePlaceholder, AppHelpers5.newRequestBuilder("https://api.example/ajax/live_invite_notify.php"), "Authorization", build);
            Context applicationContext = tvChatOverlayHint.getApplicationContext();
            // The call is enqueued asynchronously, so this method returns before the server
            // answers.
            HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(request).enqueue(new GuestInviteCallback(tvChatOverlayHint, friendId, sendButton, recyclerView, chatToken, usePromo, context, i, i3, toast, searchInput, i2));
        }
    }

    public static final void showEmptyState(Activity usePromo, ResultHolder2 emptyView, LinearLayout progressBar, RecyclerView rv) {
        EmptyStateView emptyStateView = new EmptyStateView(usePromo, null, 6);
        emptyStateView.setEmptyType(MainNavTab.FRIENDS);
        String string = usePromo.getString(R.string.invite_no_friends_title);
        emptyStateView.setTitle(string);
        String string2 = usePromo.getString(R.string.invite_no_friends_subtitle);
        emptyStateView.setMessage(string2);
        // The retry button gets the holder, not a fixed action. In showInviteDialog the holder's
        // value is a DeferredLoadAction built with the same arguments as the first loadFriends
        // call.
        emptyStateView.showActionButton(usePromo.getString(R.string.invite_retry), new HolderAction(2, emptyView));
        showEmptyView(progressBar, rv, emptyStateView);
    }

    public static final void showEmptyView(LinearLayout container, RecyclerView list, EmptyStateView emptyStateView) {
        container.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Old children are removed
        // first, so repeated calls never stack empty views.
        container.addView(emptyStateView, new LinearLayout.LayoutParams(-1, -2));
        container.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    public static void showInviteDialog(Activity usePromo, int sendButton, String rv, boolean recyclerView, boolean selection) {
        // A non-positive stream id or a blank session ends the method with a toast before any view
        // is built.
        if (sendButton <= 0) {
            Strings.showToast(usePromo, R.string.chat_missing_stream, usePromo);
            return;
        }
        SessionManager sessionManager = new SessionManager(usePromo);
        String authToken = sessionManager.getAuthToken();
        if (authToken == null || StringsKt.isBlank(authToken)) {
            Strings.showToast(usePromo, R.string.auth_missing_session, usePromo);
            return;
        }
        final int userId = sessionManager.getUserId();
        // The pick limit handed to the adapter and click listener is 25 when recyclerView is true,
        // 10 when only selection is true, and 8 otherwise.
        final int i2 = recyclerView ? 25 : selection ? 10 : 8;
        // Handler on the main looper. The loading, search and send code all receive it.
        final Handler handler = new Handler(Looper.getMainLooper());
        float f = usePromo.getResources().getDisplayMetrics().density;
        // arrayList backs the adapter, and arrayList2 is passed next to it to the loader and
        // search watcher. The two LinkedHashSets go to both the adapter and the send listener, and
        // they keep insertion order.
        final ArrayList arrayList = new ArrayList();
        final ArrayList arrayList2 = new ArrayList();
        final LinkedHashSet linkedHashSet = new LinkedHashSet();
        final LinkedHashSet linkedHashSet2 = new LinkedHashSet();
        String title = usePromo.getString(R.string.invite_friends_title);
        String warning = usePromo.getString(R.string.invite_friends_hint);
        TaggedHolder dialogBuilder = DialogFactory.createDialog(usePromo, title, warning, false);
        // createDialog returns a holder whose second slot is the sheet dialog and whose fourth is
        // the content layout that the spinner, container, list and button are added to.
        SheetDialog component1 = (SheetDialog) dialogBuilder.second;
        LinearLayout component2 = (LinearLayout) dialogBuilder.fourth;
        TextView statusText = new TextView(usePromo);
        statusText.setVisibility(View.GONE);
        TextViewCompat.setTextAppearance(statusText, 2132017820);
        statusText.setTextColor(-675508);
        // Sizes are in dp and converted with the screen density. At density 2.0, 4 dp becomes 8 px
        // and 10 dp becomes 20 px.
        int i3 = (int) (4 * f);
        int i4 = (int) (10 * f);
        statusText.setPadding(i3, 0, i3, i4);
        TaggedHolder.addToDialog(dialogBuilder, statusText, 0, 0, 2);
        EditText editText = new EditText(usePromo);
        editText.setHint(usePromo.getString(R.string.invite_search_hint));
        TextViewCompat.setTextAppearance(editText, 2132017819);
        editText.setHintTextColor(-7363656);
        editText.setTextColor(-1643021);
        editText.setSingleLine(true);
        int i5 = (int) (14 * f);
        int i6 = (int) (12 * f);
        editText.setPadding(i5, i6, i5, i6);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(i6);
        gradientDrawable.setColor(438490094);
        gradientDrawable.setStroke((int) (1 * f), 857920494);
        editText.setBackground(gradientDrawable);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (48 * f)));
        TaggedHolder.addToDialog(dialogBuilder, editText, 0, 0, 6);
        ProgressBar progressBar = new ProgressBar(usePromo);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (28 * f), (int) (28 * f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = i6;
        layoutParams.bottomMargin = i6;
        progressBar.setLayoutParams(layoutParams);
        component2.addView(progressBar);
        final LinearLayout linearLayout = new LinearLayout(usePromo);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The empty-state container starts hidden, and the spinner is visible while the first load
        // runs.
        linearLayout.setVisibility(View.GONE);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        component2.addView(linearLayout);
        final RecyclerView recyclerView2 = new RecyclerView(usePromo);
        recyclerView2.setLayoutManager(new LinearLayoutManager(usePromo));
        recyclerView2.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (340 * f)));
        component2.addView(recyclerView2);
        TextView textView = new TextView(usePromo);
        textView.setText(usePromo.getString(R.string.invite_btn_send));
        TextViewCompat.setTextAppearance(textView, 2132017819);
        Context context = textView.getContext();
        textView.setTextColor(context.getColor(2131099798));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
        // The radius is far larger than half of the 52 dp height, so the gradient button is drawn
        // as a pill.
        gradientDrawable2.setCornerRadius((int) (999 * f));
        textView.setBackground(gradientDrawable2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, (int) (52 * f));
        layoutParams2.topMargin = i4;
        textView.setLayoutParams(layoutParams2);
        // The button starts in the same state updateInviteButton gives for zero picks.
        textView.setAlpha(0.5f);
        textView.setEnabled(false);
        component2.addView(textView);
        final MemberPickerAdapter4 memberPickerAdapter4 = new MemberPickerAdapter4(arrayList, linkedHashSet2, linkedHashSet, usePromo, i2, textView);
        recyclerView2.setAdapter(memberPickerAdapter4);
        final ResultHolder2 resultHolder2 = new ResultHolder2();
        // The DeferredLoadAction is given the holder it is stored in, so a retry can install the
        // same retry action again.
        resultHolder2.value = new DeferredLoadAction(progressBar, authToken, linearLayout, recyclerView2, handler, arrayList2, arrayList, memberPickerAdapter4, userId, usePromo, resultHolder2);
        loadFriends(progressBar, authToken, linearLayout, recyclerView2, handler, arrayList2, arrayList, memberPickerAdapter4, userId, usePromo, resultHolder2);
        // Mutable int shared with the search watcher across text changes.
        final SerializableInt serializableInt = new SerializableInt(0);
        editText.addTextChangedListener(new SearchWatcher(serializableInt, arrayList2, arrayList, authToken, memberPickerAdapter4, userId, usePromo, linearLayout, recyclerView2, handler, resultHolder2));
        textView.setOnClickListener(new LiveNotifyClickListener(linkedHashSet, linkedHashSet2, i2, usePromo, userId, textView, rv, sendButton, authToken, handler, statusText, memberPickerAdapter4, component1));
        // On success the method returns right away. Any throwable from showing the dialog falls
        // through to the toast instead.
        try {
            dialogBuilder.showDialog();
            return;
        } catch (Throwable unused) {
        }
        Strings.showToast(usePromo, 2131955687, usePromo);
    }

    /**
     * The label carries the count only when something is picked. The button is enabled for 1 to 20
     * picks inclusive. For example, 0 gives the plain label, disabled; 3 gives the count label,
     * enabled; 21 gives the count label at half alpha, disabled.
     */
    public static final void updateInviteButton(LinkedHashSet picked, TextView textView, Activity usePromo) {
        int size = picked.size();
        textView.setText(size > 0 ? usePromo.getString(R.string.invite_btn_send_with_count, Integer.valueOf(size)) : usePromo.getString(R.string.invite_btn_send));
        boolean z = 1 <= size && size < 21;
        textView.setEnabled(z);
        textView.setAlpha(z ? 1.0f : 0.5f);
    }
}
