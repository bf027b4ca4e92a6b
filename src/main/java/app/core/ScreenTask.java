/*
 * Turns a target object, a payload, an integer token and a boolean flag into one Runnable, and its
 * integer kind picks the branch run() takes: cases 0 to 18, plus a default for any other value.
 * Most branches apply a finished network or rendering result to an activity, fragment, controller
 * or adapter. They first check that the host is still alive and that the token still equals the
 * host's current request counter, so results of superseded requests are dropped. Kinds 2 and 11
 * render a bitmap and post a new ScreenTask of kind 1 or 12 through runOnUiThread, forming
 * render-then-show pairs. Kind 0 delegates to applyScreen, which builds an admin screen from a
 * JSON list of blocks or appends another page to its paginated list.
 */
package app.core;

import android.app.Activity;
import app.ui.AlarmHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that performs one of several UI or background tasks, selected by {@code kind}.
 */
public final class ScreenTask implements Runnable {
    /**
     * Selects the branch in run(). Each value from 0 to 18 has its own case, and every other value
     * falls into the default branch.
     */
    public final int kind;
    /**
     * Its meaning depends on kind. Kinds 0, 1, 5, 7, 8, 12 and 16 compare it against a request
     * counter on the host to detect stale results. Kinds 13 and 17 use it as an adapter position,
     * kind 6 as a list index, kind 14 as a page size and kind 10 as a user id. Kind 9 starts
     * playback only when it is 2, kind 18 treats it as an HTTP status, and the default branch
     * passes it to loadSection.
     */
    public final int token;
    /**
     * The host the branch acts on, cast to the type that kind expects. A kind paired with the
     * wrong target type fails with ClassCastException inside run().
     */
    public final Object target;
    /**
     * Kind-specific data such as a parsed response, a bitmap, a list, a file or a callback.
     * Several branches read a null payload as a failed load.
     */
    public final Object payload;
    /**
     * A per-kind flag. In kind 0 it chooses a full screen rebuild over a list page append. In most
     * other kinds it is a success flag or a first-page/forced-refresh flag, as described at each
     * case.
     */
    public final boolean refresh;

    /**
     * Fixes kind 6, whose branch reads payload as a list of sheet options and token as the index
     * of the chosen option.
     */
    public ScreenTask(int token, Context target, ArrayList payload, boolean refresh) {
        kind = 6;
        this.refresh = refresh;
        this.target = target;
        this.payload = payload;
        this.token = token;
    }

    /**
     * Stores the same five fields as every other overload. The constructors differ only in
     * parameter order, so callers must match each argument to its position.
     */
    public ScreenTask(int token, Context target, Object payload, boolean refresh, int kind) {
        this.kind = kind;
        this.token = token;
        this.target = target;
        this.payload = payload;
        this.refresh = refresh;
    }

    /**
     * Fixes kind 0, so run() goes to applyScreen with the admin activity as target and its load
     * result as payload.
     */
    public ScreenTask(int token, AdminSchirmActivity target, boolean refresh, FeedBaseEntity payload) {
        kind = 0;
        this.token = token;
        this.target = target;
        this.refresh = refresh;
        this.payload = payload;
    }

    /**
     * Generic overload; target comes first and token second, ahead of payload.
     */
    public ScreenTask(Object target, int token, Object payload, boolean refresh, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.payload = payload;
        this.refresh = refresh;
    }

    /**
     * Generic overload. Target and payload are both Object and adjacent, so swapping them still
     * compiles and only fails later at the casts in run().
     */
    public ScreenTask(Object target, Object payload, int token, boolean refresh, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.token = token;
        this.refresh = refresh;
    }

    /**
     * Generic overload with the refresh flag placed before token.
     */
    public ScreenTask(Object target, Object payload, boolean refresh, int token, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.refresh = refresh;
        this.token = token;
    }

    /**
     * Generic overload with refresh second and payload fourth.
     */
    public ScreenTask(Object target, boolean refresh, int token, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.refresh = refresh;
        this.token = token;
        this.payload = payload;
    }

    /**
     * Generic overload that takes refresh first.
     */
    public ScreenTask(boolean refresh, Object target, int token, Object payload, int kind) {
        this.kind = kind;
        this.refresh = refresh;
        this.target = target;
        this.token = token;
        this.payload = payload;
    }

