package app.core;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataTask implements Runnable {
    /**
     * A kind of 0 runs ComputableLiveData.a. Any other value runs ComputableLiveData.b.
     */
    public final int kind;
    public final ComputableLiveData liveData;

    public LiveDataTask(ComputableLiveData liveData, int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ComputableLiveData liveData = this.liveData;
        switch (kind) {
            case 0:
                ComputableLiveData.a(liveData);
                return;
            default:
                ComputableLiveData.b(liveData);
                return;
        }
    }
}
