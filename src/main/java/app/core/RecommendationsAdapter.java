/*
 * A RecyclerView adapter over the activity's list of QuestionRequest items. onCreateViewHolder
 * builds each card in code through the activity's PageScaffold. onBindViewHolder fills the card
 * with the title, question, detail line, avatar, accessibility text and click handlers. The
 * adapter keeps no copy of the data, so the count and each bind read activity.items as it stands,
 * and activity.ui must be set before the first holder is created.
 */
package app.core;

import android.content.res.Resources;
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
import java.util.List;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

public final class RecommendationsAdapter extends RecyclerView.Adapter {
    public final RecommendationsActivity activity;

    public RecommendationsAdapter(RecommendationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.activity.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from onCreateViewHolder below, so the cast matches. getClass() only throws
        // on a null holder.
        RecommendationViewHolder vh = (RecommendationViewHolder) holder;
        vh.getClass();
        View card = vh.card;
        TextView titleView = vh.titleView;
        TextView questionView = vh.questionView;
        TextView detailView = vh.detailView;
        ImageView avatar = vh.avatar;
        View badge = vh.badgeView;

        final RecommendationsActivity activity = this.activity;
        // position must lie within activity.items, otherwise get throws IndexOutOfBoundsException.
        final QuestionRequest item = activity.items.get(position);

        // Named items get the fixed named line. Others get the anonymous line, formatted with
        // item.label.
        String line1 = item.named ? activity.getString(R.string.recommendation_line_named)
                : activity.getString(R.string.recommendation_line_anon, item.label);
        titleView.setText(line1);
        questionView.setText(item.question);

        // Detailzeile aus Ort (falls gesetzt), Anzahl und Zeitangabe.
        List<CharSequence> parts = new ArrayList<>();
        // A blank place adds no part, so the detail line then starts with the answer count.
        if (!StringUtils.isBlank(item.place)) {
            parts.add("\uD83D\uDCCD " + item.place);
        }
        Resources res = activity.getResources();
        int mine = item.mine;
        // mine serves both as the plural quantity and as the format argument, so the number
        // chooses the plural form and is also inserted into it.
        String answersText = res.getQuantityString(R.plurals.people_answered, mine, Integer.valueOf(mine));
        answersText.getClass();
        parts.add(answersText);
        parts.add(RecommendationsActivity.formatRelativeTime(item.answers));
        // Parts are joined with the separator, with an empty prefix and suffix and no limit (-1).
        // For example, a blank place and mine 3 give two parts: the answers text and the relative
        // time.
        detailView.setText(CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null));

        // The detail field is normalized into an avatar URL before it is loaded into the avatar
        // view.
        String normalizeAvatarUrl = AppUtils3.normalizeAvatarUrl(item.detail);
        AppUtils6.loadAvatar(avatar, normalizeAvatarUrl);

        // Built after the setText calls because it reads the texts back from titleView and
        // detailView.
        String str = ((Object) titleView.getText()) + ": " + item.question + ". " + ((Object) detailView.getText());
        card.setContentDescription(str);

