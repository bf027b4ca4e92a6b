/*
 * Builds card-styled rows, labels and search fields, and the dialogs that load page invite
 * candidates, stats and team lists through a PagesClient. Each show method returns early if the
 * activity is finishing or destroyed. Otherwise it creates a dialog with DialogFactory, sets its
 * content, shows it and then starts a request. Each load method clears its results layout, adds a
 * rounded placeholder and sends a GET whose answer goes through a PokeResponseListener to a
 * callback built from the same views. Searches in one dialog share SerializableInt counters and
 * the mainHandler, which also carries runOnMainThread posts.
 */
package app.core;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import kotlin.text.StringsKt;

public abstract class ViewBuilders {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; it is shared by
     * runOnMainThread and the debounced invite search.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds a tappable vertical card: the icon string in bold as the first line, the label below
     * it only when the label is non-blank, and a click that runs onClick through
     * ActionClickListener8 kind 1.
     */
    public static LinearLayout createActionRow(Activity activity, String icon, String label, Action onClick) {
        LinearLayout linearLayout = ViewUtils.createLayout(LinearLayout.VERTICAL, activity);
        linearLayout.setPadding(
                dp(14, activity),
                dp(12, activity),
                dp(14, activity),
                dp(12, activity));
        // The 48 dp minimum height is rounded to the nearest pixel by adding 0.5 before
        // truncation. At density 1.33 that is 63.84 + 0.5, which becomes 64 px.
        linearLayout.setMinimumHeight(
                (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        float f3 = linearLayout.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16.0f * f3);
        gradientDrawable.setColor(438490094);
        // The stroke width is the density truncated to an int but never under 1 px: 1 px at
        // density 0.75 and 2 px at 2.625.
        gradientDrawable.setStroke(Math.max(1, (int) f3), 857920494);
        linearLayout.setBackground(gradientDrawable);
        TextView textViewCreateText =
                ViewUtils.createText(
                        activity, icon, 2132017819, -14494738);
        textViewCreateText.setTypeface(Typefaces.boldTypeface);
        linearLayout.addView(textViewCreateText);
        if (label != null && !StringUtils.isBlank(label)) {
            TextView textView = new TextView(activity);
            textView.setText(label);
            androidx.core.widget.TextViewCompat.setTextAppearance(
                    textView, 2132017820);
            textView.setTextColor(-7620924);
            linearLayout.addView(textView);
        }
        // A screen reader hears "icon, label" when a label line was added and the icon text alone
        // otherwise.
        linearLayout.setContentDescription(
                label != null && !StringUtils.isBlank(label)
                        ? HashUtils.join3(icon, ", ", label)
                        : icon);
        linearLayout.setOnClickListener(new ActionClickListener8(1, onClick));
        return linearLayout;
    }

    /**
     * An activity counts as gone once it is finishing, even before it is destroyed; the show
     * methods use this to skip building dialogs for it.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Runs action on the main thread once the activity is still alive then; a failing action is
     * swallowed (ActivityGuardedTask kind 2).
     */
    public static void runOnMainThread(Activity activity, Action action) {
        mainHandler.post(new ActivityGuardedTask(2, activity, action));
    }

    /**
     * The ScrollLayoutListener gets a fixed 55% of the screen height, taken once here, so 2400 px
     * screens give 1320. The content fills the width and wraps its height, and so does the scroll
     * view.
     */
    public static ScrollView wrapInScrollView(Activity activity, LinearLayout linearLayout) {
        final int iFloatValue =
                (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.55f);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        scrollView.addView(
                linearLayout, new FrameLayout.LayoutParams(-1, -2));
        scrollView.setLayoutParams(
                new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addOnLayoutChangeListener(
                new ScrollLayoutListener(iFloatValue, scrollView));
        return scrollView;
    }

    /**
     * Truncates rather than rounds: 10 dp at density 2.625 is 26.25, which becomes 26 px.
     */
    public static int dp(int i, Activity activity) {
        return (int) (i * activity.getResources().getDisplayMetrics().density);
    }

    /** Same as dp. */
    public static int dpToPx(int i, Activity activity) {
        return dp(i, activity);
    }

    /** dp in pixels, unrounded. */
    public static float dpToPxFloat(int i, Activity activity) {
        return i * activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Blank text and the literal string "null" count as missing, as does null, and fall back to
     * the string resource; "Ann" is returned as is.
     */
    public static String textOrDefault(Activity activity, String str) {
        if (str != null && (StringUtils.isBlank(str) || str.equals("null"))) str = null;
        return str != null ? str : activity.getString(2131962245);
    }

    /**
     * Secondary-style text with 4 dp padding on three sides and 10 dp below, to set it apart from
     * what follows.
     */
    public static TextView createPaddedText(Activity activity, String str) {
        TextView textViewCreateText =
                ViewUtils.createText(
                        activity, str, 2132017820, -7620924);
        textViewCreateText.setPadding(
                dp(4, activity), dp(4, activity), dp(4, activity), dp(10, activity));
        return textViewCreateText;
    }

    /**
     * One product of a live stream's product sheet: the product name with its price and the row's
     * label (e.g. "selected"/"feature") as detail; the selected product's icon gets the accent
     * colour. A tap runs onTap.
     */
    public static View createProductRow(Activity activity, LiveProduct product, boolean selected, String label, Action onTap) {
        String price = product.priceFormatted;
        // With no price the detail is the label alone; otherwise it is "price · label", for
        // example "9.99 · feature".
        String detail = TextUtils.isEmpty(price) ? label : price + " \u00b7 " + label;
        // Only the selected product passes a tint; the others pass null.
        Integer tint = selected ? Integer.valueOf(androidx.core.content.ContextCompat.getColor(activity, 2131099694)) : null;
        return DialogRows.create(activity, 2131231325, product.name, false, tint, detail, v -> onTap.invoke());
    }

    /**
     * The int named label is the number shown large and the String named textColor is the caption
     * on top. The value and bgColor ints fill the format string on the last line.
     */
    public static LinearLayout createStatCard(
            int label, int value, int bgColor, Activity activity, String textColor) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setPadding(
                dp(10, activity), dp(12, activity), dp(10, activity), dp(12, activity));
        float f7 = linearLayout.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16.0f * f7);
        gradientDrawable.setColor(438490094);
        gradientDrawable.setStroke(Math.max(1, (int) f7), 857920494);
        linearLayout.setBackground(gradientDrawable);
        TextView textView = new TextView(activity);
        textView.setText(textColor);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                textView, 2132017820);
        textView.setTextColor(-7620924);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        linearLayout.addView(textView);
        // Formatted with the default locale's grouping, so 12345 shows as "12,345" in an English
        // locale.
        String strFormat = NumberFormat.getIntegerInstance().format((long) label);
        TextView textViewCreateText =
                ViewUtils.createText(
                        activity,
                        strFormat,
                        2132017826,
                        -1639425);
        textViewCreateText.setTypeface(Typefaces.boldTypeface);
        textViewCreateText.setGravity(Gravity.CENTER);
        linearLayout.addView(textViewCreateText);
        String string = activity.getString(2131965757, value, bgColor);
        TextView textView2 = new TextView(activity);
        textView2.setText(string);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                textView2, 2132017820);
        // The detail line uses the accent colour only when value is positive; zero or negative
        // values get the muted colour.
        textView2.setTextColor(value > 0 ? -14494738 : -7620924);
        textView2.setGravity(Gravity.CENTER);
        linearLayout.addView(textView2);
        StringBuilder sb = new StringBuilder();
        // The content description reads the caption, the number and the detail line together, so
        // one focus on the card announces all three.
        StringBuilders.appendAll4(sb, textColor, ": ", strFormat, ", ");
        sb.append(string);
        linearLayout.setContentDescription(sb.toString());
        return linearLayout;
    }

    /**
     * Builds a person row: a round 40 dp avatar, a name line, and a handle line that takes the
     * rest of the width. A pill button on the right is added only when both a label and an action
     * are given.
     */
    public static LinearLayout createUserRow(
            Activity activity,
            PagePerson u,
            String countryLabel,
            String buttonLabel,
            boolean isSelected,
            ValueTransform onAction) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(
                dp(12, activity), dp(8, activity), dp(8, activity), dp(8, activity));
        linearLayout.setMinimumHeight(
                (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        float f4 = linearLayout.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(16.0f * f4);
        gradientDrawable.setColor(438490094);
        gradientDrawable.setStroke(Math.max(1, (int) f4), 857920494);
        linearLayout.setBackground(gradientDrawable);
        ShapeableImageView shapeableImageView =
                new ShapeableImageView(activity, null, 0);
        shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // All four corners are rounded with the pill size (half the side), so the avatar is round.
        com.google.android.material.shape.ShapeAppearanceModel shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setAllCornerSizes(com.google.android.material.shape.ShapeAppearanceModel.PILL).build();
        shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel);
        shapeableImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The placeholder image stays unless profilePic is non-null and non-blank.
        shapeableImageView.setImageResource(2131230850);
        String str = u.profilePic;
        String str2 = u.username;
        String str3 = u.displayName;
        if (str != null && !StringsKt.isBlank(str))
            AppUtils6.loadAvatar(shapeableImageView, u.profilePic);
        linearLayout.addView(shapeableImageView, new LinearLayout.LayoutParams(dp(40, activity), dp(40, activity)));
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(dp(12, activity), 0, dp(8, activity), 0);
        TextView textView = new TextView(activity);
        textView.setText(str3);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                textView, 2132017819);
        textView.setTextColor(-1639425);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout2.addView(textView);
        // For username "ann" and country "France" this gives "@ann · France"; a null or blank
        // country gives just "@ann".
        String concat4 =
                (countryLabel == null || StringUtils.isBlank(countryLabel))
                        ? "@".concat(str2)
                        : AppHelpers2.concat4("@", str2, " \u00b7 ", countryLabel);
        TextView textView2 = new TextView(activity);
        textView2.setText(concat4);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                textView2, 2132017820);
        textView2.setTextColor(-7620924);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout2.addView(textView2);
        // Width 0 with weight 1 lets the text column take the space left between avatar and
        // button, and the one-line ellipsizing keeps long names from pushing the button out.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.setContentDescription(str3 + ", " + concat4);
        // The button needs both a label and an action; with either one null the row has no tap
        // target of its own.
        if (buttonLabel != null && onAction != null) {
            TextView textView3 = new TextView(activity);
            textView3.setText(buttonLabel);
            androidx.core.widget.TextViewCompat.setTextAppearance(
                    textView3, 2132017823);
            // Selection switches the text, fill and stroke colours together so the pill reads as
            // toggled.
            textView3.setTextColor(isSelected ? -1096636 : -14494738);
            textView3.setGravity(Gravity.CENTER);
            textView3.setMinHeight(
                    (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
            textView3.setMinWidth(dp(72, activity));
            GradientDrawable gradientDrawableCreateBackground =
                    ViewUtils.createBackground(textView3, dp(14, activity), 0, dp(14, activity), 0);
            gradientDrawableCreateBackground.setCornerRadius(dp(20, activity));
            gradientDrawableCreateBackground.setColor(isSelected ? 451888196 : 438490094);
            gradientDrawableCreateBackground.setStroke(
                    Math.max(1, dp(1, activity)), isSelected ? 1089422404 : 857920494);
            textView3.setBackground(gradientDrawableCreateBackground);
            textView3.setClickable(true);
            textView3.setFocusable(true);
            // The description pairs the button text with the person's name, so a list of identical
            // buttons stays distinguishable to a screen reader.
            textView3.setContentDescription(buttonLabel + ": " + str3);
            textView3.setOnClickListener(new TextClickListener2(onAction, textView3, 0));
            linearLayout.addView(textView3, new LinearLayout.LayoutParams(-2, -2));
        }
        return linearLayout;
    }

    /**
     * Full width, wrapped height and an 8 dp gap below, for stacking rows in a vertical list.
     */
    public static LinearLayout.LayoutParams createRowParams(Activity activity) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dp(8, activity);
        return layoutParams;
    }

    /**
     * Single-line plain-text field with 22 dp rounded corners, the card colours and a 48 dp
     * minimum height.
     */
    public static EditText createSearchField(Activity activity, String hint) {
        EditText editText = new EditText(activity);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                editText, 2132017819);
        editText.setHint(hint);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(22, activity));
        gradientDrawable.setColor(438490094);
        gradientDrawable.setStroke(Math.max(1, dp(1, activity)), 857920494);
        editText.setBackground(gradientDrawable);
        editText.setPadding(
                dp(16, activity), dp(12, activity), dp(16, activity), dp(12, activity));
        editText.setHintTextColor(-7620924);
        editText.setTextColor(-1639425);
        editText.setMinimumHeight(
                (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        return editText;
    }

    /**
     * Bold, slightly letter-spaced label with more space above (10 dp) than below (6 dp).
     */
    public static TextView createSectionLabel(Activity activity, String str) {
        TextView textViewCreateText =
                ViewUtils.createText(
                        activity,
                        str,
                        2132017820,
                        -7345678);
        textViewCreateText.setTypeface(Typefaces.boldTypeface);
        textViewCreateText.setLetterSpacing(0.04f);
        textViewCreateText.setPadding(
                dp(4, activity), dp(10, activity), dp(4, activity), dp(6, activity));
        return textViewCreateText;
    }

    /**
     * Builds the invite dialog: intro text, a hidden hint line, a search field and a scrolling
     * results list. It then shows the dialog and loads candidates for an empty query; later edits
     * re-run the load after a pause.
     */
    public static void showInviteDialog(
            Activity activity, PagesClient client, int pageId, String imgUrl) {
        client.getClass();
        if (!isActivityAlive(activity)) return;
        TaggedHolder dialogAndSheet =
                DialogFactory.createDialog(
                        activity,
                        activity.getString(2131965741),
                        imgUrl,
                        false);
        ViewGroup linearLayout = ViewUtils.createLayout(LinearLayout.VERTICAL, activity);
        String string = activity.getString(2131965740);
        string.getClass();
        linearLayout.addView(createPaddedText(activity, string));
        TextView textView = new TextView(activity);
        androidx.core.widget.TextViewCompat.setTextAppearance(
                textView, 2132017820);
        textView.setTextColor(-7345678);
        textView.setPadding(
                dp(4, activity), 0, dp(4, activity), dp(8, activity));
        // The hint starts hidden; it is handed to each load's callback together with the results.
        textView.setVisibility(View.GONE);
        linearLayout.addView(textView);
        String string2 = activity.getString(2131965786);
        string2.getClass();
        EditText editTextCreateSearchField = createSearchField(activity, string2);
        linearLayout.addView(editTextCreateSearchField);
        LinearLayout linearLayout2 = ViewUtils.createLayout(LinearLayout.VERTICAL, activity);
        linearLayout2.setPadding(0, dp(10, activity), 0, 0);
        linearLayout.addView(wrapInScrollView(activity, linearLayout2));
        TaggedHolder.setContent(dialogAndSheet, linearLayout, 0, 0, 6);
        // Setting the soft-input mode lets the keyboard resize the sheet instead of covering the
        // list. Any failure here, including the cast to SheetDialog, is ignored and the dialog
        // works without it.
        try {
            Window window =
                    ((SheetDialog)
                                    dialogAndSheet.second)
                            .getWindow();
            if (window != null) {
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Throwable unused) {
        }
        // These holders belong to this one dialog and are shared by every load it starts. queryid
        // counts loads, limit starts at 50, seq starts at 0, and people is cleared at the start of
        // each load.
        SerializableInt seq = new SerializableInt();
        SerializableInt limit = new SerializableInt();
        limit.value = 50;
        SerializableInt queryid = new SerializableInt();
        ArrayList people = new ArrayList();
        ResultHolder2 searchHandler = new ResultHolder2();
        // Each edit cancels the search still waiting in searchHandler and queues a new one, so
        // only the last edit before a 350 ms pause loads candidates (trimmed query, "" if none).
        editTextCreateSearchField.addTextChangedListener(
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(android.text.Editable s) {
                        Runnable pending = (Runnable) searchHandler.value;
                        if (pending != null) {
                            mainHandler.removeCallbacks(pending);
                        }
                        String query = s != null ? StringsKt.trim(s.toString()).toString() : "";
                        Runnable search = () -> loadInviteCandidates(pageId, activity, linearLayout2, textView,
                                dialogAndSheet, client, queryid, seq, limit, query, people);
                        searchHandler.value = search;
                        mainHandler.postDelayed(search, 350L);
                    }
                });
        // The dialog is shown before the first request so the placeholder appears while waiting.
        dialogAndSheet.showDialog();
        loadInviteCandidates(
                pageId,
                activity,
                linearLayout2,
                textView,
                dialogAndSheet,
                client,
                queryid,
                seq,
                limit,
                "",
                people);
    }

    /**
     * Each call raises queryid and gives the callback both its own number and the shared counter,
     * so later calls push the counter past it. It clears the results and people, shows a
     * placeholder, then requests the candidates.
     */
    public static final void loadInviteCandidates(
            int pageId,
            Activity activity,
            LinearLayout results,
            TextView hint,
            TaggedHolder dialog,
            PagesClient client,
            SerializableInt queryid,
            SerializableInt seq,
            SerializableInt limit,
            String query,
            ArrayList people) {
        try {
            int i = ++queryid.value;
            results.removeAllViews();
            people.clear();
            float f4 = activity.getResources().getDisplayMetrics().density;
            // The placeholder is a full-width row 56 dp high with 16 dp side and 4 dp vertical
            // margins; at density 3 that is 168 px high, with 48 px and 12 px margins. It is
            // hidden from accessibility.
            View vCreateBackground = new View(activity);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-1, (int) (56.0f * f4));
            int i2 = (int) (4.0f * f4);
            layoutParams.setMargins((int) (16.0f * f4), i2, (int) (16.0f * f4), i2);
            vCreateBackground.setLayoutParams(layoutParams);
            vCreateBackground.setBackground(DialogFactory.createRoundedBackground(vCreateBackground, 14.0f));
            vCreateBackground.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            results.addView(vCreateBackground);
            PostingCallback2 callback =
                    new PostingCallback2(
                            activity,
                            i,
                            queryid,
                            dialog,
                            results,
                            seq,
                            limit,
                            query,
                            hint,
                            people,
                            client,
                            pageId);
            client.getClass();
            // The query is trimmed and URL-encoded as UTF-8, so " ann lee " is sent as "ann+lee".
            client.request(
                    HashUtils.buildUrlWithQuery(
                            "https://api.example/ajax/api_pages.php?action=invite_candidates&page_id=",
                            "&q=",
                            URLEncoder.encode(StringsKt.trim(query).toString(), "UTF-8"),
                            pageId),
                    "GET",
                    null,
                    new PokeResponseListener(callback, client, 14));
        } catch (Throwable thrown) {
            // URLEncoder.encode declares a checked exception, so it is rethrown unchecked here and
            // the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows a loading view in the stats dialog, then requests the last 30 days; KeyCallback kind
     * 22 gets the dialog and the layout to fill.
     */
    public static void showStatsDialog(
            Activity activity, PagesClient client, int pageId, String imgUrl) {
        client.getClass();
        if (!isActivityAlive(activity)) return;
        TaggedHolder dialogAndSheet =
                DialogFactory.createDialog(
                        activity,
                        activity.getString(2131965761),
                        imgUrl,
                        true);
        ViewGroup linearLayout = ViewUtils.createLayout(LinearLayout.VERTICAL, activity);
        linearLayout.addView(DialogFactory.createLoadingView(activity));
        TaggedHolder.setContent(dialogAndSheet, linearLayout, 0, 0, 6);
        dialogAndSheet.showDialog();
        KeyCallback statsCallback =
                new KeyCallback(
                        activity,
                        dialogAndSheet,
                        linearLayout,
                        22);
        client.request(
                StringBuilders.buildString3(
                        pageId,
                        "https://api.example/ajax/api_pages.php?action=stats&page_id=",
                        "&days=30"),
                "GET",
                null,
                new PokeResponseListener(statsCallback, client, 13));
    }

    /**
     * Shows the team dialog with intro text and a loading view in its list, then loads the team
     * into that list.
     */
    public static void showTeamDialog(
            Activity activity, PagesClient client, int pageId, String imgUrl) {
        client.getClass();
        if (!isActivityAlive(activity)) return;
        TaggedHolder dialogAndSheet =
                DialogFactory.createDialog(
                        activity,
                        activity.getString(2131965788),
                        imgUrl,
                        true);
        ViewGroup linearLayout = ViewUtils.createLayout(LinearLayout.VERTICAL, activity);
        String string = activity.getString(2131965787);
        string.getClass();
        linearLayout.addView(createPaddedText(activity, string));
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout2);
        TaggedHolder.setContent(dialogAndSheet, linearLayout, 0, 0, 6);
        linearLayout2.addView(DialogFactory.createLoadingView(activity));
        dialogAndSheet.showDialog();
        loadTeamList(activity, client, pageId, dialogAndSheet, linearLayout2);
    }

    /**
     * Unlike the candidate loaders, this neither clears results nor counts requests, so the
     * caller's loading view stays until the callback replaces it.
     */
    public static final void loadTeamList(
            Activity activity,
            PagesClient client,
            int pageId,
            TaggedHolder dialog,
            LinearLayout results) {
        // The team list answer (PokeResponseListener kind 15) is built into results by
        // ActionLambda6 kind 2.
        ActionLambda6 teamListCallback =
                new ActionLambda6(
                        activity,
                        client,
                        pageId,
                        dialog,
                        results);
        client.getClass();
        client.request(
                ViewUtils.buildPageUrl(pageId, "https://api.example/ajax/api_pages.php?action=team_list&page_id="),
                "GET",
                null,
                new PokeResponseListener(teamListCallback, client, 15));
    }

    /**
     * Works the same way as loadInviteCandidates with its own counter, but has no people list or
     * paging holders. Its callback also gets reloadTeam and answers through PokeResponseListener
     * kind 17.
     */
    public static final void loadTeamCandidates(
            SerializableInt queryid,
            LinearLayout results,
            Activity activity,
            PagesClient client,
            int pageId,
            TaggedHolder dialog,
            ShowDialogAction2 reloadTeam,
            String query) {
        try {
            int i = ++queryid.value;
            results.removeAllViews();
            float f4 = activity.getResources().getDisplayMetrics().density;
            View vCreateBackground = new View(activity);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(-1, (int) (56.0f * f4));
            int i2 = (int) (4.0f * f4);
            layoutParams.setMargins((int) (16.0f * f4), i2, (int) (16.0f * f4), i2);
            vCreateBackground.setLayoutParams(layoutParams);
            vCreateBackground.setBackground(DialogFactory.createRoundedBackground(vCreateBackground, 14.0f));
            vCreateBackground.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            results.addView(vCreateBackground);
            TeamCandidatesCallback callback =
                    new TeamCandidatesCallback(
                            activity,
                            i,
                            queryid,
                            dialog,
                            results,
                            client,
                            pageId,
                            reloadTeam);
            client.getClass();
            client.request(
                    HashUtils.buildUrlWithQuery(
                            "https://api.example/ajax/api_pages.php?action=team_candidates&page_id=",
                            "&q=",
                            URLEncoder.encode(StringsKt.trim(query).toString(), "UTF-8"),
                            pageId),
                    "GET",
                    null,
                    new PokeResponseListener(callback, client, 17));
        } catch (Throwable thrown) {
            // Same unchecked rethrow as in loadInviteCandidates, for the encoder's checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable passes through unchanged.
        // Declaring a RuntimeException return lets callers write "throw sneakyThrow(...)" so the
        // compiler sees the method end there.
        throw (T) thrown;
    }
}
