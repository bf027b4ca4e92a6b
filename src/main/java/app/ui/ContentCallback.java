/*
 * Marker interface extending BaseCallback without adding any members.
 */
package app.ui;

public interface ContentCallback extends BaseCallback {
}
