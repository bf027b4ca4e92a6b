package app.core;

/**
 * One network goal as api_net_goals.php lists it and NetGoalsUi shows it: goal type ("members",
 * "posts" or another with its own title), target, current standing (null when the server sent
 * none), progress in percent and whether it is reached.
 */
public final class GoalRow {
    public final String type;
    public final String title;
    public final int target;
    public final Integer standing;
    public final int percent;
    public final boolean reached;

    public GoalRow(String type, String title, int target, Integer standing, int percent, boolean reached) {
        this.type = type;
        this.title = title;
        this.target = target;
        this.standing = standing;
        this.percent = percent;
        this.reached = reached;
    }

    @Override
    public String toString() {
        return "GoalRow(type=" + type + ", title=" + title + ", target=" + target + ", standing=" + standing
                + ", percent=" + percent + ", reached=" + reached + ")";
    }
}
