/*
 * Four review states in declared order: NONE, EDIT, REVIEW, APPROVED.
 */
package app.core;

public enum ReviewStatus {
   NONE,
   EDIT,
   REVIEW,
   APPROVED;
}
