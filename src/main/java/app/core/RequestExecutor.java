/*
 * Contract for an executor that can be reset and that runs a MultiModeTask with a context map to
 * produce a ResourceNode.
 */
package app.core;

import java.util.Map;

public interface RequestExecutor {
    public void reset();

    public ResourceNode execute(MultiModeTask request, Map context)
            throws PreallocatedException, SilentException, CachedException;
}
