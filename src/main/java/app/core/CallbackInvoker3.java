package app.core;

import app.core.Action;
import kotlin.Unit;

/**
 * Both index values run the same action and return Unit.INSTANCE. The index only tells instances apart.
 */
public final class CallbackInvoker3 implements Action {
    public final int index;
    public final PageOpener action;

    public CallbackInvoker3(PageOpener pageOpener, int i) {
        this.index = i;
        this.action = pageOpener;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                PageOpener pageOpener = this.action;
                Unit unit = Unit.INSTANCE;
                pageOpener.invoke();
                return unit;
            default:
                PageOpener pageOpener2 = this.action;
                Unit unit2 = Unit.INSTANCE;
                pageOpener2.invoke();
                return unit2;
        }
    }
}
