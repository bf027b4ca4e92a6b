/*
 * Runs one link page screen action, picked by the action code given at construction, and returns
 * the unit value unless a case throws. Some codes open other screens, some open the avatar or
 * background picker, and some reload the page data, optionally passing another LinktreeAction2 as
 * a follow-up. Others build dialogs from the loaded ProfileData: a QR code preview and a profile
 * edit form. The actions that need the page data do nothing while activity.linktree is null.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.net.URLEncoder;
import java.util.List;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreeImprintActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.R;

public final class LinktreeAction2 implements Action {
    public final int action;
    public final LinktreeActivity activity;

    public LinktreeAction2(LinktreeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            LinktreeActivity activity = this.activity;
            UnitValue unit = UnitValue.INSTANCE;
            switch (this.action) {
                case 0: {
                    activity.pickAvatar();
                    return unit;
                }
                case 1: {
                    // refreshOnResume is set before the new screen starts, so it is already true
                    // when the user comes back to this activity; cases 2 and 13 do the same.
                    activity.refreshOnResume = true;
                    activity.startActivity(new Intent(activity, LinktreeImprintActivity.class));
                    return unit;
                }
                case 2: {
                    activity.refreshOnResume = true;
                    activity.startActivity(new Intent(activity, LinktreeStatsActivity.class));
                    return unit;
                }
                case 3: {
                    ProfileData profileData = activity.linktree;
                    if (profileData != null) {
                        String prettyUrl = profileData.prettyUrl;
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_linktree_qr, null);
                        View progressBar = dialogView.findViewById(R.id.qr_progressbar);
                        ImageView imageView = (ImageView) dialogView.findViewById(R.id.qr_image_view);
                        View stateView = dialogView.findViewById(2131363925);
                        View overlayView = dialogView.findViewById(2131363922);
                        TextView textView = (TextView) dialogView.findViewById(R.id.qr_text_view);
                        textView.setText(prettyUrl);
                        textView.setOnClickListener(new LinkClickListener(activity, 1));
                        imageView.getClass();

                        // coerceIn keeps the size within 120..1080; since the input is the fixed
                        // value 720, the request always asks for 720.
                        int size = kotlin.ranges.RangesKt.coerceIn(720, 120, 1080);
                        // The page URL is percent-encoded as UTF-8, so characters such as & or ?
                        // in it cannot break the query string it is placed into.
                        String qrUrl = HashUtils.concatWithNumber("https://app.example/ajax/api_qr.php?size=", "&data=",
                                URLEncoder.encode(prettyUrl, "UTF-8"), size);
                        coil.ImageLoader imageFetcher = coil.Coil.imageLoader(imageView.getContext());
                        coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
                        requestBuilder.data(qrUrl);
                        requestBuilder.target(imageView);
                        // The progress bar and the two looked-up views go to QrLoadListener, which
                        // reacts to the request's outcome; the image itself is loaded into
                        // imageView as the target.
                        requestBuilder.listener(new QrLoadListener(progressBar, overlayView, stateView, 1));
                        coil.request.ImageRequest request = requestBuilder.build();
                        // Coil's enqueue loads asynchronously, so the dialog below opens right
                        // away while the QR image is still loading.
                        imageFetcher.enqueue(request);

                        String message = activity.getString(R.string.linktree_follow_qr);
                        message.getClass();
                        String title = activity.getString(2131957630);
                        title.getClass();
                        String secondary = activity.getString(2131957870);
                        LinktreeAction listener2 = new LinktreeAction(activity, 1);

                        // The inflated QR view is shown in the dialog, with a LinktreeAction of
                        // code 1 passed as its listener.
                        DialogFactory.showViewDialog(activity, message, dialogView, null, title, secondary, null, false, null, listener2, 968);
                    }
                    return unit;
                }
                case 4: {
                    ProfileData profileData = activity.linktree;
                    if (profileData != null) {
                        String trim = kotlin.text.StringsKt.trim((CharSequence) profileData.prettyUrl).toString();

                        if (trim.length() != 0 && (StringsKt.startsWith(trim, "http://", true) || StringsKt.startsWith(trim, "https://", true))) {
                            try {
                                // startActivity throws when no app can handle the VIEW intent;
                                // that failure, or any other, becomes an error banner instead of a
                                // crash.
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(trim)));
                            } catch (Exception e) {
                                String message2 = activity.getString(R.string.linktree_error_open_url);
                                message2.getClass();
                                MessageBanner.showError(activity, message2);
                            }
                        }
                    }
                    return unit;
                }
                case 5: {
                    activity.shareLinktree();
                    return unit;
                }
                case 6:
                    // Reloads the page data with false and no follow-up action; case 11 passes
                    // true instead.
                    activity.loadLinktree(false, null);
                    return unit;
                case 7:
                    // Passes action 10 (pick avatar) as the follow-up to loadLinktree; case 8
                    // passes 9 (pick background) in the same way.
                    activity.loadLinktree(false, new LinktreeAction2(activity, 10));
                    return unit;
                case 8:
                    activity.loadLinktree(false, new LinktreeAction2(activity, 9));
                    return unit;
                case 9: {
                    activity.pickBackground();
                    return unit;
                }
                case 10: {
                    activity.pickAvatar();
                    return unit;
                }
                case 11:
                    activity.loadLinktree(true, null);
                    return unit;
                case 12: {
                    ProfileData profileData2 = activity.linktree;
                    if (profileData2 != null) {
                        // Each field of the edit form is filled from the current ProfileData, so
                        // the dialog opens showing the stored values.
                        View inflated = LayoutInflater.from(activity).inflate(R.layout.dialog_linktree_edit_profile, null);
                        TextView displayNameInput = (TextInputEditText) inflated.findViewById(R.id.display_name_input);
                        displayNameInput.setText(profileData2.displayName);
                        TextView bioInput = (TextInputEditText) inflated.findViewById(R.id.bio_input);
                        bioInput.setText(profileData2.bio);
                        TextView slugInput = (TextInputEditText) inflated.findViewById(R.id.slug_input);
                        slugInput.setText(profileData2.slug);
                        TextInputEditText themeColorInput = (TextInputEditText) inflated.findViewById(R.id.theme_color_input);
                        themeColorInput.setText(profileData2.themeColor);
                        TextView supportUrlInput = (TextInputEditText) inflated.findViewById(R.id.support_url_input);
                        supportUrlInput.setText(profileData2.supportUrl);
                        TextView seoTitleInput = (TextInputEditText) inflated.findViewById(R.id.seo_title_input);
                        seoTitleInput.setText(profileData2.seoTitle);
                        TextView seoDescriptionInput = (TextInputEditText) inflated.findViewById(R.id.seo_description_input);
                        seoDescriptionInput.setText(profileData2.seoDescription);

                        String message2 = activity.getString(R.string.linktree_edit_profile_title);
                        message2.getClass();
                        String negative = activity.getString(R.string.linktree_edit_profile_save);
                        negative.getClass();
                        String neutral = activity.getString(R.string.linktree_edit_profile_close);

                        // ProfileEditAction gets the activity, all seven input views and code 2,
                        // and is passed as the dialog's listener; only the theme color input is
                        // kept typed as TextInputEditText.
                        ProfileEditAction listener4 = new ProfileEditAction(themeColorInput, activity, displayNameInput, bioInput, slugInput, seoTitleInput, seoDescriptionInput, supportUrlInput, 2);
                        DialogFactory.showViewDialog(activity, message2, inflated, null, negative, neutral, null, false, null, listener4, 968);
                    }
                    return unit;
                }
                case 13: {
                    activity.refreshOnResume = true;
                    activity.startActivity(new Intent(activity, LinktreeDesignActivity.class));
                    return unit;
                }
                default: {
                    // Any code not listed above opens the background picker, the same as case 9.
                    activity.pickBackground();
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // Nothing is logged or wrapped: the same Throwable object leaves invoke.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails; the method always throws, and
        // its RuntimeException return type only lets call sites write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
