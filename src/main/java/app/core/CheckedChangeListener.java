/*
 * Handles checked-state changes for several screens in one listener, with the branch picked by
 * kind at construction and instance and extra cast to the types that branch expects. Branches
 * either add or remove a string in a set held by an activity, write a boolean to SharedPreferences
 * and show a banner, or rewrite the persisted task list under ReminderStore.lock and then reload
 * it. Nothing is shared between branches except the per-call loop index.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.HapticFeedbackConstants;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Set;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ServerZukaufActivity;
import kotlin.collections.CollectionsKt;

/**
 * {@link CompoundButton.OnCheckedChangeListener} shared by several screens.
 * [kind] selects the behaviour; [instance] and [extra] hold the values that behaviour needs.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 4 pick a branch; any other value, negatives included, runs the
     * notification-channel branch.
     */
    public final int kind;
    /**
     * Cast differently per kind, e.g. kind 2 needs a TaskItem here and a MerkAufgabenActivity in
     * extra; a mismatch throws ClassCastException only when the box is toggled, not at
     * construction.
     */
    public final Object instance;
    public final Object extra;

    public CheckedChangeListener(Object instance, Object extra, int kind) {
        this.kind = kind;
        this.instance = instance;
        this.extra = extra;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Loop index used only by kind 2; it starts at 0 on every call.
        int i = 0;
        switch (kind) {
            case 0: {
                // Toggle the option in the composer's selection
                ComposerActivity activity = (ComposerActivity) this.instance;
                String option = (String) this.extra;
                Set selected = activity.selectedOptions;
                // Adding an option already in the set or removing one that is absent leaves the
                // set unchanged, so repeated events do no harm.
                if (isChecked) {
                    selected.add(option);
                } else {
                    selected.remove(option);
                }
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                return;
            }
            case 1: {
                // Live compositor switch
                NoticeType type = NoticeType.INFO;
                SharedPreferences prefs = (SharedPreferences) this.instance;
                Context context = (LiveCameraActivity) this.extra;
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the message below does not wait for the write.
                prefs.edit().putBoolean("ft_live_compositor_enabled", isChecked).apply();
                // The message resource is chosen by the new state, one for on and one for off.
                String message = context.getString(isChecked ? 2131957875 : 2131957874);
                MessageBanner.show(context, message, type, 3800L);
                return;
            }
            case 2: {
                // Mark a task done or not done and persist the updated list
                TaskItem task = (TaskItem) this.instance;
                MerkAufgabenActivity activity = (MerkAufgabenActivity) this.extra;
                // When the checkbox already agrees with task.erledigt, nothing is loaded, saved or
                // reloaded.
                if (isChecked != task.erledigt) {
                    long taskId = task.id;
                    // The lock spans load through save, so other updates under ReminderStore.lock
                    // cannot slip in between and be overwritten.
                    synchronized (ReminderStore.lock) {
                        ArrayList tasks = ReminderStore.loadReminders(activity);
                        // For a loaded ArrayList the capacity is its size, so updated does not
                        // need to grow.
                        ArrayList<TaskItem> updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
                        int size = tasks.size();
                        // Every task is copied in order and only those whose id equals taskId are
                        // replaced; e.g. ids [3, 7, 9] with taskId 7 keep positions 0 and 2 and
                        // rebuild position 1. If no id matches, the same list is saved back
                        // unchanged.
                        while (i < size) {
                            Object o = tasks.get(i);
                            i++;
                            TaskItem current = (TaskItem) o;
                            long currentId = current.id;
                            if (currentId == taskId) {
                                int peer = current.peer;
                                int group = current.group;
                                String chatName = current.chatName;
                                int msg = current.msg;
                                String text = current.text;
                                long createdAt = current.angelegt;
                                // A new TaskItem is built instead of mutating the loaded one.
                                // Every field is copied and only the done flag takes isChecked.
                                current = new TaskItem(currentId, peer, group, chatName, msg, text, createdAt, isChecked);
                            }
                            updated.add(current);
                        }
                        // Saving stays inside the lock so the whole read-modify-write is one step
                        // for other holders of ReminderStore.lock.
                        ReminderStore.saveReminders(activity, updated);
                    }
                    // Reloading happens after the lock is released, so the screen reads the list
                    // that was just saved.
                    activity.reloadTasks();
                }
                return;
            }
            case 3: {
                // Toggle the architecture in the offer filter
                ServerZukaufActivity activity = (ServerZukaufActivity) this.instance;
                String item = (String) this.extra;
                Set selected = activity.features;
                if (isChecked) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
                // The offers are re-rendered after every toggle so they reflect the updated
                // features set.
                activity.renderOffers();
                return;
            }
            case 4: {
                // Hide or show the bottom navigation
                Context appContext = (Context) this.instance;
                Fragment fragment = (SettingsFragment) this.extra;
                appContext.getApplicationContext().getSharedPreferences("ft_appearance", Context.MODE_PRIVATE).edit()
                        .putBoolean("bottom_nav_visible", !isChecked).apply();
                // Scheduled after the preference write so the sync sees the new value.
                AppearanceSync.scheduleDeferredSync(appContext);
                String message = fragment.getString(isChecked
                        ? R.string.settings_appearance_header_desc_nav_hidden
                        : R.string.settings_appearance_header_desc_nav_visible);
                MessageBanner.showWithDefaults(appContext, message, null, 0L, 12);
                return;
            }
            default: {
                // Enable or disable a notification channel
                Context appContext = (Context) this.instance;
                ChannelSpec channel = (ChannelSpec) this.extra;
                String channelKey = channel.channelId;
                appContext.getApplicationContext().getSharedPreferences("friendstime_notif_channels", Context.MODE_PRIVATE).edit()
                        .putBoolean("notif_" + channelKey + "_enabled", isChecked).apply();
                return;
            }
        }
    }
}
