/*
 * Two-argument callback whose constructor picks one of two behaviours and keeps the owner,
 * collaborator, page and user id for when invoke runs. Mode 0 takes an org detail and submits a
 * DispatchTask6 to the ActivityHolder under the user id. Mode 1 takes profile extras and either
 * requests a per-user list through ApiClient7 or posts a TaskDispatcher3 to the binder's handler.
 */
package app.core;

import kotlin.Unit;
import app.ui.ActivityHolder;

public final class FetchCallback implements ResultCallback4 {

    public final int mode;
    public final Object owner;
    public final Object collaborator;
    public final int page;
    public final int userId;

    public FetchCallback(ActivityHolder context, int userId, int n, OrgActionHandler errorCallback) {
        mode = 0;
        this.owner = context;
        this.userId = userId;
        this.page = n;
        this.collaborator = errorCallback;
    }

    /**
     * In mode 1 the owner is the binder and the collaborator is the api client. In mode 0 the
     * collaborator holds the error callback instead.
     */
    public FetchCallback(ft.ListUpdater2 binder, ApiClient7 apiClient, int userId, int n) {
        mode = 1;
        this.owner = binder;
        this.collaborator = apiClient;
        this.userId = userId;
        this.page = n;
    }

    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.collaborator;
        Object obj4 = this.owner;
        switch (i) {
            case 0:
                // apiResponse is only null-checked; the submitted task is built from orgDetail,
                // page, user id and the error callback.
                ApiResponse3 apiResponse = (ApiResponse3) obj;
                OrgDetail orgDetail = (OrgDetail) obj2;
                apiResponse.getClass();
                int i2 = this.page;
                int i3 = this.userId;
                ((ActivityHolder) obj4).submit(i3, new DispatchTask6(i2, orgDetail, i3, (ActivityHolder) obj4, 8, (OrgActionHandler) obj3));
                return unit;
            default:
                ProfileExtras profileExtras = (ProfileExtras) obj;
                String str = (String) obj2;
                int i4 = this.userId;
                int i5 = this.page;
                ft.ListUpdater2 binder = (ft.ListUpdater2) obj4;
                // Null or restricted extras skip the request and go straight to the handler task.
                // Otherwise a DeferredAction is built and handed, wrapped in an ApiCallback6, to
                // an authorized request whose url ends with the user id.
                if (profileExtras != null && !profileExtras.restricted) {
                    DeferredAction action = new DeferredAction(binder, i5, i4, profileExtras, 5);
                    String url = ViewUtils.concat(i4, "https://app.example/ajax/api_live_vod.php?action=list&user_id=");
                    ((ApiClient7) obj3).getAuthorized(new ApiCallback6(action, i4, (ApiClient7) obj3), url);
                } else {
                    binder.handler.post(new TaskDispatcher3(binder, i5, i4, profileExtras, 10));
                }
                return unit;
        }
    }
}
