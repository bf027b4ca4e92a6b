/*
 * Runs one action from the profile screen for one user shown in a ProfileActivity, and the action
 * is chosen by kind. The caller builds one instance with the activity, the user and the kind.
 * invoke() then runs the matching branch. Most branches start another activity and pass the user's
 * id and name or username as extras. Others build dialogs and sheets in code, send a request with
 * the session token, or toggle a flag kept in shared preferences. Every return gives back
 * VoidValue.INSTANCE, and all of the work happens through side effects on the activity.
 */
package app.ui;
import app.core.TextJoin;

import app.core.RowClickListener;
import ft.Units;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiPill;
import app.core.ActionCallback;
import app.core.ApiClient3;
import ft.DialogHelper;
import app.core.ImageLoader2;
import app.core.LinkCallback;
import app.core.ProfileCallback;
import app.core.SelectionListener;
import app.core.TaggedClickListener;
import app.core.Severity;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;
import kotlin.Triple;

/**
 * Nothing in the class changes its three final fields after construction, so an instance runs the
 * same branch for the same user on each call.
 */
public final class ProfileActions implements Invokable {
    /**
     * Chooses the branch in invoke(). Values 0 to 20 have their own cases, and any other value
     * goes to the default branch, which shows either the share sheet or a short toast.
     */
    public final int kind;
    public final ProfileActivity activity;
    public final UserSummary user;

    /**
     * The arguments come in the order activity, user, kind, which is not the order the fields are
     * declared in.
     */
    public ProfileActions(ProfileActivity profileActivity, UserSummary userSummary, int i) {
        this.kind = i;
        this.activity = profileActivity;
        this.user = userSummary;
    }

