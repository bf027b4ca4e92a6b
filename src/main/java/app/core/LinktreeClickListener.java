/*
 * Click listener for one Linktree link row. Kind 0 asks for confirmation before opening the link's
 * url and passes a callback that holds the activity and the url. Any other kind opens the
 * activity's menu for that link.
 */
package app.core;

import android.view.View;

import java.util.List;

import me.velrator.friendstime.LinktreeActivity;

public final class LinktreeClickListener implements View.OnClickListener {
    public final int kind;
    public final LinktreeActivity activity;
    public final LinktreeLink item;

    public LinktreeClickListener(LinktreeActivity activity, LinktreeLink item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                LinktreeLink entry = this.item;
                LinktreeActivity host = this.activity;
                String journey = entry.url;
                List pathList = LinktreeActivity.ICONS;
                // No value is passed as the third argument; the callback holder gets the host, the
                // url and the tag 19.
                LinkHelper.confirmOpenLink(host, journey, null, new ActionCallbackHolder(host, journey, 19));
            }
            // Without this break, a kind 0 click would also fall into the default branch and show
            // the link menu.
            break;
            default: {
                LinktreeLink subtree = this.item;
                LinktreeActivity storageHelper = this.activity;
                storageHelper.showLinkMenu(subtree);
            }
        }
    }
}
