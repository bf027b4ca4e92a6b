/*
 * Builds, once at class load, a shared table of seventeen wrapped delays and a sixty-second
 * default timeout; every instance just points its schedule and timeout fields at those two static
 * values, so all instances share one list.
 */
package app.core;

import java.util.List;

public final class BackoffSchedule {
    public static final long defaultTimeout;
    public static final List delaySchedule;
    public final List schedule;
    public final long timeout;

    static {
        // static read of k51.e, otherwise unused
        int unused = k51.e;
        k51[] durationArr = new k51[17];
        durationArr[0] = new k51(mn2.y0(100, n51.MILLISECONDS));
        durationArr[1] = new k51(mn2.y0(300, n51.MILLISECONDS));
        durationArr[2] = new k51(mn2.y0(300, n51.MILLISECONDS));
        durationArr[3] = new k51(mn2.y0(500, n51.MILLISECONDS));
        durationArr[4] = new k51(mn2.y0(500, n51.MILLISECONDS));
        durationArr[5] = new k51(mn2.y0(500, n51.MILLISECONDS));
        durationArr[6] = new k51(mn2.y0(1200, n51.MILLISECONDS));
        durationArr[7] = new k51(mn2.y0(2700, n51.MILLISECONDS));
        durationArr[8] = new k51(mn2.y0(4800, n51.MILLISECONDS));
        // Slots 9 through 16 inclusive, eight entries, each get five seconds, so the amounts
        // passed add up to 10,900 ms for the first nine slots plus 40,000 ms, or 50,900 ms in all.
        for (int i = 9; i <= 16; i++) {
            durationArr[i] = new k51(mn2.y0(5, n51.SECONDS));
        }
        delaySchedule = io0.y0(durationArr);
        defaultTimeout = mn2.y0(60, n51.SECONDS);
    }

    public BackoffSchedule() {
        this.schedule = delaySchedule;
        this.timeout = defaultTimeout;
    }
}
