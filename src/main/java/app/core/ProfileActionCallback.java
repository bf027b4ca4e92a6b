/*
 * Bundles the profile screen's deferred actions into one Action whose kind picks the behaviour.
 * Kind 0 and any unlisted kind refetch wishlist and experimental data; kinds 1 and 2 build and
 * return a profile API client or a wishlist controller bound to the qr_grant extra; every other
 * kind returns Unit after opening a dialog or screen or sending a request.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileActionCallback implements Action {

    public final ProfileActivity activity;


    public final int kind;

    public ProfileActionCallback(ProfileActivity activity, int i) {
        this.kind = i;
        this.activity = activity;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {

                activity.fetchWishlistAndExperimental();
                return Unit.INSTANCE;
            }
            case 1: {

                // The profile API client as ProfileActivity builds it: the session token (empty
                // without one) and the grant token of a scanned profile QR code.
                SessionStore clientSession = activity.session;
                String clientToken = clientSession != null ? clientSession.getAuthToken() : null;
                FriendsApi guest = new FriendsApi(clientToken != null ? clientToken : "");
                String existing = activity.getIntent().getStringExtra("qr_grant");
                // A missing or blank qr_grant extra becomes null, so grantToken is never an empty
                // string.
                guest.grantToken = (existing == null || StringsKt.isBlank(existing)) ? null : existing;
                return guest;
            }
            case 2: {

                WishlistController wishlist = new WishlistController(activity);
                String existing;
                existing = activity.getIntent().getStringExtra("qr_grant");
                // Same rule as for the API client: a blank or missing qr_grant leaves grant null
                // rather than an empty string.
                if (existing != null && !StringsKt.isBlank(existing)) {
                } else {
                    existing = null;
                }
                wishlist.grant = existing;
                return wishlist;
            }
            case 3: {
                UserStatus status = activity.header;
                StatusPickerFragment dlg = new StatusPickerFragment();
                Bundle args = new Bundle();
                // Without a status the dialog gets an empty bundle; otherwise a missing end time
                // is sent as 0 and until_label is put only when present.
                if (status != null) {
                    args.putString("emoji", status.emoji);
                    args.putString("text", status.text);
                    Long until = status.untilTs;
                    args.putLong("until_ts", until != null ? until.longValue() : 0);
                    String untilLabel = status.untilLabel;
                    if (untilLabel != null) {
                        args.putString("until_label", untilLabel);
                    }
                    String visibility = status.visibility;
                    args.putString("visibility", visibility);
                }
                dlg.setArguments(args);
                // The picked status goes to a ProfileActionHandler of kind 2 for this activity.
                dlg.onSelected = new ProfileActionHandler(activity, 2);
                dlg.show(activity.getSupportFragmentManager(), "status-picker");
                return Unit.INSTANCE;
            }
            case 4: {

                Intent intent = new Intent(activity, StoryMusicPickerActivity.class);
                intent.putExtra("purpose", "profile");
                // Request code 2641 identifies this picker's answer when the result comes back to
                // the activity.
                activity.startActivityForResult(intent, 2641);
                return Unit.INSTANCE;
            }
            case 5: {

                // Any failure to open the apply screen is swallowed, so this case never throws.
                try {
                    Intent ai = new Intent(activity, ExpertApplyActivity.class);
                    activity.startActivity(ai);
                } catch (Throwable t) {
                    // ignore
                }
                return Unit.INSTANCE;
            }
            case 6: {

                activity.startActivity(new Intent(activity, InsightsActivity.class));
                return Unit.INSTANCE;
            }
            case 7: {
                SessionStore session = activity.session;
                // A null session throws Kotlin's uninitialized-property exception, while a missing
                // token silently skips the request.
                if (session != null) {
                    String token = session.getAuthToken();
                    if (token != null) {
                        FriendsApi api = new FriendsApi(token);
                        // The remove request posts an empty body, and its answer is handled by a
                        // ProfileCallback of kind 3.
                        ProfileCallback cb = new ProfileCallback(activity, 3);
                        api.postAuthorized("https://app.example/ajax/profile_music.php?action=remove", JsonFieldReader.emptyBody(null, 1, null), cb);
                    }
                } else { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                return Unit.INSTANCE;
            }
            default: {

                // Kind 0 and every kind above 7 run this same refetch.
                activity.fetchWishlistAndExperimental();
                return Unit.INSTANCE;
            }
        }
    }
}
