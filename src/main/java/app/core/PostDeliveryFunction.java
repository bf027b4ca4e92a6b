/*
 * A callback that casts its four arguments to a header map, a string, an int and a text string. It
 * posts a PostLoadTask combining them with the source post, flags, name, params and count captured
 * at construction onto the host's mainHandler, and returns Unit without waiting for the task.
 */
package app.core;

import kotlin.Unit;
import java.util.Map;

public final class PostDeliveryFunction implements QuadCallback
{
    public final FeedAdapter host;
    public final PostItem source;
    public final boolean enabled;
    public final ListItemHolder3 mode;
    public final String name;
    public final Map params;
    public final int count;

    public PostDeliveryFunction(final FeedAdapter host, final PostItem source, final boolean enabled, final ListItemHolder3 mode, final String name, final Map params, final int count) {
        this.host = host;
        this.source = source;
        this.enabled = enabled;
        this.mode = mode;
        this.name = name;
        this.params = params;
        this.count = count;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final Map headers = (Map)o;
        final String s = (String)o2;
        // A null or non-Integer third argument throws here, before anything is posted.
        final int intValue = (Integer)o3;
        final String text = (String)o4;
        final FeedAdapter host = this.host;
        host.mainHandler.post(new PostLoadTask(text, this.source, headers, s, intValue, this.enabled, host, this.mode, this.name, this.params, this.count));
        return Unit.INSTANCE;
    }
}
