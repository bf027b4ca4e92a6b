/*
 * Shows the host activity's visibleItems list in a RecyclerView with five item kinds: issue
 * summaries, check results, error reports, section headers and publish entries. getItemViewType
 * maps each item's class to a code from 0 to 4. onCreateViewHolder builds the views for that code
 * in code, and onBindViewHolder casts the same item and holder back and fills them in. Status
 * colors come from a shared set of constants: one marks bad, fatal and failed, another warn, error
 * and processing, another ok, resolved and published, and a neutral one marks the rest. Clickable
 * rows pass their item to TaggedClickListener with a number for each kind.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import me.velrator.friendstime.AdminSysCheckActivity;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class SysCheckAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Supplies both the data (visibleItems) and the ui helper used for dp conversion, colors and
     * the card and badge factories.
     */
    public final AdminSysCheckActivity activity;

    public SysCheckAdapter(AdminSysCheckActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Layout params for full-width rows: width match_parent, height wrap_content, 16dp left and
     * right margins, and top and bottom margins in dp from the arguments. Summaries pass 16 and 2,
     * headers 12 and 4.
     */
    public final RecyclerView.LayoutParams itemParams(int topDp, int bottomDp) {
        final AdminSysCheckActivity host = activity;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        int l = host.ui.dp(16);
        int t = host.ui.dp(topDp);
        int r = host.ui.dp(16);
        int b = host.ui.dp(bottomDp);
        lp.setMargins(l, t, r, b);
        return lp;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list directly on every call. When visibleItems changes, the adapter
        // has to be notified so RecyclerView's idea of the count stays in step.
        return activity.visibleItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The rows are of unrelated types (the list is typed Any), told apart by instanceof.
        Object item = activity.visibleItems.get(position);
        // These codes must match the cases in onCreateViewHolder and the class checks in
        // onBindViewHolder. Adding a kind means changing all three.
        if (item instanceof IssueSummaryItem) {
            return 0;
        }
        if (item instanceof CheckResult) {
            return 1;
        }
        if (item instanceof ErrorReport) {
            return 2;
        }
        if (item instanceof HeaderItem) {
            return 3;
        }
        if (item instanceof Post2) {
            return 4;
        }
        WhenBranches.noMatch();
        return 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder vh, int position) {
        final AdminSysCheckActivity host = activity;
        Object item = host.visibleItems.get(position);
        // Binding dispatches on the item's class again rather than on the holder's type, so it
        // relies on getItemViewType having produced the matching holder for the cast below.
        if (item instanceof IssueSummaryItem) {
            PageRowViewHolder rowHolder = (PageRowViewHolder) vh;
            TextView subtitleView = rowHolder.subtitleView;
            TextView titleView = rowHolder.titleView;
            IssueSummaryItem head = (IssueSummaryItem) item;
            int bad = head.badCount;
            int warn = head.warnCount;
            titleView.setText(head.title);
            // bad=2, warn=1 gives 2 Fehler · 1 prüfen. When only one count is above zero, only
            // that count and its word appear. When both are zero, the text is in Ordnung.
            String s = bad > 0 && warn > 0 ? bad + " Fehler · " + warn + " prüfen" : bad > 0 ? StringConcat.concatIntString(bad, " Fehler") : warn > 0 ? StringConcat.concatIntString(warn, " prüfen") : "in Ordnung";
            subtitleView.setText(s);
            // The color uses the same priority: the bad color if any bad, else the warn color if
            // any warn, else the hint color.
            subtitleView.setTextColor(bad > 0 ? -2350024 : warn > 0 ? -1671680 : host.ui.hintColor());
        } else {
            if (item instanceof CheckResult) {
                ResultViewHolder resultHolder = (ResultViewHolder) vh;
                View root = resultHolder.root;
                TextView badge = resultHolder.badge;
                TextView detailView = resultHolder.detailView;
                TextView labelView = resultHolder.labelView;
                CheckResult result = (CheckResult) item;
                String detail = result.detail;
                String value = result.value;
                String label = result.label;
                String status = result.state;
                labelView.setText(label);
                // A blank value shows a dash so the value line is never empty.
                resultHolder.valueView.setText(StringUtils.isBlank(value) ? "—" : value);
                detailView.setText(detail);
                // Visibility is set both ways because holders are reused: GONE when the detail is
                // blank, VISIBLE otherwise.
                detailView.setVisibility(StringUtils.isBlank(detail) ? 8 : 0);
                badge.setText(AdminSysCheckActivity.statusLabel(status));
                Drawable background = badge.getBackground();
                // Without a GradientDrawable background, only the badge text changes and its color
                // stays as it was.
                GradientDrawable badgeBackground = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                if (badgeBackground != null) {
                    int color;
                    // The state is matched by hash and then confirmed with equals, so another
                    // string with the same hash still falls to the neutral color. Only ok, bad and
                    // warn get their own colors.
                    switch (status.hashCode()) {
                        case 3548:
                            if (status.equals("ok")) {
                                color = -15887224;
                                break;
                            }
                            color = -10193781;
                            break;
                        case 97285:
                            if (status.equals("bad")) {
                                color = -2350024;
                                break;
                            }
                            color = -10193781;
                            break;
                        case 3641990:
                            if (status.equals("warn")) {
                                color = -1671680;
                                break;
                            }
                            color = -10193781;
                            break;
                        default:
                            color = -10193781;
                            break;
                    }
                    badgeBackground.setColor(color);
                }
                // The spoken description uses the raw value, not the dash. Label Disk with value
                // 80% gives Disk: 80%. followed by the lowercased status label.
                String statusText = AdminSysCheckActivity.statusLabel(status).toLowerCase(Locale.ROOT);
                root.setContentDescription(label + ": " + value + ". " + statusText);
                // Check results pass 16, error reports 17 and publish entries 18 to
                // TaggedClickListener along with the item.
                root.setOnClickListener(new TaggedClickListener(host, result, 16));
                return;
            }
            if (item instanceof ErrorReport) {
                ErrorViewHolder errorHolder = (ErrorViewHolder) vh;
                View root = errorHolder.root;
                TextView badge = errorHolder.badge;
                ErrorReport report = (ErrorReport) item;
                String version = report.version;
                String severity = report.severity;
                String resolved = report.resolved;
                // A report counts as open while resolved is blank. Any non-blank resolved value
                // makes it closed.
                boolean open = StringUtils.isBlank(resolved);
                int count = report.count;
                // Closed reports get the ✓ prefix on the count badge, and open ones show only the
                // count with the × suffix.
                badge.setText(!open ? StringConcat.concatPrefixIntSuffix(count, "✓ ", "×") : StringConcat.concatIntString(count, "×"));
                Drawable background = badge.getBackground();
                GradientDrawable badgeBackground = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                if (badgeBackground != null) {
                    // Closed reports take the ok color whatever their severity. Open ones are
                    // colored by severity: fatal, then error, then neutral for anything else.
                    int color = !open ? -15887224 : severity.equals("fatal") ? -2350024 : severity.equals("error") ? -1671680 : -10193781;
                    badgeBackground.setColor(color);
                }
                // Dims closed reports and restores full alpha for open ones, because the holder
                // may have shown a closed report before.
                root.setAlpha(!open ? 0.62f : 1.0f);
                errorHolder.screenView.setText(report.screen);
                errorHolder.messageView.setText(report.message);
                // Only the resolved value fixed reads as Erledigt. Any other non-blank resolved
                // value shows as Harmlos.
                String stateText = open ? "" : resolved.equals("fixed") ? "✓ Erledigt" : "ℹ Harmlos";
                TextView metaView = errorHolder.metaView;
                // The meta parts are, in order: state, class, version and last seen. Blank parts
                // are removed before joining. The last-seen part is never blank because of its
                // prefix, so an open report with a blank version gives cls · zuletzt followed by
                // lastSeen.
                Iterable metaParts = CollectionsKt.listOf(new String[]{stateText, report.cls, !StringUtils.isBlank(version) ? "Version ".concat(version) : "", "zuletzt ".concat(report.lastSeen)});
                ArrayList filledParts = new ArrayList();
                for (Object part : metaParts) {
                    if (!StringUtils.isBlank((String) part)) {
                        filledParts.add(part);
                    }
                }
                // Joined with the middle dot separator, with no prefix or suffix and no limit on
                // the number of parts.
                metaView.setText(CollectionsKt.joinToString(filledParts, " · ", "", "", -1, "...", null));
                root.setOnClickListener(new TaggedClickListener(host, report, 17));
            } else {
                if (item instanceof HeaderItem) {
                    ((TextViewHolder) vh).textView.setText(((HeaderItem) item).title);
                    return;
                }
                if (item instanceof Post2) {
                    PublishViewHolder publishHolder = (PublishViewHolder) vh;
                    View root = publishHolder.root;
                    ImageView thumb = publishHolder.thumb;
                    TextView status = publishHolder.status;
                    Post2 post = (Post2) item;
                    String thumbUrl = post.thumb;
                    int mediaCount = post.count;
                    String kind = post.kind;
                    String at = post.at;
                    // Any status other than these four gets the ÜBERSPRUNGEN label with the
                    // neutral color.
                    ValuePair badgeInfo = switch (post.status) {
                        case "failed" -> new ValuePair("FEHLGESCHLAGEN", -2350024);
                        case "queued" -> new ValuePair("GEPLANT", -14694184);
                        case "processing" -> new ValuePair("WIRD VERÖFFENTLICHT", -1671680);
                        case "published" -> new ValuePair("VERÖFFENTLICHT", -15887224);
                        default -> new ValuePair("ÜBERSPRUNGEN", -10193781);
                    };
                    final String statusText = (String) badgeInfo.first;
                    final int statusColor = ((Number) badgeInfo.second).intValue();
                    status.setText(statusText);
                    Drawable background = status.getBackground();
                    GradientDrawable badgeBackground = background instanceof GradientDrawable ? (GradientDrawable) background : null;
                    if (badgeBackground != null) {
                        badgeBackground.setColor(statusColor);
                    }
                    TextView meta = publishHolder.meta;
                    // The meta line is the formatted time and the media label joined by the middle
                    // dot. Both helpers are called again below for the content description.
                    JsonFieldReader.setJoinedText(AdminSysCheckActivity.formatTimestamp(at), " · ", AdminSysCheckActivity.mediaLabel(mediaCount, kind), meta);
                    publishHolder.caption.setText(post.caption);
                    // A blank thumbnail URL clears the image, so a recycled holder does not keep
                    // the previous post's thumbnail.
                    if (!StringUtils.isBlank(thumbUrl)) {
                        ViewUtils.loadAvatar(thumb, thumbUrl);
                    } else {
                        thumb.setImageDrawable(null);
                    }
                    String timeText = AdminSysCheckActivity.formatTimestamp(at);
                    String mediaText = AdminSysCheckActivity.mediaLabel(mediaCount, kind);
                    String statusLower = statusText.toLowerCase(Locale.ROOT);
                    // The description separates time, media and the lowercased status label with
                    // commas instead of the middle dot.
                    root.setContentDescription(timeText + ", " + mediaText + ", " + statusLower);
                    root.setOnClickListener(new TaggedClickListener(host, post, 18));
                    return;
                }
                WhenBranches.noMatch();
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AdminSysCheckActivity host = activity;
        switch (viewType) {
            case 0: {
                LinearLayout row = new LinearLayout(host);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Summary rows are plain rows, not cards, with a 16dp top and 2dp bottom margin.
                row.setLayoutParams(this.itemParams(16, 2));
                TextView titleView = new TextView(host);
                TextViewCompat.setTextAppearance(titleView, 2132017824);
                titleView.setTextColor(host.ui.hintColor());
                TextView subtitleView = new TextView(host);
                TextViewCompat.setTextAppearance(subtitleView, 2132017820);
                subtitleView.setTextColor(host.ui.hintColor());
                subtitleView.setGravity(Gravity.END);
                // The title takes the remaining width through weight 1, and the end-aligned count
                // text sits after it.
                ViewUtils.addWeighted(0, -2, 1.0f, row, titleView);
                row.addView(subtitleView);
                return new PageRowViewHolder(row, titleView, subtitleView);
            }
            case 1: {
                // A result card has a top row with the label and badge, then the value, then the
                // detail.
                LinearLayout root = host.ui.createCard();
                LinearLayout row = new LinearLayout(host);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                TextView label = new TextView(host);
                TextViewCompat.setTextAppearance(label, 2132017819);
                label.setTextColor(host.ui.textColor());
                label.setMaxLines(2);
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                label.setEllipsize(truncateAt);
                // The badge starts neutral and empty, and onBindViewHolder sets its text and
                // color.
                TextView badge = host.ui.createBadge(-10193781, "");
                // Weight 1 plus a 10dp right margin lets a long label wrap to two lines and end in
                // an ellipsis instead of pushing the badge off the row.
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                labelParams.rightMargin = host.ui.dp(10);
                row.addView(label, labelParams);
                row.addView(badge);
                TextView value = new TextView(host);
                TextViewCompat.setTextAppearance(value, 2132017826);
                value.setTextColor(host.ui.textColor());
                value.setPadding(0, host.ui.dp(4), 0, 0);
                TextView detail = new TextView(host);
                TextViewCompat.setTextAppearance(detail, 2132017820);
                detail.setTextColor(host.ui.hintColor());
                detail.setMaxLines(2);
                detail.setEllipsize(truncateAt);
                detail.setPadding(0, host.ui.dp(3), 0, 0);
                root.addView(row);
                root.addView(value);
                root.addView(detail);
                // Clickable and focusable so the listener and content description set during
                // binding work for both touch and accessibility focus.
                root.setClickable(true);
                root.setFocusable(true);
                return new ResultViewHolder(root, badge, label, value, detail);
            }
            case 2: {
                LinearLayout root = host.ui.createCard();
                LinearLayout top = new LinearLayout(host);
                top.setOrientation(LinearLayout.HORIZONTAL);
                top.setGravity(Gravity.CENTER_VERTICAL);
                TextView badge = host.ui.createBadge(-10193781, "");
                TextView screen = new TextView(host);
                TextViewCompat.setTextAppearance(screen, 2132017823);
                screen.setTextColor(host.ui.textColor());
                screen.setMaxLines(1);
                // The screen name stays on one line and is cut in the middle, so both its start
                // and end stay visible.
                screen.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
                badgeParams.rightMargin = host.ui.dp(10);
                top.addView(badge, badgeParams);
                top.addView(screen, new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView message = new TextView(host);
                TextViewCompat.setTextAppearance(message, 2132017820);
                message.setTextColor(host.ui.textColor());
                // The message is capped at four lines and ends in an ellipsis.
                message.setMaxLines(4);
                message.setEllipsize(TextUtils.TruncateAt.END);
                message.setPadding(0, host.ui.dp(6), 0, 0);
                TextView meta = new TextView(host);
                TextViewCompat.setTextAppearance(meta, 2132017820);
                meta.setTextColor(host.ui.hintColor());
                meta.setPadding(0, host.ui.dp(4), 0, 0);
                root.addView(top);
                root.addView(message);
                root.addView(meta);
                root.setClickable(true);
                root.setFocusable(true);
                return new ErrorViewHolder(root, badge, screen, message, meta);
            }
            case 4: {
                LinearLayout root = host.ui.createCard();
                // Orientation 0 is horizontal: a 64 by 80dp thumbnail on the left and the text
                // column taking the remaining width.
                root.setOrientation(0);
                root.setGravity(Gravity.CENTER_VERTICAL);
                ImageView thumb = new ImageView(host);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Clips the image to the outline of its rounded background, so loaded pictures get
                // the same 12dp corners.
                thumb.setClipToOutline(true);
                GradientDrawable surface = new GradientDrawable();
                surface.setCornerRadius((float) host.ui.dp(12));
                surface.setColor(host.ui.surfaceColor());
                thumb.setBackground(surface);
                // No description of its own, so accessibility relies on the row description set
                // during binding.
                thumb.setContentDescription(null);
                LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(host.ui.dp(64), host.ui.dp(80));
                thumbParams.rightMargin = host.ui.dp(12);
                root.addView(thumb, thumbParams);
                LinearLayout textColumn = new LinearLayout(host);
                textColumn.setOrientation(LinearLayout.VERTICAL);
                TextView status = host.ui.createBadge(-10193781, "");
                TextView meta = new TextView(host);
                TextViewCompat.setTextAppearance(meta, 2132017823);
                meta.setTextColor(host.ui.textColor());
                meta.setPadding(0, host.ui.dp(5), 0, 0);
                TextView caption = new TextView(host);
                TextViewCompat.setTextAppearance(caption, 2132017820);
                caption.setTextColor(host.ui.hintColor());
                caption.setMaxLines(3);
                caption.setEllipsize(TextUtils.TruncateAt.END);
                caption.setPadding(0, host.ui.dp(3), 0, 0);
                textColumn.addView(status, new LinearLayout.LayoutParams(-2, -2));
                textColumn.addView(meta);
                textColumn.addView(caption);
                root.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
                root.setClickable(true);
                root.setFocusable(true);
                return new PublishViewHolder(root, thumb, status, meta, caption);
            }
            // Headers and any unrecognized code get a plain hint-colored TextView with the 12dp
            // top and 4dp bottom margins.
            case 3:
            default: {
                TextView text = new TextView(host);
                TextViewCompat.setTextAppearance(text, 2132017820);
                text.setTextColor(host.ui.hintColor());
                text.setLayoutParams(this.itemParams(12, 4));
                return new TextViewHolder(text);
            }
        }
    }
}
