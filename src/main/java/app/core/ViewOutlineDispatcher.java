/*
 * Gives a panel view its outline: a rounded rectangle using the owner's corner radius when kind is
 * 3 and the owner is a DividerListLayout, otherwise the plain rectangle of the view's bounds.
 */
package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outline of a panel view; kind 3 is the rounded frame of a DividerListLayout. */
public final class ViewOutlineDispatcher extends ViewOutlineProvider {
    public final int kind;
    /**
     * Typed as Object; it is read only when it is a DividerListLayout.
     */
    public final Object owner;

    public ViewOutlineDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind == 3 && owner instanceof DividerListLayout) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((DividerListLayout) owner).cornerRadius);
        } else {
            outline.setRect(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
