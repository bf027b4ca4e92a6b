package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Version of the feed content: raised when the feed changed elsewhere, so the home tab reloads on
 * resume when the value it last saw differs.
 */
public final class ResumeCounter {
    public static final AtomicInteger counter = new AtomicInteger();

    private ResumeCounter() {
    }
}
