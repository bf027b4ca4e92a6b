package app.core;

public interface FtMailCallback extends BaseCallback {}
