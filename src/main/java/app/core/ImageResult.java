package app.core;

/**
 * Empty abstract type used only as a common supertype.
 */
public abstract class ImageResult {}
