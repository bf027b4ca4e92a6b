/*
 * Performs one main-screen action picked by mode. The actions are launching a screen, opening the
 * composer with a preset type, reading a settings flag, posting a deferred task, or swapping the
 * visible fragment. Most launches are skipped while the activity is finishing or destroyed and
 * turn a start failure into a toast. Every mode returns VoidValue.INSTANCE except 11, which
 * returns a Boolean, so callers that read the result must expect either.
 */
package app.ui;

import android.content.Intent;

import me.velrator.friendstime.AnrufBereitschaftActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.StoryCreateActivity;
import kotlin.jvm.functions.Function0;
import app.core.FriendsTabFragment;
import app.core.GroupsTabsFragment;
import app.core.PagesFragment;
import app.core.RoomsFragment;

public final class MainNavigationAction implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public MainNavigationAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        switch (this.mode) {
            // Starts the screen directly, without the finishing check. Any launch failure is
            // dropped silently, with no toast.
            case 0:
                try {
                    activity.startActivity(new Intent(activity, AnrufBereitschaftActivity.class));
                } catch (Throwable unused) {
                }
                return VoidValue.INSTANCE;
            case 1: {
                // Mode 1 passes a null type to composerIntent, while modes 2, 7 and 8 pass "poll",
                // "photo" and "video" through the same flow.
                Intent intent = Checks.composerIntent(activity, null);
                // When the activity is finishing or destroyed, nothing is started and the action
                // does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // The open time is recorded before startActivity, so it is set even when
                        // the launch then fails.
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 2: {
                Intent intent = Checks.composerIntent(activity, "poll");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 3: {
                // Modes 3 to 6 launch creation screens under the same guard and toast, but they do
                // not record lastComposerOpenAt.
                Intent intent = new Intent(activity, GroupCreateActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 4: {
                Intent intent = new Intent(activity, PageCreateActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 5: {
                Intent intent = new Intent(activity, GroupChatCreateActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 6: {
                Intent intent = new Intent(activity, RoomCreateActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 7: {
                // Differs from mode 1 only in the type string passed to composerIntent; mode 8
                // does the same with "video".
                Intent intent = Checks.composerIntent(activity, "photo");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 8: {
                Intent intent = Checks.composerIntent(activity, "video");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 9: {
                // Modes 9 and 10 start their screens by class rather than through composerIntent,
                // yet still record lastComposerOpenAt like the composer modes.
                Intent intent = new Intent(activity, StoryCreateActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 10: {
                Intent intent = new Intent(activity, ReelComposerActivity.class);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Checks.lastComposerOpenAt = System.currentTimeMillis();
                        activity.startActivity(intent);
                    } catch (Throwable th) {
                        try {
                            String string = activity.getString(2131954851);
                            string.getClass();
                            ToastHelper.show(activity, string);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 11: {
                String tag = MainActivity.TAG;
                // Starts false, so false is returned when getSharedPreferences or getBoolean
                // throws.
                boolean useSignalWs = false;
                try {
                    // Reads "use_signal_ws" from the private (mode 0) "app_config" preferences. It
                    // gives false when the key is absent, and getBoolean throws, which is caught,
                    // when the stored value is not a boolean.
                    useSignalWs = activity.getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                } catch (Throwable unused) {
                }
                return useSignalWs;
            }
            case 12:
                // Posts MainActivityTask with code 16 to the activity's handler, so it runs on a
                // later turn of that handler's loop rather than inside this call.
                activity.handler.post(new MainActivityTask(activity, 16));
                return VoidValue.INSTANCE;
            case 13:
                // Modes 13 to 16 each build a new fragment instance on every call instead of
                // reusing one.
                activity.showFragment(new FriendsTabFragment());
                return VoidValue.INSTANCE;
            case 14:
                activity.showFragment(new GroupsTabsFragment());
                return VoidValue.INSTANCE;
            case 15:
                activity.showFragment(new PagesFragment());
                return VoidValue.INSTANCE;
            case 16:
                activity.showFragment(new RoomsFragment());
                return VoidValue.INSTANCE;
            default:
                // Any mode above 16 shows the posts feed (the home fragment).
                activity.showFragment(new HomeFragment());
                return VoidValue.INSTANCE;
        }
    }
}
