/*
 * Callback whose mode picks what reaches the host's handler: mode 0 posts a ListRunnable carrying
 * the received List, and any other mode requires a non-null Boolean and posts a HostRunnable; both
 * return UnitValue without waiting for the posted work.
 */
package app.core;

import java.util.List;

public final class ResultAction implements ResultCallback2 {

    public final int mode;

    public final BrowseState host;

    public ResultAction(BrowseState host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object object) {
        int mode = this.mode;
        UnitValue done = UnitValue.INSTANCE;
        ViewHolderHost browsePropertyHost = this.host;
        switch (mode) {
            case 0:
                {
                    List result = (List) object;
                    browsePropertyHost.handler.post(new ListRunnable(result, browsePropertyHost, 20));
                    return done;
                }
            default:
                {
                    ((Boolean) object).getClass();
                    browsePropertyHost.handler.post(new HostRunnable(13, browsePropertyHost));
                    return done;
                }
        }
    }
}
