/*
 * Marker interface that extends FtMailCallback and adds no members of its own.
 */
package app.core;

public interface AttachmentSource extends FtMailCallback {}
