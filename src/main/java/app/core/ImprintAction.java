package app.core;

import me.velrator.friendstime.LinktreeImprintActivity;

/**
 * Kind 0 reports whether there are unsaved edits. Any other kind resets the state and submits a
 * request through client.
 */
public final class ImprintAction implements Action {
    public final int kind;
    public final LinktreeImprintActivity activity;

    public ImprintAction(LinktreeImprintActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                LinktreeImprintActivity owner = this.activity;
                Imprint imprint = owner.getForm();
                // Unsaved changes exist when the form differs from the loaded imprint.
                return Boolean.valueOf(imprint != null ? !owner.buildForm().equals(imprint) : false);
            }
            default: {
                LinktreeImprintActivity owner = this.activity;
                owner.showState(0);
                LinkTreeApi linkTreeApi = owner.client;
                // client must be set before this kind runs. Otherwise Intrinsics.throwUninitializedPropertyAccessException is called with the
                // field name and a throw follows.
                if (linkTreeApi != null) {
                    ft.ApiState callback = new ft.ApiState(1, owner);
                    // The same load onCreate starts.
                    LinkTreeApi.runInBackground(new ActionCallbackHolder(linkTreeApi, callback, 20));
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The result is always UnitValue.INSTANCE, because the request outcome is
                // delivered only to the callback.
                return UnitValue.INSTANCE;
            }
        }
    }
}
