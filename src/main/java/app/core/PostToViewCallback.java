/*
 * Casts its argument to PageResult2 and posts a ResultDeliveryTask to the host fragment's Handler,
 * so delivery runs on that Handler's thread. The task carries the index, isHealthQuery, enabled
 * and visible values captured at construction.
 */
package app.core;

public final class PostToViewCallback implements ValueTransform {
    public final PagesFragment host;
    public final int index;
    public final int isHealthQuery;
    public final boolean enabled;
    public final boolean visible;

    public PostToViewCallback(PagesFragment pagesFragment, int index, int isHealthQuery, boolean enabled, boolean visible) {
        this.host = pagesFragment;
        this.index = index;
        this.isHealthQuery = isHealthQuery;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-PageResult2 argument throws ClassCastException; null passes on into the task.
        PageResult2 pageResult2 = (PageResult2) obj;
        PagesFragment pagesFragment = this.host;
        pagesFragment.getHandler().post(new ResultDeliveryTask(pagesFragment, this.index, this.isHealthQuery, pageResult2, this.enabled, this.visible));
        return UnitValue.INSTANCE;
    }
}
