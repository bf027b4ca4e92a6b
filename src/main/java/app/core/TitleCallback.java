/*
 * Receives a string from a WebView callback and uses it as the activity's title when it is usable.
 * Surrounding quote and space characters are stripped first. A null, blank or literal "null"
 * result leaves the current title unchanged.
 */
package app.core;

import android.webkit.ValueCallback;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminWebActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TitleCallback implements ValueCallback {
    public final AdminWebActivity activity;

    public TitleCallback(AdminWebActivity adminWebActivity) {
        this.activity = adminWebActivity;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String clean;
        String titleOrNull;
        String result = (String) obj;
        // For example, "\"Home \"" becomes Home and is shown. The text "\"null\"" trims down to
        // null, so the view is not updated.
        if (result == null || (clean = StringsKt.trim(result, '\"', ' ')) == null || StringUtils.isBlank(clean) || clean.equals("null")) {
            titleOrNull = null;
        } else {
            titleOrNull = clean;
        }
        if (titleOrNull != null && !StringsKt.isBlank(titleOrNull)) {
            TextView textView = this.activity.titleView;
            if (textView != null) {
                textView.setText(titleOrNull);
            } else {
                // A titleView that was never set raises Kotlin's uninitialized-property error
                // instead of quietly skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        }
    }
}
