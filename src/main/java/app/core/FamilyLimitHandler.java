/*
 * Turns an index picked from a list back into the list's value and applies it to the
 * FamilyActivity. Mode 0 stores the picked daily limit in minutes and mode 1 stores the picked
 * content level under "content_level", each followed by renderState. Any other mode posts a
 * "bonus" action carrying the child id and the picked minutes. The argument must be an Integer
 * index inside items, or the cast or get throws.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.FamilyActivity;

public final class FamilyLimitHandler implements ValueTransform {
    public final int mode;
    public final FamilyActivity activity;
    public final List items;

    public FamilyLimitHandler(FamilyActivity context, List items, int mode) {
        this.mode = mode;
        this.activity = context;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                FamilyActivity context = this.activity;
                List<Integer> dailyLimits = this.items;
                int index = ((Integer) obj).intValue();
                context.dailyLimitMin = dailyLimits.get(index).intValue();
                context.renderState();
                return UnitValue.INSTANCE;
            }
            case 1: {
                FamilyActivity context = this.activity;
                List<String> contentLevels = this.items;
                int index = ((Integer) obj).intValue();
                context.settingValues.put("content_level", contentLevels.get(index));
                context.renderState();
                return UnitValue.INSTANCE;
            }
            default: {
                Pair2[] pairs = new Pair2[2];
                FamilyActivity context = this.activity;
                List<Integer> bonusMinutes = this.items;
                int index = ((Integer) obj).intValue();
                pairs[0] = new Pair2("child_id", String.valueOf(context.childId));
                pairs[1] = new Pair2("minutes", String.valueOf(bonusMinutes.get(index).intValue()));
                // This branch does not re-render directly; the response is left to
                // FamilyActionHandler. The third argument is true.
                context.postAction("bonus", MapUtils.mapOf(pairs), true, new FamilyActionHandler(context, 17));
                return UnitValue.INSTANCE;
            }
        }
    }
}
