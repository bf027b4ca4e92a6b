/*
 * Carries the values of a streak reply to the main thread. They are fixed in the constructor, and
 * run() passes them to ChatActivity.showStreak unchanged and in the same order.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

/** Posted by ChatResponseHandler (streak reply) to show the friendship streak badge on the main thread. */
public final class StreakBadgeUpdate implements Runnable {
    public final ChatActivity activity;
    public final boolean alive;
    public final int streakDays;
    public final String color;
    public final String emoji;
    public final String name;

    public StreakBadgeUpdate(ChatActivity activity, boolean alive, int streakDays, String color, String emoji, String name) {
        this.activity = activity;
        this.alive = alive;
        this.streakDays = streakDays;
        this.color = color;
        this.emoji = emoji;
        this.name = name;
    }

    @Override
    public final void run() {
        // Runs on the thread the task was posted to, so showStreak does its view work there.
        this.activity.showStreak(this.alive, this.streakDays, this.color, this.emoji, this.name);
    }
}
