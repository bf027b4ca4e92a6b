/*
 * Click listener that passes its stored position to a ValueTransform callback.
 */
package app.ui;

import android.view.View;
import app.core.ValueTransform;

public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final ValueTransform callback;
    public final int position;

    public ClickForwarder(int i, int i2, ValueTransform resultCallback2) {
        this.kind = i2;
        this.callback = resultCallback2;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every kind value reaches the same invoke call with the boxed position, and the clicked
        // view is not used.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.position);
                break;
            default:
                this.callback.invoke(this.position);
                break;
        }
    }
}
