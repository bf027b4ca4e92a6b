/*
 * Shows the server monitor as a RecyclerView list that reads activity.items on every call.
 * getItemViewType turns each item class into an int from 0 to 7. onCreateViewHolder builds the
 * matching view tree in code and stores its child views in a holder. onBindViewHolder fills that
 * holder from the item at the same position. Each holder cast in binding relies on the type
 * numbers agreeing in all three methods. Every method that reads activity.ui needs it set first,
 * or it reaches throwUninitializedPropertyAccessException.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.AdminServerMonitorActivity;
import me.velrator.ftui.FtuiSectionHeader;
import app.ui.FtUtils;
import android.view.Gravity;

/**
 * Builds and binds the server-monitor list from activity.items. Each item type maps to one view
 * type, and all spacing is converted through activity.ui.dp.
 */
public final class ServerMonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the activity: items supplies the rows, ui converts dp and builds cards, badges
     * and buttons, and the activity itself is the Context for colors and the click tasks.
     */
    public final AdminServerMonitorActivity activity;

    public ServerMonitorAdapter(AdminServerMonitorActivity activity) {
        this.activity = activity;
    }

    /**
     * Side margins are always 16dp. Top and bottom margins are the given dp values. Each read of
     * pageView is checked on its own; when it is null, Intrinsics.throwUninitializedPropertyAccessException("ui") is called, and throw null
     * raises a NullPointerException if that call returns.
     */
    public final RecyclerView.LayoutParams createItemParams(int topDp, int bottomDp) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the item spans the list width and wraps
        // its height. For createItemParams(12, 8) the margins come out as dp(16), dp(12), dp(16),
        // dp(8) in left, top, right, bottom order.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        AdminServerMonitorActivity activity = this.activity;
        PageScaffold page = activity.ui;
        if (page == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int dp16 = page.dp(16);
        PageScaffold page2 = activity.ui;
        if (page2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int dpTop = page2.dp(topDp);
        PageScaffold page3 = activity.ui;
        if (page3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int dp16b = page3.dp(16);
        PageScaffold page4 = activity.ui;
        if (page4 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        params.setMargins(dp16, dpTop, dp16b, page4.dp(bottomDp));
        return params;
    }

    /**
     * Returns a new full-width, wrap-height object on each call, so every child added with it gets
     * its own instance.
     */
    public static LinearLayout.LayoutParams createFullWidthParams() {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * The count is read live from activity.items, so any change to that list has to be followed by
     * a RecyclerView notify call for the shown rows to match.
     */
    @Override
    public int getItemCount() {
        return this.activity.items.size();
    }

    /**
     * The returned numbers are the keys onCreateViewHolder switches on and that onBindViewHolder
     * relies on when it casts the holder. RetryItem gives 7, which has no case of its own and is
     * built by the default branch.
     */
    @Override
    public int getItemViewType(int position) {
        MonitorItem item = (MonitorItem) this.activity.items.get(position);
        if (item instanceof RouteStatus) {
            return 0;
        }
        if (item instanceof SectionHeaderItem) {
            return 1;
        }
        if (item instanceof Row2) {
            return 2;
        }
        if (item instanceof NoteItem) {
            return 3;
        }
        if (item instanceof EmptyItem) {
            return 4;
        }
        if (item instanceof NoOpState) {
            return 5;
        }
        if (item instanceof ActionItem) {
            return 6;
        }
        if (item instanceof RetryItem) {
            return 7;
        }
        // An item of any other class reaches Errors.throwUnsupportedOperation; the return 0 after
        // it is reached only if that call returns.
        Errors.throwUnsupportedOperation();
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getClass is called only to fail fast with a NullPointerException when parent is null.
        parent.getClass();
        Context context = parent.getContext();
        final AdminServerMonitorActivity activity = this.activity;
        switch (viewType) {
            // Status card: a centered column padded 16, 20, 16 and 18dp, holding a layered icon
            // above four centered text lines.
            case 0:
                PageScaffold page = activity.ui;
                if (page == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                final LinearLayout layout = page.createCard();
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                PageScaffold page2 = activity.ui;
                if (page2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp16 = page2.dp(16);
                PageScaffold page3 = activity.ui;
                if (page3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp20 = page3.dp(20);
                PageScaffold page4 = activity.ui;
                if (page4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp16b = page4.dp(16);
                PageScaffold page5 = activity.ui;
                if (page5 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                layout.setPadding(dp16, dp20, dp16b, page5.dp(18));
                // The icon frame stacks glow under indicator, because glow is added first; gravity
                // 17 is Gravity.CENTER, so the 112dp glow and the 64dp indicator share a center.
                final FrameLayout icon = new FrameLayout(context);
                final View glow = new View(context);
                final View indicator = new View(context);
                PageScaffold page6 = activity.ui;
                if (page6 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp112 = page6.dp(112);
                PageScaffold page7 = activity.ui;
                if (page7 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp112b = page7.dp(112);
                FrameLayout.LayoutParams glowParams = new FrameLayout.LayoutParams(dp112, dp112b, 17);
                icon.addView(glow, glowParams);
                PageScaffold page8 = activity.ui;
                if (page8 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp64 = page8.dp(64);
                PageScaffold page9 = activity.ui;
                if (page9 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp64b = page9.dp(64);
                FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(dp64, dp64b, 17);
                icon.addView(indicator, indicatorParams);
                PageScaffold page10 = activity.ui;
                if (page10 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp112c = page10.dp(112);
                PageScaffold page11 = activity.ui;
                if (page11 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp112d = page11.dp(112);
                // The frame is also 112dp square, so the glow fills it and the indicator sits in
                // its middle.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp112c, dp112d);
                iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                layout.addView(icon, iconParams);
                final TextView status = new TextView(context);
                TextViewCompat.setTextAppearance(status, 2132017826);
                PageScaffold page12 = activity.ui;
                if (page12 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The color is set after the text appearance so that it overrides the appearance's
                // color; the same order holds for the other text views built with an appearance.
                status.setTextColor(page12.textColor());
                status.setGravity(Gravity.CENTER);
                PageScaffold page13 = activity.ui;
                if (page13 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                status.setPadding(0, page13.dp(12), 0, 0);
                final TextView reasons = ViewUtils.createTextView(2132017819, context);
                PageScaffold page14 = activity.ui;
                if (page14 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                reasons.setTextColor(page14.textColor());
                reasons.setGravity(Gravity.CENTER);
                PageScaffold page15 = activity.ui;
                if (page15 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                reasons.setPadding(0, page15.dp(6), 0, 0);
                // stale gets a fixed literal color rather than a color from the page, and binding
                // shows or hides it per item.
                final TextView stale = new TextView(context);
                TextViewCompat.setTextAppearance(stale, 2132017820);
                stale.setTextColor(-1671680);
                stale.setGravity(Gravity.CENTER);
                PageScaffold page16 = activity.ui;
                if (page16 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                stale.setPadding(0, page16.dp(8), 0, 0);
                final TextView metrics = ViewUtils.createTextView(2132017820, context);
                PageScaffold page17 = activity.ui;
                if (page17 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                metrics.setTextColor(page17.hintColor());
                metrics.setGravity(Gravity.CENTER);
                PageScaffold page18 = activity.ui;
                if (page18 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                metrics.setPadding(0, page18.dp(8), 0, 0);
                // Stacking order is status, reasons, stale, metrics, so the stale line sits above
                // the metrics block.
                layout.addView(status, createFullWidthParams());
                layout.addView(reasons, createFullWidthParams());
                layout.addView(stale, createFullWidthParams());
                layout.addView(metrics, createFullWidthParams());
                // The holder takes stale as its last argument even though it is laid out before
                // metrics; binding reads the holder's fields by name, not by position.
                return new StatusViewHolder(layout, glow, indicator, status, reasons, metrics, stale);
            case 1:
                // The header gets plain full-width params with no margins, unlike the note and
                // retry rows, which go through createItemParams.
                RecyclerView.LayoutParams headerParams = new RecyclerView.LayoutParams(-1, -2);
                FtuiSectionHeader header = new FtuiSectionHeader(Objects.requireNonNull(context));
                header.setLayoutParams(headerParams);
                return new SectionHeaderViewHolder(header);
            case 2:
                PageScaffold page19 = activity.ui;
                if (page19 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Check-row card: a top row holding title and badge, then the key line, then the
                // detail line.
                LinearLayout card = page19.createCard();
                final ViewGroup row = DrawableFactory.createRow(context, 0, 16);
                final TextView title = ViewUtils.createTextView(2132017819, context);
                PageScaffold page20 = activity.ui;
                if (page20 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                title.setTextColor(page20.textColor());
                title.setMaxLines(2);
                TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
                title.setEllipsize(ellipsize);
                PageScaffold page21 = activity.ui;
                if (page21 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The badge starts with empty text and the same color that binding uses as its
                // fallback, so a state without its own color keeps this look.
                final TextView badge = page21.createBadge(-10193781, "");
                // Width 0 with weight 1 lets the title take all the width the badge leaves, and
                // the 10dp right margin keeps the two apart.
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                PageScaffold page22 = activity.ui;
                if (page22 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                titleParams.rightMargin = page22.dp(10);
                row.addView(title, titleParams);
                row.addView(badge);
                final TextView key = new TextView(context);
                TextViewCompat.setTextAppearance(key, 2132017826);
                PageScaffold page23 = activity.ui;
                if (page23 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                key.setTextColor(page23.textColor());
                PageScaffold page24 = activity.ui;
                if (page24 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                key.setPadding(0, page24.dp(4), 0, 0);
                final TextView detail = ViewUtils.createTextView(2132017820, context);
                PageScaffold page25 = activity.ui;
                if (page25 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                detail.setTextColor(page25.hintColor());
                // detail may use up to four lines before the end is cut with an ellipsis; the
                // title is held to two.
                detail.setMaxLines(4);
                detail.setEllipsize(ellipsize);
                PageScaffold page26 = activity.ui;
                if (page26 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                detail.setPadding(0, page26.dp(3), 0, 0);
                card.addView(row);
                card.addView(key);
                card.addView(detail);
                // Making the card clickable and focusable here lets it take clicks and focus; the
                // listener itself is attached per item during binding.
                card.setClickable(true);
                card.setFocusable(true);
                return new InfoViewHolder(card, badge, title, key, detail);
            case 3:
                final TextView note = ViewUtils.createTextView(2132017820, context);
                PageScaffold page27 = activity.ui;
                if (page27 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                note.setTextColor(page27.hintColor());
                // Note rows use 16dp side margins and 6dp above and below, as traced in
                // createItemParams.
                note.setLayoutParams(createItemParams(6, 6));
                return new TextViewHolder(note);
            case 4:
                // Built for EmptyItem: a column with a 16dp top padding holding a rounded
                // ShimmerView and five list cards, all fixed at creation, since binding does
                // nothing for this type.
                LinearLayout linearLayout = AppHelpers5.createLinearLayout(1, context);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
                linearLayout.setLayoutParams(layoutParams);
                PageScaffold page28 = activity.ui;
                if (page28 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                linearLayout.setPadding(0, page28.dp(16), 0, 0);
                // getClass here only forces a NullPointerException if context is null.
                context.getClass();
                ShimmerView circle = new ShimmerView(context);
                // 96dp rounded to whole pixels
                int circleSize = (int) (96.0f * context.getResources().getDisplayMetrics().density + 0.5f);
                // The corner radius is the full pixel size. For example, at density 2.0 the size
                // is (int)(192.5) = 192px, and that is used for width, height and radius.
                circle.setCornerRadius(circleSize);
                circle.setLayoutParams(new LinearLayout.LayoutParams(circleSize, circleSize));
                // Gravity and the bottom margin are set through the params read back from the
                // view, and only when they turn out to be LinearLayout params.
                ViewGroup.LayoutParams circleParams = circle.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = null;
                if (circleParams instanceof LinearLayout.LayoutParams) {
                    layoutParams2 = (LinearLayout.LayoutParams) circleParams;
                }
                if (layoutParams2 != null) {
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    PageScaffold page29 = activity.ui;
                    if (page29 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    layoutParams2.bottomMargin = page29.dp(16);
                }
                linearLayout.addView(circle);
                // Adds five cards, each made by createListCard with 36 and false.
                for (int i = 0; i < 5; i++) {
                    int spacing = 36;
                    boolean flag = false;
                    View skeletonCard = ft.DialogHelper.cardFactory.createListCard(context, spacing, flag);
                    linearLayout.addView(skeletonCard);
                }
                return new PlainViewHolder(linearLayout);
            // NoOpState and ActionItem share one empty padded frame, 16dp on each side and 48dp on
            // top; its contents are filled by FtUtils during binding.
            case 5:
            case 6:
                FrameLayout frameLayout = new FrameLayout(context);
                RecyclerView.LayoutParams layoutParams3 = new RecyclerView.LayoutParams(-1, -2);
                frameLayout.setLayoutParams(layoutParams3);
                PageScaffold page30 = activity.ui;
                if (page30 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp162 = page30.dp(16);
                PageScaffold page31 = activity.ui;
                if (page31 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp48 = page31.dp(48);
                PageScaffold page32 = activity.ui;
                if (page32 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int dp163 = page32.dp(16);
                PageScaffold page33 = activity.ui;
                if (page33 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                frameLayout.setPadding(dp162, dp48, dp163, page33.dp(16));
                return new FrameViewHolder2(frameLayout);
            // Covers type 7 and any other number: a message line above a centered button, with
            // margins of 16dp at the sides, 12dp on top and 8dp below.
            default:
                LinearLayout linearLayout2 = AppHelpers5.createLinearLayout(1, context);
                linearLayout2.setLayoutParams(createItemParams(12, 8));
                final TextView message = new TextView(context);
                TextViewCompat.setTextAppearance(message, 2132017820);
                PageScaffold page34 = activity.ui;
                if (page34 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                message.setTextColor(page34.hintColor());
                message.setText(context.getString(2131962342));
                PageScaffold page35 = activity.ui;
                if (page35 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                message.setPadding(0, 0, 0, page35.dp(8));
                PageScaffold page36 = activity.ui;
                if (page36 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                String string = context.getString(2131962341);
                string.getClass();
                // The button's click runs AdminMonitorTask with the activity and 1; getClass on
                // the label above only fails fast if getString gave null.
                final TextView action = page36.createButton(string, false, new AdminMonitorTask(activity, 1));
                action.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams messageParams = createFullWidthParams();
                linearLayout2.addView(message, messageParams);
                LinearLayout.LayoutParams actionParams = createFullWidthParams();
                linearLayout2.addView(action, actionParams);
                return new PlainViewHolder(linearLayout2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getClass on holder only fails fast on a null holder; the item is then looked up again by
        // position in activity.items.
        holder.getClass();
        Context context = holder.itemView.getContext();
        final AdminServerMonitorActivity activity = this.activity;
        MonitorItem item = (MonitorItem) activity.items.get(position);
        if (item instanceof RouteStatus) {
            // This cast holds only because RouteStatus maps to type 0, and type 0 always builds a
            // StatusViewHolder.
            StatusViewHolder statusHolder = (StatusViewHolder) holder;
            TextView statAt = statusHolder.stale;
            RouteStatus routeStatus = (RouteStatus) item;
            String color = routeStatus.color;
            String reasons = routeStatus.reasons;
            ValuePair statusColors;
            // color must not be null, since a switch on a null String throws a
            // NullPointerException. Each case yields a pair whose first value fills the indicator
            // and whose second draws its border. Red uses a literal fill, the other cases a
            // resource color, and any unknown text falls to the default pair.
            switch (color) {
                case "red":
                    statusColors = new ValuePair(Integer.valueOf((int) -2349530), -8446691);
                    break;
                case "green":
                    statusColors = new ValuePair(Integer.valueOf(ContextCompat.getColor(activity, 2131100043)), -15368131);
                    break;
                case "yellow":
                    statusColors = new ValuePair(Integer.valueOf(ContextCompat.getColor(activity, 2131099996)), -8041202);
                    break;
                default:
                    statusColors = new ValuePair(Integer.valueOf(ContextCompat.getColor(activity, 2131099967)), -12102295);
                    break;
            }
            int fillColor = ((Number) statusColors.first).intValue();
            int strokeColor = ((Number) statusColors.second).intValue();
            View indicator = statusHolder.indicator;
            GradientDrawable indicatorDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL; a new drawable is made on every bind, so a
            // recycled holder never keeps the previous item's colors.
            indicatorDrawable.setShape(1);
            indicatorDrawable.setColor(fillColor);
            PageScaffold page = activity.ui;
            if (page == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // The border is 2dp wide and drawn in the pair's second color.
            indicatorDrawable.setStroke(page.dp(2), strokeColor);
            indicator.setBackground(indicatorDrawable);
            View glow = statusHolder.glow;
            GradientDrawable glowDrawable = DrawableFactory.createShapeDrawable(1);
            // same color as the indicator at 20% alpha
            glowDrawable.setColor(16777215 & fillColor | 838860800);
            glow.setBackground(glowDrawable);
            // Each branch checks hashCode first and then confirms with equals. Only "green", "red"
            // or "yellow" that passes both checks gets its own label. Any other text, including
            // text that only shares a hash, gets the shared fallback label.
            String statusLabel = context.getString(color.hashCode() != -734239628 ? (color.hashCode() != 112785 ? (color.hashCode() != 98619139 ? 2131962332 : !color.equals("green") ? 2131962332 : 2131962331) : !color.equals("red") ? 2131962332 : 2131962333) : !color.equals("yellow") ? 2131962332 : 2131962334);
            statusLabel.getClass();
            statusHolder.status.setText(statusLabel);
            statusHolder.reasons.setText(reasons);
            // Metrics are three lines joined with newlines: the checked-at time, then rttMs after
            // an int cast together with serverMs, then a fixed string.
            statusHolder.metrics.setText(context.getString(2131962263, routeStatus.checkedAt) + "\n" + context.getString(2131962322, Integer.valueOf((int) routeStatus.rttMs), Integer.valueOf(routeStatus.serverMs)) + "\n" + context.getString(2131962262));
            String staleSince = routeStatus.staleSince;
            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a stale line shown for one item would stay on the next.
            if (staleSince != null) {
                statAt.setText(context.getString(2131962330, staleSince));
                statAt.setVisibility(View.VISIBLE);
            } else {
                statAt.setVisibility(View.GONE);
            }
            // The spoken description combines the formatted status label with the raw reasons
            // text, separated by ". ".
            statusHolder.root.setContentDescription(context.getString(2131962293, statusLabel) + ". " + reasons);
            return;
        }
        if (item instanceof SectionHeaderItem) {
            SectionHeaderViewHolder headerHolder = (SectionHeaderViewHolder) holder;
            FtuiSectionHeader header = headerHolder.header;
            header.setTitle(((SectionHeaderItem) item).title);
            return;
        }
        if (item instanceof Row2) {
            // This cast holds because Row2 maps to type 2, which builds an InfoViewHolder.
            InfoViewHolder infoHolder = (InfoViewHolder) holder;
            View card = infoHolder.card;
            TextView badge = infoHolder.badge;
            TextView title = infoHolder.title;
            TextView key = infoHolder.key;
            TextView detail = infoHolder.detail;
            Row2 checkRow = (Row2) item;
            String label = checkRow.label;
            String value = checkRow.value;
            String state = checkRow.state;
            String detailText = checkRow.detail;
            title.setText(label);
            // An empty value is replaced on screen by a fixed placeholder string.
            key.setText(StringUtils.isEmpty(value) ? context.getString(2131962296) : value);
            detail.setText(detailText);
            // 8 and 0 are GONE and VISIBLE, so an empty detail takes up no space.
            detail.setVisibility(StringUtils.isEmpty(detailText) ? 8 : 0);
            // When Intrinsics.areEqual(state, "info") holds, the badge is hidden and is also left out of the
            // content description.
            if (kotlin.jvm.internal.Intrinsics.areEqual(state, "info")) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.VISIBLE);
                String string = checkRow.chip;
                // A non-null chip is used as the badge text as it is. Otherwise the text comes
                // from state through the same hash-then-equals lookup, giving "ok", "bad" and
                // "warn" their own labels and everything else a shared one. state must be non-null
                // here, since hashCode is called on it.
                if (string == null) {
                    int labelRes = state.hashCode() != 3548 ? (state.hashCode() != 97285 ? (state.hashCode() != 3641990 ? 2131962265 : !state.equals("warn") ? 2131962265 : 2131962269) : !state.equals("bad") ? 2131962265 : 2131962264) : !state.equals("ok") ? 2131962265 : 2131962266;
                    string = context.getString(labelRes);
                    string.getClass();
                }
                badge.setText(string);
                Drawable background = badge.getBackground();
                GradientDrawable gradientDrawable = null;
                // The badge is recolored only when its background is a GradientDrawable; otherwise
                // it keeps whatever color it already has.
                if (background instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background;
                }
                if (gradientDrawable != null) {
                    // "ok", "bad" and "warn" each get their own color; any other state gets the
                    // same color the badge was created with in onCreateViewHolder.
                    int badgeColor = state.hashCode() != 3548 ? (state.hashCode() != 97285 ? (state.hashCode() != 3641990 ? -10193781 : !state.equals("warn") ? -10193781 : -1671680) : !state.equals("bad") ? -10193781 : -2350024) : !state.equals("ok") ? -10193781 : -15887224;
                    gradientDrawable.setColor(badgeColor);
                }
            }
            View contentDescription = card;
            StringBuilder description = new StringBuilder().append(label).append(": ").append(value);
            // 0 is VISIBLE, so the badge text is added to the description only when the badge is
            // shown, which means it is left out for "info" rows.
            if (badge.getVisibility() == 0) {
                description.append(". ").append(badge.getText());
            }
            contentDescription.setContentDescription(description.toString());
            View clickTarget = card;
            // A fresh listener for the bound row replaces any earlier one, so clicking a recycled
            // card acts on the current item and not on the one it showed before.
            View.OnClickListener listener = new TaggedClickListener(activity, checkRow, 15);
            clickTarget.setOnClickListener(listener);
            return;
        }
        if (item instanceof NoteItem) {
            TextViewHolder noteHolder = (TextViewHolder) holder;
            TextView note = noteHolder.textView;
            note.setText(((NoteItem) item).text);
            return;
        }
        if (item instanceof NoOpState) {
            FrameViewHolder2 emptyHolder = (FrameViewHolder2) holder;
            // Fills the shared empty frame through FtUtils, passing an AdminMonitorTask built with
            // the activity and 2, and null for the last two arguments.
            FtUtils.showNetworkEmptyState(emptyHolder.container, new AdminMonitorTask(activity, 2), null, null);
            return;
        }
        if (item instanceof ActionItem) {
            FrameViewHolder2 frameHolder = (FrameViewHolder2) holder;
            // Fills the same kind of frame with a fixed drawable, a fixed title string and the
            // ActionItem's label.
            FtUtils.showSimpleEmptyState(frameHolder.container, 2131231348, context.getString(2131962295), ((ActionItem) item).label);
            return;
        }
        // EmptyItem and RetryItem carry no per-item data, because their views are fully built in
        // onCreateViewHolder, so binding returns without touching them.
        if (item instanceof EmptyItem) {
            return;
        }
        if (item instanceof RetryItem) {
            return;
        }
        // Any item class not handled above reaches Errors.throwUnsupportedOperation, matching
        // getItemViewType.
        Errors.throwUnsupportedOperation();
    }
}
