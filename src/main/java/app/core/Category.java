/*
 * Groups badge types into five categories, each with a short string key and the list of BadgeType
 * values it covers. BIRTHDAYS and FRIENDS hold mutable array lists, while the others hold
 * single-item lists from listOf.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

public enum Category {
   COINS("coins", CollectionsKt.listOf(BadgeType.COINS)),
   BIRTHDAYS("bday", CollectionsKt.arrayListOf(new BadgeType[]{BadgeType.BDAY_TODAY, BadgeType.BDAY_SOON})),
   NEWS("news", CollectionsKt.listOf(BadgeType.NEWS)),
   FRIENDS("friends", CollectionsKt.arrayListOf(new BadgeType[]{BadgeType.RECONNECT, BadgeType.NEARBY})),
   MEMORIES("mem", CollectionsKt.listOf(BadgeType.MEMORIES));

   public final String key;
   public final List eventKinds;

   Category(String key, List eventKinds) {
      this.key = key;
      this.eventKinds = eventKinds;
   }
}
