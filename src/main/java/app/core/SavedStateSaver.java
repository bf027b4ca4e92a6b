/*
 * Adapts four owner types to the saved-state provider interface. When state is saved, the kind
 * picks which static routine on the owner's class receives the owner: 0 for ComponentActivity, 1
 * for FragmentActivity, 2 for FragmentManager, and anything else for SavedStateHandleImpl. The
 * owner must match its kind, or the cast throws ClassCastException.
 */
package app.core;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    public SavedStateSaver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.e((ComponentActivity) this.owner);
            case 1:
                return FragmentActivity.p((FragmentActivity) this.owner);
            case 2:
                return FragmentManager.b((FragmentManager) this.owner);
            // The default branch covers kind 3 and every other value.
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) this.owner);
        }
    }
}
