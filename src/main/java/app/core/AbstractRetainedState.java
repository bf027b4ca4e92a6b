package app.core;

public abstract class AbstractRetainedState extends ImageLoader {}
