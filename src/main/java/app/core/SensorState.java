package app.core;

import app.ui.FtUtils;

public enum SensorState {
  /**
   * Each constant carries a one-letter code.
   */
  AN("a"), SCHWACH("s"), AUS("o");

  public static final FtUtils lookup = new FtUtils(27);

  public final String code;

  SensorState(String code) {
      this.code = code;
  }
}
