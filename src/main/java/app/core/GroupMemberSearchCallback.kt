package app.core

/**
 * What the mention picker of a group's comment sheet searches: the members of [groupId] (null for
 * the group of the post the sheet shows), whether "@all" is offered ([allowAll]) and whether the
 * list is shown without letting the user pick ([readonly]).
 */
data class GroupMemberSearchCallback(
    val groupId: Int?,
    val allowAll: Boolean,
    val readonly: Boolean,
)
