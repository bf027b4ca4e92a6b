/*
 * Builds the list of frame presets offered by AvatarFrameStudioActivity. A type of 0 returns a
 * fixed set of seven base presets, and any other value returns one preset per entry in
 * FlagCatalog.flags. Each FramePreset pairs a prefixed id with a label read from the activity's
 * string resources and an array of colors.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.AvatarFrameStudioActivity;

/**
 * Studio Frame — base preset shortcuts, or one "flag:XX" entry per flag cosmetic.
 */
public final class FramePresetProvider implements ZeroArgFunction {
   /**
    * 0 gives the base presets; every other value gives the flag presets.
    */
   public final int type;
   public final AvatarFrameStudioActivity activity;

   public FramePresetProvider(AvatarFrameStudioActivity avatarFrameStudioActivity, int i) {
      this.type = i;
      this.activity = avatarFrameStudioActivity;
   }

   @Override
   public final Object invoke() {
      int i = this.type;
      Context ctx = this.activity;
      // A new list is built on each call; nothing is cached between invocations.
      switch (i) {
         case 0:
            int presetCompanion = AvatarFrameStudioActivity.COMPANION;
            // Ids take the form "preset:" plus a name. The default preset reuses
            // FrameDefaults.colors; each of the other six resolves three colors through
            // ResourceUtils.colorOf. requireNonNull throws if getString returns null.
            return ArrayLists.listOf(new FramePreset[]{
                  new FramePreset("preset:default", Objects.requireNonNull(ctx.getString(2131959425)), FrameDefaults.colors),
                  new FramePreset("preset:fire", Objects.requireNonNull(ctx.getString(2131959426)), new int[]{ResourceUtils.colorOf(2131100002), ResourceUtils.colorOf(2131100024), ResourceUtils.colorOf(2131100034)}),
                  new FramePreset("preset:aurora", Objects.requireNonNull(ctx.getString(2131959423)), new int[]{ResourceUtils.colorOf(2131099895), ResourceUtils.colorOf(2131099893), ResourceUtils.colorOf(2131099958)}),
                  new FramePreset("preset:berry", Objects.requireNonNull(ctx.getString(2131959424)), new int[]{ResourceUtils.colorOf(2131100019), ResourceUtils.colorOf(2131099975), ResourceUtils.colorOf(2131099938)}),
                  new FramePreset("preset:ocean", Objects.requireNonNull(ctx.getString(2131959428)), new int[]{ResourceUtils.colorOf(2131099931), ResourceUtils.colorOf(2131099893), ResourceUtils.colorOf(2131099915)}),
                  new FramePreset("preset:gold", Objects.requireNonNull(ctx.getString(2131959427)), new int[]{ResourceUtils.colorOf(2131100001), ResourceUtils.colorOf(2131100034), ResourceUtils.colorOf(2131100024)}),
                  new FramePreset("preset:rainbow3", Objects.requireNonNull(ctx.getString(2131959429)), new int[]{ResourceUtils.colorOf(2131099988), ResourceUtils.colorOf(2131099886), ResourceUtils.colorOf(2131099957)})
            });
         default:
            int flagCompanion = AvatarFrameStudioActivity.COMPANION;
            Iterable<FlagEntry> iterable = (List) FlagCatalog.flags.getValue();
            // The initial capacity comes from CollectionSizes.sizeOrDefault, with 10 passed as the
            // fallback.
            ArrayList presets = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
            for (FlagEntry flag : iterable) {
               // Entries keep the catalog order. The id is "flag:" plus the flag code, so a code
               // of "FR" gives "flag:FR". The label comes from labelRes, and the colors come from
               // the flag entry.
               presets.add(new FramePreset("flag:".concat(flag.code), Objects.requireNonNull(ctx.getString(flag.labelRes)), flag.colors));
            }
            return presets;
      }
   }
}
