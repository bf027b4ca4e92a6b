/*
 * Runs one of nineteen actions for MainActivity, chosen by the mode passed to the constructor and
 * fixed for the object's life. Modes 0 to 10 start an Activity, modes 13 to 17 show a fragment,
 * mode 11 reads a stored flag, mode 12 posts a task to the activity's handler, and any other mode
 * opens a web page. invoke returns UnitValue.INSTANCE except in mode 11, which returns a Boolean.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.AnrufBereitschaftActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.StoryCreateActivity;

public final class MainNavigationAction2 implements Action {
    /**
     * Any value outside 0 to 17, negatives included, takes the default branch.
     */
    public final int mode;
    
    public final MainActivity activity;
    
    public MainNavigationAction2(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Unlike the other launches, this one has no finishing or destroyed check, and a
                // failure is dropped without any message.
                Intent call = new Intent(activity, AnrufBereitschaftActivity.class);
                try {
                    activity.startActivity(call);
                } catch (Throwable t1) {
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                // The intent is built before the lifecycle check, so composerIntent runs even when
                // the launch is then skipped.
                Intent intent = app.ui.Checks.composerIntent(activity, null);
                // A finishing or destroyed activity skips the launch but still returns UnitValue,
                // so the caller cannot tell this apart from a started launch.
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    // The time is recorded before startActivity, so it is set even if the start
                    // then fails. Modes 1, 2 and 7 to 10 record it; modes 3 to 6 do not.
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    // If showing the error banner fails too, that failure is dropped, so a failed
                    // launch never escapes invoke.
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                // Same flow as mode 1 with the composer asked for a poll; modes 7 and 8 do the
                // same for photo and video.
                Intent intent = app.ui.Checks.composerIntent(activity, "poll");
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                // Modes 3 to 6 each start a fixed Activity with the same guard and error banner,
                // but without recording the launch time.
                Intent intent = new Intent(activity, GroupCreateActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                Intent intent = new Intent(activity, PageCreateActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                Intent intent = new Intent(activity, GroupChatCreateActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                Intent intent = new Intent(activity, RoomCreateActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                Intent intent = app.ui.Checks.composerIntent(activity, "photo");
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                Intent intent = app.ui.Checks.composerIntent(activity, "video");
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                // Modes 9 and 10 start their Activity class directly but, like the composer modes,
                // record the launch time first.
                Intent intent = new Intent(activity, StoryCreateActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                Intent intent = new Intent(activity, ReelComposerActivity.class);
                if (activity.isFinishing() || activity.isDestroyed()) return UnitValue.INSTANCE;
                try {
                    CoreUtils.lastLaunchMillis = System.currentTimeMillis();
                    activity.startActivity(intent);
                } catch (Throwable error) {
                    try {
                        String msg = activity.getString(2131954876);
                        MessageBanner.showError(activity, msg);
                    } catch (Throwable t2) {
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 11: {
                // Stays false when the key is absent or reading the preferences throws; 0 is the
                // private file mode.
                boolean useWs = false;
                try {
                    useWs = activity.getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                } catch (Throwable t) {
                }
                return useWs;
            }
            case 12: {
                // The task with mode 16 runs later from the activity's handler, not within this
                // call.
                activity.handler.post(new MainActivityTask(activity, 16));
                return UnitValue.INSTANCE;
            }
            case 13: {
                // Each call builds a new fragment instance; modes 14 to 17 do the same with their
                // own fragment classes.
                activity.showFragment(new FriendsTabFragment());
                return UnitValue.INSTANCE;
            }
            case 14: {
                activity.showFragment(new GroupsTabsFragment());
                return UnitValue.INSTANCE;
            }
            case 15: {
                activity.showFragment(new PagesFragment());
                return UnitValue.INSTANCE;
            }
            case 16: {
                activity.showFragment(new RoomsFragment());
                return UnitValue.INSTANCE;
            }
            case 17: {
                activity.showFragment(new BookmarksFragment());
                return UnitValue.INSTANCE;
            }
            default: {
                String title = activity.getString(2131961043);
                // The title string is passed to openWebPage along with a relative path.
                AppUtils3.openWebPage(activity, "/bewertungen", title);
                return UnitValue.INSTANCE;
            }
        }
    }
}
