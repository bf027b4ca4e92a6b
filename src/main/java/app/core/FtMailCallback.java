/*
 * Adds nothing to BaseCallback and only gives mail callbacks their own type.
 */
package app.core;

import app.ui.BaseCallback;

public interface FtMailCallback extends BaseCallback {}
