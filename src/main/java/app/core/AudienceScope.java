/*
 * Three audience scopes, declared in the order SELBST, PARTNER, ALLGEMEIN, so their ordinals are 0
 * to 2.
 */
package app.core;

public enum AudienceScope {
   SELBST,
   PARTNER,
   ALLGEMEIN;
}
