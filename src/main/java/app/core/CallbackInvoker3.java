package app.core;

import app.core.cx1;
import app.core.yb6;

/**
 * Both index values run the same action and return yb6.a. The index only tells instances apart.
 */
public final class CallbackInvoker3 implements cx1 {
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
                yb6 unit = yb6.a;
                pageOpener.invoke();
                return unit;
            default:
                PageOpener pageOpener2 = this.action;
                yb6 unit2 = yb6.a;
                pageOpener2.invoke();
                return unit2;
        }
    }
}
