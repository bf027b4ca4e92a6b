/*
 * Recreates saved view states from a Parcel, choosing the class by the kind given at construction.
 * The same kind decides both createFromParcel and newArray.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.BottomSheetState;
import app.core.BundleSavedState;
import app.core.ToggleSavedState;

/**
 * Parcelable creator of the saved view states, by kind: 0 BottomSheetState, 1 ToggleSavedState,
 * 2 SavedStateMap, 4 BundleSavedState. Each state is read with the given class loader (or none).
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Only 0, 1, 2 and 4 are handled; any other kind fails on first use, not at construction.
     */
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 0:
                return new BottomSheetState(source, loader);
            case 1:
                return new ToggleSavedState(source, loader);
            case 2:
                return new SavedStateMap(source, loader);
            case 4:
                return new BundleSavedState(source, loader);
            default:
                // Kind 3, like any unlisted kind, ends here.
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Without a class loader, the state's constructor is passed null as its loader.
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // The array type matches the class createFromParcel returns for the same kind.
        switch (kind) {
            case 0:
                return new BottomSheetState[size];
            case 1:
                return new ToggleSavedState[size];
            case 2:
                return new SavedStateMap[size];
            case 4:
                return new BundleSavedState[size];
            default:
                throw new IllegalStateException("unknown saved state kind " + kind);
        }
    }
}
