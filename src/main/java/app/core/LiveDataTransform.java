/*
 * Adapts one MediatorLiveData to a ValueTransform: mode 0 passes the source and the incoming value
 * to Transformations.e, any other mode passes them to Transformations$switchMap$2.a, and the
 * result is returned as is.
 */
package app.core;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.Transformations$switchMap$2;

public final class LiveDataTransform implements ValueTransform {

    public final int mode;
    public final MediatorLiveData source;

    public LiveDataTransform(MediatorLiveData mediatorLiveData, int i) {
        this.mode = i;
        this.source = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Transformations.e(this.source, obj);
            default:
                return Transformations$switchMap$2.a(this.source, obj);
        }
    }
}
