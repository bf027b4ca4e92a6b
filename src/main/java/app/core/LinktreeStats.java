/*
 * An immutable value type holding one set of link-page statistics: the period length, totals and
 * today's and the week's counts, and lists of daily entries, top links and devices. equals,
 * hashCode and toString all cover every field in the same order.
 */
package app.core;

import java.util.ArrayList;

public final class LinktreeStats {
    public final ArrayList daily;
    public final int days;
    public final ArrayList devices;
    public final int totalClicks;
    public final int totalViews;
    public final ArrayList topLinks;
    public final int viewsToday;
    public final int viewsWeek;
    public final int clicksToday;
    public final int uniqueToday;

    /**
     * The seven int arguments map in order to days, totalViews, totalClicks, viewsToday,
     * clicksToday, uniqueToday and viewsWeek, followed by the three lists.
     */
    public LinktreeStats(int i, int i2, int i3, int i4, int i5, int i6, int i7, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.days = i;
        this.totalViews = i2;
        this.totalClicks = i3;
        this.viewsToday = i4;
        this.clicksToday = i5;
        this.uniqueToday = i6;
        this.viewsWeek = i7;
        this.daily = arrayList;
        this.topLinks = arrayList2;
        this.devices = arrayList3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinktreeStats)) {
            return false;
        }
        LinktreeStats linktreeStats = (LinktreeStats) obj;
        // The lists are compared with ArrayList.equals, so two objects are equal only when their
        // entries match element by element in the same order.
        return this.days == linktreeStats.days && this.totalViews == linktreeStats.totalViews && this.totalClicks == linktreeStats.totalClicks && this.viewsToday == linktreeStats.viewsToday && this.clicksToday == linktreeStats.clicksToday && this.uniqueToday == linktreeStats.uniqueToday && this.viewsWeek == linktreeStats.viewsWeek && this.daily.equals(linktreeStats.daily) && this.topLinks.equals(linktreeStats.topLinks) && this.devices.equals(linktreeStats.devices);
    }

    @Override
    public final int hashCode() {
        // Starts from days × 31 and folds in each later field through the helpers, ending with the
        // devices list's hash. It covers the same fields as equals.
        return this.devices.hashCode() + StringBuilders.hashObject(this.topLinks, StringBuilders.hashObject(this.daily, HashHelper.hashInt(this.viewsWeek, HashHelper.hashInt(this.uniqueToday, HashHelper.hashInt(this.clicksToday, HashHelper.hashInt(this.viewsToday, HashHelper.hashInt(this.totalClicks, HashHelper.hashInt(this.totalViews, Integer.hashCode(this.days) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The text starts with "Stats(" and lists every field as name=value, with the lists
        // printed through their own toString.
        StringBuilder sbBuildSequence = UrlBuilder.buildSequence("Stats(days=", this.days, ", totalViews=", this.totalViews, ", totalClicks=");
        Strings.appendPair(this.totalClicks, this.viewsToday, ", viewsToday=", ", clicksToday=", sbBuildSequence);
        Strings.appendPair(this.clicksToday, this.uniqueToday, ", uniqueToday=", ", viewsWeek=", sbBuildSequence);
        sbBuildSequence.append(this.viewsWeek);
        sbBuildSequence.append(", daily=");
        sbBuildSequence.append(this.daily);
        sbBuildSequence.append(", topLinks=");
        sbBuildSequence.append(this.topLinks);
        sbBuildSequence.append(", devices=");
        sbBuildSequence.append(this.devices);
        sbBuildSequence.append(")");
        return sbBuildSequence.toString();
    }
}
