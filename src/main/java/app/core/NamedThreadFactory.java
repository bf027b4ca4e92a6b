package app.core;

import java.util.concurrent.ThreadFactory;

import me.velrator.friendstime.SofortPushDienst;

/**
 * Builds threads that carry the given name, as media3's Util executors do (mode 0 for
 * single-thread executors, any other mode for scheduled ones); both get the same name and runnable.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String name;
    /**
     * Set by the cohort constructor: selects the thread name and priority. Values 0 to 12 have
     * their own case; every other value, negative ones included, falls to the default branch.
     */
    public final int cohort;

    public NamedThreadFactory(String string, int n) {
        this.mode = n;
        this.name = string;
        this.cohort = 0;
    }

    /** Erzeugt je nach Kohorte benannte Daemon-Threads. */
    public NamedThreadFactory(final int cohort) {
        this.mode = 0;
        this.name = null;
        this.cohort = cohort;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        if (this.name == null) {
            return newCohortThread(runnable);
        }
        // Both modes name the thread the same way.
        return new Thread(runnable, this.name);
    }

    private Thread newCohortThread(Runnable r) {
        // All threads made for one cohort get the same fixed name, so a name identifies the pool,
        // not the single thread.
        switch (cohort) {
            case 0: {
                Thread t = new Thread(r, "ft-notif-bild");
                // Daemon threads do not keep the process alive on shutdown. Every branch sets this
                // before returning the unstarted thread.
                t.setDaemon(true);
                return t;
            }
            case 1: {
                Thread t = new Thread(r, "chat-lokal");
                t.setDaemon(true);
                return t;
            }
            case 2: {
                Thread t = new Thread(r, "comp-muxer-finalizer");
                t.setDaemon(true);
                return t;
            }
            case 3: {
                Thread t = new Thread(r, "ft-eigenpush-work");
                t.setDaemon(true);
                return t;
            }
            case 4: {
                Thread t = new Thread(r, "ft-map-disk");
                t.setDaemon(true);
                // One step below normal, which is priority 4.
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            }
            case 5: {
                Thread t = new Thread(r, "ft-ortung");
                t.setDaemon(true);
                return t;
            }
            case 6: {
                Thread t = new Thread(r, "MediaE2EE");
                t.setDaemon(true);
                return t;
            }
            case 7: {
                Thread t = new Thread(r, "MomentE2EE");
                t.setDaemon(true);
                return t;
            }
            case 8: {
                Thread t = new Thread(r, "ft-place-photo");
                t.setDaemon(true);
                return t;
            }
            case 9: {
                Thread t = new Thread(r, "ft-place-moments");
                t.setDaemon(true);
                return t;
            }
            case 10: {
                Thread t = new Thread(r, "reels-prefetch");
                // Lowest priority, 1, a hint to the scheduler to run this after threads of higher
                // priority.
                t.setPriority(Thread.MIN_PRIORITY);
                t.setDaemon(true);
                return t;
            }
            case 11: {
                Thread t = new Thread(r, "sealed-sc");
                t.setDaemon(true);
                return t;
            }
            case 12: {
                Thread t = new Thread(r, "ft-sealed-weck-work");
                t.setDaemon(true);
                return t;
            }
            default: {
                int z = SofortPushDienst.ZERO;
                Thread t = new Thread(r, "ft-sofort-work");
                t.setDaemon(true);
                return t;
            }
        }
    }
}
