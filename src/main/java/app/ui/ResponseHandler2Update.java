package app.ui;

import android.app.Activity;
import android.view.View;
import app.core.UpdateEvent;
import app.core.ValueTransform;
import java.util.List;

/**
 * Cases 28 and default of ResponseHandler2.invoke(), moved out unchanged (captured values read
 * from the handler). They were written for another version of an update prompt (UpdatePrompt,
 * UpdateDetail and an UpdateEvent with detail/error exist nowhere); nothing in the tree creates
 * those kinds. Left out of the build.
 */
final class ResponseHandler2Update {
    private ResponseHandler2Update() {
    }

    static Object invoke(ResponseHandler2 self, Object obj) {
        switch (self.caseIndex) {
        case 28:
            UpdatePrompt updatePrompt = (UpdatePrompt) self.first;
            String str3 = (String) self.second;
            UpdateEvent te = (UpdateEvent) obj;
            UpdateDetail updateDetail = te.detail;
            // A missing detail shows the event's error. A present one is cached under the key
            // before it is shown and rendered.
            if (updateDetail == null) {
                updatePrompt.showError(updatePrompt.errorText(te.error), true);
            } else {
                List list4 = updateDetail.items;
                updatePrompt.cache.put(str3, list4);
                updatePrompt.show(updateDetail);
                updatePrompt.render(str3, list4);
            }
            return VoidResult.INSTANCE;
        default:
            UpdatePrompt updatePrompt2 = (UpdatePrompt) self.first;
            ValueTransform singleArgCallback2 = (ValueTransform) self.second;
            UpdateEvent te2 = (UpdateEvent) obj;
            // The loading state and the button are reset even if the activity is finishing, so
            // they never stay stuck. The callback runs only while the activity is neither
            // finishing nor destroyed.
            updatePrompt2.loading = false;
            Activity activity3 = updatePrompt2.activity;
            View view = updatePrompt2.actionButton;
            if (view != null) {
                view.setEnabled(true);
            }
            if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                singleArgCallback2.invoke(te2);
            }
            return VoidResult.INSTANCE;
        }
    }
}
