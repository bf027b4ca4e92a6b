// Stand-in for androidx.databinding:viewbinding (Google Maven only, not served here): the one
// interface of it that the app implements, a binding that hands out its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
