/*
 * Runs one of many profile-screen actions, picked by a fixed case number, against the same
 * activity and target user each time invoke is called. Most cases open another activity with the
 * user's id and name as extras, or pass the work to an activity method or a helper. Others build a
 * dialog or bottom sheet in code, toggle a per-user preference flag, or post an API request. Cases
 * that need the network read an auth token first and return without acting when it is null, except
 * case 6, which falls back to the block dialog. Each branch ends by returning the shared unit
 * value, so callers get no result from it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.Iterator;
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
import ft.AlertDialogHelper;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All three fields are final and set once in the constructor, so an instance always runs the same
 * action for the same user.
 */
public final class ProfileActionHandler2 implements Action {
    /**
     * Selects the branch in invoke: values 0 to 20 have their own branches, and any other value,
     * including a negative one, reaches the default share-card branch.
     */
    public final int caseId;
    public final ProfileActivity activity;
    public final UserProfile target;

    /**
     * The arguments come in a different order from the fields: activity, then profile, then case
     * number.
     */
    public ProfileActionHandler2(ProfileActivity activity, UserProfile userProfile, int i) {
        this.caseId = i;
        this.activity = activity;
        this.target = userProfile;
    }

    @Override
    public final Object invoke() {
        int i = this.caseId;
        // Used as the preselected chip key when story mode is on, in case 2 and the default
        // branch.
        String portraitKey = "portrait";
        ProfileActivity profileActivity = this.activity;
        UserProfile userProfile = this.target;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            // Opens kudos for another user with own set to false; case 13 builds the same intent
            // with own set to true.
            case 0: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                profileActivity.startActivity(new Intent(profileActivity, KudosActivity.class).putExtra("user_id", userId).putExtra("own", false).putExtra("name", name));
                return unitValue;
            }
            case 1: {
                int flags = ProfileActivity.FLAG_NONE;
                profileActivity.startActivity(new Intent(profileActivity, ConnectionActivity.class).putExtra("friend_id", userProfile.userId).putExtra("friend_name", userProfile.displayName));
                return unitValue;
            }
            case 2: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                String avatar = userProfile.profilePic;
                // A finishing or destroyed activity cannot show a dialog, and a user id of zero or
                // below has nothing to share, so the branch stops here.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed() || userId <= 0) {
                    return unitValue;
                }
                // The share object gets its views (iconView, pill, labelView) while the dialog is
                // built, and loadAndPost is called only at the end, after showDialog, once all
                // three are assigned.
                StoryShare storyShare = new StoryShare(userId, profileActivity, name, avatar);
                String title = profileActivity.getString(2131953532);
                String subtitle = profileActivity.getString(2131953531);
                TaggedHolder builder = DialogFactory.createDialog(profileActivity, title, subtitle, true);
                Context withLightUiMode = AlertDialogHelper.withLightUiMode(profileActivity);
                // Preview frame: an image that stays hidden until set visible, with a status label
                // and a retry pill stacked over it, both centred.
                FrameLayout frameLayout = new FrameLayout(profileActivity);
                GradientDrawable background = CommonUtils.solidColorDrawable(352321535);
                background.setCornerRadius(CardRenderer.dpToPx(18, profileActivity));
                background.setStroke(CardRenderer.dpToPx(1, profileActivity), 857920494);
                frameLayout.setBackground(background);
                frameLayout.setMinimumHeight(CardRenderer.dpToPx(210, profileActivity));
                frameLayout.setPadding(CardRenderer.dpToPx(12, profileActivity), CardRenderer.dpToPx(12, profileActivity), CardRenderer.dpToPx(12, profileActivity), CardRenderer.dpToPx(12, profileActivity));
                ImageView imageView = new ImageView(profileActivity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Caps the preview at 34 percent of the screen height; on a 2400 px tall display
                // the cap is 816 px.
                imageView.setMaxHeight((int) (profileActivity.getResources().getDisplayMetrics().heightPixels * 0.34f));
                imageView.setVisibility(View.GONE);
                imageView.setContentDescription(profileActivity.getString(2131953519));
                // MATCH_PARENT width, WRAP_CONTENT height, and gravity 17, which is Gravity.CENTER
                // (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1).
                frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -2, 17));
                storyShare.iconView = imageView;
                TextView statusView = new TextView(profileActivity);
                statusView.setText(profileActivity.getString(2131953520));
                TextViewCompat.setTextAppearance(statusView, 2132017820);
                statusView.setTextColor(-7620924);
                statusView.setGravity(Gravity.CENTER);
                // Live region 1 is the polite mode, so accessibility services announce changes to
                // the status text.
                statusView.setAccessibilityLiveRegion(1);
                LinearLayout statusColumn = new LinearLayout(profileActivity);
                statusColumn.setOrientation(LinearLayout.VERTICAL);
                statusColumn.setGravity(Gravity.CENTER_HORIZONTAL);
                statusColumn.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
                FtuiPill retryPill = new FtuiPill(withLightUiMode);
                retryPill.setPillStyle(2);
                retryPill.setPillSize(2);
                retryPill.setText(profileActivity.getString(2131960285));
                // The retry pill starts hidden, and its listener gets the pill itself and the
                // share object, so it can act on both.
                retryPill.setVisibility(View.GONE);
                retryPill.setOnClickListener(new ActionClickListener13(retryPill, storyShare, profileActivity, 5));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = CardRenderer.dpToPx(12, profileActivity);
                statusColumn.addView(retryPill, layoutParams);
                storyShare.pill = retryPill;
                frameLayout.addView(statusColumn, new FrameLayout.LayoutParams(-1, -2, 17));
                storyShare.labelView = statusView;
                builder.addWithMargins(frameLayout, 2, 12);
                builder.addWithMargins(DialogFactory.createSectionView(profileActivity, profileActivity.getString(2131953512)), 0, 0);
                FtuiChipGroup sizeGroup = new FtuiChipGroup(withLightUiMode);
                sizeGroup.setSelectionMode(0);
                sizeGroup.setChipSize(2);
                // Converts 2 dp by hand and truncates; at density 2.75 this gives 5 px, from 5.5.
                int chipPadding = (int) (2.0f * profileActivity.getResources().getDisplayMetrics().density);
                sizeGroup.setPaddingRelative(0, chipPadding, 0, chipPadding);
                // The preselected chip follows the share object's story flag: true selects
                // portrait, false selects square.
                sizeGroup.populateChips(CollectionsKt.arrayListOf(new ChipModel("portrait", Objects.requireNonNull(profileActivity.getString(2131953513)), 0, null), new ChipModel("square", Objects.requireNonNull(profileActivity.getString(2131953514)), 0, null)), AlertDialogHelper.singletonSet(!storyShare.story ? "square" : portraitKey));
                sizeGroup.setOnSelectionChanged(new DispatchLambda(8, storyShare));
                builder.addWithMargins(sizeGroup, 0, 12);
                FtuiNotice notice = new FtuiNotice(withLightUiMode);
                notice.setTone(Severity.INFO);
                notice.setEmoji("🔒");
                notice.setText(profileActivity.getString(2131962251));
                builder.addWithMargins(notice, 0, 12);
                String primaryLabel = profileActivity.getString(2131953522);
                // Calling getClass on the string throws NullPointerException if it is null; the
                // same idiom is used throughout as a null check.
                primaryLabel.getClass();
                // Both action pills share one listener class on the same share object, told apart
                // by 0 for the primary pill and 1 for the secondary.
                builder.addWithMargins(CardRenderer.createPill(withLightUiMode, primaryLabel, true, new LinkClickListener2(storyShare, 0)), 0, 10);
                String secondaryLabel = profileActivity.getString(2131953521);
                secondaryLabel.getClass();
                builder.addWithMargins(CardRenderer.createPill(withLightUiMode, secondaryLabel, false, new LinkClickListener2(storyShare, 1)), 0, 4);
                builder.showDialog();
                // Started after the dialog is showing, so the preview views it fills in are
                // already attached.
                storyShare.loadAndPost();
                return unitValue;
            }
            // A null avatar is sent as an empty string, so the with_avatar extra is never null.
            case 3: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                String avatar = userProfile.profilePic;
                profileActivity.startActivity(new Intent(profileActivity, PlaceMomentsActivity.class).putExtra("with_user_id", userId).putExtra("with_name", name).putExtra("with_avatar", avatar == null ? "" : avatar));
                return unitValue;
            }
            case 4: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                profileActivity.startActivity(new Intent(profileActivity, LifeEventsActivity.class).putExtra("user_id", userId).putExtra("own", false).putExtra("name", name));
                return unitValue;
            }
            // Builds the same mentions intent as case 14.
            case 5: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String username = userProfile.username;
                profileActivity.startActivity(new Intent(profileActivity, ProfileMentionsActivity.class).putExtra("user_id", userId).putExtra("username", username));
                return unitValue;
            }
            // The session field is a Kotlin lateinit; if it was never set, the Intrinsics call
            // throws, so the throw null after it never runs.
            case 6: {
                SessionManager sessionManager = profileActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without a token no notes can be fetched, so the block dialog opens directly with
                // a profile link built from the user id.
                if (authToken == null) {
                    profileActivity.showBlockDialog(userProfile, ProfileLinkFactory.buildProfileLink(userProfile.userId, profileActivity));
                    return unitValue;
                }
                SessionManager currentSession = profileActivity.session;
                if (currentSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                int viewerId = currentSession.getUserId();
                // The callback gets the activity, the target, the viewer's own id and the token,
                // and continues once the notes fetch answers.
                new NotesData(authToken).fetch(userProfile.userId, new CallbackAdapter(profileActivity, userProfile, viewerId, authToken));
                return unitValue;
            }
            // Flips the saved flag stored under "u_" plus the user id in app-level preferences;
            // for user 42 the key is "u_42".
            case 7: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                Context context = profileActivity;
                // Toggles the per-user saved flag; preference failures are ignored.
                boolean wasSaved;
                // A user id of zero or below is treated as not saved and nothing is written, but
                // the message and the thread at the end still run.
                if (userId > 0) {
                    // Stays false if the read throws, so a failed read counts as not saved.
                    boolean stored = false;
                    try {
                        stored = context.getApplicationContext().getSharedPreferences("ft_freund_melodie_w5160", 0).getBoolean("u_" + userId, false);
                    } catch (Throwable e) {
                    }
                    wasSaved = stored;
                } else {
                    wasSaved = false;
                }
                if (userId > 0) {
                    try {
                        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("ft_freund_melodie_w5160", 0).edit();
                        // Saving writes true, while unsaving removes the key instead of writing
                        // false; a missing key reads back as false because of the default in the
                        // read above.
                        if (!wasSaved) {
                            editor.putBoolean("u_" + userId, true);
                        } else {
                            editor.remove("u_" + userId);
                        }
                        // apply queues the write to disk and returns without waiting.
                        editor.apply();
                    } catch (Throwable e) {
                    }
                    // The background worker starts only when the user has just been saved and has
                    // a positive id.
                    if (!wasSaved) {
                        new Thread(new BackgroundWorker(context, userId, 3)).start();
                    }
                }
                // The message is chosen from the state before the toggle, so it tells the user
                // whether the flag was just removed or just added.
                String message = context.getString(wasSaved ? 2131965023 : 2131965022);
                message.getClass();
                MessageBanner.showWithDefaults(context, message, null, 0L, 12);
                if (!wasSaved) {
                    // Runs whenever the flag was not set before, including for ids of zero or
                    // below, where no preference was written.
                    new Thread(new UiDispatchTask2(context, userId, 19)).start();
                }
                return unitValue;
            }
            // Same menu call as case 15.
            case 8: {
                int flags = ProfileActivity.FLAG_NONE;
                AlertDialogHelper.showProfileMenu(profileActivity, userProfile);
                return unitValue;
            }
            // Same toggle as case 17.
            case 9: {
                int flags = ProfileActivity.FLAG_NONE;
                profileActivity.toggleMute(userProfile);
                return unitValue;
            }
            case 10: {
                // Unlike case 6, a missing token here ends the branch without showing anything.
                SessionManager sessionManager = profileActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                if (authToken == null) {
                    return unitValue;
                }
                String title = profileActivity.getString(2131960863, userProfile.username);
                title.getClass();
                // The dialog body is two strings joined by a blank line.
                String message = HashUtils.concatWithSeparator(profileActivity.getString(2131960862), "\n\n", profileActivity.getString(2131952458));
                String confirmLabel = profileActivity.getString(2131960927);
                confirmLabel.getClass();
                // Confirming goes to a callback that holds the activity, the token and the target.
                FtUtils.showOptionsDialog(profileActivity, title, message, confirmLabel, profileActivity.getString(2131960865), "🚫", true, false, null, new FriendActionCallback(profileActivity, authToken, userProfile), 384);
                return unitValue;
            }
            case 11: {
                // Same lateinit check on the session as in case 6.
                SessionManager sessionManager = profileActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                if (authToken == null) {
                    return unitValue;
                }
                // Eight report reasons, each a triple of icon resource, shown label and the reason
                // key as a string.
                List reasons = CollectionsKt.arrayListOf(new ValueTriple[]{new ValueTriple(Integer.valueOf(2131231338), profileActivity.getString(2131960992), "spam"), new ValueTriple(Integer.valueOf(2131231348), profileActivity.getString(2131960986), "harassment"), new ValueTriple(Integer.valueOf(2131231774), profileActivity.getString(2131960987), "hate_speech"), new ValueTriple(Integer.valueOf(2131231332), profileActivity.getString(2131960994), "violence"), new ValueTriple(Integer.valueOf(2131231389), profileActivity.getString(2131960990), "nudity"), new ValueTriple(Integer.valueOf(2131231317), profileActivity.getString(2131960989), "misinformation"), new ValueTriple(Integer.valueOf(2131231368), profileActivity.getString(2131960988), "impersonation"), new ValueTriple(Integer.valueOf(2131231315), profileActivity.getString(2131960991), "other")});
                TaggedHolder reportDialog = DialogFactory.createDialog(profileActivity, profileActivity.getString(2131960944), profileActivity.getString(2131960985), true);
                Iterator it = reasons.iterator();
                while (it.hasNext()) {
                    ValueTriple reason = (ValueTriple) it.next();
                    // The icon id is stored boxed, so it is cast to Number before being unboxed.
                    int iconRes = ((Number) reason.first).intValue();
                    String label = (String) reason.second;
                    String reasonKey = (String) reason.third;
                    // Each option captures its own reason key, so tapping the third option sends
                    // "hate_speech" with the token and target; options appear in list order.
                    TaggedHolder.addOption(reportDialog, iconRes, label, false, null, null, new ActionTask4(authToken, userProfile, reasonKey, profileActivity), 28);
                }
                reportDialog.showDialog();
                return unitValue;
            }
            // Own life events: same intent as case 4, but with own set to true.
            case 12: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                profileActivity.startActivity(new Intent(profileActivity, LifeEventsActivity.class).putExtra("user_id", userId).putExtra("own", true).putExtra("name", name));
                return unitValue;
            }
            case 13: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String name = userProfile.displayName;
                profileActivity.startActivity(new Intent(profileActivity, KudosActivity.class).putExtra("user_id", userId).putExtra("own", true).putExtra("name", name));
                return unitValue;
            }
            case 14: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String username = userProfile.username;
                profileActivity.startActivity(new Intent(profileActivity, ProfileMentionsActivity.class).putExtra("user_id", userId).putExtra("username", username));
                return unitValue;
            }
            case 15: {
                int flags = ProfileActivity.FLAG_NONE;
                AlertDialogHelper.showProfileMenu(profileActivity, userProfile);
                return unitValue;
            }
            // Builds a new session manager from the activity instead of reading the activity's
            // session field.
            case 16: {
                int flags = ProfileActivity.FLAG_NONE;
                int userId = userProfile.userId;
                String authToken = new SessionManager(profileActivity).getAuthToken();
                if (authToken == null) {
                    return unitValue;
                }
                // The listener is given a main-looper handler alongside the activity.
                Handler handler = new Handler(Looper.getMainLooper());
                Pair2[] params = new Pair2[2];
                params[0] = new Pair2("action", "send");
                // For user 42 the request body is action=send and user_id="42".
                params[1] = new Pair2("user_id", String.valueOf(userId));
                ApiRequests.postRequest(profileActivity, authToken, "/ajax/api_poke.php", MapUtils.toMap(params), new PokeResponseListener(handler, profileActivity, 22));
                return unitValue;
            }
            case 17: {
                int flags = ProfileActivity.FLAG_NONE;
                profileActivity.toggleMute(userProfile);
                return unitValue;
            }
            // Also builds a fresh session manager; a missing token ends the branch without a
            // dialog.
            case 18: {
                SessionManager sessionManager = new SessionManager(profileActivity);
                String authToken = sessionManager.getAuthToken();
                if (authToken == null) {
                    return unitValue;
                }
                // Six relationship choices, each with an icon resource, a label resource and a
                // relationship key.
                List options = CollectionsKt.arrayListOf(new RelationshipOption[]{new RelationshipOption(2131231295, 2131954966, "family"), new RelationshipOption(2131231383, 2131954962, "best_friend"), new RelationshipOption(2131231776, 2131954963, "close_friend"), new RelationshipOption(2131231368, 2131954961, "acquaintance"), new RelationshipOption(2131231187, 2131954964, "colleague"), new RelationshipOption(2131231782, 2131954967, "none")});
                String name = userProfile.displayName;
                TaggedHolder relationshipDialog = DialogFactory.createDialog(profileActivity, profileActivity.getString(2131954971, name), profileActivity.getString(2131954970), true);
                Iterator it = options.iterator();
                while (it.hasNext()) {
                    RelationshipOption relationshipOption = (RelationshipOption) it.next();
                    // The label is resolved once and passed both to the option row and to the
                    // task, which receives the whole option and the shown label.
                    String label = profileActivity.getString(relationshipOption.labelRes);
                    label.getClass();
                    TaggedHolder.addOption(relationshipDialog, relationshipOption.iconRes, label, false, null, null, new TaskRunnable8(authToken, userProfile, relationshipOption, profileActivity, label), 28);
                }
                relationshipDialog.showDialog();
                return unitValue;
            }
            case 19: {
                SessionManager sessionManager = new SessionManager(profileActivity);
                String authToken = sessionManager.getAuthToken();
                if (authToken == null) {
                    return unitValue;
                }
                // The title is formatted with the display name, whereas case 10 uses the username.
                String title = profileActivity.getString(2131954978, userProfile.displayName);
                title.getClass();
                String message = profileActivity.getString(2131954976);
                message.getClass();
                String confirmLabel = profileActivity.getString(2131954974);
                confirmLabel.getClass();
                FtUtils.showOptionsDialog(profileActivity, title, message, confirmLabel, profileActivity.getString(2131960865), null, true, false, null, new FriendActionCallback(authToken, userProfile, profileActivity), 416);
                return unitValue;
            }
            case 20: {
                profileActivity.getClass();
                userProfile.getClass();
                String username = userProfile.username;
                // The profile link uses the raw username, while the QR image URL below escapes it
                // with Uri.encode, so a name such as "a b" becomes "a%20b" in the query.
                String profileUrl = "https://social.example/u/".concat(username);
                String qrUrl = AppHelpers2.concat3("https://social.example/ajax/api_qr.php?u=", Uri.encode(username), "&size=640");
                SheetDialog sheetDialog = new SheetDialog(profileActivity, 2132017950);
                View sheetView = LayoutInflater.from(profileActivity).inflate(R.layout.bottomsheet_profile_qr, (ViewGroup) null);
                sheetDialog.setContentView(sheetView);
                ImageView qrImage = (ImageView) sheetView.findViewById(R.id.qr_image);
                ProgressBar progressBar = (ProgressBar) sheetView.findViewById(R.id.qr_progress);
                ((TextView) sheetView.findViewById(R.id.qr_title)).setText("@".concat(username));
                TextView subtitleView = (TextView) sheetView.findViewById(R.id.qr_subtitle);
                // isSelf drives the subtitle text, the QR source and the role of the save button
                // below.
                boolean isSelf = userProfile.isSelf;
                subtitleView.setText(isSelf ? profileActivity.getString(2131960980) : profileActivity.getString(2131960979, username));
                progressBar.setVisibility(View.VISIBLE);
                // Only a minor viewing their own profile uses the token path; every other case
                // loads the public QR image and hides the spinner after 600 ms, whether or not the
                // load has finished.
                if (!isSelf || !userProfile.isMinorByBirthdate()) {
                    qrImage.getClass();
                    AppUtils6.loadAvatar(qrImage, qrUrl);
                    qrImage.postDelayed(() -> progressBar.setVisibility(View.GONE), 600L);
                } else {
                    ((TextView) sheetView.findViewById(R.id.qr_subtitle)).setText(profileActivity.getString(2131960974));
                    // The client field is a lateinit like session, so an unset client throws here.
                    FriendsApi friendsApi = profileActivity.client;
                    if (friendsApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    // The fetched token is handed to a callback that holds the image and spinner
                    // it updates.
                    friendsApi.fetchQrToken(new ScreenCallback(profileActivity, qrImage, progressBar, 0));
                }
                // For any minor profile, own or not, copy and save are hidden; the copy listener
                // below is still attached, but a hidden button takes no taps.
                if (userProfile.isMinorByBirthdate()) {
                    ((MaterialButton) sheetView.findViewById(R.id.qr_copy_button)).setVisibility(View.GONE);
                    ((MaterialButton) sheetView.findViewById(R.id.qr_save_button)).setVisibility(View.GONE);
                }
                ((MaterialButton) sheetView.findViewById(R.id.qr_copy_button)).setOnClickListener(new ClickRouter2(profileActivity, profileUrl, 26));
                // For a minor's own profile the save button is shown again and relabelled, and its
                // listener gets the spinner and image so it can refresh the QR.
                if (isSelf && userProfile.isMinorByBirthdate()) {
                    MaterialButton refreshButton = (MaterialButton) sheetView.findViewById(R.id.qr_save_button);
                    refreshButton.setVisibility(View.VISIBLE);
                    refreshButton.setText(profileActivity.getString(2131960975));
                    refreshButton.setOnClickListener(new ClickActionListener(profileActivity, refreshButton, progressBar, qrImage, 2));
                } else {
                    ((MaterialButton) sheetView.findViewById(R.id.qr_save_button)).setOnClickListener(new ClickDispatcher5(profileActivity, userProfile, profileUrl, 17));
                }
                // Shown only after all views and listeners are set.
                sheetDialog.show();
                return unitValue;
            }
            // Share-card dialog for any case number not listed above.
            default: {
                profileActivity.getClass();
                userProfile.getClass();
                boolean isSelf = userProfile.isSelf;
                // A finishing or destroyed activity cannot host the dialog, so nothing is built.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return unitValue;
                }
                // Another user's card is refused when that user is a minor by birthdate, and a
                // warning banner is shown instead; a minor's own card is still allowed.
                if (!isSelf && userProfile.isMinorByBirthdate()) {
                    String hint = profileActivity.getString(2131960973);
                    hint.getClass();
                    MessageBanner.showWarning(profileActivity, hint);
                    return unitValue;
                }
                // The controller receives its views (avatarView, pillView, nameView and the style
                // chips) while the dialog is built, and bindUser runs only after showDialog, once
                // all of them are set.
                ShareCardController shareCardController = new ShareCardController(profileActivity);
                String title = profileActivity.getString(isSelf ? 2131960886 : 2131961000);
                String subtitle;
                if (isSelf) {
                    String selfSubtitle = profileActivity.getString(2131960885);
                    selfSubtitle.getClass();
                    subtitle = selfSubtitle;
                } else {
                    // Another user's card is subtitled with their username, prefixed with @.
                    subtitle = "@".concat(userProfile.username);
                }
                TaggedHolder builder = DialogFactory.createDialog(profileActivity, title, subtitle, true);
                Context withLightUiMode = AlertDialogHelper.withLightUiMode(profileActivity);
                FrameLayout frameLayout = new FrameLayout(profileActivity);
                GradientDrawable background = CommonUtils.solidColorDrawable(352321535);
                background.setCornerRadius(ProfileUtils.dpToPx(18, profileActivity));
                background.setStroke(ProfileUtils.dpToPx(1, profileActivity), 857920494);
                frameLayout.setBackground(background);
                frameLayout.setMinimumHeight(ProfileUtils.dpToPx(210, profileActivity));
                frameLayout.setPadding(ProfileUtils.dpToPx(12, profileActivity), ProfileUtils.dpToPx(12, profileActivity), ProfileUtils.dpToPx(12, profileActivity), ProfileUtils.dpToPx(12, profileActivity));
                ImageView imageView = new ImageView(profileActivity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Same 34 percent height cap as the story preview in case 2.
                imageView.setMaxHeight((int) (profileActivity.getResources().getDisplayMetrics().heightPixels * 0.34f));
                imageView.setVisibility(View.GONE);
                imageView.setContentDescription(profileActivity.getString(2131960874));
                frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -2, 17));
                shareCardController.avatarView = imageView;
                TextView statusView = new TextView(profileActivity);
                statusView.setText(profileActivity.getString(2131960875));
                TextViewCompat.setTextAppearance(statusView, 2132017820);
                statusView.setTextColor(-7620924);
                statusView.setGravity(Gravity.CENTER);
                statusView.setAccessibilityLiveRegion(1);
                LinearLayout statusColumn = new LinearLayout(profileActivity);
                statusColumn.setOrientation(LinearLayout.VERTICAL);
                statusColumn.setGravity(Gravity.CENTER_HORIZONTAL);
                statusColumn.addView(statusView, new LinearLayout.LayoutParams(-1, -2));
                FtuiPill retryPill = new FtuiPill(withLightUiMode);
                retryPill.setPillStyle(2);
                retryPill.setPillSize(2);
                retryPill.setText(profileActivity.getString(2131960285));
                retryPill.setVisibility(View.GONE);
                // The retry pill's listener gets the pill and the controller, like the one in case
                // 2.
                retryPill.setOnClickListener(new ActionClickListener4(retryPill, shareCardController, profileActivity, 13));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = ProfileUtils.dpToPx(12, profileActivity);
                statusColumn.addView(retryPill, layoutParams);
                shareCardController.pillView = retryPill;
                frameLayout.addView(statusColumn, new FrameLayout.LayoutParams(-1, -2, 17));
                shareCardController.nameView = statusView;
                builder.addWithMargins(frameLayout, 2, 14);
                String sizeSection = profileActivity.getString(2131960866);
                sizeSection.getClass();
                builder.addWithMargins(DialogFactory.createSectionView(profileActivity, sizeSection), 0, 0);
                FtuiChipGroup sizeGroup = new FtuiChipGroup(withLightUiMode);
                sizeGroup.setSelectionMode(0);
                sizeGroup.setChipSize(2);
                // Unlike case 2, which converts by hand, the 2 dp padding here goes through
                // dpToPx.
                sizeGroup.setPaddingRelative(0, ProfileUtils.dpToPx(2, profileActivity), 0, ProfileUtils.dpToPx(2, profileActivity));
                // The preselected chip follows the controller's isStory flag: true selects
                // portrait, false selects square.
                sizeGroup.populateChips(CollectionsKt.arrayListOf(new ChipModel("portrait", Objects.requireNonNull(profileActivity.getString(2131960867)), 0, null), new ChipModel("square", Objects.requireNonNull(profileActivity.getString(2131960868)), 0, null)), AlertDialogHelper.singletonSet(!shareCardController.isStory ? "square" : portraitKey));
                sizeGroup.setOnSelectionChanged(new BitmapSink(shareCardController, 1));
                builder.addWithMargins(sizeGroup, 0, 10);
                String styleSection = profileActivity.getString(2131960869);
                styleSection.getClass();
                builder.addWithMargins(DialogFactory.createSectionView(profileActivity, styleSection), 0, 0);
                LinearLayout styleRow = new LinearLayout(profileActivity);
                styleRow.setOrientation(LinearLayout.HORIZONTAL);
                // Adds one chip per style; the first, at index 0, starts selected.
                Iterator styles = ProfileUtils.pillStyles.iterator();
                int index = 0;
                while (styles.hasNext()) {
                    Object next = styles.next();
                    int nextIndex = index + 1;
                    // Mirrors Kotlin's indexed loop: the index turns negative only after passing
                    // Integer.MAX_VALUE, and then throwIndexOverflow throws.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    RelationshipType relationshipType = (RelationshipType) next;
                    SelectableChip chip = new SelectableChip(profileActivity, Objects.requireNonNull(profileActivity.getString(relationshipType.labelRes)), relationshipType.colorTop);
                    chip.updateSelectedState(index == 0);
                    // Each listener captures its chip's index, and chips are added to the
                    // controller's cards in the same order, so index i always matches cards entry
                    // i.
                    chip.setOnClickListener(new ChipClickListener(index, shareCardController, 1));
                    LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);
                    chipParams.setMarginEnd(ProfileUtils.dpToPx(8, profileActivity));
                    styleRow.addView(chip, chipParams);
                    shareCardController.cards.add(chip);
                    index = nextIndex;
                }
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(profileActivity);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                // Mode 2 is OVER_SCROLL_NEVER, which turns off the edge glow on the style row.
                horizontalScrollView.setOverScrollMode(2);
                horizontalScrollView.addView(styleRow, new FrameLayout.LayoutParams(-2, -2));
                builder.addWithMargins(horizontalScrollView, 0, 14);
                String shareLabel = profileActivity.getString(2131960879);
                shareLabel.getClass();
                // Share and save use the same action class on one controller, told apart by 0 and
                // 1.
                builder.addWithMargins(ProfileUtils.createPill(withLightUiMode, shareLabel, true, new ShareImageAction(shareCardController, 0)), 0, 10);
                String saveLabel = profileActivity.getString(2131960878);
                saveLabel.getClass();
                builder.addWithMargins(ProfileUtils.createPill(withLightUiMode, saveLabel, false, new ShareImageAction(shareCardController, 1)), 0, 4);
                builder.showDialog();
                // Fills the card for this user once the dialog is showing and every controller
                // view is assigned.
                shareCardController.bindUser(userProfile);
                return unitValue;
            }
        }
    }
}