    /**
     * Applies one admin screen load result on the UI thread. When refresh is true, the container
     * is cleared and rebuilt from the response's screen.blocks array. When it is false, only the
     * rows of the paginated list block are appended. A failed JSON response or a FailureResult
     * leads to a full-screen state on a rebuild, or to a banner plus a page rollback on a page
     * load.
     */
    private final void applyScreen() {
        AdminSchirmActivity admin = (AdminSchirmActivity) this.target;
        FeedBaseEntity t = (FeedBaseEntity) this.payload;
        // Drops the result if the activity's requestCounter has moved past this token or the
        // activity is going away, so stale responses never touch views.
        if (this.token == admin.requestCounter && !admin.isFinishing() && !admin.isDestroyed()) {
            PageScaffold screen = admin.screen;
            // screen must be assigned before any load result arrives. Otherwise an
            // UninitializedPropertyAccessException is thrown. The same guard repeats before each
            // later use of screen and container.
            if (screen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }
            // Stops the pull-to-refresh indicator before branching, so it stops on success,
            // failure and unexpected results alike.
            screen.setRefreshing(false);
            // append holds the refresh flag. True means a full rebuild of the screen, false means
            // a further page of the list.
            boolean append = this.refresh;
            // For a page load, the end-of-list flag is cleared and the current export row, if any,
            // is set back to full opacity before the result is examined.
            if (!append) {
                admin.setEndReached(false);
                View view = admin.exportRow;
                if (view != null) {
                    view.setAlpha(1.0F);
                }
            }
            if (t instanceof JsonOkResult) {
                JSONObject screenJson;
                JSONObject json = ((JsonOkResult) t).json;
                screenJson = json.optJSONObject("screen");
                // The result counts as failed when neither "success" nor "ok" is true, or when the
                // "screen" object is missing. A response with ok true but no screen object still
                // takes the error path.
                if (!json.optBoolean("success", false) && !json.optBoolean("ok", false) || screenJson == null) {
                    if (append) {
                        PageScaffold screen1 = admin.screen;
                        if (screen1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        // A failed full rebuild replaces the screen with an error state, passing
                        // the server's message and an AdminScreenAction as the button callback.
                        screen1.showError(ApiRequests.extractErrorMessage(json), new AdminScreenAction(admin, 1));
                        return;
                    }
                    // A failed page load rolls the page counter back by one, clamped at 0. For
                    // example, page 3 becomes 2 and page 0 stays 0.
                    int page = admin.page - 1;
                    admin.page = page >= 0 ? page : 0;
                    // Existing content stays on screen; only a banner reports the server's
                    // message.
                    MessageBanner.showError(admin, ApiRequests.extractErrorMessage(json));
                    return;
                }
                if (append) {
                    // optString returns "" for a missing key and the text "null" for a JSON null.
                    // That is why this and the later string fields are also compared against
                    // "null".
                    String title = screenJson.optString("title");
                    title.getClass();
                    // A blank title keeps the previously stored screenTitle and the title shown in
                    // the scaffold.
                    if (!StringUtils.isBlankText(title)) {
                        admin.screenTitle = title;
                        PageScaffold screen2 = admin.screen;
                        if (screen2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        if (!StringUtils.isBlankText(title)) {
                            screen2.titleView.setText(title);
                        }
                    }
                    PageScaffold screen3 = admin.screen;
                    if (screen3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    String subtitle = screenJson.optString("subtitle");
                    subtitle.getClass();
                    // A blank or JSON-null subtitle becomes null before setSubtitle, so the
                    // scaffold gets null rather than an empty or "null" text.
                    if (StringUtils.isBlankText(subtitle) || subtitle.equals("null")) {
                        subtitle = null;
                    }
                    screen3.setSubtitle(subtitle);
                    // searchFieldAdded is set as soon as the search field is added, so later refreshes
                    // of the same activity do not add a second field. A screen without "search"
                    // leaves the flag false, and a later response may still add the field.
                    if (!admin.searchFieldAdded) {
                        String search = screenJson.optString("search");
                        search.getClass();
                        if (!StringUtils.isBlankText(search) && !search.equals("null")) {
                            admin.searchFieldAdded = true;
                            PageScaffold screen4 = admin.screen;
                            if (screen4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                            // The search field's callback is an AdminActivityCallback bound to the
                            // activity. The screen's "search" string is passed along with it.
                            screen4.addTextField(new AdminActivityCallback(admin, 1), search);
                        }
                    }
                    // loadingMore guards the filter chips the way searchFieldAdded guards the
                    // search field. It is set as soon as a non-empty filters array arrives, so
                    // later rebuilds keep the existing chip rows instead of adding more.
                    if (!admin.loadingMore) {
                        JSONArray filters = screenJson.optJSONArray("filters");
                        if (filters != null && filters.length() > 0) {
                            admin.loadingMore = true;
                            // Each valid filter's server value is written into the activity's
                            // filter map under its key. An earlier selection for that key is
                            // overwritten.
                            LinkedHashMap selected = admin.getFilters();
                            int length = filters.length();
                            for (int o = 0; o < length; ++o) {
                                JSONObject filter = filters.optJSONObject(o);
                                if (filter == null) continue;

                                String key = filter.optString("key");
                                key.getClass();

                                // A filter whose key fails PARAM_KEY_PATTERN is skipped entirely,
                                // as is one without an options array. Neither gets chips or a map
                                // entry.
                                if (!AdminSchirmActivity.PARAM_KEY_PATTERN.matches(key)) continue;

                                JSONArray options = filter.optJSONArray("options");
                                if (options == null) continue;

                                selected.put(key, filter.optString("value"));

                                ArrayList arrayList = new ArrayList();

                                int op = options.length();
                                for (int optionIndex = 0; optionIndex < op; ++optionIndex) {
                                    JSONObject opt = options.optJSONObject(optionIndex);
                                    if (opt == null) continue;

                                    String v = opt.optString("value");

                                    String l = DrawableFactory.readLabel(v, "label", opt);

                                    // The chip's content description joins the filter and option
                                    // labels. For example, "Status" and "Open" give "Status:
                                    // Open".
                                    String cd = HashUtils.concatThree(filter.optString("label"), ": ", opt.optString("label"));

                                    arrayList.add(new ChipModel(v, l, 0, cd));
                                }

                                // A filter without any object options adds no chip group, although
                                // its value was already stored in the map.
                                if (arrayList.isEmpty()) continue;

                                FtuiChipGroup chips = new FtuiChipGroup(admin);
                                chips.setSelectionMode(0);
                                chips.setAllowEmptySelection(false);

                                String defaultValue = (String) selected.get(key);

                                // A missing stored value becomes "", so populateChips receives a
                                // one-element non-null preselection list.
                                if (defaultValue == null) {
                                    defaultValue = "";
                                }

                                chips.populateChips(arrayList, CollectionsKt.listOf(defaultValue));

                                int dp12 = admin.screen.dp(12);
                                int dp8 = admin.screen.dp(8);

                                int dp122 = admin.screen.dp(12);

                                chips.setPadding(dp12, dp8, dp122, 0);
                                // Selection changes go to a CallbackDispatcher14 that carries the
                                // activity and this filter's key.
                                chips.setOnSelectionChanged(new CallbackDispatcher14(admin, key, 7));

                                PageScaffold screen7 = admin.screen;

                                if (screen7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }

                                screen7.addTopExtra(chips);
                            }
                        }
                    }
                    // Hands the screen's "ops" object to the activity; optJSONObject gives null
                    // when it is absent.
                    admin.setVisibility(screenJson.optJSONObject("ops"));
                    ViewGroup viewGroup = admin.container;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }
                    // A full rebuild removes all earlier blocks and resets the paging state. If
                    // the new screen has no list marked "more", listGroup stays null and later
                    // page results are ignored.
                    viewGroup.removeAllViews();
                    admin.listGroup = null;
                    admin.selectedIndex = -1;
                    admin.exportRow = null;
                    admin.refreshPending = false;
                    JSONArray jSONArray = screenJson.optJSONArray("blocks");
                    // A missing blocks array counts as empty. Only the optional web row and the
                    // spacer are then added, which leads to the web row or the empty state.
                    JSONArray blocks = jSONArray == null ? new JSONArray() : jSONArray;
                    int blockCount = blocks.length();
                    // Counts the "list" blocks seen so far, so that the paginated list can later
                    // be found again by its position among list blocks.
                    int listIndex = 0;

                    for (int i = 0; i < blockCount; ++i) {

                        JSONObject block = blocks.optJSONObject(i);

                        if (block == null) {
                            continue;
                        }

                        String type = block.optString("type");

                        View block2;

                        // severityLookup.getClass() throws NullPointerException if the lookup is
                        // null. The tones themselves are resolved by the static
                        // DialogFactory.toSeverity.
                        DialogFactory severityLookup = Severity.lookup;

                        // Each case yields a block view or null. Null, from an unknown type or
                        // missing required data, adds nothing to the container.
                        switch (type) {

                            case "spark": {

                                JSONArray values = block.optJSONArray("values");

                                FtuiListGroup sGroup = null;

                                // A sparkline needs at least two values and draws at most the
                                // first 120; non-numeric entries become 0.0. For example, 150
                                // values give 120 points, while 1 value leaves sGroup null and the
                                // block is skipped.
                                if (values != null && values.length() >= 2) {

                                    int valueCount = Math.min(values.length(), 120);

                                    float[] sparkValues = new float[valueCount];

                                    for (int p = 0; p < valueCount; ++p) {
                                        sparkValues[p] = (float) values.optDouble(p, 0.0);
                                    }

                                    sGroup = new FtuiListGroup(admin);

                                    String title2 = block.optString("title");

                                    title2.getClass();

                                    if (StringUtils.isBlankText(title2) || title2.equals("null")) {
                                        title2 = null;
                                    }

                                    if (title2 != null) {
                                        sGroup.setTitle(title2);
                                    }

                                    String sparkCaption = block.optString("caption");

                                    sparkCaption.getClass();

                                    if (StringUtils.isBlankText(sparkCaption) || sparkCaption.equals("null")) {
                                        sparkCaption = null;
                                    }

                                    LinearLayout sLayout = new LinearLayout(admin);

                                    sLayout.setOrientation(LinearLayout.VERTICAL);

                                    int dp16 = admin.screen.dp(16);

                                    int dp122 = admin.screen.dp(12);

                                    int dp163 = admin.screen.dp(16);

                                    int dp12b = admin.screen.dp(12);

                                    sLayout.setPadding(dp16, dp122, dp163, dp12b);

                                    SparklineView sparkView = new SparklineView(admin);

                                    sparkView.setValues(sparkValues);

                                    String sparkTone = block.optString("tone");

                                    severityLookup.getClass();

                                    sparkView.setTone(DialogFactory.toSeverity(sparkTone));

                                    String value;

                                    // The accessibility description is the caption if present,
                                    // otherwise the raw title as optString returns it.
                                    if (sparkCaption != null) value = sparkCaption;

                                    else value = block.optString("title");

                                    sparkView.setContentDescription(value);

                                    int dpSpark = admin.screen.dp(64);
                                    // The sparkline fills the width (-1 is MATCH_PARENT) at a
                                    // fixed height of 64dp.
                                    LinearLayout.LayoutParams sparkParams = new LinearLayout.LayoutParams(-1, dpSpark);

                                    sLayout.addView(sparkView, sparkParams);

                                    if (sparkCaption != null) {
                                        android.widget.TextView captionView = new android.widget.TextView(admin);

                                        captionView.setText(sparkCaption);

                                        // The caption uses a text appearance resource and sits 6dp
                                        // below the sparkline.
                                        androidx.core.widget.TextViewCompat.setTextAppearance(captionView, 2132017820);

                                        int dp6 = admin.screen.dp(6);

                                        captionView.setPadding(0, dp6, 0, 0);

                                        sLayout.addView(captionView);
                                    }

                                    sGroup.addRow(sLayout);
                                }

                                block2 = sGroup;

                                break;
                            }

                            case "bars": {

                                JSONArray items = block.optJSONArray("items");

                                FtuiListGroup bars2 = null;

                                // A bars block without an items array is skipped. An empty array
                                // still yields a group, titled if a title is given, with no rows.
                                if (items != null) {

                                    bars2 = new FtuiListGroup(admin);

                                    String barsTitle = block.optString("title");

                                    barsTitle.getClass();

                                    if (StringUtils.isBlankText(barsTitle) || barsTitle.equals("null")) {
                                        barsTitle = null;
                                    }

                                    if (barsTitle != null) {
                                        bars2.setTitle(barsTitle);
                                    }

                                    int itemCount = items.length();

                                    for (int a = 0; a < itemCount; ++a) {
                                        JSONObject item = items.optJSONObject(a);
                                        if (item == null) {
                                            continue;
                                        }
                                        LabelValueBarView barView = new LabelValueBarView(admin);
                                        barView.setLabel(item.optString("label"));
                                        // The raw opt value goes to formatValue, so numbers and
                                        // strings both reach it unconverted.
                                        barView.setValue(AdminSchirmActivity.formatValue(item.opt("value")));
                                        // fraction defaults to 0.0 when missing. No range is
                                        // enforced here.
                                        barView.setFraction((float) item.optDouble("fraction", 0.0));
                                        String val = item.optString("tone");
                                        severityLookup.getClass();
                                        barView.setTone(DialogFactory.toSeverity(val));
                                        bars2.addRow(barView);
                                    }
                                }

                                block2 = bars2;

                                break;
                            }

                            case "kpis": {

                                JSONArray kpiItems = block.optJSONArray("items");

                                KpiGrid kpiGrid = null;

                                // As with bars, only a missing items array skips the block. An
                                // empty array gives an empty grid.
                                if (kpiItems != null) {

                                    kpiGrid = new KpiGrid(admin);

                                    kpiGrid.setLayoutParams(admin.blockLayoutParams(10, 4));

                                    int kpiCount = kpiItems.length();

                                    for (int k = 0; k < kpiCount; ++k) {

                                        JSONObject kpiBlock = kpiItems.optJSONObject(k);

                                        if (kpiBlock == null) continue;

                                        LabeledStatView statView = new LabeledStatView(admin);

                                        statView.setLabel(kpiBlock.optString("label"));

                                        statView.setValue(AdminSchirmActivity.formatValue(kpiBlock.opt("value")));

                                        String hint = kpiBlock.optString("hint");

                                        hint.getClass();

                                        if (StringUtils.isBlankText(hint) || hint.equals("null")) hint = null;

                                        // A blank or JSON-null hint is not set, so the stat view
                                        // keeps whatever hint it has by default.
                                        if (hint != null) statView.setHint(hint);

                                        String kpiTone = kpiBlock.optString("tone");

                                        severityLookup.getClass();

                                        statView.setTone(DialogFactory.toSeverity(kpiTone));

                                        kpiGrid.addView(statView);
                                    }
                                }

                                block2 = kpiGrid;

                                break;
                            }

                            case "section": {

                                // Builds a padded header with a title and, when present, a second
                                // line for the subtitle. Unlike most fields, the title is set
                                // without the blank check.
                                LinearLayout sectionLayout = new LinearLayout(admin);

                                sectionLayout.setOrientation(LinearLayout.VERTICAL);

                                int sectionDp20 = admin.screen.dp(20);

                                int sectionDp18 = admin.screen.dp(18);

                                int sectionDp202 = admin.screen.dp(20);

                                int sectionDp2 = admin.screen.dp(2);

                                sectionLayout.setPadding(sectionDp20, sectionDp18, sectionDp202, sectionDp2);

                                android.widget.TextView sectionTitle = new android.widget.TextView(admin);

                                androidx.core.widget.TextViewCompat.setTextAppearance(sectionTitle, 2132017825);

                                sectionTitle.setTextColor(ContextCompat.getColor(admin, 2131099697));

                                String sectionTitleText = block.optString("title");

                                sectionTitle.setText(sectionTitleText);

                                sectionLayout.addView(sectionTitle);

                                String sectionSub = block.optString("subtitle");

                                sectionSub.getClass();

                                if (StringUtils.isBlankText(sectionSub) || sectionSub.equals("null")) sectionSub = null;

                                if (sectionSub != null) {

                                    android.widget.TextView subTitle = new android.widget.TextView(admin);

                                    androidx.core.widget.TextViewCompat.setTextAppearance(subTitle, 2132017820);

                                    subTitle.setTextColor(ContextCompat.getColor(admin, 2131099698));

                                    subTitle.setText(sectionSub);

                                    sectionLayout.addView(subTitle);
                                }

                                block2 = sectionLayout;

                                break;
                            }

                            case "notice": {

                                // A notice takes its tone, an optional emoji and its text from the
                                // block, with block layout margins of 8 and 8.
                                FtuiNotice notice = new FtuiNotice(admin);

                                String noticeTone = block.optString("tone");

                                severityLookup.getClass();

                                notice.setTone(DialogFactory.toSeverity(noticeTone));

                                String noticeEmoji = block.optString("emoji");

                                noticeEmoji.getClass();

                                if (StringUtils.isBlankText(noticeEmoji) || noticeEmoji.equals("null")) noticeEmoji = null;

                                if (noticeEmoji != null) {
                                    notice.setEmoji(noticeEmoji);
                                }

                                notice.setText(block.optString("text"));

                                notice.setLayoutParams(admin.blockLayoutParams(8, 8));

                                block2 = notice;

                                break;
                            }

                            case "timeline": {

                                JSONArray tlItems = block.optJSONArray("items");

                                // A timeline shows at most 100 items. A missing or empty items
                                // array yields no block.
                                int tlCount = tlItems == null ? 0 : Math.min(tlItems.length(), 100);

                                if (tlCount == 0) {
                                    block2 = null;
                                    break;
                                }

                                FtuiListGroup tlGroup = new FtuiListGroup(admin);

                                String tlTitle = block.optString("title");

                                tlTitle.getClass();

                                if (StringUtils.isBlankText(tlTitle) || tlTitle.equals("null")) tlTitle = null;

                                if (tlTitle != null) tlGroup.setTitle(tlTitle);

                                for (int tl = 0; tl < tlCount; ++tl) {

                                    JSONObject tlItem = tlItems.optJSONObject(tl);

                                    if (tlItem == null) continue;

                                    TimelineRow tlRow = new TimelineRow(admin);

                                    String tlTime = tlItem.optString("time");

                                    tlTime.getClass();

                                    if (StringUtils.isBlankText(tlTime) || tlTime.equals("null")) tlTime = null;

                                    String tlFormatted;

                                    if (tlTime != null) {

                                        RegexMatchResult m = RegexPattern.match(AdminSchirmActivity.TIME_PATTERN, tlTime);

                                        if (m == null) {
                                            // A time that does not match TIME_PATTERN is cut to
                                            // its first 16 characters. For example, a 25-character
                                            // string keeps 16, and a shorter one is kept whole.
                                            tlFormatted = StringsKt.take(tlTime, 16);
                                        } else {

                                            RegexGroupList groups = (RegexGroupList) m.groupValues();

                                            // day.month. hour:minute
                                            tlFormatted = groups.get(3) + "." + groups.get(2) + ". " + groups.get(4) + ":" + groups.get(5);
                                        }

                                    } else {

                                        tlFormatted = null;

                                    }

                                    tlRow.setTime(tlFormatted);

                                    tlRow.setTitle(tlItem.optString("title"));

                                    String tlSub = tlItem.optString("subtitle");

                                    tlSub.getClass();

                                    if (StringUtils.isBlankText(tlSub) || tlSub.equals("null")) tlSub = null;

                                    tlRow.setSubtitle(tlSub);

                                    String tlTone = tlItem.optString("tone");
                                    severityLookup.getClass();
                                    Severity severity = DialogFactory.toSeverity(tlTone);
                                    tlRow.setTone(severity);
                                    // first and last follow the array index, not the rows actually
                                    // added. With tlCount 3, index 0 gets first true, index 2 gets
                                    // last true, and index 1 gets neither.
                                    tlRow.first = tl <= 0;
                                    tlRow.last = tlCount <= 0 || tl >= tlCount - 1;
                                    // Called after both flags are set, so the row updates its
                                    // lines with the final first and last values.
                                    tlRow.updateLines();

                                    tlGroup.addRow(tlRow);
                                }

                                block2 = tlGroup;

                                break;
                            }

                            case "form": {

                                JSONArray formFields = block.optJSONArray("fields");

                                // A form needs a fields array and a submit object whose op matches
                                // PARAM_KEY_PATTERN. If either is missing, the whole block is
                                // dropped.
                                boolean formReady = formFields != null;

                                if (!formReady) {
                                    block2 = null;
                                    break;
                                }

                                JSONObject submitSpec = block.optJSONObject("submit");

                                formReady = false;
                                String op = null;
                                if (submitSpec != null) {
                                    op = submitSpec.optString("op");
                                    op.getClass();

                                    if (AdminSchirmActivity.PARAM_KEY_PATTERN.matches(op)) {
                                        formReady = true;
                                    }
                                }

                                if (!formReady) {
                                    block2 = null;
                                    break;
                                }

                                FtuiListGroup formGroup = new FtuiListGroup(admin);

                                String formTitle = block.optString("title");

                                formTitle.getClass();

                                if (StringUtils.isBlankText(formTitle) || formTitle.equals("null")) formTitle = null;

                                if (formTitle != null) formGroup.setTitle(formTitle);

                                // formInputs maps each accepted field name, in field order, to the
                                // object wrapping its input. labelMap holds the labels of required
                                // fields only, and formErrorViews maps names to their hidden error
                                // views. All three go to the submit callback together with the
                                // block, the submit spec and op.
                                LinkedHashMap formInputs = new LinkedHashMap();

                                LinkedHashMap labelMap = new LinkedHashMap();

                                HashMap formErrorViews = new HashMap();

                                PageScaffold screenForFields = admin.screen;
                                if (screenForFields == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }

                                // The 16dp side padding is computed once and reused for every
                                // field block and the button row.
                                int fieldPadSide = screenForFields.dp(16);

                                int fieldCount = formFields.length();

                                for (int fi = 0; fi < fieldCount; ++fi) {

                                    JSONObject field = formFields.optJSONObject(fi);

                                    if (field == null) continue;

                                    String rawName = field.optString("name");

                                    rawName.getClass();

                                    // A field whose name fails PARAM_KEY_PATTERN is skipped, so it
                                    // gets neither a view nor an input entry.
                                    if (!AdminSchirmActivity.PARAM_KEY_PATTERN.matches(rawName)) continue;

                                    // The label defaults to the field name, and the kind defaults
                                    // to "text" when missing.
                                    String fieldLabelF = field.optString("label", rawName);

                                    String fieldKindF = field.optString("kind", "text");

                                    String fieldValueF = field.optString("value");

                                    LinearLayout fieldBlock = new LinearLayout(admin);

                                    fieldBlock.setOrientation(LinearLayout.VERTICAL);

                                    int fieldPadV = admin.screen.dp(10);

                                    fieldBlock.setPadding(fieldPadSide, fieldPadV, fieldPadSide, fieldPadV);

                                    // Switches show their label as the switch's own text. Other
                                    // kinds get a separate label line, marked with " *" when
                                    // required; for example, "Email" becomes "Email *".
                                    if (!Intrinsics.areEqual(fieldKindF, "switch")) {
                                        android.widget.TextView fieldLabelViewF = new android.widget.TextView(admin);
                                        androidx.core.widget.TextViewCompat.setTextAppearance(fieldLabelViewF, 2132017820);
                                        fieldLabelViewF.setTextColor(ContextCompat.getColor(admin, 2131099698));

                                        String fieldLabelTextF;
                                        if (field.optBoolean("required")) {
                                            fieldLabelTextF = StringJoiner.joinStrings(fieldLabelF, " *");
                                        } else {
                                            fieldLabelTextF = fieldLabelF;
                                        }
                                        fieldLabelViewF.setText(fieldLabelTextF);

                                        fieldBlock.addView(fieldLabelViewF);
                                    }

                                    if (Intrinsics.areEqual(fieldKindF, "switch")) {
                                        androidx.appcompat.widget.SwitchCompat fieldSwitch = new androidx.appcompat.widget.SwitchCompat(admin);
                                        fieldSwitch.setText(fieldLabelF);

                                        androidx.core.widget.TextViewCompat.setTextAppearance(fieldSwitch, 2132017819);

                                        fieldSwitch.setTextColor(ContextCompat.getColor(admin, 2131099697));

                                        // The switch starts checked when the value is "1" or
                                        // starts with "true". Values such as "yes" or "0" leave it
                                        // off.
                                        boolean checkedF = Intrinsics.areEqual(fieldValueF, "1") || StringsKt.startsWith(fieldValueF, "true", false);

                                        fieldSwitch.setChecked(checkedF);

                                        float sw = admin.getResources().getDisplayMetrics().density;

                                        // A 48dp minimum height is converted to pixels with
                                        // rounding. At density 1.5, 48 × 1.5 + 0.5 = 72.5, which
                                        // truncates to 72.
                                        int swMin = (int) (48.0F * sw + 0.5F);

                                        fieldSwitch.setMinHeight(swMin);

                                        fieldBlock.addView(fieldSwitch);

                                        formInputs.put(rawName, new TaskRunner(9, fieldSwitch));

                                    } else if (Intrinsics.areEqual(fieldKindF, "select")) {

                                        JSONArray selectOpts = field.optJSONArray("options");

                                        if (selectOpts == null) selectOpts = new JSONArray();

                                        // The holder keeps the currently selected option value,
                                        // starting from the server value. Each chip's
                                        // ViewClickRouter shares this holder and the full chip
                                        // list.
                                        ResultHolder2 selectedHolderF = new ResultHolder2();

                                        selectedHolderF.value = fieldValueF;

                                        LinearLayout chipRow = new LinearLayout(admin);

                                        chipRow.setOrientation(LinearLayout.HORIZONTAL);

                                        ArrayList chipPairs = new ArrayList();

                                        int optCount = selectOpts.length();

                                        for (int so = 0; so < optCount; ++so) {

                                            JSONObject selOpt = selectOpts.optJSONObject(so);

                                            if (selOpt == null) continue;

                                            String optVal = selOpt.optString("value");

                                            android.widget.TextView optChip = new android.widget.TextView(admin);

                                            androidx.core.widget.TextViewCompat.setTextAppearance(optChip, 2132017823);

                                            String optLabel = selOpt.optString("label", optVal);

                                            optChip.setText(optLabel);

                                            optChip.setGravity(Gravity.CENTER);

                                            float cd = admin.getResources().getDisplayMetrics().density;

                                            int chipMin = (int) (48.0F * cd + 0.5F);

                                            optChip.setMinimumHeight(chipMin);

                                            int cp14 = admin.screen.dp(14);
                                            int cp6 = admin.screen.dp(6);
                                            int cp142 = admin.screen.dp(14);
                                            int cp62 = admin.screen.dp(6);
                                            optChip.setPadding(cp14, cp6, cp142, cp62);

                                            optChip.setOnClickListener(new ViewClickRouter(selectedHolderF, optVal, chipPairs, admin, 1));
                                            // Each chip is recorded with its option value, so
                                            // styling can compare chip values with the holder's
                                            // selection.
                                            chipPairs.add(new Pair2(optChip, optVal));

                                            int cw = -2;
                                            int ch = -2;
                                            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(cw, ch);
                                            int cm8 = admin.screen.dp(8);
                                            chipParams.setMarginEnd(cm8);
                                            int ct = admin.screen.dp(4);
                                            chipParams.topMargin = ct;

                                            chipRow.addView(optChip, chipParams);
                                        }

                                        // Runs once, after the loop, so every chip pair exists
                                        // when the initial selection styling is applied.
                                        AdminSchirmActivity.styleSegments(chipPairs, selectedHolderF, admin);

                                        // The chip row sits in a horizontal scroll without a
                                        // scroll bar, so many options can extend past the screen
                                        // width.
                                        HorizontalScrollView scroll = new HorizontalScrollView(admin);

                                        scroll.setHorizontalScrollBarEnabled(false);

                                        scroll.addView(chipRow);

                                        fieldBlock.addView(scroll);

                                        formInputs.put(rawName, new HolderAction(0, selectedHolderF));

                                    } else {
                                        android.widget.EditText textInput = new android.widget.EditText(admin);

                                        androidx.core.widget.TextViewCompat.setTextAppearance(textInput, 2132017819);

                                        textInput.setTextColor(ContextCompat.getColor(admin, 2131099697));

                                        textInput.setHintTextColor(ContextCompat.getColor(admin, 2131099698));

                                        int surfaceColor = admin.screen.surfaceColor();

                                        int borderColor = admin.screen.borderColor();

                                        GradientDrawable inputBackground = DrawableFactory.createShapeDrawable(0);

                                        float dp999 = admin.getResources().getDisplayMetrics().density;
                                        // A 999dp corner radius exceeds half of any normal field
                                        // height, which gives the input a fully rounded pill
                                        // outline.
                                        inputBackground.setCornerRadius(dp999 * 999.0F);
                                        inputBackground.setColor(surfaceColor);
                                        float dp1 = admin.getResources().getDisplayMetrics().density * 1.0F;
                                        // The border is 1dp, converted to pixels with rounding,
                                        // drawn in the scaffold's border color.
                                        inputBackground.setStroke((int) (dp1 + 0.5F), borderColor);

                                        textInput.setBackground(inputBackground);

                                        int dp14 = admin.screen.dp(14);
                                        int dp10 = admin.screen.dp(10);
                                        int dp142 = admin.screen.dp(14);
                                        int dp102 = admin.screen.dp(10);
                                        textInput.setPadding(dp14, dp10, dp142, dp102);

                                        float dpin = admin.getResources().getDisplayMetrics().density;
                                        int minH = (int) (48.0F * dpin + 0.5F);
                                        textInput.setMinimumHeight(minH);
                                        textInput.setText(fieldValueF);
                                        textInput.setContentDescription(fieldLabelF);

                                        // A length filter is applied only when "max" is positive.
                                        // 0 or a missing value means no limit.
                                        int maxLen = field.optInt("max", 0);
                                        if (maxLen > 0) {
                                            InputFilter[] lengthFilter = new InputFilter[]{new InputFilter.LengthFilter(maxLen)};
                                            textInput.setFilters(lengthFilter);
                                        }

                                        // The input type, and for date kinds a format hint, is
                                        // chosen from the field kind. "text" and unknown kinds get
                                        // the same type as the null branch.
                                        if (fieldKindF == null) {
                                            textInput.setInputType(16385);
                                        } else switch (fieldKindF) {
                                            case "number":
                                                textInput.setInputType(12290);
                                                break;
                                            case "date":
                                                textInput.setInputType(20);

                                                textInput.setHint("JJJJ-MM-TT");
                                                break;
                                            case "datetime":
                                                textInput.setInputType(4);

                                                textInput.setHint("JJJJ-MM-TT HH:MM");
                                                break;
                                            case "textarea":
                                                textInput.setInputType(147457);
                                                // Textarea fields get at least three visible lines
                                                // and their own gravity, so the text starts at the
                                                // top.
                                                textInput.setMinLines(3);

                                                textInput.setGravity(8388659);
                                                break;
                                            default:
                                                textInput.setInputType(16385);
                                                break;
                                        }

                                        int twt = -1;
                                        int tht = -2;
                                        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(twt, tht);
                                        int titop4 = admin.screen.dp(4);
                                        inputParams.topMargin = titop4;
                                        fieldBlock.addView(textInput, inputParams);

                                        formInputs.put(rawName, new TextReader(textInput, 0));
                                    }

                                    String fieldHint = field.optString("hint");

                                    fieldHint.getClass();

                                    if (StringUtils.isBlankText(fieldHint) || fieldHint.equals("null")) fieldHint = null;

                                    if (fieldHint != null) {
                                        android.widget.TextView hintView = new android.widget.TextView(admin);

                                        androidx.core.widget.TextViewCompat.setTextAppearance(hintView, 2132017820);

                                        hintView.setTextColor(ContextCompat.getColor(admin, 2131099698));

                                        hintView.setText(fieldHint);

                                        fieldBlock.addView(hintView);
                                    }

                                    // Every field gets an error TextView that starts GONE and is
                                    // registered by name in formErrorViews.
                                    android.widget.TextView errorView = new android.widget.TextView(admin);

                                    androidx.core.widget.TextViewCompat.setTextAppearance(errorView, 2132017820);

                                    errorView.setTextColor(ContextCompat.getColor(admin, 2131099696));

                                    errorView.setVisibility(View.GONE);

                                    fieldBlock.addView(errorView);

                                    formErrorViews.put(rawName, errorView);

                                    // Only required fields are entered into labelMap, keyed by
                                    // name with their display label.
                                    if (field.optBoolean("required")) {
                                        labelMap.put(rawName, fieldLabelF);
                                    }

                                    formGroup.addRow(fieldBlock);
                                }

                                // The submit callback is built before the button exists. The
                                // holder receives the button right after createButton returns,
                                // which lets the callback reach it.
                                ResultHolder2 submitHolder = new ResultHolder2();

                                PageScaffold screenForButton = admin.screen;
                                if (screenForButton == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }

                                // Uses the submit spec's "label" if present, otherwise a default
                                // label from resources.
                                String submitLabel = submitSpec.optString("label", admin.getString(2131952177));
                                submitLabel.getClass();

                                android.widget.TextView submitButton = screenForButton.createButton(submitLabel, false, new AdminViewUpdater(admin, formErrorViews, labelMap, formInputs, block, submitSpec, op, submitHolder));

                                submitHolder.value = submitButton;

                                // refreshPending becomes true once a form block is rendered. It is
                                // reset to false at the start of each rebuild.
                                admin.refreshPending = true;

                                submitButton.setGravity(Gravity.CENTER);

                                LinearLayout buttonContainer = new LinearLayout(admin);

                                PageScaffold screenForContainer = admin.screen;

                                if (screenForContainer == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }

                                int parentDp8 = screenForContainer.dp(8);
                                PageScaffold screenForContainer2 = admin.screen;
                                if (screenForContainer2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                                int bottomDp12 = screenForContainer2.dp(12);
                                buttonContainer.setPadding(fieldPadSide, parentDp8, fieldPadSide, bottomDp12);

                                int buttonWidth;
                                int buttonHeight;
                                buttonWidth = -1;
                                buttonHeight = -2;
                                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);

                                buttonContainer.addView(submitButton, buttonParams);

                                formGroup.addRow(buttonContainer);

                                block2 = formGroup;

                                break;
                            }

                            case "list": {

                                // listIndex is incremented before use, so the first list is 1.
                                // selectedIndex stores the zero-based listIndex - 1.
                                listIndex += 1;

                                FtuiListGroup listGroup = new FtuiListGroup(admin);

                                String listTitle = block.optString("title");

                                listTitle.getClass();

                                if (StringUtils.isBlankText(listTitle) || listTitle.equals("null")) {
                                    listTitle = null;
                                }

                                if (listTitle != null) {
                                    listGroup.setTitle(listTitle);
                                }

                                JSONArray listItems = block.optJSONArray("items");

                                if (listItems == null) {
                                    listItems = new JSONArray();
                                }

                                // An empty or missing items array shows a single neutral
                                // placeholder row, using the block's "empty" text or a default
                                // resource string.
                                if (listItems.length() == 0) {
                                    FtuiListRow emptyRow = new FtuiListRow(admin);
                                    emptyRow.setEmoji("✨");

                                    String emptyText = block.optString("empty");
                                    emptyText.getClass();

                                    if (StringUtils.isBlankText(emptyText) || emptyText.equals("null")) {
                                        emptyText = null;
                                    }

                                    if (emptyText == null) {
                                        emptyText = admin.getString(2131952166);
                                        emptyText.getClass();
                                    }

                                    emptyRow.setTitle(emptyText);
                                    emptyRow.setTone(Severity.NEUTRAL);
                                    listGroup.addRow(emptyRow);
                                }

                                int row = listItems.length();

                                for (int rowIdx = 0; rowIdx < row; ++rowIdx) {
                                    JSONObject rowItem = listItems.optJSONObject(rowIdx);
                                    if (rowItem == null) continue;
                                    // Each object item becomes a row through the activity's
                                    // buildRow; null entries are skipped.
                                    FtuiListRow listRow = admin.buildRow(rowItem);
                                    listGroup.addRow(listRow);
                                }

                                // Only a list marked "more" becomes the paginated list. If several
                                // are marked, the last one wins, because each overwrites listGroup
                                // and selectedIndex before its export row is added.
                                if (block.optBoolean("more")) {
                                    admin.listGroup = listGroup;
                                    admin.selectedIndex = listIndex - 1;
                                    admin.addExportRow(listGroup);
                                }

                                block2 = listGroup;

                                break;
                            }

                            case "kv": {

                                JSONArray kvRows = block.optJSONArray("rows");

                                boolean kvReady = kvRows != null;

                                if (!kvReady) {
                                    block2 = null;
                                    break;
                                }

                                FtuiListGroup kvGroup = new FtuiListGroup(admin);

                                String kvTitle = block.optString("title");

                                kvTitle.getClass();

                                if (StringUtils.isBlankText(kvTitle) || kvTitle.equals("null")) kvTitle = null;

                                if (kvTitle != null) kvGroup.setTitle(kvTitle);

                                int kvCount = kvRows.length();

                                for (int kvIdx = 0; kvIdx < kvCount; ++kvIdx) {

                                    JSONObject kv = kvRows.optJSONObject(kvIdx);

                                    if (kv == null) continue;

                                    String kvToneRaw = kv.optString("tone");

                                    severityLookup.getClass();

                                    Severity kvTone = DialogFactory.toSeverity(kvToneRaw);

                                    String kvVal = kv.optString("v");

                                    FtuiListRow kvRow = new FtuiListRow(admin);

                                    kvRow.setTitle(kv.optString("k"));

                                    // Examples: "42" with a neutral tone becomes an inline value.
                                    // A short text with another tone becomes a badge. A
                                    // 40-character text becomes a subtitle, and a non-neutral tone
                                    // then colors the row.
                                    int kvLen = kvVal.length();

                                    // short single-line values go inline, longer ones below the key
                                    if (kvLen <= 28 && !StringsKt.contains(kvVal, '\n', false)) {
                                        if (kvTone == Severity.NEUTRAL) {
                                            kvRow.setValue(kvVal);
                                        } else {
                                            kvRow.setBadgeWithTone(kvVal, kvTone);
                                        }
                                    } else {
                                        kvRow.setSubtitle(kvVal);
                                        if (kvTone != Severity.NEUTRAL) {
                                            kvRow.setTone(kvTone);
                                        }
                                    }

                                    kvGroup.addRow(kvRow);
                                }

                                block2 = kvGroup;

                                break;
                            }

                            default:

                                block2 = null;

                                break;

                        }

                        if (block2 != null) {
                            ViewGroup container = admin.container;

                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("container");
                                throw null;
                            }

                            container.addView(block2);
                        }

                    }

                    // A non-blank, non-"null" "web" URL adds a separate group with one chevron
                    // row. Its click handler receives the URL.
                    String webUrl = screenJson.optString("web");

                    webUrl.getClass();

                    boolean webMissing = StringUtils.isBlankText(webUrl) || webUrl.equals("null");

                    if (!webMissing) {

                        FtuiListGroup webGroup = new FtuiListGroup(admin);

                        FtuiListRow webRow = new FtuiListRow(admin);
                        webRow.setEmoji("\uD83C\uDF10");
                        webRow.setTitle(admin.getString(2131952175));
                        webRow.setSubtitle(admin.getString(2131952176));
                        webRow.setChevron(true);
                        webRow.setOnClickListener(new TaggedClickListener(admin, webUrl, 13));
                        webGroup.addRow(webRow);

                        ViewGroup container = admin.container;

                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("container");
                            throw null;
                        }

                        container.addView(webGroup);

                    }

                    ViewGroup container = admin.container;

                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }

                    // A 1px-wide, 24dp-high spacer is always added last. That is why the empty
                    // check below treats a single child as nothing to show.
                    View spacer = new View(admin);
                    PageScaffold scaffold = admin.screen;
                    int spacerHeight;

                    if (scaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }

                    spacerHeight = scaffold.dp(24);

                    int sw = 1;
                    LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(sw, spacerHeight);

                    container.addView(spacer, spacerParams);

                    ViewGroup container2 = admin.container;
                    int childCount;

                    if (container2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }

                    // Counts every block view plus the spacer. With only the web row present the
                    // count is 2, so the list is shown rather than the empty state.
                    childCount = container2.getChildCount();

                    PageScaffold scaffold1 = admin.screen;

                    int emptyDrawableId;
                    String pageTitle;

                    if (scaffold1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }

                    // only the spacer was added: nothing to show
                    if (childCount <= 1) {
                        emptyDrawableId = 2131231348;

                        pageTitle = admin.getString(2131952167);
                        pageTitle.getClass();

                        String emptyMessage = admin.getString(2131952166);

                        emptyMessage.getClass();

                        scaffold1.showEmptyState(emptyDrawableId, pageTitle, emptyMessage);
                    } else {
                        scaffold1.showList();
                    }

                } else {
                    // A page append works only after a rebuild has stored a paginated listGroup.
                    // Otherwise, or without blocks, the result is ignored.
                    FtuiListGroup listGroup2 = admin.listGroup;
                    if (listGroup2 != null) {
                        JSONArray blocks;

                        blocks = screenJson.optJSONArray("blocks");

                        if (blocks != null) {
                            int blockCount = blocks.length();

                            int listIndex = 0;

                            // List blocks in the page response are counted the same way as in the
                            // rebuild. The one at position selectedIndex is appended; for example,
                            // selectedIndex 1 matches the second list block.
                            for (int i = 0; i < blockCount; ++i) {
                                JSONObject block = blocks.optJSONObject(i);
                                if (block == null) continue;
                                if (!Intrinsics.areEqual(block.optString("type"), "list")) continue;
                                ++listIndex;

                                if (listIndex - 1 != admin.selectedIndex) continue;
                                // The export row is removed from the group, and from any other
                                // parent it still has, so it can be re-added at the end after the
                                // new rows.
                                View exportRow = admin.exportRow;
                                if (exportRow != null) {
                                    listGroup2.removeView(exportRow);
                                    ViewParent parent = exportRow.getParent();
                                    ViewGroup parentGroup = null;
                                    if (parent instanceof ViewGroup) {
                                        parentGroup = (ViewGroup) parent;
                                    }
                                    if (parentGroup != null) {
                                        parentGroup.removeView(exportRow);
                                    }
                                }

                                admin.exportRow = null;
                                JSONArray items2 = block.optJSONArray("items");
                                if (items2 == null) {
                                    items2 = new JSONArray();
                                }
                                int itemCount = items2.length();
                                for (int b = 0; b < itemCount; ++b) {
                                    JSONObject rowItem = items2.optJSONObject(b);
                                    if (rowItem == null) continue;
                                    FtuiListRow listRow = admin.buildRow(rowItem);
                                    listGroup2.addRow(listRow);
                                }

                                // The export row is re-added only if the page says more remain.
                                // Otherwise the list ends after its last row.
                                if (block.optBoolean("more")) {
                                    admin.addExportRow(listGroup2);
                                }
                                // Returns after the first matching list block; other blocks in the
                                // page response are not read.
                                return;
                            }

                        }
                    }
                    return;
                }
            } else if (t instanceof FailureResult) {
                FailureResult failureResult = (FailureResult) t;
                String errorMessage = failureResult.message;
                int failureCode = failureResult.httpCode;

                // A 403 shows the no-access state with the server message, or a default text,
                // whether this was a rebuild or a page load.
                if (failureCode == 403) {
                    PageScaffold noAccessScaffold = admin.screen;

                    if (noAccessScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }

                    if (errorMessage == null) {
                        errorMessage = admin.getString(2131952173);
                        errorMessage.getClass();
                    }

                    noAccessScaffold.showNoAccess(errorMessage);

                    return;
                }

                // A 401 on a rebuild shows a no-access state with a fixed text. A 401 on a page
                // load falls through to the banner path below.
                if (failureCode == 401 && append) {

                    PageScaffold unauthorizedScaffold = admin.screen;

                    if (unauthorizedScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }

                    String unauthorizedMessage = admin.getString(2131952059);

                    unauthorizedMessage.getClass();

                    unauthorizedScaffold.showNoAccess(unauthorizedMessage);

                    return;
                }

                if (append) {

                    PageScaffold errorScaffold = admin.screen;
                    if (errorScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    // A rebuild error passes the server message unchanged, null included, with an
                    // AdminScreenAction callback.
                    errorScaffold.showError(errorMessage, new AdminScreenAction(admin, 2));
                } else {
                    // Page load failures roll back the page counter like JSON failures, falling
                    // back to a default text when no message came.
                    int prevPage = admin.page - 1;
                    admin.page = prevPage < 0 ? 0 : prevPage;
                    if (errorMessage == null) {
                        errorMessage = admin.getString(2131952168);
                        errorMessage.getClass();
                    }
                    MessageBanner.showError(admin, errorMessage);
                }
            } else {
                // Any other result type is only reported; the views stay as they were, with
                // refreshing already stopped.
                ErrorReporter.reportMessage("AdminSchirm: unexpected load result " + t);
            }
        }
    }

    @Override
    public final void run() {
        // Locals copy the fields before the switch. resultList starts as an immutable empty list
        // and is replaced only in kinds 14 and 18; the default branch passes it as the empty
        // result when no account exists.
        int kind = this.kind;
        List resultList = CollectionsKt.emptyList();
        int token = this.token;
        boolean refresh = this.refresh;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                applyScreen();
                return;
            case 1: {
                // Shows a rendered share card. It runs on the UI thread as the second half of kind
                // 2, and drops the result if the activity is finishing or token no longer equals
                // requestCounter.
                ShareCardController shareCardController = (ShareCardController) target;
                Bitmap bitmap = (Bitmap) payload;
                Activity activity = shareCardController.activity;
                if (!activity.isFinishing() && !activity.isDestroyed() && token == shareCardController.requestCounter) {
                    // A null bitmap means rendering failed. The failure text goes into nameView
                    // when present, and a message with the same resource is shown.
                    if (bitmap == null) {
                        String s = activity.getString(2131960889);
                        s.getClass();
                        TextView previewText = shareCardController.nameView;
                        if (previewText != null) {
                            previewText.setText(s);
                            previewText.setVisibility(View.VISIBLE);
                        }
                        AppHelpers2.showMessage(activity, 2131960889, activity);
                    } else {
                        shareCardController.overlayBitmap = bitmap;
                        // saved takes the flag that kind 2 passed through unchanged.
                        shareCardController.saved = refresh;
                        View nameView = shareCardController.nameView;
                        if (nameView != null) {
                            nameView.setVisibility(View.GONE);
                        }

                        ImageView mediaView = shareCardController.avatarView;
                        if (mediaView != null) {
                            mediaView.setImageBitmap(bitmap);
                            mediaView.setVisibility(View.VISIBLE);
                            SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                            // The avatar view is shown with the bitmap and a fade-in slide at full
                            // strength.
                            MotionUtils.fadeInSlide(mediaView, 1.0F);
                        }
                    }
                }
                return;
            }
            case 2: {
                ShareCardController shareCardController = (ShareCardController) target;
                Activity activity = shareCardController.activity;
                CardSpec cardSpec = (CardSpec) payload;
                Bitmap builtBitmap = null;
                try {
                    // Rendering can fail with any Throwable. The bitmap then stays null, and kind
                    // 1 reports it as a failure.
                    builtBitmap = ShareCardDrawer.renderShareCard(activity, cardSpec);
                } catch (Throwable ignored) {
                }
                // Posts kind 1 with the same token and flag, so the staleness check happens on the
                // UI thread where requestCounter is compared.
                activity.runOnUiThread(new ScreenTask(shareCardController, this.token, builtBitmap, this.refresh, 1));
                return;
            }
            case 3: {
                Activity activity = (Activity) target;
                Action onSuccess = (Action) payload;
                Handler mainHandler = AlarmHelper.mainHandler;
                // refresh is the success flag. On success, setState gets token as its third
                // argument with 0 as the second; kind 4 swaps these positions.
                if (refresh) {
                    AlarmHelper.setState(activity, 0, token);
                    if (AlarmHelper.isEnabled(activity)) {
                        // The confirmation toast appears only when AlarmHelper.isEnabled, but
                        // onSuccess is invoked either way.
                        AppHelpers2.showToast(activity, 2131962497, activity);
                    }
                    onSuccess.invoke();
                } else if (AlarmHelper.isEnabled(activity)) {
                    // On failure, a message is shown only if AlarmHelper.isEnabled; nothing else
                    // happens.
                    AppHelpers2.showMessage(activity, 2131962501, activity);
                }
                return;
            }
            case 4: {
                Activity activity = (Activity) target;
                Action onSuccess = (Action) payload;
                Handler mainHandler = AlarmHelper.mainHandler;
                if (refresh) {
                    // Mirror of kind 3: token is passed as the second argument to setState and 0
                    // as the third.
                    AlarmHelper.setState(activity, token, 0);
                    if (AlarmHelper.isEnabled(activity)) {
                        AppHelpers2.showToast(activity, 2131962497, activity);
                    }
                    onSuccess.invoke();
                } else if (AlarmHelper.isEnabled(activity)) {
                    AppHelpers2.showMessage(activity, 2131962501, activity);
                }
                return;
            }
            case 5: {
                FriendActivityActivity friendActivityActivity = (FriendActivityActivity) target;
                List newItems = (List) payload;
                int generation = friendActivityActivity.generation;
                ArrayList itemList = friendActivityActivity.items;
                // Only the current generation may apply items; stale pages leave both the list and
                // the loading flag untouched.
                if (token == generation) {
                    friendActivityActivity.loading = false;
                    // A null list counts as a failed load: loading is cleared but nothing is
                    // appended and hasMore is unchanged.
                    if (newItems != null) {
                        int insertPos = itemList.size();
                        itemList.addAll(newItems);
                        // page becomes the total item count, used as an offset. For example, 20
                        // items plus 15 new gives 35. hasMore takes the refresh flag.
                        friendActivityActivity.page = itemList.size();
                        friendActivityActivity.hasMore = refresh;
                        RecyclerView.Adapter<?> adapter = friendActivityActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Notifies only the inserted range, starting at the old size, so existing
                        // rows are not rebound.
                        adapter.notifyItemRangeInserted(insertPos, newItems.size());
                    }
                }
                return;
            }
            case 6: {
                Context context = (Context) target;
                ArrayList<app.ui.SheetOption> options = (ArrayList<app.ui.SheetOption>) payload;
                // On success, the banner text is formatted with the label of the option at index
                // token. An index outside the list throws IndexOutOfBoundsException.
                if (refresh) {
                    String s = context.getString(2131954034, options.get(token).label);
                    s.getClass();
                    MessageBanner.showSuccess(context, s);
                } else {
                    ViewUtils.showToastRes(context, 2131954051, context);
                }
                return;
            }
            case 7: {
                GroupDetailActivity groupActivity = (GroupDetailActivity) target;
                Map<Integer, ReactionSummary> reactions =
                        (Map<Integer, ReactionSummary>) payload;
                int stability = GroupDetailActivity.STABILITY;
                // Reactions apply only to a live activity whose pageOffset still equals token, and
                // only when the map is non-null.
                if (!groupActivity.isFinishing() &&
                        !groupActivity.isDestroyed() &&
                        token == groupActivity.pageOffset && reactions != null) {

                    groupActivity.hasAccess = refresh;

                    // Each position's summary is stored before refreshPost redraws that post, so
                    // the redraw sees the new state.
                    for (Map.Entry<Integer, ReactionSummary> resultMap : reactions.entrySet()) {
                        int position = resultMap.getKey();
                        ReactionSummary reactionState = resultMap.getValue();
                        groupActivity.itemsByPosition.put(position, reactionState);
                        groupActivity.refreshPost(position);
                    }
                }
                return;
            }
            case 8: {
                GroupsTabsFragment fragment = (GroupsTabsFragment) target;
                List fetchedGroups = (List) payload;
                boolean isAttached = fragment.isAdded();
                ArrayList allGroups = fragment.myGroupList;
                ArrayList filteredGroups = fragment.groupList;
                if (isAttached) {
                    // Applies only while the fragment is attached, the request id matches token
                    // and mode is 0.
                    if (token == fragment.requestId && fragment.mode == 0) {
                        if (fetchedGroups == null) {
                            // A null result keeps the old lists. showError is told whether nothing
                            // is currently shown.
                            fragment.showError(filteredGroups.isEmpty());
                        } else {
                            allGroups.clear();
                            allGroups.addAll(fetchedGroups);

                            List recomputedGroups = fragment.filteredMyGroups();

                            // An update is forced when refresh is true, or when the recomputed
                            // list differs by equals. For example, the same four groups in the
                            // same order with refresh false cause no notify.
                            int changed = (refresh
                                    || !Intrinsics.areEqual(filteredGroups, recomputedGroups))
                                    ? 1 : 0;

                            boolean wasEmpty = filteredGroups.isEmpty();

                            if (changed != 0) {
                                filteredGroups.clear();
                                filteredGroups.addAll(recomputedGroups);
                                fragment.myGroupsAdapter.notifyDataSetChanged();
                                // The layout animation runs only when items exist and either the
                                // update was forced or the list was empty before, so an unforced
                                // update of a non-empty list does not replay it.
                                if (!filteredGroups.isEmpty() && (refresh || wasEmpty)) {
                                    ViewGroup viewGroup = fragment.recycler;
                                    if (viewGroup == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                        throw null;
                                    }
                                    viewGroup.scheduleLayoutAnimation();
                                }
                            }

                            boolean isEmpty = filteredGroups.isEmpty();
                            // "mine_search" is used when groups exist but the filter hid them all,
                            // and "mine" otherwise. isEmpty tells the fragment whether the state
                            // should show.
                            String emptyState = (filteredGroups.isEmpty() && !allGroups.isEmpty())
                                    ? "mine_search" : "mine";
                            fragment.showEmptyState(emptyState, isEmpty);
                        }
                    }
                }
                return;
            }
            case 9: {
                Context context = (Context) target;
                File file = (File) payload;
                Handler mainHandler = CallSoundManager.mainHandler;
                // Only token 2 plays the alert sound. Any earlier alert player is stopped and
                // released first, so at most one is held in alertPlayer.
                if (token == 2) {
                    CallSoundManager.stopAndRelease(CallSoundManager.alertPlayer);
                    CallSoundManager.alertPlayer = null;
                    MediaPlayer mediaPlayer = CallSoundManager.createPlayer(file, 5);
                    if (mediaPlayer != null) {
                        CallSoundManager.alertPlayer = mediaPlayer;
                        // When refresh is true, the new player runs at half volume; a failure to
                        // set the volume is ignored.
                        if (refresh) {
                            try {
                                mediaPlayer.setVolume(0.5F, 0.5F);
                            } catch (Throwable ignored) {
                            }
                        }
                        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(1));
                        try {
                            mediaPlayer.start();
                        } catch (Throwable ignored) {
                            // If start fails, the player is released and cleared, so alertPlayer
                            // never holds a player that did not start.
                            CallSoundManager.stopAndRelease(mediaPlayer);
                            CallSoundManager.alertPlayer = null;
                        }
                    }
                }
                AtomicBoolean syncing = KlangRepository.syncing;
                // Vibration runs for every token. refresh chooses which slot sound key supplies
                // the pattern.
                HapticPattern multiCallback = KlangRepository.getSlotSound(context, refresh ? "nachricht_nacht" : "nachricht");
                app.ui.Strength sensorState = AppUtils.loadVibrationMode(context);
                // With refresh true, mode AN is lowered to SCHWACH. Mode AUS skips vibration
                // entirely.
                if (refresh && sensorState == app.ui.Strength.AN) {
                    sensorState = app.ui.Strength.SCHWACH;
                }
                if (sensorState != app.ui.Strength.AUS) {
                    long[] timings;
                    if (multiCallback != null) {
                        timings = multiCallback.timings;
                    } else {
                        // Default pattern in milliseconds: wait 0, vibrate 200, pause 100, vibrate
                        // 200. The default amplitudes are 200 at odd indexes and 0 at even ones,
                        // giving {0, 200, 0, 200}.
                        timings = new long[]{0L, 200L, 100L, 200L};
                    }
                    int[] amplitudes;
                    if (multiCallback != null) {
                        amplitudes = multiCallback.amplitudes;
                    } else {
                        int length = timings.length;
                        amplitudes = new int[length];
                        for (int i = 0; i < length; i++) {
                            amplitudes[i] = i % 2 == 1 ? 200 : 0;
                        }
                    }
                    // The amplitudes are adjusted to the chosen strength by softenAmplitudes
                    // before vibratePattern receives them.
                    CallSoundManager.vibratePattern(context, timings, SoundConfig.softenAmplitudes(amplitudes, sensorState), -1, false);
                }
                return;
            }
            case 10: {
                MarketplaceDetailActivity marketplaceDetailActivity =
                        (MarketplaceDetailActivity) target;
                MarketplaceBundle bundle =
                        (MarketplaceBundle) payload;


                if (marketplaceDetailActivity.isActive()) {
                    // refresh is the success flag. On success, a banner is shown and chat opens
                    // with user_id set to token and the seller's names. A null profile picture is
                    // sent as "".
                    if (refresh) {
                        String string2 = marketplaceDetailActivity.getString(2131955989);
                        string2.getClass();
                        MessageBanner.showSuccess(marketplaceDetailActivity, string2);
                        Intent intent = new Intent(marketplaceDetailActivity, ChatActivity.class);
                        intent.putExtra("user_id", token);
                        MarketplaceSeller marketplaceSeller = bundle.seller;
                        intent.putExtra("display_name", marketplaceSeller.displayName);
                        intent.putExtra("username", marketplaceSeller.username);
                        String profilePic = marketplaceSeller.profilePic;
                        intent.putExtra("profile_pic", profilePic == null ? "" : profilePic);
                        marketplaceDetailActivity.startActivity(intent);
                    } else {
                        String string2 = marketplaceDetailActivity.getString(2131955999);
                        string2.getClass();
                        MessageBanner.showError(marketplaceDetailActivity, string2);
                    }
                }
                return;
            }
            case 11: {
                ShareCardBuilder shareCardBuilder = (ShareCardBuilder) target;
                Activity activity = shareCardBuilder.activity;
                // Same render step as kind 2 for ShareCardBuilder. A thrown Throwable leaves the
                // bitmap null, and kind 12 shows the failure.
                ShareCardSpec cardSpec = (ShareCardSpec) payload;
                Bitmap bitmap = null;
                try {
                    bitmap = ShareCardSpec.render(activity, cardSpec);
                } catch (Throwable ignored) {
                }
                activity.runOnUiThread(new ScreenTask(shareCardBuilder, this.token, bitmap, this.refresh, 12));
                return;
            }
            case 12: {
                ShareCardBuilder shareCardBuilder = (ShareCardBuilder) target;
                Bitmap bitmap = (Bitmap) payload;
                Activity activity = shareCardBuilder.activity;
                // The UI half of kind 11. It ignores results after the activity ends or once
                // shareRequestId no longer equals token.
                if (!activity.isFinishing() && !activity.isDestroyed() && token == shareCardBuilder.shareRequestId) {
                    if (bitmap == null) {
                        String s = activity.getString(2131959917);
                        s.getClass();
                        TextView textView = shareCardBuilder.statusView;
                        if (textView != null) {
                            textView.setText(s);
                            textView.setVisibility(View.VISIBLE);
                        }
                        AppHelpers2.showMessage(activity, 2131959917, activity);
                    } else {
                        shareCardBuilder.placeholderBitmap = bitmap;
                        // qrReady takes the flag from kind 11. On success, the status text is
                        // hidden and the image fades in.
                        shareCardBuilder.qrReady = refresh;
                        View titleView = shareCardBuilder.statusView;
                        if (titleView != null) {
                            titleView.setVisibility(View.GONE);
                        }

                        ImageView imageView = shareCardBuilder.imageView;
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                            SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                            MotionUtils.fadeInSlide(imageView, 1.0F);
                        }
                    }
                }
                return;
            }
            case 13: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                AppNotification notification = (AppNotification) payload;
                Set likeTypes = NotificationsFragment.LIKE_TYPES;
                boolean isAttached = notificationsFragment.isAdded();
                ArrayList notifications = notificationsFragment.notifications;
                if (isAttached) {
                    // refresh is the success flag; token is the adapter position of the tapped
                    // notification.
                    if (refresh) {
                        int size = notifications.size();
                        int index = 0;
                        int position = 0;
                        // Finds the list index of the first notification with the same id, or -1
                        // when none matches. For example, a match at position 2 gives index 2.
                        while (true) {
                            if (position >= size) {
                                index = -1;
                                break;
                            }
                            Object o = notifications.get(position);
                            position++;
                            if (((AppNotification) o).id == notification.id) {
                                break;
                            }
                            index++;
                        }

                        if (index >= 0) {
                            // The stored notification is replaced with its read copy from asRead,
                            // and the list refreshed. Without a match, only the row at position
                            // token is rebound.
                            notifications.set(index, AppNotification.asRead((AppNotification) notifications.get(index)));
                            notificationsFragment.refreshList();
                        } else {
                            RecyclerView.Adapter<?> adapter = notificationsFragment.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(token);
                        }
                        // Badge counts are reloaded after every successful mark, found or not.
                        notificationsFragment.fetchBadgeCounts();
                        return;
                    }
                    RecyclerView.Adapter<?> adapter = notificationsFragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // On failure, the row at token is rebound from unchanged data and an error
                    // banner is shown.
                    adapter.notifyItemChanged(token);
                    Context context = notificationsFragment.requireContext();
                    String s = notificationsFragment.getString(2131960231);
                    s.getClass();
                    MessageBanner.showError(context, s);
                }
                return;
            }
            case 14: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                List allNotifications = (List) payload;
                Set likeTypes = NotificationsFragment.LIKE_TYPES;
                boolean isAdded = notificationsFragment.isAdded();
                Set hiddenIds = notificationsFragment.hiddenIds;
                ArrayList notificationList = notificationsFragment.notifications;
                if (isAdded && notificationsFragment.getContext() != null) {
                    // The loader and skeleton are hidden and the swipe indicator stopped before
                    // the result is examined, for success and failure alike.
                    View loadingView = notificationsFragment.loader;
                    if (loadingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }

                    loadingView.setVisibility(View.GONE);
                    View view = notificationsFragment.getView();
                    if (view != null) {
                        View skeletonView = view.findViewById(2131363787);
                        if (skeletonView != null) {
                            skeletonView.setVisibility(View.GONE);
                        }
                    }
                    SwipeRefreshLayout swipeLayout = notificationsFragment.swipeRefresh;
                    if (swipeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }

                    swipeLayout.setRefreshing(false);
                    // A null list means the load failed. A non-refresh load with nothing shown
                    // gets the full empty state with a retry action. A non-refresh load with
                    // content gets only a banner, and a failed refresh stays silent.
                    if (allNotifications == null) {
                        if (!refresh && notificationsFragment.shownItems.isEmpty()) {
                            if (notificationsFragment.isAdded() && notificationsFragment.getContext() != null) {
                                LinearLayout emptyLayout = notificationsFragment.emptyView;
                                if (emptyLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                                String s = notificationsFragment.getString(2131960267);
                                s.getClass();
                                MenuActionCallback refreshCallback = new MenuActionCallback(notificationsFragment, 5);
                                Context context = emptyLayout.getContext();
                                int unset = EmptyStateView.UNSET;
                                String emptyTitle = context.getString(2131960287);
                                emptyTitle.getClass();
                                String emptyAction = context.getString(2131960285);
                                emptyAction.getClass();
                                FtUtils.showEmptyState(emptyLayout, 2131231317, emptyTitle, s, emptyAction, new ActionThunk(27, refreshCallback));
                                ResultKt.fadeIn(emptyLayout);
                            }
                        } else if (!refresh) {
                            Context context = notificationsFragment.requireContext();
                            String s = notificationsFragment.getString(2131962245);
                            s.getClass();
                            MessageBanner.showError(context, s);
                        }
                    } else {
                        // token is the requested page size, so a full page means more may exist.
                        int pageSize = token;
                        int itemCount;
                        // Example with pageSize 20: 12 received sets endReached. 20 received
                        // clears it on a non-refresh load and leaves it unchanged on a refresh.
                        itemCount = allNotifications.size() >= pageSize ? 1 : 0;
                        if (itemCount == 0) {
                            notificationsFragment.endReached = true;
                        } else if (!refresh) {
                            notificationsFragment.endReached = false;
                        }

                        List filteredNotifications = allNotifications;
                        // Hidden ids are removed before merging, so hidden notifications never
                        // return to the list.
                        if (!hiddenIds.isEmpty()) {
                            ArrayList filteredList = new ArrayList();
                            Iterator iterator = allNotifications.iterator();
                            while (iterator.hasNext()) {
                                Object notification = iterator.next();
                                if (!hiddenIds.contains(((AppNotification) notification).id)) {
                                    filteredList.add(notification);
                                }
                            }
                            filteredNotifications = filteredList;
                        }

                        AppNotification firstOrNull = (AppNotification) CollectionsKt.firstOrNull(filteredNotifications);
                        // Merging happens only on a refresh that got a full page with at least one
                        // visible item; otherwise the page replaces the list.
                        if (refresh && itemCount != 0 && firstOrNull != null) {
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredNotifications, 10));
                            Iterator iterator2 = filteredNotifications.iterator();
                            while (iterator2.hasNext()) {
                                arrayList.add(Integer.valueOf(((AppNotification) iterator2.next()).id));
                            }
                            HashSet set = CollectionsKt.toHashSet(arrayList);
                            ArrayList olderItems = new ArrayList();
                            resultList = olderItems;

                            // keep already loaded items that are older than the reference item of the fresh page
                            int size = notificationList.size();
                            int position = 0;
                            while (position < size) {
                                Object o = notificationList.get(position);
                                position++;
                                AppNotification notification = (AppNotification) o;
                                if (!set.contains(notification.id)) {
                                    String str = notification.createdAt;
                                    String str2 = firstOrNull.createdAt;
                                    // An item counts as older when both createdAt strings are
                                    // present and differ and it sorts lexicographically before the
                                    // first item. Otherwise the ids are compared; for example, id
                                    // 40 against a first id of 50 is kept.
                                    if (str != null && str2 != null && !str.equals(str2) ? str.compareTo(str2) < 0
                                            : notification.id < firstOrNull.id) {
                                        olderItems.add(o);
                                    }
                                }
                            }
                        }

                        if (!resultList.isEmpty()) {
                            // Kept older items go after the fresh page, so the merged list is the
                            // fresh page followed by earlier loaded history.
                            filteredNotifications = CollectionUtils.plus(filteredNotifications, resultList);
                        }

                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(filteredNotifications, 10));
                        Iterator iterator4 = filteredNotifications.iterator();
                        while (iterator4.hasNext()) {
                            Object notification = iterator4.next();
                            arrayList2.add(Integer.valueOf(((AppNotification) notification).id));
                        }
                        Set newIdSet = CollectionsKt.toSet(arrayList2);
                        ArrayList existingIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(notificationList, 10));
                        int existingCount = notificationList.size();
                        int index3 = 0;

                        while (index3 < existingCount) {
                            AppNotification notification = (AppNotification) notificationList.get(index3);
                            index3++;
                            existingIds.add(Integer.valueOf(notification.id));
                        }

                        // If the id set is unchanged, the list is replaced only when some
                        // position-aligned pair differs in isRead; zip stops at the shorter list.
                        // A different id set always replaces the list.
                        if (newIdSet.equals(CollectionsKt.toSet(existingIds))) {
                            ArrayList changedPairs = CollectionUtils.zip(filteredNotifications, notificationList);

                            if (!changedPairs.isEmpty()) {
                                int pairCount = changedPairs.size();
                                for (int p = 0; p < pairCount; p++) {
                                    Pair2 pair = (Pair2) changedPairs.get(p);

                                    AppNotification newNotification = (AppNotification) pair.first;

                                    AppNotification oldNotification = (AppNotification) pair.second;

                                    if (newNotification.isRead != oldNotification.isRead) {
                                        notificationList.clear();
                                        notificationList.addAll(filteredNotifications);
                                        notificationsFragment.refreshList();
                                        break;
                                    }
                                }
                            }
                        } else {
                            notificationList.clear();
                            notificationList.addAll(filteredNotifications);
                            notificationsFragment.refreshList();
                        }

                        // Counts unread notifications in the final list; the overflow check throws
                        // instead of wrapping past Integer.MAX_VALUE.
                        int unreadCount = 0;
                        if (!notificationList.isEmpty()) {
                            int size = notificationList.size();
                            int position = 0;
                            while (position < size) {
                                AppNotification o = (AppNotification) notificationList.get(position);
                                position++;
                                if (!o.isRead && ++unreadCount < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }

                        // selectedIndex holds the previous unread count. The badge pulses only
                        // when the count rose from a non-negative value and reduced_motion is off;
                        // for example, 2 to 5 pulses but 5 to 3 does not.
                        int previousUnread = notificationsFragment.selectedIndex;
                        if (previousUnread >= 0 && previousUnread < unreadCount) {
                            Context context = notificationsFragment.requireContext();
                            context.getClass();
                            if (!context.getApplicationContext()
                                    .getSharedPreferences("friendstime_accessibility", 0)
                                    .getBoolean("reduced_motion", false)) {

                                FragmentActivity activity = notificationsFragment.getActivity();
                                AppCompatActivity mainActivity;
                                if (activity instanceof MainActivity) {
                                    mainActivity = (MainActivity) activity;
                                } else {
                                    mainActivity = null;
                                }
                                if (mainActivity != null) {
                                    TextView badgeView = (TextView) mainActivity.findViewById(2131362086);
                                    if (badgeView != null && badgeView.getVisibility() == 0) {
                                        // Cancelling and resetting the scale to 1.0 first makes a
                                        // pulse that starts mid-animation begin from normal size,
                                        // before scaling to 1.6 over 180ms with an overshoot.
                                        badgeView.animate().cancel();
                                        badgeView.setScaleX(1.0F);
                                        badgeView.setScaleY(1.0F);
                                        badgeView.animate().scaleX(1.6F).scaleY(1.6F).setDuration(180L)
                                                .setInterpolator(new OvershootInterpolator(3.0F))
                                                .withEndAction(new ViewAnimationTask3(badgeView, 12)).start();
                                    }
                                }
                            }
                        }

                        // The new unread count is stored for the next comparison, whether or not
                        // the badge pulsed.
                        notificationsFragment.selectedIndex = unreadCount;
                    }
                }
                return;
            }
            case 15: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) target;
                String categoryType = (String) payload;
                Set likeTypes = NotificationsFragment.LIKE_TYPES;
                if (notificationsFragment.isAdded()) {
                    // refresh is the success flag here: the count from token is shown and the list
                    // reloaded.
                    if (refresh) {
                        notificationsFragment.showCount(token);
                        notificationsFragment.reload();
                    } else {
                        ArrayList notifications = notificationsFragment.notifications;
                        ArrayList unreadNotifications = new ArrayList();
                        int size = notifications.size();
                        int index = 0;
                        while (index < size) {
                            Object o = notifications.get(index);
                            index++;
                            AppNotification notification = (AppNotification) o;
                            // Collects unread notifications whose type maps to categoryType
                            // through NotificationCategories.
                            if (!notification.isRead) {
                                Set mentionTypes = NotificationCategories.mentionTypes;
                                if (NotificationCategories.categoryFor(notification.type).equals(categoryType)) {
                                    unreadNotifications.add(o);
                                }
                            }
                        }

                        ArrayList types = new ArrayList(CollectionsKt.collectionSizeOrDefault(unreadNotifications, 10));
                        int unreadSize = unreadNotifications.size();
                        for (int i = 0; i < unreadSize; i++) {
                            types.add(((AppNotification) unreadNotifications.get(i)).type);
                        }

                        ArrayList nonEmptyTypes = new ArrayList();
                        int typeCount = types.size();
                        for (int i = 0; i < typeCount; i++) {
                            Object typeString = types.get(i);
                            if (!StringUtils.isBlankText((String) typeString)) {
                                nonEmptyTypes.add(typeString);
                            }
                        }

                        // Blank types are dropped and duplicates removed, keeping first-seen
                        // order.
                        List distinctList = CollectionsKt.distinct(CollectionsKt.toList(nonEmptyTypes));

                        // With nothing to mark, the count is set to 0 and no request is sent.
                        if (distinctList.isEmpty()) {
                            notificationsFragment.showCount(0);
                        } else {
                            NotificationApi notificationApi = notificationsFragment.client;
                            if (notificationApi == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }

                            PokeResponseListener callback = new PokeResponseListener(notificationsFragment, unreadNotifications, 2);

                            // Types are joined with commas, with no prefix, suffix or limit. For
                            // example, like, mention, like becomes "like,mention".
                            FormBody typesBody = new FormBody.Builder()
                                    .add("types", CollectionsKt.joinToString(distinctList, ",", "", "", -1, "...", null)).build();

                            // The request is a POST carrying the client's auth token. Its response
                            // goes through ResponseHandler4 to a PokeResponseListener holding the
                            // unread list.
                            HttpClient.enqueueRequest(
                                    HttpClient.buildRequest("https://app.example/ajax/api_notifications.php?action=mark_type_read",
                                            notificationApi.authToken, "POST", typesBody),
                                    new ResponseHandler4(18, callback));
                        }
                    }
                }
                return;
            }
            case 16: {
                PagesFragment pagesFragment = (PagesFragment) target;
                PageResult2 pageResult = (PageResult2) payload;
                // Applies only while the fragment is attached, has a view, the request id matches
                // token and mode is 0.
                if (pagesFragment.isAdded() && pagesFragment.getView() != null && token == pagesFragment.requestId && pagesFragment.getMode() == 0) {
                    pagesFragment.setLoading(false);
                    if (pageResult == null) {
                        pagesFragment.showError(pagesFragment.getItems().isEmpty());
                    } else {
                        // A non-null result is applied with the refresh flag, and hasMore is then
                        // forced to false before the empty state is updated.
                        pagesFragment.applyPage(pageResult, true, refresh);
                        pagesFragment.hasMore = false;
                        pagesFragment.updateEmptyState();
                    }
                }
                return;
            }
            case 17: {
                FeedAdapter adapterContext = (FeedAdapter) target;
                Context context = adapterContext.context;
                Post post = (Post) payload;
                // refresh is the success flag; token is the adapter position of the removed post.
                if (refresh) {
                    List posts = adapterContext.posts;
                    Iterator iterator = posts.iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        } else if (((Post) iterator.next()).postId == post.postId) {
                            break;
                        } else {
                            index++;
                        }
                    }

                    Integer foundIndex = index;
                    if (index < 0) {
                        foundIndex = null;
                    }
                    int finalIndex;
                    if (foundIndex != null) {
                        finalIndex = foundIndex;
                    } else {
                        // Without an id match, the index is derived from the adapter position. For
                        // example, token 5 with a header and one slot before it gives 5 - 1 - 1 =
                        // 3.
                        finalIndex = token - (adapterContext.hasHeader ? 1 : 0) - adapterContext.slotsBefore(token);
                    }
                    if (finalIndex >= 0 && finalIndex < posts.size()) {
                        // The adapter position is computed before the post is removed, so the
                        // notify matches the row that was shown.
                        int adapterPos = adapterContext.adapterPosition(finalIndex);
                        posts.remove(finalIndex);
                        adapterContext.notifyItemRemoved(adapterPos);
                    }
                    // The success banner is shown even when no post was found to remove.
                    String s = context.getString(2131956112);
                    s.getClass();
                    MessageBanner.showSuccess(context, s);
                    return;
                }
                ViewUtils.showToastRes(context, 2131962245, context);
                return;
            }
            case 18: {
                ProfileMentionsActivity profileMentionsActivity =
                        (ProfileMentionsActivity) target;
                JSONObject jSONObject =
                        (JSONObject) payload;
                // Loading is cleared before the alive check, so the flag resets even when the
                // activity is finishing.
                profileMentionsActivity.setLoading(false);
                RecyclerView.Adapter<?> adapter = profileMentionsActivity.getAdapter();
                ArrayList itemList = profileMentionsActivity.getMentions();
                if (!profileMentionsActivity.isFinishing() && !profileMentionsActivity.isDestroyed()) {
                    PageScaffold ui = profileMentionsActivity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }

                    ui.setRefreshing(false);
                    if (jSONObject == null) {
                        // A null response on a non-refresh load with existing items only gets a
                        // banner. Otherwise the whole page shows an error with a
                        // ProfileMentionsAction callback.
                        if (!refresh && !itemList.isEmpty()) {
                            String s = profileMentionsActivity.getString(2131962920);
                            s.getClass();
                            MessageBanner.showError(profileMentionsActivity, s);
                        } else {
                            PageScaffold pageScaffold2 = profileMentionsActivity.ui;
                            if (pageScaffold2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }

                            pageScaffold2.showError(null, new ProfileMentionsAction(profileMentionsActivity, 3));
                        }
                    } else if (!jSONObject.optBoolean("success", false)) {
                        String errorCode = jSONObject.optString("error");
                        String errorText;
                        // Known error codes map to fixed no-access texts. An unknown code gets a
                        // text of its own only when token is 401; otherwise a generic error with
                        // the server's message is shown.
                        switch (errorCode) {
                            case "restricted":
                                errorText = profileMentionsActivity.getString(2131962929);
                                break;
                            case "tab_hidden":
                                errorText = profileMentionsActivity.getString(2131962932);
                                break;
                            case "minor":
                                errorText = profileMentionsActivity.getString(2131962925);
                                break;
                            case "not_found":
                                errorText = profileMentionsActivity.getString(2131962926);
                                break;
                            default:
                                if (token == 401) {
                                    errorText = profileMentionsActivity.getString(2131962928);
                                } else {
                                    errorText = null;
                                }
                                break;
                        }
                        PageScaffold ui2 = profileMentionsActivity.ui;
                        if (errorText != null) {
                            if (ui2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            ui2.showNoAccess(errorText);
                        } else {
                            if (ui2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            ui2.showError(jSONObject.optString("message"), new ProfileMentionsAction(profileMentionsActivity, 1));
                        }
                    } else {
                        // is_own falls back to the current value when the key is absent.
                        profileMentionsActivity.isOwnProfile = jSONObject.optBoolean("is_own", profileMentionsActivity.isOwnProfile);
                        String optString3 = jSONObject.optString("username");
                        optString3.getClass();
                        if (StringUtils.isBlankText(optString3) || optString3.equals("null")) {
                            optString3 = null;
                        }
                        if (optString3 != null) {
                            profileMentionsActivity.setUsername(optString3);
                        }
                        if (profileMentionsActivity.isOwnProfile) {
                            String audienceValue = jSONObject.optString("tab_visibility");
                            // Only "everyone", "friends" and "only_me" are accepted. Any other
                            // value leaves audience and the header text as they were.
                            boolean validAudience = Intrinsics.areEqual(audienceValue, "everyone")
                                    || Intrinsics.areEqual(audienceValue, "friends")
                                    || Intrinsics.areEqual(audienceValue, "only_me");
                            if (!validAudience) {
                                audienceValue = null;
                            }
                            if (audienceValue != null) {
                                profileMentionsActivity.audience = audienceValue;
                                TextView textView = profileMentionsActivity.headerView;
                                if (textView != null) {
                                    String string4 = profileMentionsActivity.getString(2131962935, profileMentionsActivity.getAudienceLabel(audienceValue));
                                    string4.getClass();
                                    textView.setText(string4);
                                }
                            }
                        }
                        JSONArray itemsArray = jSONObject.optJSONArray("items");
                        if (itemsArray != null) {
                            // Parses mentions, skipping entries without an author, with a kind
                            // other than post or comment, or with post_id of 0 or less.
                            ArrayList mentions = new ArrayList(itemsArray.length());
                            resultList = mentions;
                            int itemCount = itemsArray.length();
                            for (int idx = 0; idx < itemCount; idx++) {
                                JSONObject mentionObj = itemsArray.optJSONObject(idx);
                                if (mentionObj == null) continue;
                                JSONObject authorObj = mentionObj.optJSONObject("author");
                                if (authorObj == null) continue;
                                String mentionKind = mentionObj.optString("kind");
                                if (!Intrinsics.areEqual(mentionKind, "post") && !Intrinsics.areEqual(mentionKind, "comment")) continue;
                                int postId = mentionObj.optInt("post_id");
                                if (postId <= 0) continue;
                                int id = mentionObj.optInt("id");
                                int authorId = authorObj.optInt("user_id");
                                String displayName = authorObj.optString("display_name");
                                displayName.getClass();
                                if (StringUtils.isBlankText(displayName) || displayName.equals("null")) {
                                    displayName = null;
                                }
                                // The display name falls back to the username when it is blank or
                                // JSON null.
                                if (displayName == null) {
                                    displayName = authorObj.optString("username");
                                }
                                String profilePic = DrawableFactory.readLabel(displayName, "profile_pic", authorObj);
                                if (StringUtils.isBlankText(profilePic) || profilePic.equals("null")) {
                                    profilePic = null;
                                }
                                boolean isPage = authorObj.optBoolean("is_page", false);
                                int pageId = authorObj.optInt("page_id");
                                String text = mentionObj.optString("text");
                                // A JSON-null text or excerpt becomes "" rather than the literal
                                // "null".
                                if (Intrinsics.areEqual(text, "null")) {
                                    text = "";
                                }
                                text.getClass();
                                String postExcerpt = mentionObj.optString("post_excerpt");
                                if (Intrinsics.areEqual(postExcerpt, "null")) {
                                    postExcerpt = "";
                                }
                                postExcerpt.getClass();
                                long createdTs = mentionObj.optLong("created_ts", 0L);
                                boolean hidden = mentionObj.optBoolean("hidden", false);
                                ActivityItem mention = new ActivityItem(mentionKind, id, postId, authorId, displayName, profilePic, isPage, pageId, text, postExcerpt, createdTs, hidden);
                                mentions.add(mention);
                            }
                        }
                        Integer nextOffset = null;
                        // isNull covers both a missing key and a JSON null. A non-positive offset
                        // also becomes null, which marks no further page; for example, 0 becomes
                        // null and 30 stays 30.
                        if (!jSONObject.isNull("next_offset")) {
                            int offset = jSONObject.optInt("next_offset", 0);
                            nextOffset = offset > 0 ? offset : null;
                        }
                        profileMentionsActivity.nextOffset = nextOffset;
                        // On refresh the list is replaced. Otherwise new items are deduplicated by
                        // a "kind:id" key, so "post:12" and "comment:12" both stay. Duplicates
                        // inside the new page are also dropped, because add returns false for
                        // them.
                        if (refresh) {
                            itemList.clear();
                            itemList.addAll(resultList);
                            adapter.notifyDataSetChanged();
                        } else {
                            ArrayList existingKeyList = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemList, 10));
                            int size = itemList.size();
                            int position = 0;
                            while (position < size) {
                                ActivityItem item = (ActivityItem) itemList.get(position);
                                position++;
                                existingKeyList.add(item.kind + ":" + item.id);
                            }
                            HashSet existingKeys = CollectionsKt.toHashSet(existingKeyList);
                            ArrayList uniqueItems = new ArrayList();
                            Iterator iterator = resultList.iterator();
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                ActivityItem uniqueKey = (ActivityItem) next;
                                if (existingKeys.add(uniqueKey.kind + ":" + uniqueKey.id)) {
                                    uniqueItems.add(next);
                                }
                            }
                            if (!uniqueItems.isEmpty()) {
                                int startIndex = itemList.size();
                                itemList.addAll(uniqueItems);
                                adapter.notifyItemRangeInserted(startIndex, uniqueItems.size());
                            }
                        }
                        // The empty state's subtitle uses a different resource for the user's own
                        // profile than for others, each formatted with the username.
                        boolean emptyState = itemList.isEmpty();
                        PageScaffold pageScaffold = profileMentionsActivity.ui;
                        if (emptyState) {
                            if (pageScaffold == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String emptyTitle = profileMentionsActivity.getString(2131962919);
                            emptyTitle.getClass();
                            boolean ownProfile = profileMentionsActivity.isOwnProfile;
                            String username = profileMentionsActivity.getUsername();
                            String emptySubtitle;
                            if (ownProfile) {
                                emptySubtitle = profileMentionsActivity.getString(2131962918, username);
                            } else {
                                emptySubtitle = profileMentionsActivity.getString(2131962917, username);
                            }
                            emptySubtitle.getClass();
                            pageScaffold.showEmptyState(2131231383, emptyTitle, emptySubtitle);
                        } else {
                            if (pageScaffold == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            pageScaffold.showList();
                        }
                    }
                }
                return;
            }
            default: {
                Context context = (Context) target;
                ValueTransform resultFunction = (ValueTransform) payload;
                OkHttpClient okHttpClient = AppNetwork.httpClient;
                context.getClass();
                // With no stored account, the callback receives the empty resultList at once.
                if (AppNetwork.getAccountCount(context) <= 0) {
                    resultFunction.invoke(resultList);
                } else if (refresh && !AppNetwork.isOnline()) {
                    // When refresh is true and AppNetwork reports offline, the session is
                    // refreshed first, with a handler carrying token and the callback. Otherwise
                    // loadSection(token) runs in this thread and its result is handed straight to
                    // the callback.
                    AppNetwork.refreshSession(context, new ResponseHandler6(token, 3, resultFunction));
                } else {
                    resultFunction.invoke(AppNetwork.loadSection(token));
                }
                return;
            }
        }
    }
}
