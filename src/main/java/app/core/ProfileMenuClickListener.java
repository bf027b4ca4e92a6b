/*
 * Handles clicks for a ProfileActivity, with the action picked by the index set at construction:
 * index 0 closes the activity, index 1 builds and shows the profile options dialog, and any other
 * index reloads. The dialog is filled from the adapter's UserProfile. The viewer's own profile
 * (isSelf) gets one fixed list of entries. For another profile, the friendship status, partner
 * relationship, adapter editability, profile link and a stored music flag decide which entries
 * appear and what they say. Each entry runs a ProfileActionCallback or ProfileActionHandler2 keyed
 * by a number, and that number is what ties the entry to its handler.
 */
package app.core;

import android.view.View;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileMenuClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the behaviour in onClick; every value other than 0 and 1 reloads.
     */
    public final int index;
    public final ProfileActivity activity;

    public ProfileMenuClickListener(ProfileActivity profileActivity, int index) {
        this.index = index;
        this.activity = profileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        ProfileActivity profileActivity = this.activity;
        switch (index) {
            case 0: {
                int flag = ProfileActivity.FLAG_NONE;
                profileActivity.finish();
                return;
            }
            case 1:
                // The adapter must be set before a click with index 1; a null adapter throws
                // Kotlin's UninitializedPropertyAccessException.
                ProfileHeaderAdapter profileHeaderAdapter = profileActivity.adapter;
                if (profileHeaderAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // With no user in the adapter, the click ends at the return after this block and
                // no dialog is created.
                UserProfile userProfile = profileHeaderAdapter.user;
                if (userProfile != null) {
                    // These three values are read once here and reused below by the link, music,
                    // pin and friend checks.
                    int userId = userProfile.userId;
                    String friendshipStatus = userProfile.friendshipStatus;
                    String username = userProfile.username;
                    // The dialog header shows the display name and the username prefixed with "@",
                    // for example "@user".
                    TaggedHolder dialog = DialogFactory.createDialog(profileActivity, userProfile.displayName, "@".concat(username), true);
                    boolean isFriend = false;
                    // On the own profile, eight entries are always added, and an audio list entry
                    // follows when profileMusic is set. ProfileActionHandler2 numbers 12 to 15 and
                    // ProfileActionCallback numbers 3 to 7 are used only in this branch. Across
                    // both branches, ProfileActionHandler2 numbers 0 through 16 each occur exactly
                    // once.
                    if (userProfile.isSelf) {
                        String string = profileActivity.getString(R.string.profile_menu_share_profile);
                        string.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_share_24,
                            string,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_qr_desc),
                            new ProfileActionCallback(profileActivity, 3),
                            12
                        );
                        String string2 = profileActivity.getString(R.string.profile_menu_audio_player);
                        string2.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_play_24,
                            string2,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_audio_player_desc),
                            new ProfileActionCallback(profileActivity, 4),
                            12
                        );
                        // Shares its title with the other-profile entry that uses handler 4, but
                        // runs handler 12 and has a different description.
                        String string3 = profileActivity.getString(R.string.native_phrase_c2025119143226d5);
                        string3.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_public_24,
                            string3,
                            false,
                            null,
                            profileActivity.getString(R.string.native_phrase_73baa9f6790f6d55),
                            new ProfileActionHandler2(profileActivity, userProfile, 12),
                            12
                        );
                        String string4 = profileActivity.getString(R.string.profile_menu_edit_profile);
                        string4.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_edit_24,
                            string4,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_edit_profile_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 13),
                            12
                        );
                        String string5 = profileActivity.getString(R.string.profile_menu_pin_reply);
                        string5.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_pin_24,
                            string5,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_pin_reply_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 14),
                            12
                        );
                        String string6 = profileActivity.getString(R.string.native_phrase_033d9cb0b34dd03b);
                        string6.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_archive_24,
                            string6,
                            false,
                            null,
                            profileActivity.getString(R.string.native_phrase_1465163743f002ee),
                            new ProfileActionCallback(profileActivity, 5),
                            12
                        );
                        String string7 = profileActivity.getString(R.string.profile_menu_connected_apps);
                        string7.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_link_24,
                            string7,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_connected_apps_desc),
                            new ProfileActionCallback(profileActivity, 6),
                            12
                        );
                        String string8 = profileActivity.getString(R.string.profile_menu_settings);
                        string8.getClass();
                        // The description switches to the parent variant when isMinorByBirthdate()
                        // is true. The other-profile settings entry uses the same rule but handler
                        // 8 instead of 15.
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_settings_24,
                            string8,
                            false,
                            null,
                            profileActivity.getString(userProfile.isMinorByBirthdate() ? R.string.profile_menu_settings_desc_parent : R.string.profile_menu_settings_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 15),
                            12
                        );
                        // This is the only entry here with no description and true as the fourth
                        // argument, and it is added only when profileMusic is non-null.
                        if (profileActivity.profileMusic != null) {
                            String string9 = profileActivity.getString(R.string.profile_menu_audio_player_list);
                            string9.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_text_snippet_24,
                                string9,
                                true,
                                null,
                                null,
                                new ProfileActionCallback(profileActivity, 7),
                                24
                            );
                        }
                    } else {
                        // friendshipStatus must be non-null here because equals is called on it.
                        // Only the exact string "friends" adds the four entries with handler
                        // numbers 16, 0, 1 and 2.
                        if (friendshipStatus.equals("friends")) {
                            String string10 = profileActivity.getString(R.string.profile_menu_remove_friend);
                            string10.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_close_24,
                                string10,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_remove_friend_desc),
                                new ProfileActionHandler2(profileActivity, userProfile, 16),
                                12
                            );
                            String string11 = profileActivity.getString(R.string.profile_menu_block);
                            string11.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_edit_24,
                                string11,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_block_desc),
                                new ProfileActionHandler2(profileActivity, userProfile, 0),
                                12
                            );
                            String string12 = profileActivity.getString(2131960932);
                            string12.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_flag_24,
                                string12,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_report_user_desc_simple),
                                new ProfileActionHandler2(profileActivity, userProfile, 1),
                                12
                            );
                            String string13 = profileActivity.getString(R.string.profile_menu_restrict);
                            string13.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_key_24,
                                string13,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_restrict_desc),
                                new ProfileActionHandler2(profileActivity, userProfile, 2),
                                12
                            );
                        }
                        // isFriend ends up true only when the profile's relationship partner has
                        // the session's user id. Any Throwable in this block, including the one
                        // thrown when session is not set, is caught and leaves isFriend false, so
                        // a missing relationship or session never stops the menu from being built.
                        try {
                            RelationshipInfo relationshipInfo = userProfile.relationship;
                            if (relationshipInfo != null) {
                                RelatedPerson relatedPerson = relationshipInfo.partner;
                                if (relatedPerson != null) {
                                    int partnerId = relatedPerson.userId;
                                    SessionStore sessionStore = profileActivity.session;
                                    if (sessionStore == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("session");
                                        throw null;
                                    }
                                    if (partnerId == sessionStore.getUserId()) {
                                        isFriend = true;
                                    }
                                }
                            }
                        } catch (Throwable unused) {
                            isFriend = false;
                        }
                        // The entry with handler 3 appears for friends and also for a non-friend
                        // whose partner is the session user.
                        if (friendshipStatus.equals("friends") || isFriend) {
                            String string14 = profileActivity.getString(R.string.profile_menu_remove_favorite);
                            string14.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_stories_favorite,
                                string14,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_remove_favorite_desc),
                                new ProfileActionHandler2(profileActivity, userProfile, 3),
                                12
                            );
                        }
                        // Added for every other profile, with a description different from the
                        // own-profile entry that shares its title.
                        String string15 = profileActivity.getString(R.string.native_phrase_c2025119143226d5);
                        string15.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_public_24,
                            string15,
                            false,
                            null,
                            profileActivity.getString(R.string.profile_menu_qr_desc_other),
                            new ProfileActionHandler2(profileActivity, userProfile, 4),
                            12
                        );
                        // adapter is read and checked again and must still be set, or the same
                        // exception is thrown. Only an editable adapter adds the pin entry, whose
                        // description is formatted with the username.
                        ProfileHeaderAdapter profileHeaderAdapter2 = profileActivity.adapter;
                        if (profileHeaderAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        if (profileHeaderAdapter2.editable) {
                            String string16 = profileActivity.getString(R.string.profile_menu_pin_reply);
                            string16.getClass();
                            TaggedHolder.addOption$default(
                                dialog,
                                R.drawable.ic_pin_24,
                                string16,
                                false,
                                null,
                                profileActivity.getString(R.string.profile_menu_pin_reply_desc_other, new Object[]{username}),
                                new ProfileActionHandler2(profileActivity, userProfile, 5),
                                12
                            );
                        }
                        // The link is shortened for the description only; handler 6 receives
                        // userProfile, not this text. A blank link falls back to a fixed
                        // description, and a link longer than 40 characters keeps its first 40
                        // plus "…", so a 55-character link shows as 41 characters.
                        String buildLink = ProfileLinkFactory.buildLink(userId, profileActivity);
                        if (StringUtils.isBlank(buildLink)) {
                            buildLink = profileActivity.getString(R.string.profile_menu_copy_link_desc);
                        } else if (buildLink.length() > 40) {
                            buildLink = StringsKt.take(buildLink, 40) + "…";
                        }
                        buildLink.getClass();
                        String string17 = profileActivity.getString(R.string.profile_menu_copy_profile_link);
                        string17.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_copy_24,
                            string17,
                            false,
                            null,
                            buildLink,
                            new ProfileActionHandler2(profileActivity, userProfile, 6),
                            12
                        );
                        boolean isMusicEnabledForProfile = false;
                        // The music flag comes from a MODE_PRIVATE SharedPreferences file under
                        // "u_" plus the user id, for example "u_42" for user 42. An id of 0 or
                        // below, or any read error, leaves the flag false. Only the description
                        // depends on it; the entry with handler 7 is always added.
                        if (userId > 0) {
                            try {
                                isMusicEnabledForProfile = profileActivity.getApplicationContext()
                                        .getSharedPreferences("ft_freund_melodie_w5160", 0)
                                        .getBoolean("u_" + userId, false);
                            } catch (Throwable ignored) {
                            }
                        }
                        String string18 = profileActivity.getString(R.string.profile_music_title);
                        string18.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_music_note_24,
                            string18,
                            false,
                            null,
                            profileActivity.getString(isMusicEnabledForProfile ? R.string.profile_music_desc_enabled : R.string.profile_music_desc_disabled),
                            new ProfileActionHandler2(profileActivity, userProfile, 7),
                            12
                        );
                        String string19 = profileActivity.getString(R.string.profile_menu_settings);
                        string19.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_settings_24,
                            string19,
                            false,
                            null,
                            profileActivity.getString(userProfile.isMinorByBirthdate() ? R.string.profile_menu_settings_desc_parent : R.string.profile_menu_settings_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 8),
                            12
                        );
                        // The text row is added before AppUtils6.showMuteButton is given the
                        // dialog and handler 9, and the hide and report entries are added after
                        // that call.
                        String string20 = profileActivity.getString(R.string.native_phrase_3eee3e49e1bb7a06);
                        string20.getClass();
                        dialog.addTextRow(string20);
                        AppUtils6.showMuteButton(profileActivity, dialog, userProfile, new ProfileActionHandler2(profileActivity, userProfile, 9));
                        String string21 = profileActivity.getString(R.string.profile_menu_hide);
                        string21.getClass();
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_eye_off_24,
                            string21,
                            true,
                            null,
                            profileActivity.getString(R.string.profile_menu_hide_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 10),
                            8
                        );
                        String string22 = profileActivity.getString(R.string.profile_menu_report_user);
                        string22.getClass();
                        // This report entry uses handler 11 and its own description, separate from
                        // the friends-only entry with handler 1.
                        TaggedHolder.addOption$default(
                            dialog,
                            R.drawable.ic_report_problem_24,
                            string22,
                            true,
                            null,
                            profileActivity.getString(R.string.profile_menu_report_user_desc),
                            new ProfileActionHandler2(profileActivity, userProfile, 11),
                            8
                        );
                    }
                    // Both branches reach this call, so the dialog is shown once per click, after
                    // all entries have been added.
                    dialog.showDialog();
                    return;
                }
                return;
            default: {
                int flag = ProfileActivity.FLAG_NONE;
                // reload() runs without any check on the adapter or user state.
                profileActivity.reload();
                return;
            }
        }
    }
}
