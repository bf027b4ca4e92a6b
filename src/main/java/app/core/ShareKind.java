/*
 * Lists three share options, with ordinals NONE 0, LINK 1 and CARD 2.
 */
package app.core;

public enum ShareKind {
   NONE,
   LINK,
   CARD
}
