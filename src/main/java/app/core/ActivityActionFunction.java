/*
 * Applies one of several small operations to receiver and the argument, chosen by kind. It formats
 * an optional count, opens a post or profile for an activity item from an activity or from a
 * fragment, and base64-encodes bytes. It also forwards a Throwable to a task's onCancel, builds
 * Linktree error text, and by default returns a PageScaffold item by index. receiver comes from
 * ReflectiveFunctionBase, and each branch casts it to the type that branch needs.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.ProfileActivity;

public final class ActivityActionFunction extends ReflectiveFunctionBase implements ValueTransform {

    public final int kind;

    /**
     * Everything except kind is passed on to ReflectiveFunctionBase. kind alone decides which
     * branch invoke runs.
     */
    public ActivityActionFunction(final int n, final Object target, final Class target2, final String takesOneArrayFunction, final String base, final int i, final int kind) {

        super(n, i, target2, target, takesOneArrayFunction, base);
        this.kind = kind;

    }

    @Override
    public final Object invoke(final Object value) {

        switch (kind) {

            case  0: {

                final Long number = (Long) value;
                receiver.getClass();

                final String text;

                if (number == null) {

                    // A null count is shown as an en dash placeholder instead of a number.
                    text = "\u2013";

                } else {

                    text = ChecksUtil.formatInteger(number.longValue());

                }

                return text;

            }

            case  1: {

                final ActivityItem2 activityItem = (ActivityItem2) value;
                activityItem.getClass();
                final FriendActivityActivity activity = (FriendActivityActivity) receiver;
                activity.getClass();
                final Integer postId = activityItem.postId;

                // A post id wins over a user id. A positive postId opens the post view, and
                // otherwise a positive userId opens ProfileActivity with extra "user_id". For
                // example, postId null and userId 7 opens profile 7. When both are zero or less,
                // nothing happens.
                if (postId != null && postId.intValue() > 0) {

                    UrlRouter.routeUrl(activity, "https://social.example/post_view.php?post_id=" + postId);

                } else {

                    final int userId = activityItem.userId;

                    if (userId > 0) {

                        final Intent intent = new Intent(activity, ProfileActivity.class).putExtra("user_id", userId);
                        intent.getClass();
                        activity.startActivity(intent);

                    }

                }

                return UnitValue.INSTANCE;

            }


            case  2: {

                final ActivityItem2 activityItem = (ActivityItem2) value;
                activityItem.getClass();

                // getContext() is null when the fragment is not attached, and then the tap does
                // nothing.
                final Context context = ((FriendsTabFragment) receiver).getContext();

                if (context != null) {

                    final Integer postId = activityItem.postId;
                    final int userId = activityItem.userId;

                    if (postId != null && postId.intValue() > 0) {

                        // The context is cast to Activity for routing. Any Throwable from the cast
                        // or from routing is swallowed, so the tap does nothing in that case.
                        try {

                            UrlRouter.routeUrl((Activity) context, "https://social.example/post_view.php?post_id=" + postId);

                        } catch (Throwable ignored) {}

                    } else if (userId > 0) {

                        final Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("user_id", userId);
                        context.startActivity(intent);

                    }

                }

                return UnitValue.INSTANCE;

            }

            case  3: {

                final PqxdhCrypto pqxdhCrypto = (PqxdhCrypto) receiver;
                value.getClass();

                // The argument must be a byte[]. The encoding is done by the static
                // PqxdhCrypto.encodeBase64.
                return PqxdhCrypto.encodeBase64((byte[]) value);

            }

            case  4: {

                final JobScopedTask task = (JobScopedTask) receiver;
                task.onCancel((Throwable) value);

                return UnitValue.INSTANCE;

            }

            case  5: {

                final LinktreeActivity linktreeActivity = (LinktreeActivity) receiver;
                final List list = LinktreeActivity.ICONS;
                value.getClass();

                return linktreeActivity.errorText((String) value);

            }

            case  6: {

                final LinktreeActivity linktreeActivity = (LinktreeActivity) receiver;
                final List list2 = LinktreeActivity.ICONS;
                value.getClass();

                // Kinds 5 and 6 run the same code and both return errorText for the string
                // argument.
                return linktreeActivity.errorText((String) value);

            }

            default: break;

        }

        value.getClass();
        // The default takes any Number and truncates it with intValue(). For example, a Long 3
        // returns itemAt(3).
        return ((PageScaffold) receiver).itemAt(((Number) value).intValue());

    }

}
