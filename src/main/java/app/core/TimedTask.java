/*
 * Runnable base that holds a mutable time in milliseconds and an enabled flag; subclasses supply
 * run.
 */
package app.core;

public abstract class TimedTask implements Runnable {

    public long timeMillis;
    public boolean enabled;

    public TimedTask(long timeMillis, boolean enabled) {
        this.timeMillis = timeMillis;
        this.enabled = enabled;
    }

}
