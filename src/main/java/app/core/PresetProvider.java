/*
 * Supplies the avatar frame studio's color presets, chosen by kind. Kind 0 returns a fixed list of
 * named gradients. Any other kind turns each FlagStyle in ColorPalettes.palettes into a preset.
 * Each preset gets an id, a label read from the activity's string resources and an int color
 * array. Labels are read on every invoke, so they follow the activity's current locale and
 * resources.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.R;

public final class PresetProvider implements Action {
    public final int kind;
    public final AvatarFrameStudioActivity activity;

    public PresetProvider(AvatarFrameStudioActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        AvatarFrameStudioActivity activity = this.activity;
        switch (i) {
            // Builds seven presets in display order: default, fire, aurora, berry, ocean, gold and
            // rainbow3. Ids carry the "preset:" prefix. Default uses AvatarUtils.DEFAULT_COLORS,
            // and each other preset has three colors from color resources. Some resources are
            // shared, for example ocean reuses aurora cyan and gold reuses fire red and yellow.
            case 0:
                int classMarker = AvatarFrameStudioActivity.classMarker;
                // requireNonNull fails fast if a label string resolves to null instead of building
                // a preset without a name.
                return CollectionsKt.arrayListOf(new ColorPreset[]{new ColorPreset("preset:default", Objects.requireNonNull(activity.getString(R.string.avatar_preset_default)), AvatarUtils.DEFAULT_COLORS), new ColorPreset("preset:fire", Objects.requireNonNull(activity.getString(R.string.avatar_preset_fire)), new int[]{ThrowableUtils.colorRes(R.color.avatar_fire_orange), ThrowableUtils.colorRes(R.color.avatar_fire_yellow), ThrowableUtils.colorRes(R.color.avatar_fire_red)}), new ColorPreset("preset:aurora", Objects.requireNonNull(activity.getString(R.string.avatar_preset_aurora)), new int[]{ThrowableUtils.colorRes(R.color.avatar_aurora_green), ThrowableUtils.colorRes(R.color.avatar_aurora_cyan), ThrowableUtils.colorRes(R.color.avatar_aurora_purple)}), new ColorPreset("preset:berry", Objects.requireNonNull(activity.getString(R.string.avatar_preset_berry)), new int[]{ThrowableUtils.colorRes(R.color.avatar_berry_pink), ThrowableUtils.colorRes(R.color.avatar_berry_deep), ThrowableUtils.colorRes(R.color.avatar_berry_blue)}), new ColorPreset("preset:ocean", Objects.requireNonNull(activity.getString(R.string.avatar_preset_ocean)), new int[]{ThrowableUtils.colorRes(R.color.avatar_ocean_teal), ThrowableUtils.colorRes(R.color.avatar_aurora_cyan), ThrowableUtils.colorRes(R.color.avatar_ocean_deep)}), new ColorPreset("preset:gold", Objects.requireNonNull(activity.getString(R.string.avatar_preset_gold)), new int[]{ThrowableUtils.colorRes(R.color.avatar_gold), ThrowableUtils.colorRes(R.color.avatar_fire_red), ThrowableUtils.colorRes(R.color.avatar_fire_yellow)}), new ColorPreset("preset:rainbow3", Objects.requireNonNull(activity.getString(R.string.avatar_preset_rainbow3)), new int[]{ThrowableUtils.colorRes(R.color.avatar_flag_accent), ThrowableUtils.colorRes(R.color.avatar_banana_red), ThrowableUtils.colorRes(R.color.avatar_flag_light)})});
            // Flag presets use the id "flag:" plus the style key, so they can't clash with the
            // fixed "preset:" ids. The flag style's own colors array is passed on without copying.
            default:
                int classMarker2 = AvatarFrameStudioActivity.classMarker;
                List<FlagStyle> value = (List<FlagStyle>) ColorPalettes.palettes.getValue();
                // Pre-sizes the list to the palette count, or 10 when that count isn't known.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(value, 10));
                Iterator<FlagStyle> it = value.iterator();
                while (it.hasNext()) {
                    FlagStyle next = it.next();
                    arrayList.add(new ColorPreset("flag:".concat(next.key), Objects.requireNonNull(activity.getString(next.labelRes)), next.colors));
                }
                return arrayList;
        }
    }
}
