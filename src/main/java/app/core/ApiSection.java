/*
 * Admin JSON API sections, each holding the path string passed to its constructor.
 */
package app.core;

/** Sektionen der Admin-JSON-API. */
public enum ApiSection {
  STATUS("status"), SCHALTER("switches"), MELDUNGEN("reports"),
  NUTZER("users"), FEHLER("errors");
  public final String path;
  ApiSection(String p) { path = p; }
}
