package app.ui;

import android.view.View;
import app.core.ValueTransform;

public final class ToggleCallback implements ValueTransform {
    public final boolean enabled;
    public final ChatOwner2 owner;
    public final int kind;

    public ToggleCallback(ChatOwner2 chatOwner2, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = chatOwner2;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        boolean enabled = this.enabled;
        ChatOwner2 chatOwner2 = this.owner;
        switch (this.kind) {
            case 0:
                View button = (View) obj;
                ChatUtils.confirmToggle(chatOwner2, button, null, new ToggleCallback(chatOwner2, enabled, 1));
                break;
            default:
                ChatResult state = (ChatResult) obj;
                ChatUtils.applyToggle(chatOwner2, enabled ? "0" : "1", state);
                break;
        }
        return voidValue;
    }
}
