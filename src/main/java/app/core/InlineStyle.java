/*
 * Lists four inline text styles: bold, italic, code and link.
 */
package app.core;

public enum InlineStyle {
  BOLD,
  ITALIC,
  CODE,
  LINK
}
