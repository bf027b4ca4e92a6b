/*
 * Completion callback for one of three parallel loads feeding a messages fragment. It stores its
 * result in its own holder, raises its own loaded flag and then calls whenAllLoaded with all three
 * flags and holders. The holders and flags are shared between sibling callbacks, so each finishing
 * load rechecks the same combined state.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.MessagesFragment;

public final class ListLoadCallback implements ValueTransform {
    /**
     * Kind 0 passes its flag third and its holder first. Any other kind passes its flag first and
     * its holder second, so the instance fills a different slot in whenAllLoaded's argument order.
     */
    public final int kind;
    public final ResultHolder2 result;
    public final BooleanHolder loaded;
    public final BooleanHolder otherLoaded;
    public final BooleanHolder thirdLoaded;
    public final MessagesFragment fragment;
    public final ResultHolder2 otherResult;
    public final ResultHolder2 thirdResult;

    public ListLoadCallback(ResultHolder2 result, BooleanHolder loaded, BooleanHolder otherLoaded, BooleanHolder thirdLoaded, MessagesFragment fragment, ResultHolder2 otherResult, ResultHolder2 thirdResult, int kind) {
        this.kind = kind;
        this.result = result;
        this.loaded = loaded;
        this.otherLoaded = otherLoaded;
        this.thirdLoaded = thirdLoaded;
        this.fragment = fragment;
        this.otherResult = otherResult;
        this.thirdResult = thirdResult;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The loaded entry is kept as it came; whenAllLoaded only waits for its flag.
                this.result.value = obj;
                this.loaded.value = true;
                MessagesFragment.whenAllLoaded(this.otherLoaded, this.thirdLoaded, this.loaded, this.result, this.otherResult, this.thirdResult, this.fragment);
                return UnitValue.INSTANCE;
            }
            default: {
                // The cast only checks that a non-null value is a List; null is stored as is.
                List list = (List) obj;
                this.result.value = list;
                this.loaded.value = true;
                MessagesFragment.whenAllLoaded(this.loaded, this.otherLoaded, this.thirdLoaded, this.otherResult, this.result, this.thirdResult, this.fragment);
                return UnitValue.INSTANCE;
            }
        }
    }
}
