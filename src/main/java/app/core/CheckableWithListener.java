package app.core;

import android.widget.Checkable;

// Checkable with an additional internal check-change listener.
public interface CheckableWithListener extends Checkable {
    void setInternalOnCheckedChangeListener(CheckChangeListener listener);

    int getId();
}
