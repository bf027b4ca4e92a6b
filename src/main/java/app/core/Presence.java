package app.core;

/**
 * Four states: present or absent, each also in an optional form.
 */
public enum Presence {
  PRESENT,

  ABSENT,

  PRESENT_OPTIONAL,

  ABSENT_OPTIONAL;
}
