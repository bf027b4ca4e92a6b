package app.core;

import app.ui.DialogBuilder2;

public enum SensorState {
  /**
   * Each constant carries a one-letter code.
   */
  AN("a"), SCHWACH("s"), AUS("o");

  /** The companion preset, as for app.ui.Strength (the same three modes). */
  public static final DialogBuilder2 lookup = new DialogBuilder2(27);

  public final String code;

  SensorState(String code) {
      this.code = code;
  }
}
