/*
 * BaseItem built from RequestArgs. It adds no state or behavior of its own.
 */
package app.core;

public final class RequestItem extends BaseItem {
    public RequestItem(RequestArgs requestArgs) {
        super(requestArgs);
    }
}
