/*
 * Handles clicks for a ProfileActivity's profile view. One listener class serves many buttons, and
 * the kind set at construction picks the branch in onClick. Each branch reads the held UserProfile
 * and reaches the screen through host.activity. It may open a chat, the followers or following
 * list, the mentions screen or the user's website, share a link, or show a menu or dialog. The
 * mood dialog of kind 7 is built entirely in code, and its chip and button listeners share holder
 * objects for the chosen emoji and expiry.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import ft.AlertDialogHelper;
import app.ui.ClickFeedback;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ProfileActionListener implements View.OnClickListener {
    /**
     * Values 0 to 8 have their own branches in onClick, and any other value falls through to the
     * following list.
     */
    public final int kind;
    public final ProfileHeaderAdapter host;
    public final UserProfile user;

    /**
     * Fixes kind at 6, so a listener built this way only runs the website branch.
     */
    public ProfileActionListener(UserProfile user, ProfileHeaderAdapter profileHeaderAdapter) {
        this.kind = 6;
        this.user = user;
        this.host = profileHeaderAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserProfile userProfile = this.user;
        ProfileHeaderAdapter profileHeaderAdapter = this.host;
        switch (this.kind) {
            case 0:
                // Shows the same profile menu that kind 3 shows for other users, but without the
                // isSelf check.
                AlertDialogHelper.showProfileMenu(profileHeaderAdapter.activity, userProfile);
                return;
            case 1:
                // Opens the chat with the user's id, names and picture, plus an is_online flag
                // that kind 4 does not pass. A null picture is sent as an empty string, so the
                // extra is never null.
                this.host.activity.startActivity(new Intent(this.host.activity, (Class<?>) ChatActivity.class).putExtra("user_id", userProfile.userId).putExtra("display_name", userProfile.displayName).putExtra("username", userProfile.username).putExtra("profile_pic", userProfile.profilePic != null ? userProfile.profilePic : "").putExtra("is_online", userProfile.isOnline));
                return;
            case 2:
                ProfileActivity profileActivity = profileHeaderAdapter.activity;
                // onRemove is created before the finishing check but is only passed to the mute
                // helper. The two fixed options get their own handlers with codes 18 and 19.
                ProfileActionHandler2 onRemove = new ProfileActionHandler2(profileActivity, userProfile, 17);
                // No dialog is built for an activity that is finishing or already destroyed.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return;
                }
                // The dialog title is the display name, and the message is a formatted string that
                // takes the username.
                TaggedHolder dialogBuilder = DialogFactory.create(profileActivity, userProfile.displayName, profileActivity.getString(2131954979, new Object[]{userProfile.username}), true);
                // Entries are added in order: first the first fixed option, then whatever
                // MuteMenuHelper adds, then the second fixed option. As a result, the mute entry
                // sits between the two fixed options.
                TaggedHolder.addOption(dialogBuilder, 2131231387, profileActivity.getString(2131954973), false, null, profileActivity.getString(2131954972), new ProfileActionHandler2(profileActivity, userProfile, 18), 12);
                MuteMenuHelper.showMuteButton(profileActivity, dialogBuilder, userProfile, onRemove);
                TaggedHolder.addOption(dialogBuilder, 2131231186, profileActivity.getString(2131954974), true, null, profileActivity.getString(2131954977), new ProfileActionHandler2(profileActivity, userProfile, 19), 8);
                dialogBuilder.showDialog();
                return;
            case 3:
                ProfileActivity profileActivity2 = profileHeaderAdapter.activity;
                // Other users' profiles get the profile menu (share, copy, block); the own
                // profile shares its link, the fixed prefix followed by the username.
                if (!userProfile.isSelf()) {
                    AlertDialogHelper.showProfileMenu(profileActivity2, userProfile);
                    return;
                }
                String link = "https://app.example/u/".concat(userProfile.username);
                // The share text is formatted from the display name and the link. shareLink then
                // receives the link, a title string and that text.
                String string = profileActivity2.getString(2131961001);
                String string2 = profileActivity2.getString(2131961002, new Object[]{userProfile.displayName, link});
                ActionHelper.shareLink(profileActivity2, link, string, string2);
                return;
            case 4:
                // Same chat intent as kind 1, but without the is_online extra.
                this.host.activity.startActivity(new Intent(this.host.activity, (Class<?>) ChatActivity.class).putExtra("user_id", userProfile.userId).putExtra("display_name", userProfile.displayName).putExtra("username", userProfile.username).putExtra("profile_pic", userProfile.profilePic != null ? userProfile.profilePic : ""));
                return;
            case 5:
                // Kind 5 and the default branch both call openFollowers and differ only in the
                // list name they pass.
                this.host.activity.openFollowers(userProfile, "followers");
                return;
            case 6:
                try {
                    String url = StringsKt.trim(userProfile.website).toString();
                    if (!StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
                        url = "https://".concat(url);
                    }
                    AppWebActivity.Companion companion = AppWebActivity.Companion;
                    AppUtils3.openExternalLink(this.host.activity, url);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 7:
                ProfileActivity profileActivity3 = this.host.activity;
                String moodEmoji = userProfile.moodEmoji;
                String moodText = userProfile.moodText;
                // A session field that was never set ends the click with an exception instead of
                // showing the dialog.
                SessionStore sessionStore = profileActivity3.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionStore.getAuthToken();
                // Without an auth token nothing is shown. The token builds the FriendsApi that the
                // second and third buttons receive.
                if (authToken != null) {
                    FriendsApi friendsApi = new FriendsApi(authToken);
                    // uiMode & 48 keeps the night-mode bits (UI_MODE_NIGHT_MASK), and 32 is
                    // UI_MODE_NIGHT_YES. So isDark is true only in night mode, and each colour
                    // pair below picks its dark or light resource from it.
                    boolean isDark = (profileActivity3.getResources().getConfiguration().uiMode & 48) == 32;
                    int accentColor = AppUtils4.colorRes(2131099930);
                    int inactiveColor = AppUtils4.colorRes(2131099888);
                    int buttonColor = AppUtils4.colorRes(2131099988);
                    int cardColor = AppUtils4.colorRes(isDark ? 2131099924 : 2131100983);
                    int titleColor = AppUtils4.colorRes(isDark ? 2131100000 : 2131099908);
                    int subtitleColor = AppUtils4.colorRes(isDark ? 2131099974 : 2131099950);
                    int chipColor = isDark ? AppUtils4.colorRes(2131099830) : AppUtils4.colorRes(2131099827);
                    int outlineColor = AppUtils4.colorRes(isDark ? 2131099839 : 2131099829);
                    // The card is a vertical layout holding, in order: the emoji preview, title,
                    // subtitle, emoji chip row, mood text field, expiry label, expiry options, and
                    // finally the button row.
                    LinearLayout linearLayout = new LinearLayout(profileActivity3);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // The returned drawable is filled with the card colour, rounded by 26 dp and
                    // given a 1 dp outline before it becomes the card background.
                    GradientDrawable cardBackground = DrawableFactory.createPaddedBackground(linearLayout, profileActivity3.dp(24), profileActivity3.dp(26), profileActivity3.dp(24), profileActivity3.dp(18));
                    cardBackground.setColor(cardColor);
                    cardBackground.setCornerRadius(profileActivity3.dp(26));
                    cardBackground.setStroke(profileActivity3.dp(1), outlineColor);
                    linearLayout.setBackground(cardBackground);
                    // Twelve emoji choices. The same list supplies the random default and builds
                    // the chip row, so the list order is the chip order.
                    List emojis = CollectionsKt.arrayListOf(new String[]{"\ud83d\udcac", "\ud83d\ude0a", "\ud83c\udf89", "\ud83c\udfb5",
                            "\ud83c\udf55", "\ud83d\udcbc", "\ud83c\udfae", "\ud83d\udcda", "\u2708\ufe0f",
                            "\ud83d\udcbb", "\ud83d\udecf\ufe0f", "\u2615"});
                    // objectRef holds the currently chosen emoji. It is handed to every emoji
                    // chip's listener and to the third button's listener, so all of them share one
                    // holder.
                    ResultHolder2 objectRef = new ResultHolder2();
                    // Starts from the user's mood emoji, or a random list entry when none is set.
                    // A stored emoji that is not in the list leaves every chip unselected below.
                    objectRef.value = moodEmoji != null ? moodEmoji : (String) CollectionsKt.random(emojis, kotlin.random.Random.Default);
                    TextView textView = new TextView(profileActivity3);
                    textView.setText((CharSequence) objectRef.value);
                    textView.setTextSize(26.0f);
                    textView.setGravity(Gravity.CENTER);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Shape 1 is GradientDrawable.OVAL, and since the preview is 56 by 56 dp, it
                    // becomes a circle.
                    gradientDrawable.setShape(1);
                    // Keeps the accent's RGB bits and replaces its alpha byte with 0x22
                    // (570425344). This fills the circle with a faint accent tint of about 13 %
                    // opacity (34 of 255), outlined in the full accent colour.
                    gradientDrawable.setColor((accentColor & 16777215) | 570425344);
                    gradientDrawable.setStroke(profileActivity3.dp(2), accentColor);
                    textView.setBackground(gradientDrawable);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(profileActivity3.dp(56), profileActivity3.dp(56));
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams2.bottomMargin = profileActivity3.dp(14);
                    textView.setLayoutParams(layoutParams2);
                    linearLayout.addView(textView);
                    TextView textView2 = new TextView(profileActivity3);
                    TextViewCompat.setTextAppearance(textView2, 2132017826);
                    textView2.setText(profileActivity3.getString(2131961008));
                    textView2.setTextColor(titleColor);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
                    linearLayout.addView(textView2);
                    TextView textView3 = new TextView(profileActivity3);
                    TextViewCompat.setTextAppearance(textView3, 2132017819);
                    textView3.setText(profileActivity3.getString(2131961007));
                    textView3.setTextColor(subtitleColor);
                    textView3.setGravity(Gravity.CENTER);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, as in every other layout params
                    // object here.
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams3.topMargin = profileActivity3.dp(8);
                    textView3.setLayoutParams(layoutParams3);
                    linearLayout.addView(textView3);
                    LinearLayout linearLayout2 = new LinearLayout(profileActivity3);
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                    // arrayList collects every emoji chip and is given to each chip's listener
                    // while still being filled. It holds all twelve chips before the dialog is
                    // shown, so it is complete before any chip can be tapped.
                    ArrayList arrayList = new ArrayList();
                    Iterator it = emojis.iterator();
                    while (it.hasNext()) {
                        String emoji = (String) it.next();
                        TextView textView4 = new TextView(profileActivity3);
                        textView4.setText(emoji);
                        textView4.setTextSize(22.0f);
                        textView4.setGravity(Gravity.CENTER);
                        textView4.setPadding(profileActivity3.dp(10), profileActivity3.dp(8), profileActivity3.dp(10), profileActivity3.dp(8));
                        textView4.setClickable(true);
                        textView4.setFocusable(true);
                        textView4.setContentDescription(profileActivity3.getString(2131960899, new Object[]{emoji}));
                        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams4.rightMargin = profileActivity3.dp(8);
                        textView4.setLayoutParams(layoutParams4);
                        // The background and the selected state both come from the same equality
                        // test against the current emoji, so only a chip equal to it starts
                        // highlighted.
                        textView4.setBackground(ProfileActivity.createChipBackground(accentColor, chipColor, profileActivity3, outlineColor, Intrinsics.areEqual(emoji, objectRef.value)));
                        textView4.setSelected(Intrinsics.areEqual(emoji, objectRef.value));
                        // Converts a 48 dp minimum touch size to pixels, rounding half up. At
                        // density 1.33, 63.84 + 0.5 = 64.34, which truncates to 64 px.
                        textView4.setMinimumHeight((int) ((profileActivity3.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
                        textView4.setMinimumWidth((int) ((48.0f * profileActivity3.getResources().getDisplayMetrics().density) + 0.5f));
                        // The listener receives the holder, its own emoji, the preview view and
                        // the chip list, so all of them are at hand when the chip is tapped.
                        textView4.setOnClickListener(new TagSelectionListener(objectRef, emoji, textView, arrayList, accentColor, chipColor, profileActivity3, outlineColor));
                        arrayList.add(textView4);
                        linearLayout2.addView(textView4);
                    }
                    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(profileActivity3);
                    // The row scrolls sideways with no visible bar. Twelve chips of at least 48 dp
                    // plus 8 dp right margins need at least 672 dp of width.
                    horizontalScrollView.setHorizontalScrollBarEnabled(false);
                    horizontalScrollView.addView(linearLayout2);
                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams5.topMargin = profileActivity3.dp(16);
                    horizontalScrollView.setLayoutParams(layoutParams5);
                    linearLayout.addView(horizontalScrollView);
                    EditText editText = new EditText(profileActivity3);
                    TextViewCompat.setTextAppearance(editText, 2132017819);
                    editText.setHint(profileActivity3.getString(2131961009));
                    // A null mood text is shown as an empty field.
                    if (moodText == null) {
                        moodText = "";
                    }
                    editText.setText(moodText);
                    editText.setHintTextColor(AppUtils4.colorRes(isDark ? 2131099956 : 2131099968));
                    editText.setTextColor(titleColor);
                    editText.setMinLines(2);
                    editText.setMaxLines(4);
                    // 8388659 is Gravity.START | Gravity.TOP (8388611 + 48), so text in the
                    // multi-line field starts at the top-start corner.
                    editText.setGravity(8388659);
                    editText.setPadding(profileActivity3.dp(16), profileActivity3.dp(14), profileActivity3.dp(16), profileActivity3.dp(14));
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(isDark ? AppUtils4.colorRes(2131099830) : AppUtils4.colorRes(2131099826));
                    gradientDrawable2.setCornerRadius(profileActivity3.dp(16));
                    gradientDrawable2.setStroke(profileActivity3.dp(1), AppUtils4.colorRes(isDark ? 2131099841 : 2131099832));
                    editText.setBackground(gradientDrawable2);
                    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams6.topMargin = profileActivity3.dp(16);
                    editText.setLayoutParams(layoutParams6);
                    linearLayout.addView(editText);
                    TextView textView6 = new TextView(profileActivity3);
                    TextViewCompat.setTextAppearance(textView6, 2132017820);
                    textView6.setText(profileActivity3.getString(2131961003));
                    textView6.setTextColor(subtitleColor);
                    LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams7.topMargin = profileActivity3.dp(18);
                    layoutParams7.bottomMargin = profileActivity3.dp(8);
                    textView6.setLayoutParams(layoutParams7);
                    linearLayout.addView(textView6);
                    // Expiry choices in hours
                    List expiryOptions = CollectionsKt.arrayListOf(new Pair2[]{new Pair2(profileActivity3.getString(2131960896), 1), new Pair2(profileActivity3.getString(2131960898), 4), new Pair2(profileActivity3.getString(2131960895), 24), new Pair2(profileActivity3.getString(2131960897), 168)});
                    // intRef holds the chosen expiry in hours and starts at 24, the third option.
                    // It is shared with each option's listener, with styleTabs, and with the third
                    // button's listener.
                    SerializableInt intRef = new SerializableInt();
                    intRef.value = 24;
                    LinearLayout linearLayout3 = new LinearLayout(profileActivity3);
                    linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = expiryOptions.iterator();
                    while (it2.hasNext()) {
                        // Each option pairs a label with an hour count. The label is shown, and
                        // the count goes both to the option's listener and to the pair kept in
                        // arrayList2.
                        Pair2 pair2 = (Pair2) it2.next();
                        String label = (String) pair2.first;
                        int intValue = ((Number) pair2.second).intValue();
                        TextView textView7 = new TextView(profileActivity3);
                        TextViewCompat.setTextAppearance(textView7, 2132017820);
                        textView7.setText(label);
                        textView7.setGravity(Gravity.CENTER);
                        textView7.setPadding(profileActivity3.dp(4), profileActivity3.dp(10), profileActivity3.dp(4), profileActivity3.dp(10));
                        textView7.setMinimumHeight((int) ((profileActivity3.getResources().getDisplayMetrics().density * 48.0f) + 0.5f));
                        textView7.setClickable(true);
                        textView7.setFocusable(true);
                        // Width 0 with weight 1 splits the row evenly among the four options.
                        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        layoutParams8.rightMargin = profileActivity3.dp(6);
                        textView7.setLayoutParams(layoutParams8);
                        textView7.setOnClickListener(new ProfileClickListener2(intRef, intValue, arrayList2, subtitleColor, accentColor, inactiveColor, chipColor, profileActivity3, outlineColor));
                        // arrayList2 pairs each option view with its hours, and both styleTabs and
                        // every option listener receive this list.
                        arrayList2.add(new Pair2(textView7, Integer.valueOf(intValue)));
                        linearLayout3.addView(textView7);
                    }
                    // Called once after all four option views exist, with the same holder, list
                    // and colours that the option listeners received.
                    ProfileActivity.styleTabs(arrayList2, intRef, subtitleColor, accentColor, inactiveColor, chipColor, profileActivity3, outlineColor);
                    linearLayout.addView(linearLayout3);
                    LinearLayout linearLayout4 = linearLayout;
                    // FrameLayout params are used because the card is placed inside a ScrollView,
                    // which is a FrameLayout subclass.
                    linearLayout4.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                    // A new Dialog and a new view tree are built on every click of this kind.
                    Dialog dialog = new Dialog(profileActivity3);
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    FrameLayout frameLayout = new FrameLayout(profileActivity3);
                    frameLayout.setPadding(profileActivity3.dp(22), profileActivity3.dp(16), profileActivity3.dp(22), profileActivity3.dp(16));
                    // The ScrollView lets the card scroll when it is taller than the space the
                    // dialog gets.
                    ScrollView scrollView = new ScrollView(profileActivity3);
                    scrollView.addView(linearLayout4);
                    FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams9.gravity = Gravity.CENTER;
                    frameLayout.addView(scrollView, layoutParams9);
                    dialog.setContentView(frameLayout);
                    dialog.setCancelable(true);
                    Window window = dialog.getWindow();
                    // getWindow() can return null, so both window calls are guarded. The plain
                    // drawable replaces the default dialog background, and the layout spans the
                    // full width with wrapped height.
                    if (window != null) {
                        GradientDrawable gradientDrawable3 = new GradientDrawable();
                        gradientDrawable3.setColor(AppUtils4.colorRes(2131099825));
                        window.setBackgroundDrawable(gradientDrawable3);
                    }
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        window2.setLayout(-1, -2);
                    }
                    LinearLayout linearLayout5 = new LinearLayout(profileActivity3);
                    linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams10.topMargin = profileActivity3.dp(18);
                    linearLayout5.setLayoutParams(layoutParams10);
                    String string3 = profileActivity3.getString(2131960865);
                    // All three buttons come from one helper that shares the colours and the
                    // isDark flag. Only the label and the last argument (2, 1, 0) differ per
                    // button.
                    View createChip = ProfileActivity.createChip(profileActivity3, profileActivity3, buttonColor, isDark, accentColor, inactiveColor, chipColor, string3, 2);
                    LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    layoutParams11.rightMargin = profileActivity3.dp(8);
                    createChip.setLayoutParams(layoutParams11);
                    // The first button's listener receives only the dialog.
                    createChip.setOnClickListener(new DialogDismissListener(dialog, 15));
                    linearLayout5.addView(createChip);
                    String string4 = profileActivity3.getString(2131960982);
                    View createChip2 = ProfileActivity.createChip(profileActivity3, profileActivity3, buttonColor, isDark, accentColor, inactiveColor, chipColor, string4, 1);
                    LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    layoutParams12.rightMargin = profileActivity3.dp(8);
                    createChip2.setLayoutParams(layoutParams12);
                    // The second button's listener receives the dialog, the API and the activity.
                    createChip2.setOnClickListener(new ClickDispatcher5(dialog, friendsApi, profileActivity3, 16));
                    linearLayout5.addView(createChip2);
                    String string5 = profileActivity3.getString(2131960999);
                    View createChip3 = ProfileActivity.createChip(profileActivity3, profileActivity3, buttonColor, isDark, accentColor, inactiveColor, chipColor, string5, 0);
                    // Weights of 1, 1 and 1.25 give the third button about 38 % of the row (1.25 /
                    // 3.25) before margins.
                    createChip3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.25f));
                    // The third button's listener receives the emoji holder, the text field and
                    // the hours holder, so it can read their values when clicked rather than when
                    // the dialog was built.
                    createChip3.setOnClickListener(new MultiClickListener(dialog, friendsApi, objectRef, editText, intRef, profileActivity3));
                    linearLayout5.addView(createChip3);
                    linearLayout4.addView(linearLayout5);
                    // Any Throwable thrown by show() is swallowed, so a failure to display leaves
                    // the click without visible effect.
                    try {
                        dialog.show();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            case 8:
                SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                ClickFeedback.aimlBot(view);
                // The mentions screen is started from the host's activity, and
                // ClickFeedback.aimlBot has already been called with the clicked view.
                Context context = profileHeaderAdapter.activity;
                // user_id takes userId and username takes username, the same fields the
                // chat actions pass.
                int userId = userProfile.userId;
                String username = userProfile.username;
                Intent putExtra = new Intent(context, ProfileMentionsActivity.class).putExtra("user_id", userId).putExtra("username", username);
                context.startActivity(putExtra);
                return;
            default:
                // Any kind below 0 or above 8 opens the following list.
                this.host.activity.openFollowers(userProfile, "following");
                return;
        }
    }

    /**
     * Accepts any kind: 0 to 8 each have a branch in onClick, and any other value opens the
     * following list.
     */
    public ProfileActionListener(ProfileHeaderAdapter profileHeaderAdapter, UserProfile user, int i) {
        this.kind = i;
        this.host = profileHeaderAdapter;
        this.user = user;
    }
}
