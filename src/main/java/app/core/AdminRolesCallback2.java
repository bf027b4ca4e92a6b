/*
 * Routes the admin role search through a chain of callbacks. Mode 0 takes a typed query and keeps
 * only the text after its last '@'. When that text is non-blank and the session has a token, it
 * sends a URL-encoded user search, and the reply goes to a new instance of this class in mode 2.
 * Modes 1 and 2 take the parsed reply entity and post an AdminRolesResultTask to the activity's
 * main handler, passing 1 or 0 respectively. Every mode returns the unit value.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.velrator.friendstime.AdminRolesActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminRolesCallback2 implements ValueTransform {
    /**
     * Picks the branch in invoke: 0 handles a query, 1 handles a reply, and any other value
     * handles a reply the way mode 2 does.
     */
    public final int mode;
    public final AdminRolesActivity activity;
    /**
     * Search state passed on unchanged to the chained callback and to the result tasks.
     */
    public final RoleSearchState state;

    public AdminRolesCallback2(AdminRolesActivity adminRolesActivity, RoleSearchState roleSearchState, int i) {
        this.mode = i;
        this.activity = adminRolesActivity;
        this.state = roleSearchState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        AdminRolesActivity adminRolesActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        RoleSearchState roleSearchState = this.state;
        switch (i) {
            case 0:
                String str = (String) obj;
                // Only the part after the last '@' is searched; a blank remainder ends the call
                // without a request.
                String strSubstringAfterLast = StringUtils.substringAfterLast(DrawableFactory.normalize(str, str), '@');
                if (!StringUtils.isBlank(strSubstringAfterLast)) {
                    AdminRolesActivity adminRolesActivity2 = this.activity;
                    SessionStore sessionManager = adminRolesActivity2.session;
                    // The session is a late-initialized property, so reading it before the
                    // activity sets it throws instead of yielding null.
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    // Without a token, no request is made and the query is dropped.
                    if (authToken != null) {
                        String encodedQuery;
                        try {
                            // Encoding stops characters such as '&' or spaces in the query from
                            // breaking the URL parameters.
                            encodedQuery = URLEncoder.encode(strSubstringAfterLast, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw rethrow(e);
                        }
                        // Mode 2 is the continuation that receives the reply; the limit parameter
                        // asks for at most 15 results.
                        ApiRequests.enqueueRequest(adminRolesActivity2, new AdminRolesCallback2(adminRolesActivity2, roleSearchState, 2), authToken, "/ajax/admin_user_search.php?limit=15&q=" + encodedQuery, null, false);
                    }
                }
                return unitValue;
            case 1:
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) obj;
                // Posting to the main handler makes the result task run on the main thread.
                adminRolesActivity.getMainHandler().post(new AdminRolesResultTask(adminRolesActivity, feedBaseEntity, roleSearchState, 1));
                return unitValue;
            default:
                FeedBaseEntity feedBaseEntity2 = (FeedBaseEntity) obj;
                // Same as mode 1, but the task gets 0; this is the path that the mode 0 search
                // request takes.
                adminRolesActivity.getMainHandler().post(new AdminRolesResultTask(adminRolesActivity, feedBaseEntity2, roleSearchState, 0));
                return unitValue;
        }
    }

    // Rethrows the checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the generic type lets the checked exception escape without a throws clause,
        // and the RuntimeException return type lets callers write throw rethrow(e) so the branch
        // visibly ends.
        throw (T) thrown;
    }
}
