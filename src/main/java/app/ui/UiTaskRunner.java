package app.ui;
import app.core.ClickDispatcher4;
import app.core.GiftPickerSheet;

import app.core.GroupDetailHandler;

import app.core.PostRepository;

import app.core.FeedAdapter;

import app.core.GroupExtrasSection;

import app.core.GifPickerSheet;


import app.core.HashtagDetail;
import app.core.GroupData;
import app.core.Action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityCallback;
import app.core.DailyBonusResult;
import app.core.GroupMember;
import app.core.GroupPost;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.RetryRunnable;
import app.core.StringUtils;
import app.core.TaskDispatcher;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import me.velrator.friendstime.R;
import app.core.SessionManager;
import app.core.HttpClientProvider;

/**
 * This Runnable carries one result back to a screen. taskType selects the branch in run(), and
 * each branch casts target and payload to its own types, so a wrong pairing fails with
 * ClassCastException only when run() executes. Most branches return early when the activity is
 * finishing or destroyed, because the result can arrive after the screen has closed. The branches
 * touch views, so run() must execute on the thread that owns them.
 */
public final class UiTaskRunner implements Runnable {

    public final int taskType;

    public final Object target;

    public final Object payload;

    /**
     * type must match the classes passed as target and payload; see the cases in run() for each
     * pairing.
     */
    public UiTaskRunner(Object target, Object payload, int type) {
        this.taskType = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * This constructor always sets type 26, the connection-banner branch, with the activity as
     * target and the state as payload.
     */
    public UiTaskRunner(GroupVoiceChannelActivity target, ConnectionState payload, String credits) {
        this.taskType = 26;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Applies an expenses response. The payload must be an ApiErrorResult or an ApiJsonResult; any
     * other value reaches ArgumentChecker.throwError.
     */
    private final void applyExpensesResult() {
        GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) this.target;
        Admin admin = (Admin) this.payload;
        int i = GroupExpensesActivity.requestCode;
        if (groupExpensesActivity.isFinishing() || groupExpensesActivity.isDestroyed()) {
            return;
        }
        AdminUiHelper adminUiHelper = groupExpensesActivity.ui;
        if (adminUiHelper == null) {
            Checks.throwUninitialized("ui");
            // throw null is reached only if throwUninitialized returns, and it then throws a
            // NullPointerException. The same pattern guards every required view and field in this
            // class.
            throw null;
        }
        // Loading is switched off before branching, so it ends for every outcome, error or
        // success.
        adminUiHelper.setLoading(false);
        if (admin instanceof ApiErrorResult) {
            ApiErrorResult apiErrorResult = (ApiErrorResult) admin;
            int i2 = apiErrorResult.code;
            AdminUiHelper adminUiHelper2 = groupExpensesActivity.ui;
            // A 403 shows a plain message without retry. Every other error code shows the server
            // message with a retry action.
            if (i2 == 403) {
                if (adminUiHelper2 != null) {
                    String string = groupExpensesActivity.getString(2131964470);
                    string.getClass();
                    adminUiHelper2.showMessage(string);
                    return;
                }
                Checks.throwUninitialized("ui");
                throw null;
            } else if (adminUiHelper2 != null) {
                adminUiHelper2.showErrorWithRetry(apiErrorResult.message, new RetryRunnable(groupExpensesActivity, 11));
                return;
            } else {
                Checks.throwUninitialized("ui");
                throw null;
            }
        } else if (admin instanceof ApiJsonResult) {
            JSONObject json = ((ApiJsonResult) admin).json;
            // The response counts as success when either "success" or "ok" is true. For example,
            // {"ok":true} passes, while {"success":false} with no "ok" key is rejected.
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                AdminUiHelper ui = groupExpensesActivity.ui;
                if (ui != null) {
                    // The message falls back from "message" to "error", and then to a fixed text
                    // when both are blank.
                    String opt = json.optString("message", "");
                    if (StringUtils.isBlank(opt)) {
                        opt = json.optString("error", "");
                    }
                    if (StringUtils.isBlank(opt)) {
                        opt = "Der Server hat die Aktion abgelehnt.";
                    }
                    ui.showErrorWithRetry(opt, new RetryRunnable(groupExpensesActivity, 12));
                    return;
                }
                Checks.throwUninitialized("ui");
                throw null;
            }
            // bindExpenses stores the JSON on the activity (groupData), so the fields hold the data
            // now shown.
            groupExpensesActivity.bindExpenses(json);
            AdminUiHelper ui2 = groupExpensesActivity.ui;
            if (ui2 != null) {
                ui2.showContent();
            } else {
                Checks.throwUninitialized("ui");
                throw null;
            }
        } else {
            ArgumentChecker.throwError();
        }
    }

