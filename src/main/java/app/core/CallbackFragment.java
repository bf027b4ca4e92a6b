/*
 * Abstract fragment that keeps registered callbacks in insertion order; adding the same callback
 * twice stores it once.
 */
package app.core;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class CallbackFragment extends Fragment {
    public final LinkedHashSet listeners = new LinkedHashSet();

    public void addListener(ContentStub callback) {
        this.listeners.add(callback);
    }
}
