/*
 * Static initializer that builds a list of six emoji strings with Kotlin's listOf.
 */
package app.core;

import kotlin.collections.CollectionsKt;

public final class ReactionEmojis
{
    static
    {
        CollectionsKt.listOf(new String[]{"\ud83d\udc4d", "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\ude20"});
    }
}
