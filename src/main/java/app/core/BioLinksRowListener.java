package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ft.DialogHelper;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.R;

/**
 * Row and list callbacks of the bio link editor: kind 0 edits (link, position), 1 asks before
 * removing (link, position), 2 moves (from, to) and renumbers, 3 takes a loaded list
 * (links, error) onto the main thread.
 */
public final class BioLinksRowListener implements BioLinkCallback {
    public final BioLinksEditActivity activity;
    public final int kind;

    public BioLinksRowListener(BioLinksEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        BioLinksEditActivity act = this.activity;
        switch (kind) {
            case 0:
                act.showEditDialog((BioLink) first, (Integer) second);
                break;
            case 1: {
                BioLink link = (BioLink) first;
                int position = (Integer) second;
                if (!act.isAlive()) {
                    break;
                }
                // The removal (ActionTask8 kind 5) runs only after the confirmation.
                DialogHelper.showOptionsDialog(act, act.getString(R.string.bio_link_delete_title), link.label,
                        act.getString(R.string.bio_link_delete_confirm), act.getString(R.string.action_cancel),
                        null, true, true, null, new ActionTask8(act, position, link, 5), 0);
                break;
            }
            case 2: {
                int from = (Integer) first;
                int to = (Integer) second;
                List<BioLink> links = act.bioLinks;
                if (from < 0 || to < 0 || from >= links.size() || to >= links.size()) {
                    break;
                }
                links.add(to, links.remove(from));
                RecyclerView.Adapter adapter = act.adapter;
                adapter.notifyItemMoved(from, to);
                act.reindexLinks();
                break;
            }
            default:
                // The list result comes from the network thread; the screen is updated on the
                // main thread by ActivityUpdateTask2.
                act.handler.post(new ActivityUpdateTask2(act, (ArrayList) first, second, 1));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
