/*
 * Immutable snapshot of admin dashboard figures: thirteen int counters, one double wallet total,
 * and four strings for the PHP and MySQL versions, the server time and the admin role. All
 * eighteen fields are public final and set once in the constructor. equals, hashCode and toString
 * each cover every field, so two snapshots compare equal only when every counter, the wallet total
 * and all four strings match.
 */
package app.core;

/** Admin-overzicht — je admin-rol + centrale cijfers. */
public final class AdminStats {
    /**
     * Counters are stored exactly as passed; nothing here checks for negative values or that a
     * today count stays at or below its total.
     */
    public final int usersTotal, usersToday, usersOnline, usersActive24h, postsTotal, postsToday, messagesTotal, messagesToday,
            friendships, friendshipsPending, storiesActive, verificationPending, reportsOpen;
    public final double walletTotal;
    public final String phpVersion, mysqlVersion, serverTime, adminRole;

    /**
     * Parameter order differs from field order: walletTotal comes right after storiesActive and
     * before verificationPending and reportsOpen, so positional callers must follow this list, not
     * the field declarations; swapping two int arguments still compiles.
     */
    public AdminStats(int usersTotal,
                      int usersToday,
                      int usersOnline,
                      int usersActive24h,
                      int postsTotal,
                      int postsToday,
                      int messagesTotal,
                      int messagesToday,
                      int friendships,
                      int friendshipsPending,
                      int storiesActive,
                      double walletTotal,
                      int verificationPending,
                      int reportsOpen,
                      String phpVersion,
                      String mysqlVersion,
                      String serverTime,
                      String adminRole) {
        this.usersTotal = usersTotal;
        this.usersToday = usersToday;
        this.usersOnline = usersOnline;
        this.usersActive24h = usersActive24h;
        this.postsTotal = postsTotal;
        this.postsToday = postsToday;
        this.messagesTotal = messagesTotal;
        this.messagesToday = messagesToday;
        this.friendships = friendships;
        this.friendshipsPending = friendshipsPending;
        this.storiesActive = storiesActive;
        this.walletTotal = walletTotal;
        this.verificationPending = verificationPending;
        this.reportsOpen = reportsOpen;
        this.phpVersion = phpVersion;
        this.mysqlVersion = mysqlVersion;
        this.serverTime = serverTime;
        this.adminRole = adminRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdminStats)) return false;
        AdminStats other = (AdminStats) o;
        // The four strings are dereferenced directly, so equals expects them to be non-null. The
        // wallet total uses Double.compare, which treats NaN as equal to NaN and 0.0 as different
        // from -0.0, matching Double.hashCode.
        return usersTotal == other.usersTotal && usersToday == other.usersToday && usersOnline == other.usersOnline
                && usersActive24h == other.usersActive24h && postsTotal == other.postsTotal
                && postsToday == other.postsToday && messagesTotal == other.messagesTotal
                && messagesToday == other.messagesToday && friendships == other.friendships
                && friendshipsPending == other.friendshipsPending && storiesActive == other.storiesActive
                && Double.compare(walletTotal, other.walletTotal) == 0
                && verificationPending == other.verificationPending && reportsOpen == other.reportsOpen
                && phpVersion.equals(other.phpVersion) && mysqlVersion.equals(other.mysqlVersion)
                && serverTime.equals(other.serverTime) && adminRole.equals(other.adminRole);
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor parameter order: each step adds the next field's hash
        // to the running value and multiplies by 31, and adminRole is added last without a
        // multiply. For usersTotal 2 and usersToday 3 the first steps give 2*31 = 62, then (62 +
        // 3)*31 = 2015; int overflow simply wraps.
        int result = Integer.hashCode(usersTotal) * 31;
        result = (result + Integer.hashCode(usersToday)) * 31;
        result = (result + Integer.hashCode(usersOnline)) * 31;
        result = (result + Integer.hashCode(usersActive24h)) * 31;
        result = (result + Integer.hashCode(postsTotal)) * 31;
        result = (result + Integer.hashCode(postsToday)) * 31;
        result = (result + Integer.hashCode(messagesTotal)) * 31;
        result = (result + Integer.hashCode(messagesToday)) * 31;
        result = (result + Integer.hashCode(friendships)) * 31;
        result = (result + Integer.hashCode(friendshipsPending)) * 31;
        result = (result + Integer.hashCode(storiesActive)) * 31;
        result = (result + Double.hashCode(walletTotal)) * 31;
        result = (result + Integer.hashCode(verificationPending)) * 31;
        result = (result + Integer.hashCode(reportsOpen)) * 31;
        result = (result + phpVersion.hashCode()) * 31;
        result = (result + mysqlVersion.hashCode()) * 31;
        result = (result + serverTime.hashCode()) * 31;
        return adminRole.hashCode() + result;
    }

    @Override
    public String toString() {
        // Produces one line such as AdminStats(usersTotal=5, usersToday=1, ..., adminRole=...),
        // with fields in constructor order. walletTotal prints through StringBuilder's double
        // formatting, so 3 appears as 3.0.
        StringBuilder builder = new StringBuilder("AdminStats(usersTotal=");
        builder.append(usersTotal).append(", usersToday=").append(usersToday).append(", usersOnline=");
        builder.append(usersOnline).append(", usersActive24h=").append(usersActive24h).append(", postsTotal=");
        builder.append(postsTotal).append(", postsToday=").append(postsToday).append(", messagesTotal=");
        builder.append(messagesTotal).append(", messagesToday=").append(messagesToday).append(", friendships=");
        builder.append(friendships).append(", friendshipsPending=").append(friendshipsPending).append(", storiesActive=");
        builder.append(storiesActive);
        builder.append(", walletTotal=");
        builder.append(walletTotal);
        builder.append(", verificationPending=").append(verificationPending).append(", reportsOpen=").append(reportsOpen);
        builder.append(", phpVersion=").append(phpVersion).append(", mysqlVersion=").append(mysqlVersion);
        builder.append(", serverTime=").append(serverTime).append(", adminRole=").append(adminRole);
        return builder.append(")").toString();
    }
}
