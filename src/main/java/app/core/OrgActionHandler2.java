/*
 * Two-argument callback whose behaviour is fixed at construction by kind. Kinds 0 to 2 treat
 * target as an OrgActivity and schedule UI work through runOnUi; any other kind treats target as a
 * WishlistController and posts to its main handler. firstInt and secondInt are passed unchanged
 * into the scheduled task, and every branch returns the UnitValue singleton.
 */
package app.core;

import me.velrator.friendstime.OrgActivity;

public final class OrgActionHandler2 implements ResultCallback4 {
    public final int kind;
    public final Object target;
    public final int firstInt;
    public final int secondInt;

    /**
     * kind is the last parameter but is assigned first; target is the first parameter.
     */
    public OrgActionHandler2(Object object, int n, int n2, int n3) {
        this.kind = n3;
        this.target = object;
        this.firstInt = n;
        this.secondInt = n2;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        int n = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object object3 = this.target;
        switch (n) {
            case 0: {
                OrgActivity activity = (OrgActivity)object3;
                ApiResponse3 response = (ApiResponse3)object;
                app.ui.LinkListing linksPage = (app.ui.LinkListing)object2;
                int flag = OrgActivity.EMPTY_FLAG;
                // A null page schedules nothing; otherwise a string resource and the key
                // "f2_links" go to the dispatched task.
                if (linksPage != null) {
                    String string = activity.getString(2131960363);
                    activity.runOnUi(new DispatchTask6(this.firstInt, activity, this.secondInt, "f2_links", string));
                }
                return unitValue;
            }
            case 1: {
                OrgActivity activity = (OrgActivity)object3;
                ApiResponse3 response = (ApiResponse3)object;
                InboxPage inboxPage = (InboxPage)object2;
                int flag = OrgActivity.EMPTY_FLAG;
                // Works like kind 0, with the inbox key and a different string resource.
                if (inboxPage != null) {
                    String string = activity.getString(2131960362);
                    activity.runOnUi(new DispatchTask6(this.firstInt, activity, this.secondInt, "f2_inbox", string));
                }
                return unitValue;
            }
            case 2: {
                OrgActivity activity = (OrgActivity)object3;
                ApiResponse3 response = (ApiResponse3)object;
                RoomList roomList = (RoomList)object2;
                int flag = OrgActivity.EMPTY_FLAG;
                // Runs whether or not the room list is null, and passes on both the list and the
                // response.
                activity.runOnUi(new DispatchTask6(activity, this.firstInt, roomList, response, this.secondInt));
                return unitValue;
            }
            default: {
                WishlistController controller = (WishlistController)object3;
                WishlistData wishlistData = (WishlistData)object;
                ApiError apiError = (ApiError)object2;
                // Posts the wishlist data as task kind 13 on the controller's main handler.
                controller.mainHandler.post(new TaskDispatcher3(controller, this.firstInt, this.secondInt, wishlistData, 13));
                return unitValue;
            }
        }
    }
}
