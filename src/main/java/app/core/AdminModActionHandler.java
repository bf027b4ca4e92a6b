/*
 * Handles four kinds of value for the admin moderation desk activity, chosen by mode. Mode 0 posts
 * an AdminUiTask for a FeedBaseEntity on the activity's handler. Mode 1 takes a new search query
 * and reloads the queue. Mode 2 answers whether a TaskFilter is currently on, and any other mode
 * applies that TaskFilter and reloads. Modes 2 and the default share one ordinal mapping: 0, 1 and
 * 2 stand for the DRINGEND, FAELLIG and NEU sort orders, 3 for the sortMine flag and 4 for
 * dueOnly, so the mode 2 answer follows what the toggle last set.
 */
package app.core;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AdminModActionHandler implements ValueTransform {
    /**
     * Set once by the constructor. Modes 0 and 1 expect the value to be a FeedBaseEntity or a
     * String, and any other mode expects a TaskFilter; a value of another type fails with
     * ClassCastException.
     */
    public final int mode;
    public final AdminModSchreibtischActivity activity;

    public AdminModActionHandler(AdminModSchreibtischActivity adminModSchreibtischActivity, int mode) {
        this.mode = mode;
        this.activity = adminModSchreibtischActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unitValue = Unit.INSTANCE;
        QueueSort urgent = QueueSort.DRINGEND;
        QueueSort due = QueueSort.FAELLIG;
        QueueSort fresh = QueueSort.NEU;
        int mode = this.mode;
        AdminModSchreibtischActivity adminModSchreibtischActivity = this.activity;
        switch (mode) {
            case 0:
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) value;
                // Calling getClass throws NullPointerException when the entity is null, before any
                // task is posted.
                feedBaseEntity.getClass();
                adminModSchreibtischActivity.handler.post(new AdminUiTask(adminModSchreibtischActivity, feedBaseEntity, 20));
                return unitValue;
            case 1:
                String query = (String) value;
                // The queue is reloaded from offset 0 only when the normalized text differs from
                // the stored query. The value stored is the trimmed query, not the normalized one.
                if (!Intrinsics.areEqual(DrawableFactory.normalizeText(query, query), adminModSchreibtischActivity.getSearchQuery())) {
                    adminModSchreibtischActivity.setSearchQuery(StringsKt.trim(query).toString());
                    adminModSchreibtischActivity.loadQueue(0);
                }
                return unitValue;
            case 2:
                TaskFilter taskFilter = (TaskFilter) value;
                taskFilter.getClass();
                // The three sort orders share one field, so at most one of ordinals 0 to 2 reports
                // true; ordinals 3 and 4 read separate flags.
                int ordinal = taskFilter.ordinal();
                boolean selected = true;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal == 4) {
                                    selected = adminModSchreibtischActivity.getDueOnly();
                                } else {
                                    // An ordinal beyond 4 calls MultiTypeHandler.noWhenBranchMatched and returns
                                    // null instead of a Boolean.
                                    MultiTypeHandler.noWhenBranchMatched();
                                    return null;
                                }
                            } else {
                                selected = adminModSchreibtischActivity.sortMine;
                            }
                        } else {
                            if (adminModSchreibtischActivity.getSortOrder() != fresh) {
                                selected = false;
                            }
                            return Boolean.valueOf(selected);
                        }
                    } else {
                        if (adminModSchreibtischActivity.getSortOrder() != due) {
                            selected = false;
                        }
                        return Boolean.valueOf(selected);
                    }
                } else {
                    if (adminModSchreibtischActivity.getSortOrder() != urgent) {
                        selected = false;
                    }
                    return Boolean.valueOf(selected);
                }
                // Reached only from ordinals 3 and 4, which assign selected instead of returning.
                return Boolean.valueOf(selected);
            default:
                TaskFilter toggledFilter = (TaskFilter) value;
                toggledFilter.getClass();
                int toggledOrdinal = toggledFilter.ordinal();
                // Read before branching but used only for ordinal 4, where dueOnly is flipped.
                boolean wasDueOnly = this.activity.getDueOnly();
                if (toggledOrdinal != 0) {
                    if (toggledOrdinal != 1) {
                        if (toggledOrdinal != 2) {
                            if (toggledOrdinal != 3) {
                                if (toggledOrdinal == 4) {
                                    this.activity.setDueOnly(!wasDueOnly);
                                } else {
                                    MultiTypeHandler.noWhenBranchMatched();
                                    return null;
                                }
                            } else {
                                // sortMine is flipped directly on the field, with no setter,
                                // unlike dueOnly and the sort order.
                                this.activity.sortMine = !this.activity.sortMine;
                            }
                        } else {
                            this.activity.setSortOrder(fresh);
                        }
                    } else {
                        this.activity.setSortOrder(due);
                    }
                } else {
                    // Choosing a sort order replaces the previous one instead of toggling it, so
                    // clicking the order already chosen leaves it chosen and still reloads.
                    this.activity.setSortOrder(urgent);
                }
                // Every branch that changed state ends here with a reload from offset 0; the
                // unmatched-ordinal branch returns earlier without reloading.
                adminModSchreibtischActivity.loadQueue(0);
                return unitValue;
        }
    }
}
