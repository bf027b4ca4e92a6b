package app.core;

import android.content.Context;

/**
 * Case 4 of ActionTask2.run(), moved out unchanged (slots read from the task). It was written for
 * another version of the count settings (CountRegistry exists nowhere); nothing in the tree creates
 * that kind. Left out of the build.
 */
final class ActionTask2CountApply {
    private ActionTask2CountApply() {
    }

    static void applyCount(ActionTask2 self) {
        Object extraArg = self.extra;
        Object payloadArg = self.payload;
        Object contextArg = self.context;
        Object targetArg = self.target;
                SerializableInt count = (SerializableInt) targetArg;
                String countKey = (String) payloadArg;
                Context countContext = (Context) contextArg;
                String countName = (String) extraArg;
                int countValue = count.value;
                // Only positive counts are stored under countKey and applied. Zero or a negative
                // value shows an error that names countName.
                if (countValue > 0) {
                    CountRegistry.counts.put(countKey, Integer.valueOf(countValue));
                    CountRegistry.applyCount(count.value, countContext);
                    return;
                }
                String countError = countContext.getString(2131962915, countName);
                countError.getClass();
                MessageBanner.showError(countContext, countError);
                return;
    }
}
