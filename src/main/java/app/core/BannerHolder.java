/*
 * Builds a rounded, gradient-filled banner view from a SeasonInfo and a key pair, and holds it in
 * view. Text and colours come from the first source present: the active season day, then the
 * countdown, then the season itself. The constructor does not attach the view, so the caller adds
 * it to a layout.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * The season banner on the home screen (SeasonProvider.updateBanner): for a season day its name
 * and greeting, for a coming one the days left, otherwise the season's greeting; in the season's
 * accent colours. Closing it stores the banner's key under the preference that pair names
 * ("dismiss" or "seen"), so the same banner does not come back, and removes the view.
 */
public final class BannerHolder {
    public final View view;

    public BannerHolder(ViewGroup group, SeasonInfo info, SpeechSession pair) {
        Context context = group.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        ParsedBlob season = info.info;
        SeasonSound active = info.active;
        SeasonSound countdown = info.countdown;

        String title;
        String body;
        int accent;
        int accent2;
        // An active day wins even when a countdown is also set. Its body falls back from the
        // greeting to the day's text when the greeting is blank.
        if (active != null) {
            title = join(active.emoji, context.getString(R.string.season_banner_today, active.name));
            body = !StringUtils.isBlank(active.greeting) ? active.greeting : active.text;
            accent = active.accent;
            accent2 = active.accent2;
        } else if (countdown != null) {
            // countdownLabel replaces the name only when it is not blank. daysUntil fills the
            // string's first format argument and the chosen name fills the second.
            String name = !StringUtils.isBlank(countdown.countdownLabel) ? countdown.countdownLabel : countdown.name;
            title = join(countdown.emoji, context.getString(R.string.season_banner_countdown, countdown.daysUntil, name));
            body = countdown.text;
            accent = countdown.accent;
            accent2 = countdown.accent2;
        } else {
            // With neither an active day nor a countdown, info.info must be non-null or this
            // throws NullPointerException. A blank description leaves the body row out.
            title = season.greeting;
            body = season.description;
            accent = season.accent;
            accent2 = season.accent2;
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        // The right padding is half of pad: at density 2 that is 24 px on three sides and 12 px on
        // the right. The close control adds its own pad on both sides.
        root.setPadding(pad, pad, pad / 2, pad);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{accent, accent2});
        background.setCornerRadius(12 * density);
        root.setBackground(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * density);
        params.setMargins(margin, margin, margin, margin);
        root.setLayoutParams(params);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(15.0f);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
        texts.addView(titleView);
        if (!StringUtils.isBlank(body)) {
            TextView bodyView = new TextView(context);
            bodyView.setText(body);
            bodyView.setTextSize(13.0f);
            bodyView.setTextColor(0xE6FFFFFF);
            bodyView.setMaxLines(3);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(bodyView);
        }
        // Width 0 with weight 1 gives the text column the space left after the close control, so a
        // long title cannot push the control off.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextSize(16.0f);
        close.setTextColor(0xFFFFFFFF);
        close.setContentDescription(context.getString(R.string.season_banner_close));
        close.setPadding(pad, pad / 2, pad, pad / 2);
        String prefKey = (String) pair.payload;
        String value = (String) pair.target;
        // If root has no ViewGroup parent, the view is not removed, but the preference is still
        // written and bannerRef is still cleared.
        close.setOnClickListener(v -> {
            SeasonProvider.prefs(context).edit().putString(prefKey, value).apply();
            ViewParent parent = root.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(root);
            }
            SeasonProvider.bannerRef = null;
        });
        root.addView(close);
        this.view = root;
    }

    private static String join(String emoji, String text) {
        // A blank emoji leaves the text unprefixed; otherwise one space joins the two.
        return StringUtils.isBlank(emoji) ? text : emoji + " " + text;
    }
}
