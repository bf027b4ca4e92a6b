/*
 * Routes one kind of event to a FragmentManager. Kind 0 takes a Configuration, 1 an Integer, 2 a
 * MultiWindowModeChangedInfo, and any other value a PictureInPictureModeChangedInfo; each is
 * handed, together with the manager, to its own static FragmentManager member.
 */
package app.core;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentEventConsumer implements Consumer {
    public final int kind;
    public final FragmentManager manager;

    public FragmentEventConsumer(FragmentManager fragmentManager, int i) {
        this.kind = i;
        this.manager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        FragmentManager fragmentManager = this.manager;
        // The cast follows kind, so an object of another type for the chosen kind fails with
        // ClassCastException.
        switch (i) {
            case 0:
                FragmentManager.f(fragmentManager, (Configuration) obj);
                break;
            case 1:
                FragmentManager.a(fragmentManager, (Integer) obj);
                break;
            case 2:
                FragmentManager.e(fragmentManager, (MultiWindowModeChangedInfo) obj);
                break;
            default:
                FragmentManager.d(fragmentManager, (PictureInPictureModeChangedInfo) obj);
                break;
        }
    }
}
