/*
 * Four input error values, with NONE first at ordinal 0 and three named kinds after it.
 */
package app.core;

public enum InputError { NONE, TITLE, ORDER, TOO_LONG }
