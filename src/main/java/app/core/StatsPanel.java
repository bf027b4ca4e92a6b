/*
 * Builds and refreshes a live-statistics panel for one stream inside a dialog layout. createViews
 * must run first: it creates the section containers through layoutHelper, and each render method
 * reads those containers and throws if they are still unset. loadStats reads the session token,
 * sets the loading flags and starts three asynchronous requests, one through LiveStreamApi and two
 * through fetchWithToken, each with its own JsonResponseHandler2. updateFooter is the one redraw
 * entry point: it rebuilds tiles, chart, supporter list and missing-data card from the shared
 * fields (stats, followers, samples, supporters, baseline and the flags), then sets the footer
 * status line.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import android.view.Gravity;
import android.util.TypedValue;
import kotlin.collections.CollectionsKt;

public final class StatsPanel {

    /**
     * Groups thousands with dots, as the German locale does, so 1234567 becomes "1.234.567". If
     * formatting throws for any reason, the plain decimal digits are returned instead.
     */
    public static String formatNumber(int value) {
        try {
            return String.format(Locale.GERMANY, "%,d", value);
        } catch (Throwable ignored) {
            return String.valueOf(value);
        }
    }
    public final Activity activity;
    public final TaggedHolder layoutHelper;

    public final int streamId;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read through getValue and cast to OkHttpClient in fetchWithToken, so its TargetAction
     * factory (mode 1) has to yield an OkHttpClient.
     */
    public final SynchronizedLazy httpClient;

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.GERMANY);

    public final SimpleDateFormat timeWithSecondsFormat = new SimpleDateFormat("HH:mm:ss", Locale.GERMANY);
    /**
     * When false, loadStats and updateFooter return at once. The constructor sets it to true.
     */
    public boolean active;
    /**
     * Set before the requests in loadStats and checked there, so a second call during a load does
     * nothing. It also switches the footer and the empty-grid text to their loading strings.
     */
    public boolean loading;
    /**
     * Set when no token is available or the stats request cannot be started. Each load attempt
     * clears it at the start, and the footer uses it only while loading is false.
     */
    public boolean loadFailed;
    public LiveStatsSnapshot stats;
    public String userName;
    public Integer followers;
    public Integer supporterCount;
    /**
     * updateChart compares this against "samples" and "joins". The initial "none" matches neither,
     * so until it changes only viewerSamples can produce a chart.
     */
    public String mode = "none";
    /**
     * Values plotted by updateChart together with labels, whose first and last entries become the
     * chart's end captions.
     */
    public List samples;
    public List labels;
    /**
     * updateChart either copies this alone or appends it after samples, and joinSamples supplies
     * its labels in both cases.
     */
    public final ArrayList viewerSamples = new ArrayList<>();
    public final ArrayList joinSamples = new ArrayList<>();
    public List supporters;
    /**
     * Subtracted from stats.followerCount for the gain tile. While this is null, that tile is left
     * out.
     */
    public Integer baseline;

    public final boolean isPaid;
    public long updatedAt;

    public LinearLayout tileHost;
    public LinearLayout chartHost;
    public UsageChartView chart;
    public TextView chartCaption;
    public LinearLayout supporterHost;
    public LinearLayout missingHost;
    public TextView footer;

    public StatsPanel(int streamId, Activity activity, TaggedHolder layoutHelper) {
        super();
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.streamId = streamId;
        this.httpClient = new SynchronizedLazy(new TargetAction(this, 1));
        // Initial snapshot for this stream, built with null for every other argument passed here.
        this.stats = new LiveStatsSnapshot(streamId, null, null, null, null, null, null, null, null, null, null, null, 8190);
        this.active = true;
        // The shared empty list lets updateChart and updateSupporters call size and isEmpty
        // without null checks before any data arrives.
        EmptyList empty = EmptyList.INSTANCE;
        this.samples = empty;
        this.labels = empty;
        this.supporters = empty;
        this.baseline = null;
        this.isPaid = false;
        // The newest panel is the one on screen; live viewer updates look it up there.
        StatsPanels.setShowingDialog(this);
    }

    /**
     * Adds the sections to layoutHelper in display order: tiles, chart, supporters, missing-data
     * card, an info card whose action is TargetAction mode 0, and the footer. Call it once, before
     * any update method. The closing updateFooter draws the initial, still empty state.
     */
    public final void createViews() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.tileHost = linearLayout;
        layoutHelper.addWithMargins((View) linearLayout, 0, 4);

        linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.chartHost = linearLayout;

        this.chart = new UsageChartView(this.activity);

        TextView textView = new TextView(this.activity);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setTextColor(-7620924);
        textView.setPadding(this.dp(4), this.dp(6), this.dp(4), 0);
        this.chartCaption = textView;

        LinearLayout chartHostLayout = this.chartHost;
        if (chartHostLayout == null) {
            Intrinsics.throwUninitialized("chartHost");
            throw null;
        }
        UsageChartView chartView = this.chart;
        if (chartView == null) {
            Intrinsics.throwUninitialized("chart");
            throw null;
        }

        // The chart spans the full width (-1 is MATCH_PARENT) at a fixed 140 dp height. The
        // caption is added below it with default layout parameters.
        chartHostLayout.addView((View) chartView, (ViewGroup.LayoutParams) (new LinearLayout.LayoutParams(-1, this.dp(140))));

        chartHostLayout = this.chartHost;
        if (chartHostLayout == null) {
            Intrinsics.throwUninitialized("chartHost");
            throw null;
        }
        TextView captionRef = this.chartCaption;
        if (captionRef == null) {
            Intrinsics.throwUninitialized("chartCaption");
            throw null;
        }

        chartHostLayout.addView((View) captionRef);


        View chartHost = this.chartHost;
        if (chartHost == null) {
            Intrinsics.throwUninitialized("chartHost");
            throw null;
        }

        // Hidden from the start so an empty chart never shows. updateChart makes it visible only
        // once it has at least two points.
        chartHost.setVisibility(View.GONE);
        LinearLayout chartHostRef = this.chartHost;
        if (chartHostRef == null) {
            Intrinsics.throwUninitialized("chartHost");
            throw null;
        }

        layoutHelper.addWithMargins((View) chartHostRef, 6, 10);
        linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.supporterHost = linearLayout;

        layoutHelper.addWithMargins((View) linearLayout, 0, 4);
        linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.missingHost = linearLayout;

        layoutHelper.addWithMargins((View) linearLayout, 0, 4);

        Activity act = this.activity;
        String title = act.getString(2131956827);
        String desc = act.getString(2131956828);
        TargetAction action =
                new TargetAction(
                        this, 0);

        View card = DialogFactory.createInfoCard(act, 2131231329, title, null, desc, action, 24);

        layoutHelper.addWithMargins(card, 4, 0);

        TextView textView2 = new TextView(this.activity);
        TextViewCompat.setTextAppearance(textView2, 2132017820);
        textView2.setTextColor(-7620924);

        textView2.setPadding(this.dp(4), this.dp(2), this.dp(4), 0);
        this.footer = textView2;

        layoutHelper.addWithMargins((View) textView2, 0, 0);
        this.updateFooter();
    }

    /**
     * Converts dp to pixels by truncation. For example, dp(14) at density 2.75 gives 38.5, which
     * returns 38.
     */
    public final int dp(int value) {
        return (int) (value * this.activity.getResources().getDisplayMetrics().density);
    }


    /**
     * Sends a GET request asynchronously with the token as a Bearer credential in the
     * Authorization header, and hands the response to a NetworkTask wrapping callback. If building
     * or enqueuing the request throws, for example on a malformed URL, a CallbackRunner3 holding
     * callback is posted to the main thread instead.
     */
    public final void fetchWithToken(String url, String token, ValueTransform callback) {
        try {
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).get().build();
            ((OkHttpClient) this.httpClient.getValue()).newCall(request).enqueue(new NetworkTask(this, callback, 3));
        } catch (Throwable ignored) {
            mainHandler.post(new CallbackRunner3(15, callback));
        }
    }

    /**
     * Starts one refresh of all three data sources. It does nothing while the panel is inactive or
     * a load is running, and without a non-blank token it only records the failure and redraws.
     */
    public final void loadStats() {
        if (!this.active) {
            return;
        }

        if (this.loading) {
            return;
        }
        int streamId = this.streamId;

        // Any failure to read the session leaves token null, and the blank check below treats that
        // as a missing token.
        String token = null;
        try {
            Activity activity = this.activity;
            token = new SessionManager(activity).getAuthToken();
        } catch (Throwable ignored) {

        }

        if (token == null || StringsKt.isBlank(token)) {
            this.loadFailed = true;
            this.updateFooter();
            return;
        }
        // The flags are set and the footer is redrawn before the requests go out, so the loading
        // text shows while they run.
        this.loading = true;
        this.loadFailed = false;
        this.updateFooter();

        try {
            Activity activity = this.activity;
            LiveStreamApi api = new LiveStreamApi(activity, token);
            JsonResponseHandler2 statsCallback = new JsonResponseHandler2(this, 0);
            api.fetchStats(streamId, statsCallback);
        } catch (Throwable ignored) {
            this.loading = false;
            this.loadFailed = true;
        }

        // The stream id goes between the fixed query prefix and a 30-bucket suffix. Each request
        // gets its own JsonResponseHandler2 mode: 0 for stats, 1 for the curve and 2 for history.
        String curveUrl = AppHelpers5.buildString3(streamId, "https://app.example/ajax/api_live_stats.php?action=viewer_curve&stream_id=", "&buckets=30");
        JsonResponseHandler2 curveCallback = new JsonResponseHandler2(this, 1);

        this.fetchWithToken(curveUrl, token, curveCallback);

        // History is requested with a limit of 50 and, unlike the curve, without the stream id.
        String historyUrl = "https://app.example/ajax/api_live_stats.php?action=stats_history&limit=50";
        JsonResponseHandler2 historyCallback = new JsonResponseHandler2(this, 2);
        this.fetchWithToken(historyUrl, token, historyCallback);
    }

    /**
     * Rebuilds every section from the current fields, then picks the footer text in priority
     * order: loading, then failure, then the user name if known, else the default text. Any
     * exception is swallowed, including the one from unset views when createViews has not run, so
     * a failed redraw leaves whatever was already drawn.
     */
    public final void updateFooter() {
        if (!this.active) {
            return;
        }
        try {
            this.updateTiles();
            this.updateChart();
            this.updateSupporters();
            this.updateMissingList();
            TextView footerText = this.footer;
            Context activity = this.activity;
            if (footerText == null) {
                Intrinsics.throwUninitialized("footer");
                throw null;
            }
            String text;
            if (this.loading) {
                text = activity.getString(2131956818);
            } else if (this.loadFailed) {
                text = activity.getString(2131956816);
            } else {
                String name = this.userName;
                text = name != null ? activity.getString(2131956819, name) : activity.getString(2131956817);
            }
            footerText.setText(text);

        } catch (Throwable ignored) {

        }
    }

    /**
     * Needs at least two points to draw. The choice goes in this order. In mode "samples" with two
     * or more samples, the chart shows samples followed by viewerSamples, with labels followed by
     * joinSamples. Otherwise, two or more viewerSamples are shown alone with joinSamples as
     * labels. Otherwise, in mode "joins", samples and labels are used as they are. If none
     * applies, the chart section is hidden. For example, mode "samples" with 3 samples and 2
     * viewer samples gives the chart 5 values.
     */
    public final void updateChart() {
        boolean hasPeriodSamples = Intrinsics.areEqual(mode, "samples") && samples.size() >= 2;
        boolean hasJoinSamples = Intrinsics.areEqual(mode, "joins") && samples.size() >= 2;
        boolean hasViewerSamples = viewerSamples.size() >= 2;
        List chartValues;
        List chartLabels;
        String caption;
        Context context = this.activity;
        if (!hasPeriodSamples) {
            if (hasViewerSamples) {
                chartValues = new ArrayList(viewerSamples);
                chartLabels = new ArrayList(joinSamples);
                caption = context.getString(2131956814);
            } else if (hasJoinSamples) {
                chartValues = samples;
                chartLabels = labels;
                caption = context.getString(2131956813);
            } else {
                View hostView = this.chartHost;
                if (hostView == null) {
                    Intrinsics.throwUninitialized("chartHost");
                    throw null;
                }
                hostView.setVisibility(View.GONE);
                return;
            }
        } else {
            // New lists are built so the appends below leave samples and labels themselves
            // unchanged.
            chartValues = new ArrayList(samples);
            chartLabels = new ArrayList(labels);
            chartValues.addAll(viewerSamples);
            chartLabels.addAll(joinSamples);
            caption = context.getString(2131956815);
        }
        View hostView = this.chartHost;
        if (hostView == null) {
            Intrinsics.throwUninitialized("chartHost");
            throw null;
        }
        hostView.setVisibility(View.VISIBLE);

        UsageChartView chartView = this.chart;
        if (chartView == null) {
            Intrinsics.throwUninitialized("chart");
            throw null;
        }
        // An empty label list gives empty end captions rather than null.
        String startLabel = (String) CollectionsKt.firstOrNull(chartLabels);
        if (startLabel == null) {
            startLabel = "";
        }
        String endLabel = (String) CollectionsKt.lastOrNull(chartLabels);
        if (endLabel == null) {
            endLabel = "";
        }
        // The chart's fields are assigned directly, and invalidate then requests a redraw with the
        // new series.
        chartView.values = chartValues;
        chartView.primaryLabel = startLabel;
        chartView.secondaryLabel = endLabel;
        chartView.invalidate();
        TextView captionView = this.chartCaption;
        if (captionView == null) {
            Intrinsics.throwUninitialized("chartCaption");
            throw null;
        }
        captionView.setText(caption);
    }

    /**
     * Rebuilds the data-status card from scratch: a header, then one bullet line per entry. The
     * first entry is always listed, and one more is added for each of stats.chatMessages,
     * stats.followerCount and followers that is still null. With all three known, the card holds a
     * single line.
     */
    public final void updateMissingList() {
        LinearLayout missingHostView = this.missingHost;
        if (missingHostView == null) {
            Intrinsics.throwUninitialized("missingHost");
            throw null;
        }
        missingHostView.removeAllViews();

        ArrayList<String> missingItems = new ArrayList<>();
        Context activity = this.activity;

        missingItems.add(activity.getString(2131956822));

        if (this.stats.chatMessages == null) {
            missingItems.add(activity.getString(2131956823));
        }

        if (this.stats.followerCount == null) {
            missingItems.add(activity.getString(2131956824));
        }

        if (this.followers == null) {
            missingItems.add(activity.getString(2131956825));
        }

        LinearLayout missingHostLayout = this.missingHost;
        if (missingHostLayout == null) {
            Intrinsics.throwUninitialized("missingHost");
            throw null;
        }

        String statusTitle = activity.getString(2131956831);
        float density = activity.getResources().getDisplayMetrics().density;

        TextView statusTitleView = ViewUtils.createLabel(activity, statusTitle, 2132017820, -7345678);

        statusTitleView.setTypeface(Typefaces.boldTypeface);
        statusTitleView.setLetterSpacing(0.06f);
        statusTitleView.setPadding((int) (4.0f * density), (int) (6.0f * density), (int) (4.0f * density), (int) (8.0f * density));
        missingHostLayout.addView(statusTitleView);

        LinearLayout statusCard = new LinearLayout(activity);
        statusCard.setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = this.dp(12);
        int verticalPadding = this.dp(10);
        // Pads the card 12 dp horizontally and 10 dp vertically. The returned GradientDrawable is
        // then filled, rounded to 14 dp and given a 1 dp border.
        GradientDrawable cardBackground = DrawableFactory.applyPaddedBackground(statusCard, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        cardBackground.setColor(0x14FFFFFF);
        cardBackground.setCornerRadius(this.dp(14));
        cardBackground.setStroke(this.dp(1), 0x22FFFFFF);
        statusCard.setBackground(cardBackground);

        for (String text : missingItems) {
            TextView lineView = new TextView(activity);
            lineView.setText("\u2022 " + text);
            TextViewCompat.setTextAppearance(lineView, 2132017820);
            lineView.setTextColor(-7620924);
            lineView.setPadding(0, this.dp(2), 0, this.dp(2));
            statusCard.addView(lineView);
        }
        LinearLayout missingHostRef = this.missingHost;
        if (missingHostRef == null) {
            Intrinsics.throwUninitialized("missingHost");
            throw null;
        }

        missingHostRef.addView(statusCard);
    }

    /**
     * Rebuilds the top-supporter list. When supporters is empty, nothing is added, not even the
     * header. Otherwise there is one row per entry in list order, showing a 1-based rank, an
     * avatar, a name and a coin total. Every item must be a TopGifter, or the cast fails.
     */
    public final void updateSupporters() {
        LinearLayout host = this.supporterHost;
        if (host == null) {
            Intrinsics.throwUninitialized("supporterHost");
            throw null;
        }
        host.removeAllViews();

        List data = this.supporters;
        if (data.isEmpty()) {
            return;
        }
        LinearLayout cHost = this.supporterHost;
        if (cHost == null) {
            Intrinsics.throwUninitialized("supporterHost");
            throw null;
        }

        Activity ctx = this.activity;
        String title = ctx.getString(2131956830);
        float density = ctx.getResources().getDisplayMetrics().density;

        TextView headerView = ViewUtils.createLabel(ctx, title, 2132017820, -7345678);


        headerView.setTypeface(Typefaces.boldTypeface);
        headerView.setLetterSpacing(0.06f);
        headerView.setPadding((int) (4.0f * density), (int) (6.0f * density), (int) (4.0f * density), (int) (8.0f * density));
        cHost.addView(headerView);

        int i = 0;
        Iterator it = data.iterator();

        while (it.hasNext()) {
            Object item = it.next();
            int rank = i + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE on an oversized list.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            TopGifter gifter = (TopGifter) item;

            int i2 = rank;
            LinearLayout finalHost = this.supporterHost;
            if (finalHost == null) {
                Intrinsics.throwUninitialized("supporterHost");
                throw null;
            }

            LinearLayout rowLayout = new LinearLayout(ctx);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setMinimumHeight(this.dp(52));
            int horizontalPadding = this.dp(12);
            int verticalPadding = this.dp(8);

            GradientDrawable rowBackground = DrawableFactory.applyPaddedBackground(rowLayout, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            rowBackground.setColor(438490094);
            rowBackground.setCornerRadius(this.dp(14));
            rowBackground.setStroke(this.dp(1), 857920494);
            rowLayout.setBackground(rowBackground);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.bottomMargin = this.dp(8);
            rowLayout.setLayoutParams(rowParams);

            TextView numView = new TextView(ctx);
            numView.setText(String.valueOf(i2));
            TextViewCompat.setTextAppearance(numView, 2132017825);
            // Rank 1 gets its own number color, and every later rank uses the same color as the
            // section header.
            numView.setTextColor(i2 == 1 ? -14249 : -7345678);
            numView.setTypeface(Typefaces.boldTypeface);
            numView.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(dp(22), -2);
            numParams.setMarginEnd(this.dp(8));
            numView.setLayoutParams(numParams);
            rowLayout.addView(numView);

            ImageView avatarImageView = new ImageView(ctx);

            avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable avatarBg = new GradientDrawable();
            avatarBg.setShape(1);
            avatarBg.setColor(572707822);
            avatarImageView.setBackground(avatarBg);
            avatarImageView.setClipToOutline(true);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(this.dp(32), dp(32));


            avatarParams.setMarginEnd(this.dp(10));
            avatarImageView.setLayoutParams(avatarParams);

            // The avatar loads only for a non-blank URL. A loader failure is ignored, which leaves
            // the round placeholder background in place.
            try {
                String url = gifter.avatar;
                if (url != null && !StringsKt.isBlank(url)) {
                    AppUtils6.loadAvatar(avatarImageView, url);
                }
            } catch (Throwable ignored) {
            }
            rowLayout.addView(avatarImageView);

            TextView nameView = new TextView(ctx);

            String name = gifter.name;
            // A blank name is replaced by a string resource, so the row does not show an empty
            // name.
            if (StringUtils.isBlank(name)) {
                name = ctx.getString(2131956850);
            }

            AppHelpers2.styleText(nameView, name, nameView, 2132017825, -1639425);
            nameView.setTypeface(Typefaces.boldTypeface);
            nameView.setMaxLines(1);

            DrawableFactory.setWeightedParams(0, -2, 1.0f, nameView);
            rowLayout.addView(nameView);

            TextView coinsView = new TextView(ctx);
            // The coin total is grouped by formatNumber before it goes into the string resource,
            // so 25000 shows as "25.000".
            String coinsText = ctx.getString(2131963435, new Object[]{formatNumber(gifter.totalCoins)});
            AppHelpers2.styleText(coinsView, coinsText, coinsView, 2132017823, -14249);

            coinsView.setTypeface(Typefaces.boldTypeface);
            coinsView.setMaxLines(1);

            rowLayout.addView(coinsView);
            finalHost.addView(rowLayout);
            i = i2;
        }
    }

    /**
     * Rebuilds the metrics grid under a header. Tiles are added in a fixed order, each only when
     * its value is known. Peak viewers, followers, duration and supporter count are also skipped
     * when zero or negative, while the other counts show even at zero. Number values are truncated
     * with intValue.
     */
    public final void updateTiles() {
        LinearLayout host = this.tileHost;
        if (host == null) {
            Intrinsics.throwUninitialized("tileHost");
            throw null;
        }
        host.removeAllViews();

        LinearLayout host2 = this.tileHost;
        if (host2 == null) {
            Intrinsics.throwUninitialized("tileHost");
            throw null;
        }

        Context ctx = this.activity;
        String title = ctx.getString(2131956829);
        float density = ctx.getResources().getDisplayMetrics().density;

        TextView header = ViewUtils.createLabel(ctx, title, 2132017820, -7345678);
        header.setTypeface(Typefaces.boldTypeface);
        header.setLetterSpacing(0.06f);
        header.setPadding((int) (4.0f * density), (int) (6.0f * density), (int) (4.0f * density), (int) (8.0f * density));
        host2.addView(header);

        ArrayList tiles = new ArrayList();

        Number watching = this.stats.viewersNow;
        if (watching != null) {
            int watchingCount = watching.intValue();
            // The title differs only when isLive is exactly FALSE. A null isLive gets the same
            // title as true.
            String watchingTitle = ctx.getString(Intrinsics.areEqual(this.stats.isLive, Boolean.FALSE) ? 2131956832 : 2131956833);
            tiles.add(this.createTile(AppHelpers2.getStringOrDefault(2131956847, this.activity, watchingTitle), formatNumber(watchingCount), watchingTitle, -14494738));
        }

        Number peak = this.stats.peakViewers;
        if (peak != null) {
            if (peak.intValue() <= 0) {
                peak = null;
            }
            if (peak != null) {
                int peakCount = peak.intValue();
                tiles.add(this.createTile(ctx.getString(2131956844), formatNumber(peakCount), ctx.getString(2131956834), null));
            }
        }

        Number totalViews = this.stats.totalViews;
        if (totalViews != null) {
            int views = totalViews.intValue();
            tiles.add(this.createTile(ctx.getString(2131956848), formatNumber(views), ctx.getString(2131956837), null));
        }

        Number followerCount = this.followers;
        if (followerCount != null) {
            if (followerCount.intValue() <= 0) {
                followerCount = null;
            }
            if (followerCount != null) {
                int followers = followerCount.intValue();

                tiles.add(this.createTile(ctx.getString(2131956845), formatNumber(followers), ctx.getString(2131956838), null));
            }
        }

        Number duration = this.stats.durationSeconds;
        if (duration != null) {
            if (duration.longValue() <= 0L) {
                duration = null;
            }

            if (duration != null) {
                long seconds = duration.longValue();

                String durationText;
                try {
                    // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and
                    // shows "1:02:05". 125 seconds has no hours and shows "02:05".
                    long hours = seconds / 3600;
                    long minutes = (seconds % 3600) / 60;
                    long remSeconds = seconds % 60;


                    if (hours > 0) {
                        durationText = String.format(Locale.GERMANY, "%d:%02d:%02d", hours, minutes, remSeconds);
                    } else {
                        durationText = String.format(Locale.GERMANY, "%02d:%02d", minutes, remSeconds);
                    }
                } catch (Throwable ignored) {
                    durationText = String.valueOf(seconds);
                }


                tiles.add(this.createTile(ctx.getString(2131956841), durationText, null, null));
            }
        }

        Number likes = this.stats.likes;
        if (likes != null) {

            int likeCount = likes.intValue();

            tiles.add(this.createTile(ctx.getString(2131958023), formatNumber(likeCount), null, null));
        }

        Number reactions = this.stats.reactions;
        if (reactions != null) {
            int reactionCount = reactions.intValue();
            tiles.add(this.createTile(ctx.getString(2131956846), formatNumber(reactionCount), null, null));
        }

        Number gifts = this.stats.gifts;
        if (gifts != null) {
            int giftCount = gifts.intValue();
            tiles.add(this.createTile(ctx.getString(2131956842), formatNumber(giftCount), null, null));
        }

        Number coins = this.stats.coins;
        if (coins != null) {
            int coinCount = coins.intValue();
            tiles.add(this.createTile(ctx.getString(2131957871), formatNumber(coinCount), ctx.getString(2131963437), -14249));
        }

        Number peakSupporter = this.supporterCount;
        if (peakSupporter != null) {
            if (peakSupporter.intValue() <= 0) {
                peakSupporter = null;
            }
            if (peakSupporter != null) {
                int supporterCount = peakSupporter.intValue();
                tiles.add(this.createTile(ctx.getString(2131963438), formatNumber(supporterCount), ctx.getString(2131963436), -14249));
            }
        }

        Number chat = this.stats.chatMessages;
        if (chat != null) {
            int chatCount = chat.intValue();
            tiles.add(this.createTile(ctx.getString(2131956840), formatNumber(chatCount), null, null));
        }

        Integer currentFollowers = this.stats.followerCount;
        Integer baseline = this.baseline;
        if (currentFollowers != null && baseline != null) {

            int gain = currentFollowers.intValue() - baseline.intValue();

            // The gain is clamped at zero, so a drop from a baseline of 40 to 37 followers shows
            // "+0" rather than "-3".
            int clamp = gain >= 0 ? gain : 0;

            String goalTitle = ctx.getString(this.isPaid ? 2131956836 : 2131956835);

            tiles.add(this.createTile(AppHelpers2.getStringOrDefault(2131956843, this.activity, goalTitle), CommonUtils.concatTwo("+", formatNumber(clamp)), goalTitle, -15419226));
        }

        if (tiles.isEmpty()) {
            LinearLayout host3 = this.tileHost;
            if (host3 == null) {
                Intrinsics.throwUninitialized("tileHost");
                throw null;
            }
            // With no tiles, a single text line replaces the grid, and its wording depends on
            // whether a load is still running.
            String emptyText = this.loading ? ctx.getString(2131956820) : ctx.getString(2131956821);

            TextView emptyView = new TextView(ctx);
            emptyView.setText(emptyText);
            TextViewCompat.setTextAppearance(emptyView, 2132017820);
            emptyView.setTextColor(-7620924);
            emptyView.setPadding(this.dp(4), this.dp(6), this.dp(4), this.dp(10));
            host3.addView(emptyView);
            return;
        }
        // Lay the tiles out three per row, padding the last row with empty views.
        int index = 0;
        // For example, 7 tiles make three rows of 3, 3 and 1. The last row is padded with two
        // blank views so each tile keeps a third of the width.
        while (index < tiles.size()) {

            LinearLayout rowLayout = ViewUtils.createLinearLayout(0, ctx);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);

            rowParams.bottomMargin = this.dp(8);
            rowLayout.setLayoutParams(rowParams);

            for (int col = 0; col < 3; ++col) {
                View tile = index < tiles.size() ? (View) tiles.get(index) : new View(ctx);
                LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                // Only the first two columns get an end margin, so the gaps sit between tiles and
                // not after the last one.
                if (col < 2) {
                    tileParams.setMarginEnd(this.dp(8));
                }

                tile.setLayoutParams(tileParams);
                rowLayout.addView(tile);
                index++;
            }

            LinearLayout host4 = this.tileHost;
            if (host4 == null) {
                Intrinsics.throwUninitialized("tileHost");
                throw null;
            }

            host4.addView(rowLayout);
        }
    }

    /**
     * Builds one tile: a bold single-line value, a title of up to two lines and, only for a
     * non-blank subtitle, an ellipsized 12 sp subtitle line. A null valueColor falls back to the
     * default value color.
     */
    public final LinearLayout createTile(String title, String value, String subtitle, Integer valueColor) {
        Context ctx = this.activity;
        LinearLayout tile = new LinearLayout(ctx);
        tile.setOrientation(1);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setMinimumHeight(this.dp(74));

        int horizontalPadding = this.dp(6);
        int verticalPadding = this.dp(12);
        GradientDrawable background = DrawableFactory.applyPaddedBackground(tile, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        background.setColor(438490094);
        background.setCornerRadius(this.dp(14));
        background.setStroke(this.dp(1), 857920494);
        tile.setBackground(background);

        TextView valueView = new TextView(ctx);
        valueView.setText(value);
        TextViewCompat.setTextAppearance(valueView, 2132017826);
        int textColor = valueColor != null ? valueColor : -1639425;
        valueView.setTextColor(textColor);
        valueView.setTypeface(Typefaces.boldTypeface);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMaxLines(1);
        tile.addView(valueView);

        TextView titleView = new TextView(ctx);
        titleView.setText(title);

        TextViewCompat.setTextAppearance(titleView, 2132017820);
        titleView.setTextColor(-7345678);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        tile.addView(titleView);

        if (subtitle != null && !StringUtils.isBlank(subtitle)) {
            TextView subtitleView = new TextView(ctx);
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(-7620924);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setMaxLines(1);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            tile.addView(subtitleView);
        }
        return tile;
    }
}
