/*
 * A Consumer that passes its stored int and the builder it receives to one of four Recorder
 * helpers, chosen by kind.
 */
package app.core;

import androidx.camera.video.AudioSpec;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoSpec;
import androidx.core.util.Consumer;

// Passes the stored value to a Recorder spec builder step chosen by kind
public final class SpecConsumer implements Consumer {
  @Override
  public void accept(Object builder) {
    // Kind 2 casts the builder to AudioSpec.Builder, while every other kind casts to
    // VideoSpec.Builder. A builder of the other type throws ClassCastException.
    switch (this.kind) {
      case 0:
        Recorder.a(this.value, (VideoSpec.Builder) builder);
        return;

      case 1:
        Recorder.Builder.c(this.value, (VideoSpec.Builder) builder);
        return;

      case 2:
        Recorder.Builder.b(this.value, (AudioSpec.Builder) builder);
        return;

      default:
        Recorder.Builder.d(this.value, (VideoSpec.Builder) builder);
        return;
    }
  }

  public final int kind;
  public final int value;

  public SpecConsumer(int value, int kind) {
    this.kind = kind;
    this.value = value;
  }
}