        // Listeners are replaced on every bind, so a recycled card acts on its current item. Kinds
        // 0, 1 and 2 separate card, menu and badge clicks.
        card.setOnClickListener(new RecommendationClickListener(activity, item, 0));
        vh.menuButton.setOnClickListener(new RecommendationClickListener(activity, item, 1));
        // Visibility 8 hides the badge for unnamed items, while named items show it.
        badge.setVisibility(!item.named ? 8 : 0);
        badge.setOnClickListener(new RecommendationClickListener(activity, item, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        RecommendationsActivity activity = this.activity;
        PageScaffold pageScaffold = activity.ui;
        // Every read of activity.ui repeats this check, so a holder requested before ui is
        // assigned throws instead of building a partial card.
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout card = pageScaffold.createCard();

        // Kopfzeile: Avatar und Titel nebeneinander
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(activity);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping to the outline trims the cropped image to the shape of its GradientDrawable
        // background, and the surface color shows behind the image.
        avatar.setClipToOutline(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        PageScaffold pageScaffold2 = activity.ui;
        if (pageScaffold2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        gradientDrawable.setColor(pageScaffold2.surfaceColor());
        avatar.setBackground(gradientDrawable);
        avatar.setContentDescription(null);
        PageScaffold pageScaffold3 = activity.ui;
        if (pageScaffold3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The avatar is a 40 by 40 dp square with a 12 dp right margin before the name.
        int dp = pageScaffold3.dp(40);
        PageScaffold pageScaffold4 = activity.ui;
        if (pageScaffold4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int dp2 = pageScaffold4.dp(40);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp2);
        PageScaffold pageScaffold5 = activity.ui;
        if (pageScaffold5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams.rightMargin = pageScaffold5.dp(12);
        header.addView(avatar, layoutParams);
        TextView nameView = new TextView(activity);
        TextViewCompat.setTextAppearance(nameView, 2132017820);
        PageScaffold pageScaffold6 = activity.ui;
        if (pageScaffold6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        nameView.setTextColor(pageScaffold6.hintColor());
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the name take the rest of the header row, cut to one line
        // with an ellipsis.
        header.addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        card.addView(header);

        TextView lineView = new TextView(activity);
        TextViewCompat.setTextAppearance(lineView, 2132017819);
        PageScaffold pageScaffold7 = activity.ui;
        if (pageScaffold7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        lineView.setTextColor(pageScaffold7.textColor());
        // Keeps the current typeface family and only adds bold.
        lineView.setTypeface(lineView.getTypeface(), Typeface.BOLD);
        PageScaffold pageScaffold8 = activity.ui;
        if (pageScaffold8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Top paddings of 8, 4 and 10 dp space the line text, the question and the button row
        // beneath the header.
        lineView.setPadding(0, pageScaffold8.dp(8), 0, 0);

        TextView questionView = new TextView(activity);
        TextViewCompat.setTextAppearance(questionView, 2132017820);
        PageScaffold pageScaffold9 = activity.ui;
        if (pageScaffold9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        questionView.setTextColor(pageScaffold9.hintColor());
        PageScaffold pageScaffold10 = activity.ui;
        if (pageScaffold10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        questionView.setPadding(0, pageScaffold10.dp(4), 0, 0);
        card.addView(lineView);
        card.addView(questionView);

        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        PageScaffold pageScaffold11 = activity.ui;
        if (pageScaffold11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        buttonRow.setPadding(0, pageScaffold11.dp(10), 0, 0);
        PageScaffold pageScaffold12 = activity.ui;
        if (pageScaffold12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        String string = activity.getString(R.string.recommendation_action_later);
        string.getClass();
        // createButton receives the label, false and a ClickListener2 of kind 22, and the same
        // call shape is used for the share button.
        TextView laterButton = pageScaffold12.createButton(string, false, new ClickListener2(22));
        PageScaffold pageScaffold13 = activity.ui;
        if (pageScaffold13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        String string2 = activity.getString(R.string.recommendation_action_share);
        string2.getClass();
        TextView shareButton = pageScaffold13.createButton(string2, false, new ClickListener2(22));
        // Wrap-content params with an 8 dp right margin apply only to the first button. The second
        // button is added with default params.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
        PageScaffold pageScaffold14 = activity.ui;
        if (pageScaffold14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        buttonParams.rightMargin = pageScaffold14.dp(8);
        buttonRow.addView(laterButton, buttonParams);
        buttonRow.addView(shareButton);
        card.addView(buttonRow);

        // Clickable and focusable, so the card takes the listener set in onBindViewHolder and can
        // be reached by focus navigation.
        card.setClickable(true);
        card.setFocusable(true);

        return new RecommendationViewHolder(card, avatar, nameView, lineView, questionView, laterButton, shareButton);
    }
}
