package app.core;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import me.velrator.ftui.FtuiCard;

/**
 * Outline from a view's bounds; kind selects the shape.
 * Kinds 1 and 3: the oval inscribed in the bounds (round avatars).
 * Kind 2: the rounded rectangle of an {@link FtuiCard} with its card radius.
 */
public final class ViewBoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final FtuiCard card;

    public ViewBoundOutlineProvider(int kind) {
        this(kind, null);
    }

    public ViewBoundOutlineProvider(int kind, FtuiCard card) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 1:
            case 3:
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                return;
            case 2:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.card.getCardRadius());
                return;
            default:
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                return;
        }
    }
}
