package app.core;

import android.graphics.Canvas;
import android.text.StaticLayout;

/**
 * The identity block of a share card: the round avatar (or an initials disc) at the top, then the
 * name 24 px below it and the @handle 8 px below that, each only when present. The layouts are
 * centred within their own width, so the avatar is centred on the same axis.
 */
public final class IdentityBlockDrawer implements TripleParamFunction {
    public final float avatarSize;
    public final CardSpec cardSpec;
    public final String displayName;
    public final String identity;
    public final StaticLayout nameLayout;
    public final StaticLayout handleLayout;

    public IdentityBlockDrawer(float avatarSize, CardSpec cardSpec, String displayName, String identity,
                               StaticLayout nameLayout, StaticLayout handleLayout) {
        this.avatarSize = avatarSize;
        this.cardSpec = cardSpec;
        this.displayName = displayName;
        this.identity = identity;
        this.nameLayout = nameLayout;
        this.handleLayout = handleLayout;
    }

    @Override
    public Object invoke(Object canvasArg, Object xArg, Object yArg) {
        Canvas canvas = (Canvas) canvasArg;
        float x = (Float) xArg;
        float y = (Float) yArg;
        float centerX;
        if (nameLayout != null) {
            centerX = x + nameLayout.getWidth() / 2f;
        } else if (handleLayout != null) {
            centerX = x + handleLayout.getWidth() / 2f;
        } else {
            centerX = canvas.getWidth() / 2f;
        }
        float radius = avatarSize / 2f;
        // Without a name the initials come from the handle.
        String initialsSource = displayName != null ? displayName : identity;
        BitmapSaver.drawAvatar(canvas, centerX, y + radius, radius, cardSpec.avatar, initialsSource, -1, 6f);
        float nextY = y + avatarSize;
        if (nameLayout != null) {
            nextY += 24f;
            ShareCardDrawer.drawLayout(canvas, nameLayout, x, nextY);
            nextY += nameLayout.getHeight();
        }
        if (handleLayout != null) {
            nextY += 8f;
            ShareCardDrawer.drawLayout(canvas, handleLayout, x, nextY);
        }
        return UnitValue.INSTANCE;
    }
}
