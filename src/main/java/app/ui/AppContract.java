/*
 * Declares an empty marker interface that extends BaseContract.
 */
package app.ui;

import app.core.BaseContract;

public interface AppContract extends BaseContract {
}
