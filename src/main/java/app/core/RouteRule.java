package app.core;

import java.util.List;
import java.util.Set;

/**
 * One route of ChatLinkUtils.routes: the lowercased paths it matches, the query keys its id may
 * come under (tried in order) and the screen it opens.
 */
public final class RouteRule {
    public final Set<String> paths;
    public final List<String> keys;
    public final LinkType type;

    public RouteRule(Set<String> paths, List<String> keys, LinkType type) {
        this.paths = paths;
        this.keys = keys;
        this.type = type;
    }
}