    /**
     * Parses the raw media response and fills mediaUrls.
     */
    private final void applyMediaList() {
        GroupMediaActivity groupMediaActivity = (GroupMediaActivity) this.target;
        String str = (String) this.payload;
        ArrayList arrayList = groupMediaActivity.getItems();
        if (groupMediaActivity.isFinishing() || groupMediaActivity.isDestroyed()) {
            return;
        }
        JSONObject jSONObject = null;
        // A null or blank body and any parse error all leave jSONObject null, which is treated
        // like "success": false.
        try {
            if (str != null && !StringUtils.isBlank(str)) {
                jSONObject = new JSONObject(str);
            }
        } catch (Throwable unused) {
        }
        // The list is cleared only after success is confirmed, so a failed load keeps the earlier
        // URLs.
        if (jSONObject != null && jSONObject.optBoolean("success")) {
            arrayList.clear();
            JSONArray optJSONArray = jSONObject.optJSONArray("media");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Non-object entries and blank image_url values are skipped. For example, 5
                // entries with 2 blank URLs yield 3 items.
                String optString = optJSONObject != null ? optJSONObject.optString("image_url", "") : null;
                if (optString == null) {
                    optString = "";
                }
                if (!StringUtils.isBlank(optString)) {
                    arrayList.add(optString);
                }
            }
            TextView textView = groupMediaActivity.titleView;
            String string = null;
            if (textView == null) {
                Checks.throwUninitialized("subtitle");
                throw null;
            }
            int size = arrayList.size();
            // 0 items show the group name extra or a fallback string, 1 item shows a single-item
            // string, and more items show a count string.
            if (size != 0) {
                if (size != 1) {
                    string = groupMediaActivity.getString(2131956642, Integer.valueOf(arrayList.size()));
                    string.getClass();
                } else {
                    string = groupMediaActivity.getString(2131956643);
                }
            } else {
                string = groupMediaActivity.getIntent().getStringExtra("group_name");
                if (string == null) {
                    string = groupMediaActivity.getString(2131956641);
                    string.getClass();
                }
            }
            textView.setText(string);
            RecyclerView.Adapter adapter = groupMediaActivity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // An empty list shows the empty state and reveals it; otherwise the recycler is
                // revealed.
                if (arrayList.isEmpty()) {
                    LinearLayout linearLayout = groupMediaActivity.empty;
                    if (linearLayout != null) {
                        String string2 = groupMediaActivity.getString(2131953337);
                        string2.getClass();
                        String string3 = groupMediaActivity.getString(2131953336);
                        string3.getClass();
                        FtUtils.showEmptyStateSimple(linearLayout, 2131231279, string2, string3);
                        LinearLayout linearLayout2 = groupMediaActivity.empty;
                        if (linearLayout2 != null) {
                            View view = groupMediaActivity.skeleton;
                            if (view != null) {
                                RecyclerView recyclerView = groupMediaActivity.recycler;
                                if (recyclerView != null) {
                                    MediaUtils.animateVisibility(linearLayout2, view, recyclerView);
                                    return;
                                } else {
                                    Checks.throwUninitialized("recycler");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("skeleton");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("empty");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("empty");
                        throw null;
                    }
                }
                RecyclerView recyclerView2 = groupMediaActivity.recycler;
                if (recyclerView2 != null) {
                    View view2 = groupMediaActivity.skeleton;
                    if (view2 != null) {
                        LinearLayout linearLayout3 = groupMediaActivity.empty;
                        if (linearLayout3 != null) {
                            MediaUtils.animateVisibility(recyclerView2, view2, linearLayout3);
                            return;
                        } else {
                            Checks.throwUninitialized("empty");
                            throw null;
                        }
                    }
                    Checks.throwUninitialized("skeleton");
                    throw null;
                }
                Checks.throwUninitialized("recycler");
                throw null;
            }
            Checks.throwUninitialized("adapter");
            throw null;
        } else if (arrayList.isEmpty()) {
            groupMediaActivity.bindStateViews();
        }
    }

    private final void applyPostComposerResult() {
        GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) this.target;
        List list = (List) this.payload;
        // submitting is cleared before the lifecycle check, so the flag cannot outlive the screen.
        groupPostComposerActivity.submitting = false;
        if (groupPostComposerActivity.isFinishing() || groupPostComposerActivity.isDestroyed()) {
            return;
        }
        // A null list means failure and produces only a toast. Otherwise the current user, matched
        // by id, is removed from the list before rendering.
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (Object item : list) {
                GroupUser groupUser = (GroupUser) item;
                int i = groupUser.id;
                if (i != groupPostComposerActivity.currentUserId) {
                    arrayList.add(groupUser);
                }
            }
            groupPostComposerActivity.filteredPosts = arrayList;
            groupPostComposerActivity.renderPosts();
            return;
        }
        String string = groupPostComposerActivity.getString(2131956648);
        string.getClass();
        ToastHelper.showError(groupPostComposerActivity, string);
    }

    private final void applyRequestRemoved() {
        GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) this.target;
        app.core.GroupJoinRequest groupRequest = (app.core.GroupJoinRequest) this.payload;
        // The entry is removed from handledRequestIds before the lifecycle check, so the set is updated
        // even when the screen is gone.
        groupRequestsActivity.handledRequestIds.remove(groupRequest.requestId);
        if (groupRequestsActivity.isFinishing() || groupRequestsActivity.isDestroyed()) {
            return;
        }
        String string = groupRequestsActivity.getString(2131954694);
        string.getClass();
        ToastHelper.showError(groupRequestsActivity, string);
    }

    private final void applyRequestList() {
        GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) this.target;
        String str = (String) this.payload;
        ArrayList arrayList = groupRequestsActivity.requests;
        if (groupRequestsActivity.isFinishing() || groupRequestsActivity.isDestroyed()) {
            return;
        }
        JSONObject jSONObject = null;
        try {
            if (str != null && !StringUtils.isBlank(str)) {
                jSONObject = new JSONObject(str);
            }
        } catch (Throwable unused) {
        }
        // A failed or unparsable response keeps the current rows. With none shown, the empty state
        // appears instead of the error state.
        if (jSONObject != null && jSONObject.optBoolean("success")) {
            arrayList.clear();
            JSONArray optJSONArray = jSONObject.optJSONArray("requests");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    int optInt = optJSONObject.optInt("request_id");
                    int optInt2 = optJSONObject.optInt("group_id");
                    // Missing fields get defaults: the group name falls back to a string, name to
                    // "?", and message to "".
                    String optString = optJSONObject.optString("group_name", groupRequestsActivity.getString(2131954480));
                    optString.getClass();
                    int optInt3 = optJSONObject.optInt("user_id");
                    String optString2 = optJSONObject.optString("name", "?");
                    String resolveAvatar = ShapeFactory.resolveAvatar(optString2, "avatar", optJSONObject);
                    // A blank avatar, or the literal text "null", is stored as no avatar.
                    if (StringUtils.isBlank(resolveAvatar) || resolveAvatar.equals("null")) {
                        resolveAvatar = null;
                    }
                    String optString3 = optJSONObject.optString("message", "");
                    optString3.getClass();
                    arrayList.add(new app.core.GroupJoinRequest(optInt, optInt2, optInt3, optString, optString2, resolveAvatar, optString3));
                }
            }
            TextView textView = groupRequestsActivity.headerText;
            if (textView == null) {
                Checks.throwUninitialized("subtitle");
                throw null;
            }
            int size = arrayList.size();
            textView.setText(size != 0 ? size != 1 ? groupRequestsActivity.getString(2131954686, Integer.valueOf(arrayList.size())) : groupRequestsActivity.getString(2131954687) : groupRequestsActivity.getString(2131954688));
            RecyclerView.Adapter adapter = groupRequestsActivity.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                groupRequestsActivity.showEmptyState(arrayList.isEmpty());
                return;
            }
            Checks.throwUninitialized("adapter");
            throw null;
        } else if (arrayList.isEmpty()) {
            groupRequestsActivity.showRetryState();
        } else {
            groupRequestsActivity.showErrorState();
        }
    }

    private final void applyVoiceMembers() {
        GroupVoiceChannelActivity groupVoiceChannelActivity = (GroupVoiceChannelActivity) this.target;
        List list = (List) this.payload;
        int i = GroupVoiceChannelActivity.requestCode;
        // A null list is ignored, and the last member list stays on screen.
        if (groupVoiceChannelActivity.isFinishing() || groupVoiceChannelActivity.isDestroyed() || list == null) {
            return;
        }
        groupVoiceChannelActivity.members = list;
        groupVoiceChannelActivity.refreshView();
    }

    private final void updateConnectionBanner() {
        GroupVoiceChannelActivity groupVoiceChannelActivity = (GroupVoiceChannelActivity) this.target;
        ConnectionState connectionState = (ConnectionState) this.payload;
        boolean z = groupVoiceChannelActivity.disposed;
        // This screen is checked through its own disposed flag, not through isFinishing or
        // isDestroyed like the other branches.
        if (z) {
            return;
        }
        try {
            int ordinal = connectionState.ordinal();
            if (ordinal == 0) {
                groupVoiceChannelActivity.reconnecting = false;
                TextView textView = groupVoiceChannelActivity.connectingBanner;
                if (textView != null) {
                    textView.setText(groupVoiceChannelActivity.getString(2131961964));
                } else {
                    Checks.throwUninitialized("connectingBanner");
                    throw null;
                }
            } else if (ordinal == 1) {
                groupVoiceChannelActivity.reconnecting = false;
                groupVoiceChannelActivity.retryCount = 0;
                TextView textView2 = groupVoiceChannelActivity.connectingBanner;
                if (textView2 != null) {
                    textView2.setText(groupVoiceChannelActivity.getString(2131961968));
                } else {
                    Checks.throwUninitialized("connectingBanner");
                    throw null;
                }
            } else if (ordinal == 2) {
                groupVoiceChannelActivity.reconnecting = false;
                groupVoiceChannelActivity.retryCount = 0;
                TextView textView3 = groupVoiceChannelActivity.connectingBanner;
                if (textView3 != null) {
                    textView3.setText(groupVoiceChannelActivity.getString(2131961972));
                } else {
                    Checks.throwUninitialized("connectingBanner");
                    throw null;
                }
            } else if (ordinal != 3) {
                // An unknown ordinal throws here and lands in the catch below. It is only logged,
                // and the banner keeps whatever visibility it had.
                throw new InvalidStateException(false);
            } else {
                groupVoiceChannelActivity.reconnecting = true;
                int i = groupVoiceChannelActivity.retryCount;
                // At most two automatic retries are scheduled. From the third ordinal-3 report on,
                // the else branch only changes the text and posts nothing. retryCount is reset
                // only by ordinals 1 and 2; ordinal 0 leaves it as it is.
                if (i < 2) {
                    groupVoiceChannelActivity.retryCount = i + 1;
                    TextView textView4 = groupVoiceChannelActivity.connectingBanner;
                    if (textView4 != null) {
                        textView4.setText(groupVoiceChannelActivity.getString(2131961969));
                        // The delay grows with each attempt: the first retry is posted after 2000
                        // ms and the second after 4000 ms. Because retryCount is already
                        // incremented here, a delay of zero never occurs.
                        groupVoiceChannelActivity.handler.postDelayed(new VoiceChannelRunnable(groupVoiceChannelActivity, 1), groupVoiceChannelActivity.retryCount * 2000L);
                    } else {
                        Checks.throwUninitialized("connectingBanner");
                        throw null;
                    }
                } else {
                    TextView textView5 = groupVoiceChannelActivity.connectingBanner;
                    if (textView5 != null) {
                        textView5.setText(groupVoiceChannelActivity.getString(2131961970));
                    } else {
                        Checks.throwUninitialized("connectingBanner");
                        throw null;
                    }
                }
            }
            // Every handled ordinal from 0 to 3 reaches this line, so the banner is shown even for
            // states that clear reconnecting.
            View view = groupVoiceChannelActivity.connectingBanner;
            if (view != null) {
                view.setVisibility(0);
            } else {
                Checks.throwUninitialized("connectingBanner");
                throw null;
            }
        } catch (Throwable th) {
            String str = groupVoiceChannelActivity.logTag;
            HttpUrls.logError("updateConnectionBanner: ", th.getMessage(), str);
        }
    }

    private final void applyVoiceSettings() {
        GroupVoiceSettingsActivity groupVoiceSettingsActivity = (GroupVoiceSettingsActivity) this.target;
        VoiceSettings voiceSettings = (VoiceSettings) this.payload;
        if (groupVoiceSettingsActivity.isFinishing() || groupVoiceSettingsActivity.isDestroyed()) {
            return;
        }
        // Without settings the screen cannot be filled, so an error is shown and the activity
        // finishes.
        if (voiceSettings == null) {
            String string = groupVoiceSettingsActivity.getString(2131954735);
            string.getClass();
            ToastHelper.showError(groupVoiceSettingsActivity, string);
            groupVoiceSettingsActivity.finish();
            return;
        }
        int i2 = voiceSettings.maxUsers;
        groupVoiceSettingsActivity.settings = voiceSettings;
        groupVoiceSettingsActivity.selectedEmoji = voiceSettings.emoji;
        TextView textView = groupVoiceSettingsActivity.emojiBtn;
        if (textView != null) {
            textView.setText(voiceSettings.emoji);
            TextView textView2 = groupVoiceSettingsActivity.nameInput;
            if (textView2 != null) {
                textView2.setText(voiceSettings.name);
                TextView textView3 = groupVoiceSettingsActivity.descInput;
                if (textView3 != null) {
                    textView3.setText(voiceSettings.description);
                    Slider slider = groupVoiceSettingsActivity.maxUsersSlider;
                    if (slider != null) {
                        // The slider receives the value clamped to 2..50, so 80 becomes 50 and 0
                        // becomes 2. The label below still shows the unclamped maxUsers.
                        slider.setValue(FtUtils.coerceInInt(i2, 2, 50));
                        TextView textView4 = groupVoiceSettingsActivity.maxUsersLabel;
                        if (textView4 != null) {
                            textView4.setText(groupVoiceSettingsActivity.getString(2131954743, Integer.valueOf(i2)));
                            SwitchCompat switchCompat = groupVoiceSettingsActivity.videoSwitch;
                            if (switchCompat != null) {
                                switchCompat.setChecked(voiceSettings.videoEnabled);
                                SwitchCompat switchCompat2 = groupVoiceSettingsActivity.pttSwitch;
                                if (switchCompat2 != null) {
                                    switchCompat2.setChecked(voiceSettings.pttEnabled);
                                    int indexOf = groupVoiceSettingsActivity.roleNames.indexOf(voiceSettings.role);
                                    // A role that is not in the list selects the first entry.
                                    if (indexOf < 0) {
                                        indexOf = 0;
                                    }
                                    AdapterView spinner = groupVoiceSettingsActivity.roleSpinner;
                                    if (spinner != null) {
                                        spinner.setSelection(indexOf);
                                        // The password hint and the remove button change only when
                                        // a password is set; otherwise they keep their layout
                                        // state.
                                        if (voiceSettings.hasPassword) {
                                            TextInputLayout textInputLayout = (TextInputLayout) groupVoiceSettingsActivity.findViewById(2131363254);
                                            String string2 = groupVoiceSettingsActivity.getString(2131954749);
                                            string2.getClass();
                                            textInputLayout.setHint(string2);
                                            View view = groupVoiceSettingsActivity.passwordRemove;
                                            if (view != null) {
                                                view.setVisibility(0);
                                                return;
                                            } else {
                                                Checks.throwUninitialized("passwordRemove");
                                                throw null;
                                            }
                                        }
                                        return;
                                    }
                                    Checks.throwUninitialized("roleSpinner");
                                    throw null;
                                }
                                Checks.throwUninitialized("pttSwitch");
                                throw null;
                            }
                            Checks.throwUninitialized("videoSwitch");
                            throw null;
                        }
                        Checks.throwUninitialized("maxUsersLabel");
                        throw null;
                    }
                    Checks.throwUninitialized("maxUsersSlider");
                    throw null;
                }
                Checks.throwUninitialized("descInput");
                throw null;
            }
            Checks.throwUninitialized("nameInput");
            throw null;
        }
        Checks.throwUninitialized("emojiBtn");
        throw null;
    }

    private final void applyHashtagDetail() {
        HashtagDetailActivity hashtagDetailActivity = (HashtagDetailActivity) this.target;
        HashtagDetail hashtagResult = (HashtagDetail) this.payload;
        if (hashtagDetailActivity.isFinishing() || hashtagDetailActivity.isDestroyed()) {
            return;
        }
        // The loader is hidden for both outcomes. The skeleton is optional here and is faded out
        // only when it exists.
        View view = hashtagDetailActivity.loader;
        if (view != null) {
            view.setVisibility(8);
            LinearLayout linearLayout = hashtagDetailActivity.skeleton;
            if (linearLayout != null) {
                AppUtils.fadeOut(linearLayout);
            }
            SwipeRefreshLayout swipeRefreshLayout = hashtagDetailActivity.swipe;
            if (swipeRefreshLayout == null) {
                Checks.throwUninitialized("swipe");
                throw null;
            }
            swipeRefreshLayout.setRefreshing(false);
            ArrayList arrayList = hashtagDetailActivity.posts;
            // A null result means the load failed.
            if (hashtagResult != null) {
                arrayList.clear();
                arrayList.addAll(hashtagResult.posts);
                TextView textView = hashtagDetailActivity.subtitleView;
                if (textView != null) {
                    textView.setText(hashtagDetailActivity.getString(2131956674, Integer.valueOf(hashtagResult.count)));
                    // The selection is reset because the list it pointed into has been replaced.
                    hashtagDetailActivity.currentOffset = -1;
                    RecyclerView recyclerView = hashtagDetailActivity.recycler;
                    if (recyclerView == null) {
                        Checks.throwUninitialized("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // A recycler without an adapter is tolerated.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (arrayList.isEmpty()) {
                        LinearLayout linearLayout2 = hashtagDetailActivity.empty;
                        if (linearLayout2 != null) {
                            DialogBuilder2.showEmptyWithAction(linearLayout2, 2131231088, hashtagDetailActivity.getString(2131956669, hashtagDetailActivity.hashtag), hashtagDetailActivity.getString(2131956667), hashtagDetailActivity.getString(2131956668), new HashtagRetry(hashtagDetailActivity, 1), 32);
                            LinearLayout linearLayout3 = hashtagDetailActivity.empty;
                            if (linearLayout3 != null) {
                                AppUtils.fadeIn(linearLayout3);
                                return;
                            } else {
                                Checks.throwUninitialized("empty");
                                throw null;
                            }
                        }
                        Checks.throwUninitialized("empty");
                        throw null;
                    }
                    LinearLayout linearLayout4 = hashtagDetailActivity.empty;
                    if (linearLayout4 != null) {
                        AppUtils.fadeOut(linearLayout4);
                        return;
                    } else {
                        Checks.throwUninitialized("empty");
                        throw null;
                    }
                }
                Checks.throwUninitialized("subtitleView");
                throw null;
            }
            // On failure the subtitle shows an error string and the old posts stay. The empty
            // state appears only when there is nothing to show.
            TextView textView2 = hashtagDetailActivity.subtitleView;
            if (textView2 != null) {
                textView2.setText(hashtagDetailActivity.getString(2131956673));
                if (arrayList.isEmpty()) {
                    LinearLayout linearLayout5 = hashtagDetailActivity.empty;
                    if (linearLayout5 != null) {
                        DialogBuilder2.showEmptyState(linearLayout5, hashtagDetailActivity.getString(2131956671, hashtagDetailActivity.hashtag), null, new HashtagRetry(hashtagDetailActivity, 0), 12);
                        LinearLayout linearLayout6 = hashtagDetailActivity.empty;
                        if (linearLayout6 != null) {
                            AppUtils.fadeIn(linearLayout6);
                            return;
                        } else {
                            Checks.throwUninitialized("empty");
                            throw null;
                        }
                    }
                    Checks.throwUninitialized("empty");
                    throw null;
                }
                LinearLayout linearLayout7 = hashtagDetailActivity.empty;
                if (linearLayout7 != null) {
                    AppUtils.fadeOut(linearLayout7);
                    return;
                } else {
                    Checks.throwUninitialized("empty");
                    throw null;
                }
            }
            Checks.throwUninitialized("subtitleView");
            throw null;
        }
        Checks.throwUninitialized("loader");
        throw null;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (this.taskType) {
            case 0:
                GroupExtrasSection sendButtonController = (GroupExtrasSection) obj;
                Action function0 = (Action) obj2;
                // Cases 0, 17, 20 and 22 run their action only while the host activity is alive.
                Activity activity = sendButtonController.activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                function0.invoke();
                return;
            case 1:
                GifPickerSheet ftuiDialogHolder = (GifPickerSheet) obj;
                String str5 = (String) obj2;
                // The query is stored on every change, whichever branch runs below.
                ftuiDialogHolder.query = str5;
                // In mode 2, a non-empty query selects the second tab and an empty query resets
                // the tabs. In other modes, an empty query shows everything, and anything else
                // filters by the single parsed query.
                if (str5.length() <= 0 || ftuiDialogHolder.selectedTab != 2) {
                    if (ftuiDialogHolder.selectedTab == 2) {
                        ftuiDialogHolder.onTabChanged();
                        return;
                    } else if (str5.length() == 0) {
                        ftuiDialogHolder.loadDefaultGifs();
                        return;
                    } else {
                        ftuiDialogHolder.loadGifs(Checks.listOf(ftuiDialogHolder.buildSearchUrl(str5)), false, false);
                        return;
                    }
                }
                TabLayout tabLayout = ftuiDialogHolder.tabs;
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(1);
                    // If there is no second tab, nothing happens.
                    if (tab != null) {
                        tab.select();
                        return;
                    }
                    return;
                }
                Checks.throwUninitialized("tabs");
                throw null;
            case 2:
                DailyBonusResult dailyBonusResult = (DailyBonusResult) obj;
                GiftPickerSheet taskDispatcher = (GiftPickerSheet) obj2;
                if (dailyBonusResult != null) {
                    int i3 = dailyBonusResult.coins;
                    int i4 = dailyBonusResult.coinsAwarded;
                    // Nothing happens when the bonus was already claimed or is zero or less; even
                    // the balance stays untouched.
                    if (!dailyBonusResult.alreadyClaimed && i4 > 0) {
                        Context context = taskDispatcher.getContext();
                        // The dialog needs a context, so a detached fragment skips it. The balance
                        // below is still updated in that case.
                        if (context != null) {
                            View inflate = taskDispatcher.getLayoutInflater().inflate(R.layout.dialog_daily_bonus, (ViewGroup) null);
                            ((TextView) inflate.findViewById(2131362626)).setText("+" + i4 + " 🪙");
                            int i6 = dailyBonusResult.streakDay;
                            String streakText;
                            if (i6 == 1) {
                                streakText = context.getString(2131954563);
                            } else {
                                String streakLabel;
                                String streakPrefix;
                                // The streak text has three bands: 1 uses its own string, 2 to 6
                                // get one flame, and 7 and above get two flames. Streak values of
                                // 0 or below also fall into the two-flame branch.
                                if (2 <= i6 && i6 < 7) {
                                    streakLabel = context.getString(2131954565, Integer.valueOf(i6));
                                    streakPrefix = "🔥 ";
                                } else {
                                    streakLabel = context.getString(2131954564, Integer.valueOf(i6));
                                    streakPrefix = "🔥🔥 ";
                                }
                                streakText = StringUtil.concat(streakPrefix, streakLabel);
                            }
                            streakText.getClass();
                            ((TextView) inflate.findViewById(2131362628)).setText(streakText);
                            ((TextView) inflate.findViewById(2131362624)).setText(context.getString(2131954557, GiftPickerSheet.formatCount(i3)) + " 🪙");
                            Dialog create = new AlertDialog.Builder(context).setView(inflate).setCancelable(true).create();
                            Window window = create.getWindow();
                            if (window != null) {
                                // The window background is made transparent so that only the
                                // inflated layout draws around the dialog content.
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            ((MaterialButton) inflate.findViewById(2131362625)).setOnClickListener(new ClickDispatcher4(22, create));
                            TextView textView = (TextView) inflate.findViewById(2131362627);
                            textView.setScaleX(0.2f);
                            textView.setScaleY(0.2f);
                            // The view starts at 20 percent of its size and grows to full size
                            // over 500 ms. The overshoot interpolator with tension 2 carries it
                            // past 1.0 briefly before it settles.
                            textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).setInterpolator(new OvershootInterpolator(2.0f)).start();
                            create.show();
                        }
                        // The new balance is stored with balanceKnown set, then written into
                        // balanceView. A missing balanceView throws after the dialog has already
                        // been shown.
                        taskDispatcher.balance = i3;
                        taskDispatcher.balanceKnown = true;
                        TextView textView2 = taskDispatcher.balanceView;
                        if (textView2 != null) {
                            textView2.setText(GiftPickerSheet.formatCount(i3));
                            return;
                        } else {
                            Checks.throwUninitialized("balanceView");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 3:
                GiftPickerSheet taskDispatcher2 = (GiftPickerSheet) obj;
                List list7 = (List) obj2;
                View view = taskDispatcher2.loader;
                if (view == null) {
                    Checks.throwUninitialized("loader");
                    throw null;
                }
                // The loader is hidden for both outcomes.
                view.setVisibility(8);
                if (list7 != null) {
                    taskDispatcher2.gifts = list7;
                    taskDispatcher2.getAdapter().notifyDataSetChanged();
                    return;
                }
                // On failure the current items stay. The toast appears only while the fragment has
                // a context.
                Context context2 = taskDispatcher2.getContext();
                Context context3 = taskDispatcher2.getContext();
                if (context3 != null) {
                    String string = context3.getString(2131954554);
                    if (string != null) {
                        ToastHelper.showError(context2, string);
                        return;
                    }
                }
                return;
            case 4:
                GratitudeActivity gratitudeActivity = (GratitudeActivity) obj;
                List list8 = (List) obj2;
                // loading is cleared before the lifecycle check for the same reason: the flag must
                // not outlive the screen.
                gratitudeActivity.loading = false;
                if (gratitudeActivity.isFinishing() || gratitudeActivity.isDestroyed()) {
                    return;
                }
                // A null list means the load failed. The items already shown are kept, and only
                // the error flag changes.
                if (list8 == null) {
                    gratitudeActivity.error = true;
                    gratitudeActivity.updateEmptyState();
                    return;
                }
                gratitudeActivity.error = false;
                gratitudeActivity.items = list8;
                // The cache is refreshed only by a successful load.
                AppUtils.saveGratitudeCache(gratitudeActivity, list8);
                gratitudeActivity.updateList();
                gratitudeActivity.updateEmptyState();
                return;
            case 5:
                GratitudeActivity gratitudeActivity2 = (GratitudeActivity) obj;
                GratitudeResult gratitudeResult = (GratitudeResult) obj2;
                // saving is cleared before the lifecycle check, so the flag cannot stay set when
                // the screen is gone.
                gratitudeActivity2.saving = false;
                if (!gratitudeActivity2.isFinishing() && !gratitudeActivity2.isDestroyed()) {
                    if (gratitudeResult == null) {
                        String string2 = gratitudeActivity2.getString(2131954584);
                        string2.getClass();
                        ToastHelper.showError(gratitudeActivity2, string2);
                        return;
                    }
                    // The new entry goes before the old ones, so the list stays newest first. The
                    // cache is written with the same merged list.
                    List concat = ListUtils2.concat(Checks.listOf(gratitudeResult), gratitudeActivity2.items);
                    gratitudeActivity2.items = concat;
                    AppUtils.saveGratitudeCache(gratitudeActivity2, concat);
                    // The saved draft is removed only after a successful save. apply() writes the
                    // change to disk asynchronously.
                    SharedPreferences.Editor edit = gratitudeActivity2.getSharedPreferences("ft_gratitude", 0).edit();
                    edit.remove("compose_draft");
                    edit.apply();
                    TextView inputView = gratitudeActivity2.input;
                    if (inputView == null) {
                        Checks.throwUninitialized("input");
                        throw null;
                    }
                    inputView.setText("");
                    gratitudeActivity2.charCount = 0;
                    gratitudeActivity2.resetCompose();
                    String string3 = gratitudeActivity2.getString(2131954585);
                    string3.getClass();
                    ToastHelper.showToast(gratitudeActivity2, string3);
                    gratitudeActivity2.updateList();
                    gratitudeActivity2.updateEmptyState();
                    return;
                }
                return;
            case 6:
                GroupChatSettingsActivity groupChatSettingsActivity = (GroupChatSettingsActivity) obj;
                Exception exc = (Exception) obj2;
                View view2 = groupChatSettingsActivity.loader;
                if (view2 == null) {
                    Checks.throwUninitialized("loader");
                    throw null;
                }
                view2.setVisibility(8);
                // The toast text embeds the exception's message, which may be null.
                String string4 = groupChatSettingsActivity.getString(2131954428, exc.getMessage());
                string4.getClass();
                ToastHelper.showError(groupChatSettingsActivity, string4);
                return;
            case 7:
                MembersFragment membersFragment = (MembersFragment) obj;
                List list10 = (List) obj2;
                if (membersFragment.isAdded() && membersFragment.getView() != null) {
                    // Only members not yet in the list are merged in. When the difference is
                    // empty, nothing is redrawn and the count callback is not called.
                    ArrayList diff = AppContext.diff(membersFragment.members, list10);
                    if (!diff.isEmpty()) {
                        ArrayList normalize = DialogFactory.normalize(ListUtils2.concat(membersFragment.members, diff), false);
                        ArrayList arrayList2 = membersFragment.members;
                        arrayList2.clear();
                        arrayList2.addAll(normalize);
                        TextView textView3 = membersFragment.title;
                        if (textView3 != null) {
                            Context context4 = textView3.getContext();
                            Object[] objArr = new Object[1];
                            objArr[0] = Integer.valueOf(arrayList2.size());
                            String string5 = context4.getString(2131956637, objArr);
                            string5.getClass();
                            textView3.setText(string5);
                            // The count callback is optional, and it receives the size after the
                            // merge.
                            CountCallback countCallback2 = membersFragment.countCallback;
                            if (countCallback2 != null) {
                                countCallback2.invoke(arrayList2.size());
                            }
                            membersFragment.adapter().notifyDataSetChanged();
                            return;
                        }
                        Checks.throwUninitialized("title");
                        throw null;
                    }
                    return;
                }
                return;
            case 8:
                MembersFragment membersFragment2 = (MembersFragment) obj;
                ItemValue itemValue = (ItemValue) obj2;
                if (membersFragment2.isAdded() && membersFragment2.getView() != null) {
                    PagingState pagingState = membersFragment2.paging;
                    ArrayList arrayList3 = membersFragment2.members;
                    // A null page means failure: the loading flag is cleared and the footer
                    // updated. The error toast appears only while the fragment still has a
                    // context.
                    if (itemValue == null) {
                        pagingState.loading = false;
                        membersFragment2.adapter().setFooter(true, false);
                        Context context5 = membersFragment2.getContext();
                        if (context5 != null) {
                            String string6 = membersFragment2.getString(2131962133);
                            string6.getClass();
                            ToastHelper.showError(context5, string6);
                            return;
                        }
                        return;
                    }
                    pagingState.getClass();
                    arrayList3.getClass();
                    pagingState.update(itemValue);
                    ArrayList diff2 = AppContext.diff(arrayList3, itemValue.entries);
                    // A page that adds no new member ends paging, even when pagingState.update
                    // left hasMore true.
                    if (diff2.isEmpty()) {
                        pagingState.hasMore = false;
                    }
                    if (!diff2.isEmpty()) {
                        // Here the merged list is sorted with SortKey(2) before normalizing; the
                        // merge in the previous branch is not sorted.
                        List sorted = ListUtils2.sorted(ListUtils2.concat(arrayList3, diff2), new SortKey(2));
                        ArrayList normalize2 = DialogFactory.normalize(sorted, false);
                        arrayList3.clear();
                        arrayList3.addAll(normalize2);
                        TextView textView4 = membersFragment2.title;
                        if (textView4 != null) {
                            Context context6 = textView4.getContext();
                            Object[] objArr2 = new Object[1];
                            objArr2[0] = Integer.valueOf(arrayList3.size());
                            String string7 = context6.getString(2131956637, objArr2);
                            string7.getClass();
                            textView4.setText(string7);
                        } else {
                            Checks.throwUninitialized("title");
                            throw null;
                        }
                    }
                    // The footer and the adapter are refreshed even when nothing was added, so the
                    // footer always matches hasMore.
                    membersFragment2.adapter().setFooter(pagingState.hasMore, false);
                    membersFragment2.adapter().notifyDataSetChanged();
                    return;
                }
                return;
            case 9:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) obj;
                FeatureFlags featureFlags = (FeatureFlags) obj2;
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed() || featureFlags == null) {
                    return;
                }
                groupDetailActivity.applyFlags(featureFlags);
                groupDetailActivity.bindFlags(featureFlags);
                return;
            case 10:
                GroupDetailActivity groupDetailActivity2 = (GroupDetailActivity) obj;
                JoinResult joinResult = (JoinResult) obj2;
                if (groupDetailActivity2.isFinishing() || groupDetailActivity2.isDestroyed()) {
                    return;
                }
                View view3 = groupDetailActivity2.joinBtn;
                if (view3 != null) {
                    // The join button is enabled again on every outcome, as long as the screen is
                    // still alive.
                    view3.setEnabled(true);
                    boolean z = joinResult.ok;
                    String str6 = joinResult.message;
                    // There are three outcomes: joined, accepted without joining, or failed. A
                    // server message is preferred, and a fixed string is used when it is null.
                    if (z && joinResult.joined) {
                        groupDetailActivity2.joined = true;
                        if (str6 == null) {
                            str6 = groupDetailActivity2.getString(2131953617);
                            str6.getClass();
                        }
                        ToastHelper.showToast(groupDetailActivity2, str6);
                        GroupDetail currentGroup = groupDetailActivity2.group;
                        if (currentGroup != null) {
                            groupDetailActivity2.applyGroup(currentGroup);
                            return;
                        }
                        return;
                    } else if (z) {
                        if (str6 == null) {
                            str6 = groupDetailActivity2.getString(2131954618);
                            str6.getClass();
                        }
                        ToastHelper.showToast(groupDetailActivity2, str6);
                        groupDetailActivity2.refreshJoin();
                        return;
                    } else {
                        if (str6 == null) {
                            str6 = groupDetailActivity2.getString(2131962133);
                            str6.getClass();
                        }
                        ToastHelper.showError(groupDetailActivity2, str6);
                        return;
                    }
                }
                Checks.throwUninitialized("joinBtn");
                throw null;
            case 11:
                GroupDetailActivity groupDetailActivity3 = (GroupDetailActivity) obj;
                GroupDetail groupDetail2 = (GroupDetail) obj2;
                if (!groupDetailActivity3.isFinishing() && !groupDetailActivity3.isDestroyed()) {
                    SwipeRefreshLayout swipeRefreshLayout = groupDetailActivity3.swipe;
                    if (swipeRefreshLayout == null) {
                        Checks.throwUninitialized("swipe");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // A null detail means the load failed. A non-null one rebuilds the whole
                    // screen in the order below.
                    if (groupDetail2 != null) {
                        groupDetailActivity3.group = groupDetail2;
                        HashSet hashSet2 = groupDetailActivity3.postIds;
                        ArrayList arrayList4 = groupDetailActivity3.postOrder;
                        HashMap hashMap = groupDetailActivity3.postsById;
                        ArrayList arrayList5 = groupDetailActivity3.adapterItems;
                        TextView textView5 = groupDetailActivity3.titleView;
                        if (textView5 != null) {
                            GroupData groupData = groupDetail2.info;
                            ArrayList arrayList6 = groupDetail2.members;
                            ArrayList arrayList7 = groupDetail2.posts;
                            String str7 = groupData.name;
                            textView5.setText(str7);
                            TextView textView6 = groupDetailActivity3.nameView;
                            if (textView6 != null) {
                                String str8 = groupData.cover;
                                String str9 = groupData.rules;
                                String str10 = groupData.description;
                                boolean z3 = groupData.isMember;
                                boolean z4 = groupData.canPost;
                                textView6.setText(str7);
                                ((ImageButton) groupDetailActivity3.findViewById(2131363116)).setVisibility(0);
                                TextView textView7 = groupDetailActivity3.membersCountView;
                                if (textView7 != null) {
                                    textView7.setText(groupDetailActivity3.getString(2131954629, Integer.valueOf(groupData.membersCount)));
                                    TextView textView8 = groupDetailActivity3.privacyView;
                                    if (textView8 != null) {
                                        String str11 = groupData.privacy;
                                        // "private" and "secret" each get their own string. Any
                                        // other privacy value falls back to the third string.
                                        textView8.setText(groupDetailActivity3.getString(str11.equals("private") ? 2131954653 : str11.equals("secret") ? 2131954655 : 2131954654));
                                        TextView textView9 = groupDetailActivity3.descView;
                                        if (textView9 != null) {
                                            StringBuilder sb = new StringBuilder();
                                            // A blank description is replaced by a fallback
                                            // string. The rules block is appended only when the
                                            // rules are not blank.
                                            sb.append(StringUtils.isBlank(str10) ? groupDetailActivity3.getString(2131954645) : str10);
                                            if (!StringUtils.isBlank(str9)) {
                                                sb.append("\n\n");
                                                sb.append(groupDetailActivity3.getString(2131954666));
                                                sb.append("\n");
                                                sb.append(str9);
                                            }
                                            textView9.setText(sb.toString());
                                            // The cover image falls back from coverUrl to
                                            // imageUrl, and then to a bundled drawable when both
                                            // are null or blank.
                                            if (str8 == null || StringUtils.isBlank(str8)) {
                                                str8 = groupData.image;
                                            }
                                            if (str8 == null || StringUtils.isBlank(str8)) {
                                                ImageView imageView = groupDetailActivity3.coverView;
                                                if (imageView != null) {
                                                    imageView.setImageResource(2131230925);
                                                } else {
                                                    Checks.throwUninitialized("cover");
                                                    throw null;
                                                }
                                            } else {
                                                coil.ImageLoader imageLoader = coil.Coil.imageLoader(groupDetailActivity3);
                                                coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(groupDetailActivity3);
                                                imageRequestBuilder.data(str8);
                                                ImageView imageView2 = groupDetailActivity3.coverView;
                                                if (imageView2 != null) {
                                                    imageRequestBuilder.target(imageView2);
                                                    imageRequestBuilder.crossfade(180);
                                                    imageRequestBuilder.placeholder(2131230925);
                                                    imageRequestBuilder.error(2131230925);
                                                    imageRequestBuilder.size(1080, 1080);
                                                    coil.request.ImageRequest build = imageRequestBuilder.build();
                                                    imageLoader.enqueue(build);
                                                } else {
                                                    Checks.throwUninitialized("cover");
                                                    throw null;
                                                }
                                            }
                                            groupDetailActivity3.applyGroup(groupDetail2);
                                            View view4 = groupDetailActivity3.composerWrap;
                                            if (view4 != null) {
                                                // The composer and the voice button are both visible
                                                // only when the group reports canPost.
                                                view4.setVisibility(z4 ? 0 : 8);
                                                AppCompatImageView appCompatImageView = groupDetailActivity3.composerAvatar;
                                                if (appCompatImageView != null) {
                                                    appCompatImageView.setImageResource(2131230850);
                                                    SessionManager session = groupDetailActivity3.session;
                                                    if (session != null) {
                                                        String authToken = session.getAuthToken();
                                                        // The composer avatar stays on the default drawable
                                                        // unless the session holds a non-blank auth token.
                                                        if (authToken != null && !StringUtils.isBlank(authToken)) {
                                                            SessionManager session2 = groupDetailActivity3.session;
                                                            if (session2 == null) {
                                                                Checks.throwUninitialized("session");
                                                                throw null;
                                                            }
                                                            String avatarUrl = session2.getProfilePicUrl();
                                                            ShapeableImageView shapeableImageView = groupDetailActivity3.composerAvatar;
                                                            if (shapeableImageView != null) {
                                                                ImageLoader2.load(shapeableImageView, avatarUrl);
                                                            } else {
                                                                Checks.throwUninitialized("composerAvatar");
                                                                throw null;
                                                            }
                                                        }
                                                        View view5 = groupDetailActivity3.voiceBtn;
                                                        if (view5 != null) {
                                                            view5.setVisibility(z4 ? 0 : 8);
                                                            // The member strip is hidden when the group has no
                                                            // members. Otherwise its chips are rebuilt from
                                                            // scratch, so repeated loads never duplicate them.
                                                            if (!arrayList6.isEmpty()) {
                                                                LinearLayout linearLayout = groupDetailActivity3.membersWrap;
                                                                if (linearLayout != null) {
                                                                    linearLayout.setVisibility(0);
                                                                    LinearLayout linearLayout2 = groupDetailActivity3.membersContainer;
                                                                    if (linearLayout2 != null) {
                                                                        linearLayout2.removeAllViews();
                                                                        Iterator it = arrayList6.iterator();
                                                                        while (it.hasNext()) {
                                                                            GroupMember groupMember = (GroupMember) it.next();
                                                                            LayoutInflater from = LayoutInflater.from(groupDetailActivity3);
                                                                            int i10 = R.layout.item_online_friend_chip;
                                                                            LinearLayout linearLayout3 = groupDetailActivity3.membersContainer;
                                                                            if (linearLayout3 != null) {
                                                                                View inflate2 = from.inflate(i10, (ViewGroup) linearLayout3, false);
                                                                                ShapeableImageView shapeableImageView2 = (ShapeableImageView) inflate2.findViewById(2131364426);
                                                                                TextView textView10 = (TextView) inflate2.findViewById(2131364427);
                                                                                shapeableImageView2.setImageResource(2131230850);
                                                                                String str12 = groupMember.avatarUrl;
                                                                                if (str12 != null && !StringUtils.isBlank(str12)) {
                                                                                    ImageLoader2.load(shapeableImageView2, groupMember.avatarUrl);
                                                                                }
                                                                                // A chip shows the first space-separated part of the
                                                                                // full name. The username is used only when
                                                                                // splitting yields nothing.
                                                                                String str13 = (String) ListUtils2.firstOrNull(StringUtils.split(groupMember.fullName, new String[]{" "}, 6));
                                                                                if (str13 == null) {
                                                                                    str13 = groupMember.username;
                                                                                }
                                                                                textView10.setText(str13);
                                                                                inflate2.setOnClickListener(new MultiActionClickListener(groupDetailActivity3, groupMember, 20));
                                                                                LinearLayout linearLayout4 = groupDetailActivity3.membersContainer;
                                                                                if (linearLayout4 != null) {
                                                                                    linearLayout4.addView(inflate2);
                                                                                } else {
                                                                                    Checks.throwUninitialized("membersContainer");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                Checks.throwUninitialized("membersContainer");
                                                                                throw null;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        Checks.throwUninitialized("membersContainer");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Checks.throwUninitialized("membersWrap");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                LinearLayout linearLayout5 = groupDetailActivity3.membersWrap;
                                                                if (linearLayout5 != null) {
                                                                    linearLayout5.setVisibility(8);
                                                                } else {
                                                                    Checks.throwUninitialized("membersWrap");
                                                                    throw null;
                                                                }
                                                            }
                                                            ViewGroup linearLayout6 = groupDetailActivity3.postsContainer;
                                                            if (linearLayout6 != null) {
                                                                linearLayout6.removeAllViews();
                                                                // All feed collections are cleared before refilling.
                                                                // postsById and postOrder receive every post, while
                                                                // adapterItems receives only the posts that
                                                                // shouldShowPost accepts.
                                                                groupDetailActivity3.pendingPosts.clear();
                                                                hashMap.clear();
                                                                arrayList5.clear();
                                                                arrayList4.clear();
                                                                arrayList4.addAll(arrayList7);
                                                                groupDetailActivity3.nextCursor = null;
                                                                Iterator it2 = arrayList7.iterator();
                                                                while (it2.hasNext()) {
                                                                    GroupPost groupPost = (GroupPost) it2.next();
                                                                    hashMap.put(groupPost.id, groupPost);
                                                                    if (groupDetailActivity3.shouldShowPost(groupPost)) {
                                                                        arrayList5.add(groupDetailActivity3.buildPostRow(groupPost, groupDetail2));
                                                                    }
                                                                }
                                                                RecyclerView.Adapter adapter3 = groupDetailActivity3.adapter;
                                                                if (adapter3 != null) {
                                                                    adapter3.notifyDataSetChanged();
                                                                }
                                                                // The paging state is reset together with the lists:
                                                                // nextCursor is null, loadingMore is false and
                                                                // lastFetchMillis is zero.
                                                                groupDetailActivity3.feedGeneration++;
                                                                groupDetailActivity3.loadingMore = false;
                                                                groupDetailActivity3.lastFetchMillis = 0L;
                                                                // postIds is rebuilt from the same first page, so it
                                                                // holds exactly the ids now in postOrder.
                                                                hashSet2.clear();
                                                                Iterator it3 = arrayList7.iterator();
                                                                while (it3.hasNext()) {
                                                                    hashSet2.add(((GroupPost) it3.next()).id);
                                                                }
                                                                groupDetailActivity3.postCount = arrayList7.size();
                                                                // Further pages are offered only to members, and
                                                                // only when the first page came back full. For
                                                                // example, 20 posts enable loading more, while 19 do
                                                                // not.
                                                                groupDetailActivity3.canLoadMore = z3 && arrayList7.size() >= 20;
                                                                // With no posts, an empty-state view is added in
                                                                // place of the list. Only users who can post get an
                                                                // action button on it, and the message differs for
                                                                // members and non-members.
                                                                if (arrayList7.isEmpty()) {
                                                                    EmptyStateView emptyStateView = new EmptyStateView(groupDetailActivity3, null, 6);
                                                                    int i12 = LinearLayout.LayoutParams.MATCH_PARENT;
                                                                    emptyStateView.setLayoutParams(new LinearLayout.LayoutParams(i12, -2));
                                                                    if (z4) {
                                                                        String string8 = groupDetailActivity3.getString(2131954652);
                                                                        string8.getClass();
                                                                        String string9 = groupDetailActivity3.getString(2131954650);
                                                                        string9.getClass();
                                                                        emptyStateView.bind(2131231279, string8, string9, groupDetailActivity3.getString(2131954649), new app.core.GroupDetailAction2(groupDetailActivity3, 9));
                                                                    } else {
                                                                        String string10 = groupDetailActivity3.getString(2131954652);
                                                                        string10.getClass();
                                                                        String emptyMessage;
                                                                        if (z3) {
                                                                            emptyMessage = groupDetailActivity3.getString(2131954651);
                                                                        } else {
                                                                            emptyMessage = groupDetailActivity3.getString(2131953634);
                                                                        }
                                                                        emptyMessage.getClass();
                                                                        emptyStateView.bind(2131231279, string10, emptyMessage, null, null);
                                                                    }
                                                                    ViewGroup linearLayout7 = groupDetailActivity3.postsContainer;
                                                                    if (linearLayout7 != null) {
                                                                        linearLayout7.addView(emptyStateView);
                                                                        groupDetailActivity3.animateIn(emptyStateView, 0L);
                                                                    } else {
                                                                        Checks.throwUninitialized("postsContainer");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    // The header is optional; when buildHeader returns
                                                                    // null, the list is added alone.
                                                                    View buildHeader = groupDetailActivity3.buildHeader();
                                                                    if (buildHeader != null) {
                                                                        ViewGroup linearLayout8 = groupDetailActivity3.postsContainer;
                                                                        if (linearLayout8 != null) {
                                                                            linearLayout8.addView(buildHeader);
                                                                        } else {
                                                                            Checks.throwUninitialized("postsContainer");
                                                                            throw null;
                                                                        }
                                                                    }
                                                                    ViewGroup linearLayout9 = groupDetailActivity3.postsContainer;
                                                                    if (linearLayout9 != null) {
                                                                        RecyclerView recyclerView = groupDetailActivity3.recyclerView;
                                                                        // The posts list view is created once and reused on
                                                                        // later reloads. It has to be added again because
                                                                        // removeAllViews above detached it.
                                                                        if (recyclerView == null) {
                                                                            PostRepository feedClient = groupDetailActivity3.feedClient;
                                                                            if (feedClient == null) {
                                                                                Checks.throwUninitialized("feedClient");
                                                                                throw null;
                                                                            }
                                                                            SessionManager session3 = groupDetailActivity3.session;
                                                                            if (session3 == null) {
                                                                                Checks.throwUninitialized("session");
                                                                                throw null;
                                                                            }
                                                                            FeedAdapter uiHost = new FeedAdapter(groupDetailActivity3, arrayList5, feedClient, session3, new TransformFunction(28));
                                                                            uiHost.hasHeader = false;
                                                                            uiHost.visibilityFilter = new TransformFunction(29);
                                                                            uiHost.reactionHandler = new GroupDetailHandler(groupDetailActivity3, 3);
                                                                            uiHost.onItemBound = new GroupDetailHandler(groupDetailActivity3, 4);
                                                                            RecyclerView recyclerView2 = new RecyclerView(groupDetailActivity3);
                                                                            recyclerView2.setLayoutManager(new LinearLayoutManager(groupDetailActivity3));
                                                                            recyclerView2.setNestedScrollingEnabled(false);
                                                                            recyclerView2.setItemAnimator(null);
                                                                            // Mode 2 is View.OVER_SCROLL_NEVER. Nested scrolling
                                                                            // is off, so the list does not take part in nested
                                                                            // scrolling with its parent.
                                                                            recyclerView2.setOverScrollMode(2);
                                                                            recyclerView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                                                            recyclerView2.setAdapter(uiHost);
                                                                            groupDetailActivity3.adapter = uiHost;
                                                                            groupDetailActivity3.recyclerView = recyclerView2;
                                                                            recyclerView = recyclerView2;
                                                                        }
                                                                        linearLayout9.addView(recyclerView);
                                                                    } else {
                                                                        Checks.throwUninitialized("postsContainer");
                                                                        throw null;
                                                                    }
                                                                }
                                                                // Each rebuild takes a fresh loadId. The member and
                                                                // extras callbacks below carry this number, which
                                                                // ties their results to the load that started them.
                                                                int i11 = groupDetailActivity3.loadId + 1;
                                                                groupDetailActivity3.loadId = i11;
                                                                // Non-members load neither members nor extras. The
                                                                // flag views are bound with null instead.
                                                                if (!z3) {
                                                                    groupDetailActivity3.isLoadingFriends = false;
                                                                    groupDetailActivity3.isLoadingExtras = false;
                                                                    groupDetailActivity3.applyFlags(null);
                                                                    groupDetailActivity3.bindFlags(null);
                                                                } else {
                                                                    SessionManager session4 = groupDetailActivity3.session;
                                                                    if (session4 == null) {
                                                                        Checks.throwUninitialized("session");
                                                                        throw null;
                                                                    }
                                                                    String accessToken = session4.getAuthToken();
                                                                    // Without an access token the member strip is
                                                                    // skipped, but extras are still requested.
                                                                    if (accessToken != null) {
                                                                        int groupId = groupDetailActivity3.groupId;
                                                                        LinearLayout membersWrap = groupDetailActivity3.membersWrap;
                                                                        if (membersWrap == null) {
                                                                            Checks.throwUninitialized("membersWrap");
                                                                            throw null;
                                                                        }
                                                                        MembersLoader.load(groupDetailActivity3, accessToken, "group", groupId, membersWrap, new ActivityCallback(groupDetailActivity3, i11, 1));
                                                                    }
                                                                    ExtrasClient extrasClient = groupDetailActivity3.extrasClient;
                                                                    if (extrasClient != null) {
                                                                        extrasClient.loadExtras(groupDetailActivity3.groupId, new CountCallback(groupDetailActivity3, i11, 1));
                                                                    } else {
                                                                        Checks.throwUninitialized("extrasClient");
                                                                        throw null;
                                                                    }
                                                                }
                                                                // The welcome is only for members who can post.
                                                                // welcomeShown limits it to one attempt per activity
                                                                // instance.
                                                                if (groupDetailActivity3.welcomeShown || !z4 || !z3) {
                                                                    return;
                                                                }
                                                                int ownerId = groupData.ownerId;
                                                                // The group owner never gets the welcome. An ownerId
                                                                // of zero or below does not block it.
                                                                if (ownerId > 0) {
                                                                    SessionManager session5 = groupDetailActivity3.session;
                                                                    if (session5 == null) {
                                                                        Checks.throwUninitialized("session");
                                                                        throw null;
                                                                    }
                                                                    if (ownerId == session5.getUserId()) {
                                                                        return;
                                                                    }
                                                                }
                                                                // The welcome message is requested at most once per user and group.
                                                                final SharedPreferences sharedPreferences;
                                                                try {
                                                                    sharedPreferences = groupDetailActivity3.getSharedPreferences("ft_group_welcome", 0);
                                                                } catch (Exception unused) {
                                                                    return;
                                                                }
                                                                // This flag is set before the stored flag is read
                                                                // and before the request is built. Later reloads of
                                                                // this activity therefore skip the welcome, even
                                                                // when this attempt returns early below.
                                                                groupDetailActivity3.welcomeShown = true;
                                                                SessionManager session6 = groupDetailActivity3.session;
                                                                if (session6 == null) {
                                                                    Checks.throwUninitialized("session");
                                                                    throw null;
                                                                }
                                                                // The key combines the user id and the group id, so
                                                                // the stored flag is separate for every pair.
                                                                final String seenKey = StringUtil.buildKey(session6.getUserId(), groupDetailActivity3.groupId, "seen_", "_");
                                                                if (sharedPreferences.getBoolean(seenKey, false)) {
                                                                    return;
                                                                }
                                                                SessionManager session7 = groupDetailActivity3.session;
                                                                if (session7 == null) {
                                                                    Checks.throwUninitialized("session");
                                                                    throw null;
                                                                }
                                                                String accessToken2 = session7.getAuthToken();
                                                                if (accessToken2 == null) {
                                                                    return;
                                                                }
                                                                Request build2;
                                                                try {
                                                                    build2 = new Request.Builder().url("https://app.example/ajax/api_group.php?action=welcome&group_id=" + groupDetailActivity3.groupId).header("Authorization", "Bearer ".concat(accessToken2)).get().build();
                                                                } catch (Exception unused3) {
                                                                    return;
                                                                }
                                                                // enqueue runs the call asynchronously. Its callback
                                                                // receives the preferences, the key and the group
                                                                // name, and OkHttp invokes it on a background
                                                                // thread, so views must not be touched there
                                                                // directly.
                                                                HttpClientProvider.instance.client(groupDetailActivity3).newCall(build2).enqueue(new TaggedHolder(groupDetailActivity3, sharedPreferences, seenKey, str7, 5));
                                                                return;
                                                            } else {
                                                                Checks.throwUninitialized("postsContainer");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Checks.throwUninitialized("voiceBtn");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Checks.throwUninitialized("session");
                                                        throw null;
                                                    }
                                                } else {
                                                    Checks.throwUninitialized("composerAvatar");
                                                    throw null;
                                                }
                                            } else {
                                                Checks.throwUninitialized("composerWrap");
                                                throw null;
                                            }
                                        } else {
                                            Checks.throwUninitialized("descView");
                                            throw null;
                                        }
                                    } else {
                                        Checks.throwUninitialized("privacyView");
                                        throw null;
                                    }
                                } else {
                                    Checks.throwUninitialized("membersCountView");
                                    throw null;
                                }
                            } else {
                                Checks.throwUninitialized("nameView");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("title");
                            throw null;
                        }
                    } else {
                        String string11 = groupDetailActivity3.getString(2131954625);
                        string11.getClass();
                        ToastHelper.showError(groupDetailActivity3, string11);
                        // The placeholder replaces the feed only when no group was ever loaded.
                        // After an earlier success, the old content stays on screen and only the
                        // toast appears.
                        if (groupDetailActivity3.group == null) {
                            ViewGroup linearLayout10 = groupDetailActivity3.postsContainer;
                            if (linearLayout10 != null) {
                                linearLayout10.removeAllViews();
                                EmptyStateView emptyStateView2 = new EmptyStateView(groupDetailActivity3, null, 6);
                                int i13 = LinearLayout.LayoutParams.MATCH_PARENT;
                                emptyStateView2.setLayoutParams(new LinearLayout.LayoutParams(i13, -2));
                                String string12 = groupDetailActivity3.getString(2131954644);
                                string12.getClass();
                                String string13 = groupDetailActivity3.getString(2131954608);
                                string13.getClass();
                                emptyStateView2.bind(2131231315, string12, string13, groupDetailActivity3.getString(2131954664), new app.core.GroupDetailAction2(groupDetailActivity3, 7));
                                ViewGroup linearLayout11 = groupDetailActivity3.postsContainer;
                                if (linearLayout11 != null) {
                                    linearLayout11.addView(emptyStateView2);
                                    groupDetailActivity3.animateIn(emptyStateView2, 0L);
                                    return;
                                }
                                Checks.throwUninitialized("postsContainer");
                                throw null;
                            }
                            Checks.throwUninitialized("postsContainer");
                            throw null;
                        }
                        return;
                    }
                }
                return;
            case 12:
                GroupDetailActivity groupDetailActivity4 = (GroupDetailActivity) obj;
                GroupLinkJoinResult groupLinkJoinResult = (GroupLinkJoinResult) obj2;
                if (groupDetailActivity4.isFinishing() || groupDetailActivity4.isDestroyed()) {
                    return;
                }
                View view6 = groupDetailActivity4.joinBtn;
                if (view6 != null) {
                    view6.setEnabled(true);
                    boolean z5 = groupLinkJoinResult.ok;
                    String str14 = groupLinkJoinResult.message;
                    // For link joins, the pending flag is what marks the user as joined here.
                    if (z5 && groupLinkJoinResult.pending) {
                        groupDetailActivity4.joined = true;
                        if (str14 == null) {
                            str14 = groupDetailActivity4.getString(2131953617);
                            str14.getClass();
                        }
                        ToastHelper.showToast(groupDetailActivity4, str14);
                        GroupDetail currentGroup2 = groupDetailActivity4.group;
                        if (currentGroup2 != null) {
                            groupDetailActivity4.applyGroup(currentGroup2);
                            return;
                        }
                        return;
                    } else if (z5) {
                        // Any other success clears pendingJoinId and always shows the fixed
                        // string, ignoring a server message.
                        groupDetailActivity4.pendingJoinId = null;
                        String string14 = groupDetailActivity4.getString(2131954618);
                        string14.getClass();
                        ToastHelper.showToast(groupDetailActivity4, string14);
                        groupDetailActivity4.refreshJoin();
                        return;
                    } else {
                        if (str14 == null) {
                            str14 = groupDetailActivity4.getString(2131962133);
                            str14.getClass();
                        }
                        ToastHelper.showError(groupDetailActivity4, str14);
                        return;
                    }
                }
                Checks.throwUninitialized("joinBtn");
                throw null;
            case 13:
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) obj;
                GroupApiCallback groupApiCallback = (GroupApiCallback) obj2;
                if (groupEventsActivity.isFinishing() || groupEventsActivity.isDestroyed()) {
                    return;
                }
                String string15 = groupEventsActivity.getString(2131954481);
                string15.getClass();
                ToastHelper.showError(groupEventsActivity, string15);
                // The callback receives false only after the error toast has been shown.
                groupApiCallback.invoke(Boolean.FALSE);
                return;
            case 14:
                GroupEventsActivity groupEventsActivity2 = (GroupEventsActivity) obj;
                String str15 = (String) obj2;
                ArrayList arrayList8 = groupEventsActivity2.getItems();
                if (groupEventsActivity2.isFinishing() || groupEventsActivity2.isDestroyed()) {
                    return;
                }
                JSONObject jSONObject = null;
                try {
                    if (str15 != null) {
                        if (!StringUtils.isBlank(str15)) {
                            jSONObject = new JSONObject(str15);
                        }
                    }
                } catch (Throwable unused2) {
                }
                // A failed or unparsable response keeps the events already loaded. The error state
                // appears only when there is nothing to show.
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    arrayList8.clear();
                    JSONArray optJSONArray = jSONObject.optJSONArray("events");
                    if (optJSONArray == null) {
                        optJSONArray = new JSONArray();
                    }
                    int length2 = optJSONArray.length();
                    for (int i15 = 0; i15 < length2; i15++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i15);
                        if (optJSONObject != null) {
                            int optInt = optJSONObject.optInt("id");
                            String optString = optJSONObject.optString("title", groupEventsActivity2.getString(2131954473));
                            optString.getClass();
                            String optString2 = optJSONObject.optString("description", "");
                            String resolveField = ShapeFactory.resolveField(optString2, optJSONObject, "event_date", "");
                            String optString3 = optJSONObject.optString("location", "");
                            String resolveField2 = ShapeFactory.resolveField(optString3, optJSONObject, "creator_name", "");
                            int optInt2 = optJSONObject.optInt("going_count", 0);
                            String str4;
                            if (optJSONObject.isNull("my_status")) {
                                str4 = null;
                            } else {
                                // The isNull check must stay ahead of optString, because
                                // org.json's optString returns the text "null" for a JSON null.
                                // This way a missing status stays a Java null instead of the
                                // four-letter string.
                                str4 = optJSONObject.optString("my_status", null);
                            }
                            arrayList8.add(new EventItem(optInt, optInt2, optString, optString2, resolveField, optString3, resolveField2, str4));
                        }
                    }
                    TextView textView11 = groupEventsActivity2.subtitle;
                    if (textView11 != null) {
                        int eventCount = arrayList8.size();
                        String str2;
                        // The subtitle depends on the count. With 0 events it shows the group name
                        // extra, or a fallback when that extra is absent. With 1 event it uses a
                        // single-item string, and with 3 events a count string formatted with 3.
                        if (eventCount != 0) {
                            if (eventCount != 1) {
                                str2 = groupEventsActivity2.getString(2131954477, Integer.valueOf(arrayList8.size()));
                            } else {
                                str2 = groupEventsActivity2.getString(2131954483);
                            }
                            str2.getClass();
                        } else {
                            str2 = groupEventsActivity2.getIntent().getStringExtra("group_name");
                            if (str2 == null) {
                                str2 = groupEventsActivity2.getString(2131954480);
                                str2.getClass();
                            }
                        }
                        textView11.setText(str2);
                        RecyclerView.Adapter adapter4 = groupEventsActivity2.adapter;
                        if (adapter4 != null) {
                            adapter4.notifyDataSetChanged();
                            if (arrayList8.isEmpty()) {
                                String string16 = groupEventsActivity2.getString(2131954468);
                                string16.getClass();
                                String string17 = groupEventsActivity2.getString(2131954467);
                                string17.getClass();
                                groupEventsActivity2.showEmptyState(2131231280, string16, string17, groupEventsActivity2.getString(2131954474), new EventsEmptyAction(groupEventsActivity2, 1));
                                return;
                            }
                            groupEventsActivity2.showList();
                            return;
                        }
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    Checks.throwUninitialized("subtitle");
                    throw null;
                } else if (arrayList8.isEmpty()) {
                    groupEventsActivity2.showErrorState();
                    return;
                } else {
                    groupEventsActivity2.showList();
                    return;
                }
            case 15:
                MaterialButton materialButton = (MaterialButton) obj;
                GroupEventsActivity groupEventsActivity3 = (GroupEventsActivity) obj2;
                // The button is enabled again before the lifecycle check, so it is never left
                // disabled.
                materialButton.setEnabled(true);
                if (groupEventsActivity3.isFinishing() || groupEventsActivity3.isDestroyed()) {
                    return;
                }
                String string18 = groupEventsActivity3.getString(2131954481);
                string18.getClass();
                ToastHelper.showError(groupEventsActivity3, string18);
                return;
            case 16:
                applyExpensesResult();
                return;
            case 17:
                Activity activity2 = (GroupExtrasActivity) obj;
                Action function02 = (Action) obj2;
                int i16 = GroupExtrasActivity.requestCode;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                function02.invoke();
                return;
            case 18:
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) obj;
                List list11 = (List) obj2;
                if (groupInvitesActivity.isFinishing() || groupInvitesActivity.isDestroyed()) {
                    return;
                }
                ArrayList arrayList9 = groupInvitesActivity.invites;
                // A null list means failure. With no invites shown, an empty state with a retry
                // action appears; otherwise the error state is shown and the current invites stay.
                if (list11 == null) {
                    if (arrayList9.isEmpty()) {
                        String string19 = groupInvitesActivity.getString(2131954693);
                        string19.getClass();
                        String string20 = groupInvitesActivity.getString(2131965327);
                        string20.getClass();
                        groupInvitesActivity.showEmptyState(2131231315, string19, string20, groupInvitesActivity.getString(2131954699), new ActionTask5(12, groupInvitesActivity));
                        return;
                    }
                    groupInvitesActivity.showErrorState();
                    return;
                }
                arrayList9.clear();
                arrayList9.addAll(list11);
                RecyclerView.Adapter adapter5 = groupInvitesActivity.adapter;
                if (adapter5 != null) {
                    adapter5.notifyDataSetChanged();
                    groupInvitesActivity.updateEmptyState();
                    groupInvitesActivity.updateSubtitle();
                    return;
                }
                Checks.throwUninitialized("adapter");
                throw null;
            case 19:
                applyMediaList();
                return;
            case 20:
                Activity activity3 = (GroupPlainChatActivity) obj;
                Action function03 = (Action) obj2;
                if (activity3.isFinishing() || activity3.isDestroyed()) {
                    return;
                }
                function03.invoke();
                return;
            case 21:
                applyPostComposerResult();
                return;
            case 22:
                Activity activity4 = (GroupReadingActivity) obj;
                Action function04 = (Action) obj2;
                if (activity4.isFinishing() || activity4.isDestroyed()) {
                    return;
                }
                function04.invoke();
                return;
            case 23:
                applyRequestRemoved();
                return;
            case 24:
                applyRequestList();
                return;
            case 25:
                applyVoiceMembers();
                return;
            case 26:
                updateConnectionBanner();
                return;
            case 27:
                applyVoiceSettings();
                return;
            case 28:
                applyHashtagDetail();
                return;
            // Any taskType not listed above, including negative values and values above 28, runs
            // this branch and casts the target to HelpFaqActivity.
            default:
                HelpFaqActivity helpFaqActivity = (HelpFaqActivity) obj;
                List list12 = (List) obj2;
                if (helpFaqActivity.isFinishing() || helpFaqActivity.isDestroyed()) {
                    return;
                }
                View view7 = helpFaqActivity.loader;
                if (view7 == null) {
                    Checks.throwUninitialized("loader");
                    throw null;
                }
                view7.setVisibility(8);
                SwipeRefreshLayout swipeRefreshLayout2 = helpFaqActivity.swipe;
                if (swipeRefreshLayout2 == null) {
                    Checks.throwUninitialized("swipe");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(false);
                if (list12 == null) {
                    ArrayList arrayList10 = helpFaqActivity.items;
                    // When nothing is shown yet, the empty state gets an extra pill. Otherwise
                    // only an error toast appears and the old items stay.
                    if (arrayList10.isEmpty()) {
                        RecyclerView recyclerView3 = helpFaqActivity.recycler;
                        if (recyclerView3 == null) {
                            Checks.throwUninitialized("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter6 = recyclerView3.getAdapter();
                        if (adapter6 != null) {
                            adapter6.notifyDataSetChanged();
                        }
                        LinearLayout linearLayout12 = helpFaqActivity.emptyLayout;
                        DialogFactory.bindEmpty(linearLayout12, new HelpFaqCallback(helpFaqActivity, 1));
                        if (linearLayout12 != null) {
                            FtuiPill ftuiPill = new FtuiPill(helpFaqActivity);
                            ftuiPill.setText(helpFaqActivity.getString(2131953507));
                            ftuiPill.setPillStyle(1);
                            ftuiPill.setPillSize(2);
                            ftuiPill.setAccentColor(ContextCompat.getColor(helpFaqActivity, 2131099694));
                            ftuiPill.setOnClickListener(new PillClickListener(helpFaqActivity, 1));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            // 24 dp is converted to pixels and truncated toward zero. For example,
                            // density 2.0 gives 48 px, while density 1.33 gives 31.92, which
                            // becomes 31.
                            layoutParams.bottomMargin = (int) (24.0f * helpFaqActivity.getResources().getDisplayMetrics().density);
                            linearLayout12.addView(ftuiPill, layoutParams);
                        }
                        LinearLayout linearLayout13 = helpFaqActivity.emptyLayout;
                        View view8 = helpFaqActivity.emptyView;
                        RecyclerView recyclerView4 = helpFaqActivity.recycler;
                        if (recyclerView4 != null) {
                            MediaUtils.animateVisibility(linearLayout13, view8, recyclerView4);
                            return;
                        } else {
                            Checks.throwUninitialized("recycler");
                            throw null;
                        }
                    }
                    String string21 = helpFaqActivity.getString(2131953333);
                    string21.getClass();
                    ToastHelper.showError(helpFaqActivity, string21);
                    return;
                }
                helpFaqActivity.items.clear();
                helpFaqActivity.expandedItems.clear();
                // Each section becomes a title row followed by its entries. Two sections with 3
                // entries each give 8 rows.
                for (FaqSection faqSection : (Iterable<FaqSection>) list12) {
                    helpFaqActivity.items.add(faqSection.title);
                    helpFaqActivity.items.addAll(faqSection.entries);
                }
                ArrayList arrayList11 = helpFaqActivity.items;
                // After all sections, DialogFactory.pendingPushId is always appended as the last
                // row.
                arrayList11.add(DialogFactory.pendingPushId);
                RecyclerView recyclerView5 = helpFaqActivity.recycler;
                if (recyclerView5 == null) {
                    Checks.throwUninitialized("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter7 = recyclerView5.getAdapter();
                if (adapter7 != null) {
                    adapter7.notifyDataSetChanged();
                }
                RecyclerView recyclerView6 = helpFaqActivity.recycler;
                if (recyclerView6 != null) {
                    MediaUtils.animateVisibility(recyclerView6, helpFaqActivity.emptyView, helpFaqActivity.emptyLayout);
                    return;
                } else {
                    Checks.throwUninitialized("recycler");
                    throw null;
                }
        }
    }
}
