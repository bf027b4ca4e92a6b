/*
 * Passes one callback value on to ImageLoadHost, and kind decides how. Kind 1 takes a set of
 * selected format names and switches the host between story and square layout. Every other kind
 * hands a loaded Bitmap to onQrLoaded.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapSink implements ValueTransform {
    public final int kind;
    public final ImageLoadHost target;

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.kind;
        ImageLoadHost shareCardController = this.target;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                shareCardController.onQrLoaded(bitmap);
                return unitValue;
            case 1:
                Set itemSet = (Set) obj;
                itemSet.getClass();
                // Story mode is on unless the set's first element is "square", so for {"square"} z
                // is false. Kotlin's first throws NoSuchElementException on an empty set.
                boolean z = !Intrinsics.areEqual(CollectionsKt.first(itemSet), "square");
                // The host re-renders only when the mode actually flips, so picking the same
                // format again does nothing.
                if (z != shareCardController.isStory) {
                    shareCardController.isStory = z;
                    shareCardController.render();
                }
                return unitValue;
            default:
                Bitmap bitmap2 = (Bitmap) obj;
                shareCardController.onQrLoaded(bitmap2);
                return unitValue;
        }
    }

    public BitmapSink(ImageLoadHost shareCardController, int i) {
        this.kind = i;
        this.target = shareCardController;
    }
}
