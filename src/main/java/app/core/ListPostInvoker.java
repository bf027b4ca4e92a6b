/*
 * Hands a List to the SearchFragment's main-thread handler by posting a FragmentUpdateTask. Mode 0
 * drops null or empty lists and posts with task mode 0. Any other mode posts whatever arrives,
 * null included, with task mode 1.
 */
package app.core;

import java.util.List;

public final class ListPostInvoker implements ValueTransform {
    public final SearchFragment host;
    public final int mode;

    public ListPostInvoker(SearchFragment searchFragment, int i) {
        this.mode = i;
        this.host = searchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                SearchFragment searchFragment = this.host;
                List list = (List) obj;
                List list2 = SearchFragment.hashtagPresets;
                if (list != null && !list.isEmpty()) {
                    searchFragment.mainHandler.post(new FragmentUpdateTask(searchFragment, list, 0));
                }
                break;
            default:
                SearchFragment searchFragment2 = this.host;
                List list3 = (List) obj;
                searchFragment2.mainHandler.post(new FragmentUpdateTask(searchFragment2, list3, 1));
                break;
        }
        // Each path returns UnitValue.INSTANCE, whether or not a task was posted.
        return UnitValue.INSTANCE;
    }
}
