/*
 * Four constants declared in the order GRUEN, GELB, ROT, GRAU, so ordinal() runs from 0 to 3.
 */
package app.core;

public enum TrafficColor { GRUEN, GELB, ROT, GRAU }
