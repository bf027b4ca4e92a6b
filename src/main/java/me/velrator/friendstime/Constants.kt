/*
 * Intent extra keys shared between screens. The profile screen (ProfileActivity) is opened with
 * the target user's id under "user_id" (all other callers use that key literally); when only the
 * username is known, the id is -1 and the name goes under "username", and the screen resolves it.
 */
package me.velrator.friendstime

object Constants {
    const val EXTRA_TARGET_USER_ID = "user_id"
    const val EXTRA_TARGET_USERNAME = "username"
}
