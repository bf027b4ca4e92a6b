/*
 * Applies a role state to ColorUtils2 and then grants the live-stream player host or moderator
 * rights based on that state. The state is set first, and then a session must exist. When flagFive
 * is false and a token is present, the role rank is compared with HOST and the moderation check is
 * applied. A moderator who is not the broadcaster, on a live stream with a known id, also sends
 * the host panel state.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import ft.ColorUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class StreamStateTask implements Runnable {

    public final String url;
    public final int port;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;
    public final LiveStreamPlayerActivity activity;
    public final boolean flagFive;
    public final String token;

    public StreamStateTask(final String url, final int port, final boolean flagOne, final boolean flagTwo, final boolean flagThree, final boolean flagFour, final LiveStreamPlayerActivity activity, final boolean flagFive, final String token) {

        this.url = url;
        this.port = port;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
        this.activity = activity;
        this.flagFive = flagFive;
        this.token = token;

    }

    @Override
    public final void run() {

        ColorUtils2.applyRoleState(this.url, this.port, this.flagOne, this.flagTwo, this.flagThree, this.flagFour);
        final LiveStreamPlayerActivity activity = this.activity;
        final SessionStore session = activity.session;

        if (session == null) {

            // session is a late-initialized property. Null means it was never set, and the helper
            // throws after the role state was already applied.
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;

        }

        session.getUserId();

        if (!this.flagFive && this.token != null) {

            // Any role ranked at or above HOST grants host rights. Here the rights flags are only
            // ever set to true, never cleared.
            if (ColorUtils2.roleRank(ColorUtils2.role) >= ColorUtils2.roleRank("HOST")) {

                activity.hostRights = true;

            }

            if (ColorUtils2.canModerate()) {

                activity.moderatorRights = true;

            }

            // liveId > 0 means a live stream is known. Only then does a non-broadcasting moderator
            // send the host panel state.
            if (ColorUtils2.canModerate() && !activity.isBroadcaster() && activity.liveId > 0) {

                activity.sendHostPanelState();

            }

        }

    }

}
