/*
 * Zero-argument action bound to a ProfileMentionsActivity, with its kind picking what it does.
 * Kinds 0, 1 and every kind above 2 reload the mentions with loadMentions(true). Kind 2 opens a
 * sheet offering the audiences everyone, friends and only_me.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileMentionsAction implements Action {
    public final int kind;

    public ProfileMentionsAction(ProfileMentionsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final ProfileMentionsActivity activity;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.activity.loadMentions(true);
                return UnitValue.INSTANCE;
            case 1:
                this.activity.loadMentions(true);
                return UnitValue.INSTANCE;
            case 2:
                ProfileMentionsActivity profileMentionsActivity = this.activity;
                TaggedHolder dialog = DialogFactory.createSheet(profileMentionsActivity, profileMentionsActivity.getString(R.string.mentions_audience_title), null, true);
                // Each option gets its own icon, with everyone taking the default one, plus the
                // activity's label for it. Only the option equal to the current audience is
                // highlighted. Picking one runs a ScreenActionTask carrying that option.
                for (String str : (List<String>) CollectionsKt.arrayListOf(new String[]{"everyone", "friends", "only_me"})) {
                    TaggedHolder.addItem(dialog, Intrinsics.areEqual(str, "friends") ? R.drawable.ic_profile_2_bitpix365 : Intrinsics.areEqual(str, "only_me") ? R.drawable.ic_profile_compact_bitpix365 : R.drawable.ic_profile_bitpix365, profileMentionsActivity.getAudienceLabel(str), false, Intrinsics.areEqual(str, profileMentionsActivity.audience) ? Integer.valueOf(profileMentionsActivity.getColor(R.color.AA10Y)) : null, null, new ScreenActionTask(str, profileMentionsActivity, 28), 20);
                }
                dialog.show();
                return UnitValue.INSTANCE;
            default:
                this.activity.loadMentions(true);
                return UnitValue.INSTANCE;
        }
    }
}
