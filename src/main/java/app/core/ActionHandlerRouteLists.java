package app.core;


/**
 * Case 26 of ActionHandler.invoke(), moved out unchanged (this. replaced by self.). It was written
 * for another version of RoutePlanner (listsByQuery, modes as a list exist nowhere); nothing in the
 * tree creates that kind. Left out of the build.
 */
final class ActionHandlerRouteLists {
    private ActionHandlerRouteLists() {
    }

    static Object showRouteLists(ActionHandler self, Object value) {
                RoutePlanner routePlanner = (RoutePlanner) self.target;
                TypedPair pair3 = (TypedPair) value;
                yb6 unit = yb6.a;
                pair3.getClass();
                PagedQuery pagedQuery = pair3.member;
                if (pagedQuery == null) {
                    routePlanner.showStatus(routePlanner.errorMessage(pair3.roleName), true);
                } else {
                    routePlanner.listsByQuery.put(ho0.V0(routePlanner.modes), pagedQuery.tags);
                    routePlanner.showRoutes(pagedQuery);
                    if (routePlanner.modes.size() == 1) {
                        routePlanner.showRouteDetails((String) ho0.V0(routePlanner.modes));
                    }
                }
                return unit;
    }
}