    /**
     * Copies the user and the activity into locals once, then switches on kind. Each case ends
     * with its own return, so no case falls through into the next one.
     */
    @Override
    public final Object invoke() {
        // Only case 20 uses this, to record whether the public QR image is loaded directly.
        boolean z = false;
        VoidValue voidValue = VoidValue.INSTANCE;
        UserSummary userSummary = this.user;
        final ProfileActivity profileActivity = this.activity;
        switch (this.kind) {
            // Cases 0 and 13 both open KudosActivity with the same extras, except that "own" is
            // false here and true in case 13.
            case 0:
                int i = ProfileActivity.REQUEST_CODE;
                int i2 = userSummary.id;
                String str = userSummary.name;
                profileActivity.startActivity(new Intent(profileActivity, KudosActivity.class).putExtra("user_id", i2).putExtra("own", false).putExtra("name", str));
                return voidValue;
            case 1:
                int i4 = ProfileActivity.REQUEST_CODE;
                // Passes the id and the name under the keys "friend_id" and "friend_name", not
                // under the keys the other branches use.
                profileActivity.startActivity(new Intent(profileActivity, ConnectionActivity.class).putExtra("friend_id", userSummary.id).putExtra("friend_name", userSummary.name));
                return voidValue;
            case 2:
                int i6 = ProfileActivity.REQUEST_CODE;
                int i7 = userSummary.id;
                String str2 = userSummary.name;
                String str3 = userSummary.avatar;
                // Returns without any dialog when the activity is finishing or destroyed, and also
                // when the id is zero or negative. In those cases the photo state is never built.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed() || i7 <= 0) {
                    return voidValue;
                }
                // The photo state is created first because the pill, chip and link listeners below
                // all take it, and the views built next are stored in its fields.
                PhotoState photoState = new PhotoState(i7, profileActivity, str2, str3);
                TaggedHolder dialogBuilderCreateDialog = DialogFactory.createDialog(profileActivity, profileActivity.getString(2131953532), profileActivity.getString(2131953531), true);
                Context contextThemedContext = ImageLoader2.themedContext(profileActivity);
                FrameLayout frameLayout = new FrameLayout(profileActivity);
                GradientDrawable gradientDrawableCreateBackground = BooleanHashUtils.createBackground(352321535);
                gradientDrawableCreateBackground.setCornerRadius(ConfirmDialog.dp(18, profileActivity));
                gradientDrawableCreateBackground.setStroke(ConfirmDialog.dp(1, profileActivity), 857920494);
                frameLayout.setBackground(gradientDrawableCreateBackground);
                frameLayout.setMinimumHeight(ConfirmDialog.dp(210, profileActivity));
                frameLayout.setPadding(ConfirmDialog.dp(12, profileActivity), ConfirmDialog.dp(12, profileActivity), ConfirmDialog.dp(12, profileActivity), ConfirmDialog.dp(12, profileActivity));
                ImageView imageView = new ImageView(profileActivity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Caps the preview at 34% of the screen height. For example, a 2400 px screen
                // gives 816 px. The preview starts GONE (8) until something makes it visible.
                imageView.setMaxHeight((int) (profileActivity.getResources().getDisplayMetrics().heightPixels * 0.34f));
                imageView.setVisibility(8);
                imageView.setContentDescription(profileActivity.getString(2131953519));
                // MATCH_PARENT width and WRAP_CONTENT height. Gravity 17 is CENTER, so the preview
                // sits in the middle of the framed box.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.gravity = 17;
                frameLayout.addView(imageView, layoutParams);
                photoState.preview = imageView;
                TextView textView = new TextView(profileActivity);
                textView.setText(profileActivity.getString(2131953520));
                TextViewCompat.setTextAppearance(textView, 2132017820);
                textView.setTextColor(-7620924);
                textView.setGravity(17);
                // A polite live region makes screen readers announce the text when the hint
                // changes.
                textView.setAccessibilityLiveRegion(1);
                LinearLayout linearLayout = new LinearLayout(profileActivity);
                linearLayout.setOrientation(1);
                linearLayout.setGravity(1);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                FtuiPill ftuiPill = new FtuiPill(contextThemedContext);
                ftuiPill.setPillStyle(2);
                ftuiPill.setPillSize(2);
                ftuiPill.setText(profileActivity.getString(2131960196));
                ftuiPill.setVisibility(8);
                // The pill starts GONE. Its listener is given the pill itself, the photo state and
                // the activity.
                ftuiPill.setOnClickListener(new TaggedClickListener(ftuiPill, photoState, profileActivity, 3));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.topMargin = ConfirmDialog.dp(12, profileActivity);
                linearLayout.addView(ftuiPill, layoutParams2);
                photoState.hintPill = ftuiPill;
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -2);
                layoutParams3.gravity = 17;
                frameLayout.addView(linearLayout, layoutParams3);
                photoState.hintText = textView;
                // The order of the add calls sets the order of the rows in the dialog: the preview
                // frame, the title, the chip group, the notice, then the two links.
                dialogBuilderCreateDialog.add(frameLayout, 2, 12);
                String string = profileActivity.getString(2131953512);
                // Calling getClass() on a null string throws NullPointerException here, before the
                // string reaches the title view.
                string.getClass();
                dialogBuilderCreateDialog.add(DialogFactory.createTitleView(profileActivity, string), 0, 0);
                FtuiChipGroup ftuiChipGroup = new FtuiChipGroup(contextThemedContext);
                ftuiChipGroup.setSelectionMode(0);
                ftuiChipGroup.setChipSize(2);
                ftuiChipGroup.setPaddingRelative(0, (int) (2.0f * profileActivity.getResources().getDisplayMetrics().density), 0, (int) (2.0f * profileActivity.getResources().getDisplayMetrics().density));
                // The chip that starts selected comes from photoState.portrait: true selects
                // "portrait" and false selects "square". Selection changes go back to the same
                // state through CallbackDispatcher.
                ftuiChipGroup.setOptions(ArrayLists.listOf(new ChipOption("portrait", Objects.requireNonNull(profileActivity.getString(2131953513)), 0, null), new ChipOption("square", Objects.requireNonNull(profileActivity.getString(2131953514)), 0, null)), LocationMerger.selectedOption(!photoState.portrait ? "square" : "portrait"));
                ftuiChipGroup.setOnSelectionChanged(new CallbackDispatcher(9, photoState));
                dialogBuilderCreateDialog.add(ftuiChipGroup, 0, 12);
                FtuiNotice ftuiNotice = new FtuiNotice(contextThemedContext);
                ftuiNotice.setTone(Severity.INFO);
                ftuiNotice.setEmoji("🔒");
                ftuiNotice.setText(profileActivity.getString(2131962139));
                dialogBuilderCreateDialog.add(ftuiNotice, 0, 12);
                String string2 = profileActivity.getString(2131953522);
                string2.getClass();
                // The two links share one photo state and are told apart by the LinkCallback tag 0
                // or 1. The first link is created with true and the second with false.
                dialogBuilderCreateDialog.add(LayoutUtils.createLink(contextThemedContext, string2, true, new LinkCallback(photoState, 0)), 0, 10);
                String string3 = profileActivity.getString(2131953521);
                string3.getClass();
                dialogBuilderCreateDialog.add(LayoutUtils.createLink(contextThemedContext, string3, false, new LinkCallback(photoState, 1)), 0, 4);
                dialogBuilderCreateDialog.show();
                // refresh() runs after show(), by which point preview, hintPill and hintText have
                // all been assigned to the state.
                photoState.refresh();
                return voidValue;
            case 3:
                int i8 = ProfileActivity.REQUEST_CODE;
                int i9 = userSummary.id;
                String str4 = userSummary.name;
                String str5 = userSummary.avatar;
                // A null avatar becomes an empty string, so the "with_avatar" extra always holds a
                // String.
                String str6 = str5 == null ? "" : str5;
                profileActivity.startActivity(new Intent(profileActivity, PlaceMomentsActivity.class).putExtra("with_user_id", i9).putExtra("with_name", str4).putExtra("with_avatar", str6));
                return voidValue;
            case 4:
                int i11 = ProfileActivity.REQUEST_CODE;
                int i12 = userSummary.id;
                String str7 = userSummary.name;
                // Cases 4 and 12 are the same apart from the "own" extra, which is false here and
                // true in case 12.
                profileActivity.startActivity(new Intent(profileActivity, LifeEventsActivity.class).putExtra("user_id", i12).putExtra("own", false).putExtra("name", str7));
                return voidValue;
            case 5:
                int i14 = ProfileActivity.REQUEST_CODE;
                int i15 = userSummary.id;
                String str8 = userSummary.username;
                // Case 14 repeats this branch exactly.
                profileActivity.startActivity(new Intent(profileActivity, ProfileMentionsActivity.class).putExtra("user_id", i15).putExtra("username", str8));
                return voidValue;
            case 6:
                Session session = profileActivity.session;
                // A null session field is not allowed. Checks.parameterNull is called, and if it
                // returns, throw null raises a NullPointerException.
                if (session == null) {
                    Checks.parameterNull("session");
                    throw null;
                }
                String strToken = session.token();
                // With no token, no request is sent. The activity instead gets a result that
                // ResultFactory.create builds from the user id.
                if (strToken == null) {
                    profileActivity.handleResult(userSummary, ResultFactory.create(userSummary.id, profileActivity));
                    return voidValue;
                }
                // The session field is checked a second time so its userId() can go into the
                // callback along with the token.
                Session session2 = profileActivity.session;
                if (session2 == null) {
                    Checks.parameterNull("session");
                    throw null;
                }
                // The request is addressed to the shown user's id. The callback receives the
                // activity, the user, the viewer's id and the same token.
                new FriendRequester(strToken).send(userSummary.id, new FriendRequestCallback(profileActivity, userSummary, session2.userId(), strToken));
                return voidValue;
            case 7:
                int i17 = ProfileActivity.REQUEST_CODE;
                int i18 = userSummary.id;
                Context context = this.activity;
                // Read the stored per-user flag, then flip it
                boolean zContains = false;
                // Ids that are zero or negative skip both the read and the write. Any failure
                // while reading is swallowed, and the flag is then treated as not set.
                if (i18 > 0) {
                    try {
                        // The key is "u_" followed by the id, so user 42 is stored under "u_42".
                        zContains = context.getApplicationContext().getSharedPreferences("ft_freund_melodie_w5160", 0).getBoolean("u_" + i18, false);
                    } catch (Throwable unused) {
                    }
                }
                boolean z2 = zContains;
                if (i18 > 0) {
                    try {
                        // Toggles the flag. If it was set, the key is removed; if not, true is
                        // stored. As a result, a stored key only ever holds true.
                        SharedPreferences.Editor editorEdit = context.getApplicationContext().getSharedPreferences("ft_freund_melodie_w5160", 0).edit();
                        if (z2) {
                            editorEdit.remove("u_" + i18);
                        } else {
                            editorEdit.putBoolean("u_" + i18, true);
                        }
                        // apply() writes the change in the background, so the toast below does not
                        // wait for the disk.
                        editorEdit.apply();
                    } catch (Throwable unused2) {
                    }
                    // The FavoriteWriter thread starts only when this call has just switched the
                    // flag on for a positive id.
                    if (!z2) {
                        new Thread(new FavoriteWriter(context, i18, 3)).start();
                    }
                }
                // The toast text depends on the state before the toggle: true selects one string
                // and false selects the other.
                String string4 = context.getString(z2 ? 2131964911 : 2131964910);
                string4.getClass();
                ToastHelper.show(context, string4, null, 0L, 12);
                // When the flag has just been switched off, the method stops here. Otherwise a
                // FavoriteSync thread is started as well.
                if (z2) {
                    return voidValue;
                }
                new Thread(new FavoriteSync(context, i18, 19)).start();
                return voidValue;
            case 8:
                int i23 = ProfileActivity.REQUEST_CODE;
                // Case 15 makes the same call.
                LocationMerger.startAction(profileActivity, userSummary);
                return voidValue;
            case 9:
                int i24 = ProfileActivity.REQUEST_CODE;
                // Case 17 makes the same call.
                profileActivity.promptUser(userSummary);
                return voidValue;
            case 10:
                // The same null-session rule as in case 6 applies here.
                Session session3 = profileActivity.session;
                if (session3 == null) {
                    Checks.parameterNull("session");
                    throw null;
                }
                String strToken2 = session3.token();
                // Without a token, the block confirmation is never shown, and nothing else
                // happens.
                if (strToken2 == null) {
                    return voidValue;
                }
                String string5 = profileActivity.getString(2131960751, userSummary.username);
                string5.getClass();
                // The dialog message is made of two strings separated by a blank line.
                String strJoin = HashUtils.join(profileActivity.getString(2131960750), "\n\n", profileActivity.getString(2131952458));
                String string6 = profileActivity.getString(2131960815);
                string6.getClass();
                String string7 = profileActivity.getString(2131960753);
                // The confirm dialog gets the formatted title with the username, the joined
                // message, two button labels, an emoji, flags and the mask 384. UserActionCallback
                // receives the activity, the token and the user.
                ConfirmDialog.show(profileActivity, string5, strJoin, string6, string7, "🚫", true, false, null, new UserActionCallback(profileActivity, strToken2, userSummary), 384);
                return voidValue;
            case 11:
                // The same null-session rule as in case 6 applies here.
                Session session4 = profileActivity.session;
                if (session4 == null) {
                    Checks.parameterNull("session");
                    throw null;
                }
                String strToken3 = session4.token();
                if (strToken3 != null) {
                    // Eight report reasons, each a triple of icon resource, shown label and the
                    // key that is passed on ("spam" through "other"). The list order is the order
                    // shown.
                    List<Triple> listOf = ArrayLists.listOf(new Triple[]{new Triple(2131231336, profileActivity.getString(2131960880), "spam"), new Triple(2131231346, profileActivity.getString(2131960874), "harassment"), new Triple(2131231772, profileActivity.getString(2131960875), "hate_speech"), new Triple(2131231330, profileActivity.getString(2131960882), "violence"), new Triple(2131231387, profileActivity.getString(2131960878), "nudity"), new Triple(2131231315, profileActivity.getString(2131960877), "misinformation"), new Triple(2131231366, profileActivity.getString(2131960876), "impersonation"), new Triple(2131231313, profileActivity.getString(2131960879), "other")});
                    // The dialog is built only once a token exists, so without one nothing is
                    // shown.
                    TaggedHolder dialogBuilderCreateDialog2 = DialogFactory.createDialog(profileActivity, profileActivity.getString(2131960832), profileActivity.getString(2131960873), true);
                    for (Triple reportReason : listOf) {
                        // The icon, label and key (first, second, third) are read through casts. A reason built
                        // with other types would fail here with ClassCastException.
                        TaggedHolder.addOption(dialogBuilderCreateDialog2, ((Number) reportReason.getFirst()).intValue(), (String) reportReason.getSecond(), false, null, null, new ProfileCallback(strToken3, userSummary, (String) reportReason.getThird(), profileActivity), 28);
                    }
                    // show() runs after every reason has been added as an option.
                    dialogBuilderCreateDialog2.show();
                }
                return voidValue;
            case 12:
                int i26 = ProfileActivity.REQUEST_CODE;
                int i27 = userSummary.id;
                String str9 = userSummary.name;
                profileActivity.startActivity(new Intent(profileActivity, LifeEventsActivity.class).putExtra("user_id", i27).putExtra("own", true).putExtra("name", str9));
                return voidValue;
            case 13:
                int i29 = ProfileActivity.REQUEST_CODE;
                int i30 = userSummary.id;
                String str10 = userSummary.name;
                profileActivity.startActivity(new Intent(profileActivity, KudosActivity.class).putExtra("user_id", i30).putExtra("own", true).putExtra("name", str10));
                return voidValue;
            case 14:
                int i32 = ProfileActivity.REQUEST_CODE;
                int i33 = userSummary.id;
                String str11 = userSummary.username;
                profileActivity.startActivity(new Intent(profileActivity, ProfileMentionsActivity.class).putExtra("user_id", i33).putExtra("username", str11));
                return voidValue;
            case 15:
                int i35 = ProfileActivity.REQUEST_CODE;
                LocationMerger.startAction(profileActivity, userSummary);
                return voidValue;
            case 16:
                int i36 = ProfileActivity.REQUEST_CODE;
                int i37 = userSummary.id;
                // Cases 16, 18 and 19 build a new Session from the activity rather than reading
                // its session field, so they need no null check.
                Session session5 = new Session(profileActivity);
                String strToken6 = session5.token();
                if (strToken6 != null) {
                    // The response handler is given a Handler bound to the main looper along with
                    // the activity.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posts two form fields to the poke endpoint: action=send, and user_id as
                    // text. For example, id 42 is sent as "42".
                    ApiClient3.post(profileActivity, strToken6, "/ajax/api_poke.php", ArrayUtils2.toMap(new CategoryItem("action", "send"), new CategoryItem("user_id", String.valueOf(i37))), new ResponseHandler2(handler, profileActivity, 9));
                    return voidValue;
                }
                return voidValue;
            case 17:
                int i38 = ProfileActivity.REQUEST_CODE;
                profileActivity.promptUser(userSummary);
                return voidValue;
            case 18:
                Session session6 = new Session(profileActivity);
                String strToken4 = session6.token();
                // Without a token, the relation picker is never shown.
                if (strToken4 == null) {
                    return voidValue;
                }
                UserSummary userSummary2 = this.user;
                // Six relation options, each holding an icon, a label resource and a key. "none"
                // comes last.
                List<RelationOption> listOf2 = ArrayLists.listOf(new RelationOption(2131231293, 2131954941, "family"), new RelationOption(2131231381, 2131954937, "best_friend"), new RelationOption(2131231774, 2131954938, "close_friend"), new RelationOption(2131231366, 2131954936, "acquaintance"), new RelationOption(2131231186, 2131954939, "colleague"), new RelationOption(2131231780, 2131954942, "none"));
                ProfileActivity profileActivity2 = profileActivity;
                TaggedHolder dialogBuilderCreateDialog3 = DialogFactory.createDialog(profileActivity2, profileActivity2.getString(2131954946, userSummary2.name), profileActivity2.getString(2131954945), true);
                for (RelationOption relationOption : listOf2) {
                    // Each label is resolved once, then used both as the option text and as an
                    // argument to RelationCallback.
                    String string8 = profileActivity2.getString(relationOption.labelRes);
                    string8.getClass();
                    TaggedHolder.addOption(dialogBuilderCreateDialog3, relationOption.icon, string8, false, null, null, new RelationCallback(strToken4, userSummary2, relationOption, profileActivity2, string8), 28);
                }
                dialogBuilderCreateDialog3.show();
                return voidValue;
            case 19:
                Session session7 = new Session(profileActivity);
                String strToken5 = session7.token();
                // Without a token the confirmation is skipped. Otherwise it is shown with the
                // username in the title, no emoji and the mask 416.
                if (strToken5 != null) {
                    String string9 = profileActivity.getString(2131954953, userSummary.name);
                    string9.getClass();
                    String string10 = profileActivity.getString(2131954951);
                    string10.getClass();
                    String string11 = profileActivity.getString(2131954949);
                    string11.getClass();
                    String string12 = profileActivity.getString(2131960753);
                    ConfirmDialog.show(profileActivity, string9, string10, string11, string12, null, true, false, null, new UserActionCallback(strToken5, userSummary, profileActivity), 416);
                }
                return voidValue;
            case 20:
                profileActivity.getClass();
                userSummary.getClass();
                final String str12 = userSummary.username;
                final String str13 = "https://app.example/u/".concat(str12);
                final String strBuildUrl = TextJoin.join("https://app.example/ajax/api_qr.php?u=", Uri.encode(str12), "&size=640");
                final boolean z3 = userSummary.isPrivate;
                // The sheet content is inflated from a layout, and every view below is found by id
                // in that inflated tree.
                AlertDialogHost alertDialogHost = new AlertDialogHost(profileActivity, 2132017950);
                View viewInflate = LayoutInflater.from(profileActivity).inflate(R.layout.bottomsheet_profile_qr, null);
                alertDialogHost.setContentView(viewInflate);
                final ImageView imageView2 = (ImageView) viewInflate.findViewById(R.id.qr_image);
                final ProgressBar progressBar = (ProgressBar) viewInflate.findViewById(R.id.loading);
                ((TextView) viewInflate.findViewById(R.id.username)).setText("@".concat(str12));
                ((TextView) viewInflate.findViewById(R.id.footer_hint)).setText(z3 ? profileActivity.getString(2131960868) : profileActivity.getString(2131960867, str12));
                // The progress bar is made visible before any image is requested.
                progressBar.setVisibility(0);
                // Public QR unless the profile is private and viewable by us
                if (!z3 || !userSummary.canView()) {
                    z = true;
                }
                if (z) {
                    imageView2.getClass();
                    ImageLoader2.load(imageView2, strBuildUrl);
                    // Hides the progress bar 600 ms after the load starts, whether or not the
                    // image has arrived by then.
                    imageView2.postDelayed(new ProgressHider(progressBar, 1), 600L);
                } else {
                    ((TextView) viewInflate.findViewById(R.id.footer_hint)).setText(profileActivity.getString(2131960862));
                    ProfileRepository profileRepository = profileActivity.client;
                    // A null client field goes through the same parameterNull-then-throw check as
                    // the session field.
                    if (profileRepository == null) {
                        Checks.parameterNull("client");
                        throw null;
                    }
                    // MultiCaseCallback receives the image view and the progress bar so it can
                    // fill the image and end the loading state.
                    profileRepository.load(new MultiCaseCallback(profileActivity, imageView2, progressBar, 29));
                }
                // When the user can be viewed, both buttons start hidden. On the private path
                // (z=false), the request button is then shown again just below.
                if (userSummary.canView()) {
                    ((MaterialButton) viewInflate.findViewById(R.id.copy_link)).setVisibility(8);
                    ((MaterialButton) viewInflate.findViewById(R.id.request)).setVisibility(8);
                }
                ((MaterialButton) viewInflate.findViewById(R.id.copy_link)).setOnClickListener(new ClickHandler(profileActivity, str13, 24));
                // On the private path, the request button gets visible state, new text and a
                // RequestClickListener tied to the progress bar and the image. Otherwise it gets
                // an ActionClickListener7 that carries the profile link.
                if (!z) {
                    MaterialButton materialButton = (MaterialButton) viewInflate.findViewById(R.id.request);
                    materialButton.setVisibility(0);
                    materialButton.setText(profileActivity.getString(2131960863));
                    materialButton.setOnClickListener(new RequestClickListener(profileActivity, materialButton, progressBar, imageView2, 2));
                } else {
                    ((MaterialButton) viewInflate.findViewById(R.id.request)).setOnClickListener(new ActionClickListener7(profileActivity, userSummary, str13, 11));
                }
                // The sheet is shown only after every view and listener has been set up.
                alertDialogHost.show();
                return voidValue;
            default:
                profileActivity.getClass();
                userSummary.getClass();
                // Reached for any kind outside 0 to 20.
                final boolean z4 = userSummary.isPrivate;
                // Nothing is shown on an activity that is finishing or destroyed.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return voidValue;
                }
                // The sheet opens for private profiles and for profiles that cannot be viewed. A
                // public, viewable profile falls through to the toast at the end.
                if (z4 || !userSummary.canView()) {
                    // The state collects the preview, hint, pill and row views built below, and
                    // later gets the user through bind().
                    final ActionSheetState actionSheetState = new ActionSheetState(profileActivity);
                    final ProfileActivity profileActivity3 = profileActivity;
                    // For a public profile the user cannot view, the title is one string and the
                    // subtitle is "@" followed by the username. For a private profile, both come
                    // from other strings.
                    TaggedHolder dialogBuilderCreateDialog4 = DialogFactory.createDialog(profileActivity3, profileActivity3.getString(!z4 ? 2131960888 : 2131960774), !z4 ? "@".concat(userSummary.username) : profileActivity3.getString(2131960773), true);
                    Context contextThemedContext2 = ImageLoader2.themedContext(profileActivity3);
                    FrameLayout frameLayout2 = new FrameLayout(profileActivity3);
                    GradientDrawable gradientDrawableCreateBackground2 = BooleanHashUtils.createBackground(352321535);
                    gradientDrawableCreateBackground2.setCornerRadius(Units.dp(18, profileActivity3));
                    gradientDrawableCreateBackground2.setStroke(Units.dp(1, profileActivity3), 857920494);
                    frameLayout2.setBackground(gradientDrawableCreateBackground2);
                    frameLayout2.setMinimumHeight(Units.dp(210, profileActivity3));
                    frameLayout2.setPadding(Units.dp(12, profileActivity3), Units.dp(12, profileActivity3), Units.dp(12, profileActivity3), Units.dp(12, profileActivity3));
                    ImageView imageView3 = new ImageView(profileActivity3);
                    imageView3.setAdjustViewBounds(true);
                    imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // As in case 2, the preview is capped at 34% of the screen height and starts
                    // GONE.
                    imageView3.setMaxHeight((int) (profileActivity3.getResources().getDisplayMetrics().heightPixels * 0.34f));
                    imageView3.setVisibility(8);
                    imageView3.setContentDescription(profileActivity3.getString(2131960762));
                    FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams4.gravity = 17;
                    frameLayout2.addView(imageView3, layoutParams4);
                    actionSheetState.preview = imageView3;
                    TextView textView2 = new TextView(profileActivity3);
                    textView2.setText(profileActivity3.getString(2131960763));
                    TextViewCompat.setTextAppearance(textView2, 2132017820);
                    textView2.setTextColor(-7620924);
                    textView2.setGravity(17);
                    textView2.setAccessibilityLiveRegion(1);
                    LinearLayout linearLayout2 = new LinearLayout(profileActivity3);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setGravity(1);
                    linearLayout2.addView(textView2, new LinearLayout.LayoutParams(-1, -2));
                    FtuiPill ftuiPill2 = new FtuiPill(contextThemedContext2);
                    ftuiPill2.setPillStyle(2);
                    ftuiPill2.setPillSize(2);
                    ftuiPill2.setText(profileActivity3.getString(2131960196));
                    ftuiPill2.setVisibility(8);
                    // The pill starts hidden. Its listener receives the pill, the sheet state and
                    // the activity.
                    ftuiPill2.setOnClickListener(new PillClickListener(ftuiPill2, actionSheetState, profileActivity3, 13));
                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams5.topMargin = Units.dp(12, profileActivity3);
                    linearLayout2.addView(ftuiPill2, layoutParams5);
                    actionSheetState.hintPill = ftuiPill2;
                    FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-1, -2);
                    layoutParams6.gravity = 17;
                    frameLayout2.addView(linearLayout2, layoutParams6);
                    actionSheetState.hintText = textView2;
                    // The framed preview is added with 14 instead of the 12 used in case 2.
                    dialogBuilderCreateDialog4.add(frameLayout2, 2, 14);
                    String string13 = profileActivity3.getString(2131960754);
                    string13.getClass();
                    dialogBuilderCreateDialog4.add(DialogFactory.createTitleView(profileActivity3, string13), 0, 0);
                    FtuiChipGroup ftuiChipGroup2 = new FtuiChipGroup(contextThemedContext2);
                    ftuiChipGroup2.setSelectionMode(0);
                    ftuiChipGroup2.setChipSize(2);
                    ftuiChipGroup2.setPaddingRelative(0, Units.dp(2, profileActivity3), 0, Units.dp(2, profileActivity3));
                    // The chip that starts selected follows actionSheetState.portrait, either
                    // "portrait" or "square".
                    ftuiChipGroup2.setOptions(ArrayLists.listOf(new ChipOption("portrait", Objects.requireNonNull(profileActivity3.getString(2131960755)), 0, null), new ChipOption("square", Objects.requireNonNull(profileActivity3.getString(2131960756)), 0, null)), LocationMerger.selectedOption(!actionSheetState.portrait ? "square" : "portrait"));
                    ftuiChipGroup2.setOnSelectionChanged(new SelectionListener(actionSheetState, 1));
                    dialogBuilderCreateDialog4.add(ftuiChipGroup2, 0, 10);
                    String string14 = profileActivity3.getString(2131960757);
                    string14.getClass();
                    dialogBuilderCreateDialog4.add(DialogFactory.createTitleView(profileActivity3, string14), 0, 0);
                    LinearLayout linearLayout3 = new LinearLayout(profileActivity3);
                    // A horizontal row container. It is wrapped in a scroll view below so that any
                    // number of rows fits.
                    linearLayout3.setOrientation(0);
                    int i40 = 0;
                    for (Object obj : DimensionUtils.rows) {
                        int i41 = i40 + 1;
                        // The counter is checked after the increment, so a negative value means
                        // the int index has wrapped around, and iteration stops with an index
                        // overflow.
                        if (i40 < 0) {
                            ArrayLists.throwIndexOverflow();
                            throw null;
                        }
                        RowSpec rowSpec = (RowSpec) obj;
                        SelectableRow selectableRow = new SelectableRow(profileActivity3, Objects.requireNonNull(profileActivity3.getString(rowSpec.labelRes)), rowSpec.icon);
                        // Only the first row, index 0, starts selected. Each row's listener
                        // carries its own index and the shared state.
                        selectableRow.applySelection(i40 == 0);
                        selectableRow.setOnClickListener(new RowClickListener(i40, actionSheetState, 1));
                        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams7.setMarginEnd(Units.dp(8, profileActivity3));
                        linearLayout3.addView(selectableRow, layoutParams7);
                        // Rows are appended in iteration order, so a row's position in
                        // actionSheetState.rows matches the index its listener holds.
                        actionSheetState.rows.add(selectableRow);
                        i40 = i41;
                    }
                    HorizontalScrollView horizontalScrollView = new HorizontalScrollView(profileActivity3);
                    horizontalScrollView.setHorizontalScrollBarEnabled(false);
                    // Mode 2 is OVER_SCROLL_NEVER, so the row strip shows no edge glow.
                    horizontalScrollView.setOverScrollMode(2);
                    horizontalScrollView.addView(linearLayout3, new FrameLayout.LayoutParams(-2, -2));
                    dialogBuilderCreateDialog4.add(horizontalScrollView, 0, 14);
                    String string15 = profileActivity3.getString(2131960767);
                    string15.getClass();
                    // The two links are told apart by the ActionCallback tag 0 or 1. The first is
                    // created with true and the second with false.
                    dialogBuilderCreateDialog4.add(DimensionUtils.createLink(contextThemedContext2, string15, true, new ActionCallback(actionSheetState, 0)), 0, 10);
                    String string16 = profileActivity3.getString(2131960766);
                    string16.getClass();
                    dialogBuilderCreateDialog4.add(DimensionUtils.createLink(contextThemedContext2, string16, false, new ActionCallback(actionSheetState, 1)), 0, 4);
                    dialogBuilderCreateDialog4.show();
                    // bind() runs after show(), once all the state's views and rows are filled in.
                    actionSheetState.bind(userSummary);
                    return voidValue;
                }
                // A public profile that can already be viewed gets only this short toast, and no
                // sheet is shown.
                String string17 = profileActivity.getString(2131960861);
                string17.getClass();
                ToastHelper.showShort(profileActivity, string17);
                return voidValue;
        }
    }
}
