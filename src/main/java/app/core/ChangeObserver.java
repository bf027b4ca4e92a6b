package app.core;

import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.lifecycle.Observer;

/**
 * Forwards each change to one of two handlers by kind. Any kind other than 0 casts target to
 * ft.ApiState.
 */
public final class ChangeObserver implements Observer {

    public final int kind;
    public final Object target;

    public ChangeObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                LiveDataObservable.a((LiveDataObservable) obj, (LiveDataObservable.Result) value);
                break;
            default:
                MappingRedirectableLiveData.b((ft.ApiState) obj, value);
                break;
        }
    }
}
