package app.core;

import ft.FallListOwner;

import android.view.View;
import android.view.ViewGroup;

/** Meldet jedes Hinzufügen oder Entfernen eines Kindes an den Besitzer weiter. */
public final class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {

  public final FallListOwner owner;

  public ChildChangeListener(FallListOwner owner) {
    this.owner = owner;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    // Adding and removing a child both trigger the same call, so any change reschedules the
    // overlay.
    owner.scheduleOverlay();
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    owner.scheduleOverlay();
  }
}
