/*
 * Runs one of two profile actions on the given activity, chosen by kind. Kind 0 builds and shows a
 * share-card dialog: a preview frame, a hidden notice, format and background chip groups and two
 * action pills, all wired to one ShareCardBuilder. It then builds the card, downloads images on
 * background threads and loads the QR code. Any other kind needs a stored auth token and opens a
 * text input dialog whose result goes to ActionLambda4. Both paths return Unit.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiNotice;
import ft.AlertDialogHelper;
import android.view.View;
import android.view.Gravity;
import kotlin.collections.ArraysKt;

public final class ProfileActionInvoker implements Action
{
    public final int kind;
    public final Activity activity;
    public final Post profile;

    public ProfileActionInvoker(final Activity activity, final Post profile, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final Post profile = this.profile;
        final Activity activity = this.activity;
        switch (kind) {
            // Every kind other than 0 lands here.
            default: {
                final String s = new SessionManager(activity).getAuthToken();
                // With no stored token, or a blank one, the action stops after showing a message
                // and the input dialog never opens.
                if (s == null || StringsKt.isBlank(s)) {
                    AppHelpers2.showMessage(activity, 2131961613, activity);
                    return instance;
                }
                final String string = activity.getString(2131961627);
                final String string2 = activity.getString(2131961625);
                final String string3 = activity.getString(2131961624);
                // string3 is passed directly and also as the fallback for getStringOrDefault. The
                // entered result is handled by ActionLambda4 with the token, profile and activity
                // captured here.
                FileTransferUtils.showInputDialog(activity, string, string2, string3, null, AppHelpers2.getStringOrDefault(2131961622, activity, string3), null, "\ud83d\udd01", false, true, true, 500, false, null, new ActionLambda4(s, profile, activity, 25), 29008);
                return instance;
            }
            case 0: {
                // A dialog cannot be shown on an activity that is finishing or destroyed, so the
                // action returns before building anything.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return instance;
                }
                // Only posts that pass isPublicUserPost get a share card; any other post gets a
                // toast instead.
                if (!AlertDialogHelper.isPublicUserPost(profile)) {
                    ViewUtils.showToast(activity, 2131959916, activity);
                    return instance;
                }
                final ShareCardBuilder shareCardBuilder = new ShareCardBuilder(activity, profile);
                final TaggedHolder dialog = DialogFactory.createDialog(activity, activity.getString(2131959915), activity.getString(2131959914), true);
                // themedContext is used for the notice, chip groups and pills, while the preview
                // views use the activity directly.
                final Context themedContext = AlertDialogHelper.withLightUiMode(activity);
                final FrameLayout frameLayout = new FrameLayout(activity);
                final GradientDrawable solidColorRectDrawable = CommonUtils.solidColorDrawable(352321535);
                solidColorRectDrawable.setCornerRadius(UiHelpers.dpToPx(18, activity));
                solidColorRectDrawable.setStroke(UiHelpers.dpToPx(1, activity), 857920494);
                frameLayout.setBackground(solidColorRectDrawable);
                frameLayout.setMinimumHeight(UiHelpers.dpToPx(210, activity));
                frameLayout.setPadding(UiHelpers.dpToPx(12, activity), UiHelpers.dpToPx(12, activity), UiHelpers.dpToPx(12, activity), UiHelpers.dpToPx(12, activity));
                final ImageView imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Caps the preview at 34% of the screen height, for example 680 px on a display
                // 2000 px tall.
                imageView.setMaxHeight((int)(activity.getResources().getDisplayMetrics().heightPixels * 0.34f));
                imageView.setVisibility(View.GONE);
                imageView.setContentDescription(activity.getString(2131959903));
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, centred in the frame;
                // the builder keeps references to both preview views.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.gravity = Gravity.CENTER;
                frameLayout.addView(imageView, layoutParams);
                shareCardBuilder.imageView = imageView;
                final TextView titleView = new TextView(activity);
                titleView.setText(activity.getString(2131959904));
                TextViewCompat.setTextAppearance(titleView, 2132017820);
                titleView.setTextColor(-7620924);
                titleView.setGravity(Gravity.CENTER);
                // A polite live region, so screen readers announce changes to the status text.
                titleView.setAccessibilityLiveRegion(1);
                final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
                layoutParams2.gravity = Gravity.CENTER;
                frameLayout.addView(titleView, layoutParams2);
                shareCardBuilder.statusView = titleView;
                dialog.addWithMargins(frameLayout, 2, 14);
                final FtuiNotice ftuiNotice = new FtuiNotice(themedContext);
                ftuiNotice.setTone(Severity.WARN);
                ftuiNotice.setText(activity.getString(2131962232));
                // The notice starts hidden; its action runs UiActionTask2 with the notice and the
                // builder.
                ftuiNotice.setAction(activity.getString(2131960285), new UiActionTask2(ftuiNotice, shareCardBuilder, 18));
                ftuiNotice.setVisibility(View.GONE);
                ftuiNotice.setAccessibilityLiveRegion(1);
                shareCardBuilder.notice = ftuiNotice;
                dialog.addWithMargins(ftuiNotice, 0, 10);
                final String string4 = activity.getString(2131959899);
                dialog.addWithMargins(DialogFactory.createLabel(activity, string4), 0, 0);
                final FtuiChipGroup ftuiChipGroup = new FtuiChipGroup(themedContext);
                ftuiChipGroup.setSelectionMode(0);
                ftuiChipGroup.setChipSize(2);
                ftuiChipGroup.setPaddingRelative(0, UiHelpers.dpToPx(2, activity), 0, UiHelpers.dpToPx(2, activity));
                // The preselected chip follows the builder's useStory flag.
                ftuiChipGroup.populateChips(ArraysKt.asList(new ChipModel[] { new ChipModel("portrait", Objects.requireNonNull(activity.getString(2131959900)), 0, null), new ChipModel("square", Objects.requireNonNull(activity.getString(2131959901)), 0, null) }), AlertDialogHelper.singletonSet(shareCardBuilder.useStory ? "portrait" : "square"));
                // ImageUpdateHandler gets mode 1 for the format group; the background group below
                // uses mode 2.
                ftuiChipGroup.setOnSelectionChanged(new ImageUpdateHandler(shareCardBuilder, 1));
                dialog.addWithMargins(ftuiChipGroup, 0, 10);
                // logoUrl is read from the builder before buildShareCard runs. When it is null,
                // both the background chooser and the second download are skipped.
                final String postUrl = shareCardBuilder.logoUrl;
                if (postUrl != null) {
                    final String string5 = activity.getString(2131959894);
                    dialog.addWithMargins(DialogFactory.createLabel(activity, string5), 0, 0);
                    final FtuiChipGroup ftuiChipGroup2 = new FtuiChipGroup(themedContext);
                    ftuiChipGroup2.setSelectionMode(0);
                    ftuiChipGroup2.setChipSize(2);
                    ftuiChipGroup2.setPaddingRelative(0, UiHelpers.dpToPx(2, activity), 0, UiHelpers.dpToPx(2, activity));
                    ftuiChipGroup2.populateChips(ArraysKt.asList(new ChipModel[] { new ChipModel("photo", Objects.requireNonNull(activity.getString(2131959895)), 0, null), new ChipModel("gradient", Objects.requireNonNull(activity.getString(2131959893)), 0, null) }), AlertDialogHelper.singletonSet(shareCardBuilder.useLogo ? "photo" : "gradient"));
                    ftuiChipGroup2.setOnSelectionChanged(new ImageUpdateHandler(shareCardBuilder, 2));
                    dialog.addWithMargins(ftuiChipGroup2, 0, 14);
                }
                final String string6 = activity.getString(2131959911);
                // The two pills differ only in label, the boolean passed to createPill and the
                // BitmapSaveAction mode, 0 or 1.
                dialog.addWithMargins(UiHelpers.createPill(themedContext, string6, true, new BitmapSaveAction(shareCardBuilder, 0)), 0, 10);
                final String string7 = activity.getString(2131959910);
                dialog.addWithMargins(UiHelpers.createPill(themedContext, string7, false, new BitmapSaveAction(shareCardBuilder, 1)), 0, 4);
                // The dialog is shown first; the card build, the image downloads and the QR load
                // then act on the builder, which holds the views created above.
                dialog.showDialog();
                shareCardBuilder.buildShareCard();
                final String profilePic = profile.profilePic;
                String trimmed;
                // Trimming removes padding from the stored path; a null picture becomes an empty
                // string below.
                if (profilePic != null) {
                    trimmed = StringsKt.trim(profilePic).toString();
                }
                else {
                    trimmed = null;
                }
                String url;
                if (trimmed == null) {
                    url = "";
                }
                else {
                    url = trimmed;
                }
                // Relative picture paths are resolved against the uploads folder; missing ones use the default picture.
                if (url.length() != 0 && !url.equals("null")) {
                    // The scheme check ignores case, so an absolute address in any letter case is
                    // used unchanged.
                    if (!StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
                        // Prefixes are stripped in order: a leading slash, then "uploads/", then
                        // "profile_pics/". So "/uploads/profile_pics/a.jpg" and "a.jpg" both
                        // resolve to the base folder plus "a.jpg".
                        url = "https://social-app.example/uploads/profile_pics/".concat(StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.removePrefix(url, "/"), "uploads/"), "profile_pics/"));
                    }
                }
                else {
                    url = "https://social-app.example/uploads/profile_pics/default.png";
                }
                // The profile picture downloads on its own thread with SaveCallback mode 1; the
                // logo uses mode 2.
                new Thread(new SaveCallback(shareCardBuilder, url, 1)).start();
                if (postUrl != null) {
                    new Thread(new SaveCallback(shareCardBuilder, postUrl, 2)).start();
                }
                shareCardBuilder.loadQrCode();
                return instance;
            }
        }
    }
}
