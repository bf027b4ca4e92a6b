package app.core;

import android.app.Activity;

/**
 * Case 21 of ActionTask8.invoke(), moved out unchanged (fields read into locals). It was written for
 * another version of the live product request (ActivityCallback(12, activity) exists nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ActionTask8LiveProductRequest {
    private ActionTask8LiveProductRequest() {
    }

    static Object requestLiveProduct(ActionTask8 self) {
        Object target = self.target;
        Object payload = self.payload;
        int number = self.number;
        app.ui.VoidValue done = app.ui.VoidResult.INSTANCE;
                    LiveProductApi api = (LiveProductApi) target;
                    Activity activity = (Activity) payload;
                    api.request(number, new ActivityCallback(12, activity));
                    return done;
    }
}
