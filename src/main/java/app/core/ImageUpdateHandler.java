/*
 * Callback bound to a ShareCardBuilder. Technique 0 receives a generated QR bitmap, while
 * techniques 1 and 2 receive a selected option set and switch a card style. Each change that takes
 * effect rebuilds the card through buildShareCard, and every branch returns the unit value.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class ImageUpdateHandler implements ValueTransform {
    public final ShareCardBuilder builder;
    public final int technique;

    public ImageUpdateHandler(ShareCardBuilder shareCardBuilder, int i) {
        this.technique = i;
        this.builder = shareCardBuilder;
    }

    @Override
    public final Object invoke(Object p0) {
        int t = this.technique;
        Object obj = UnitValue.INSTANCE;
        ShareCardBuilder builder = this.builder;

        switch (t) {
            case 0:
                Bitmap bitmap = (Bitmap) p0;
                // Cleared before the liveness check, so the flag resets even when the activity is
                // finishing or destroyed.
                builder.qrRequested = false;
                Activity activity = builder.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = builder.notice;
                    // A null bitmap keeps the previous card and only shows the notice view.
                    if (bitmap == null) {
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        builder.qrBitmap = bitmap;
                        builder.buildShareCard();
                    }
                }
                return obj;

            case 1:
                Set<String> set = (Set) p0;
                // Only the first element of the set counts: "square" turns useStory off and any
                // other value turns it on. An empty set makes first throw. The card is rebuilt
                // only when the flag actually changes.
                boolean z = !Intrinsics.areEqual(CollectionsKt.first(set), "square");
                if (z != builder.useStory) {
                    builder.useStory = z;
                    builder.buildShareCard();
                }
                return obj;

            default:
                Set<String> set2 = (Set) p0;
                // Same pattern as technique 1: "gradient" turns useLogo off and anything else
                // turns it on.
                boolean z2 = !Intrinsics.areEqual(CollectionsKt.first(set2), "gradient");
                if (z2 != builder.useLogo) {
                    builder.useLogo = z2;
                    builder.buildShareCard();
                }
                return obj;
        }
    }
}
