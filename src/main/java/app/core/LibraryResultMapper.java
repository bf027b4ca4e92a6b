package app.core;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.session.LibraryResult;

/**
 * Passes its argument with a fixed int value to one of several static factories, chosen by kind.
 */
public final class LibraryResultMapper implements Mapper {
  public final int kind;
  public final int value;

  /**
   * The arguments are (value, kind), the reverse of the field order.
   */
  public LibraryResultMapper(int value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object apply(Object param) {

    // Kinds 0 and 1 use LibraryResult and 2 uses Timeline.a. Any other kind falls to Timeline.b.
    // param must match the cast for its kind.
    switch (this.kind) {
      case 0:
        return LibraryResult.a(value, (Bundle) param);
      case 1:
        return LibraryResult.b(value, (MediaItem) param);
      case 2:
        return Timeline.a(value, (Bundle) param);
      default:
        return Timeline.b(value, (Bundle) param);
    }
  }
}
