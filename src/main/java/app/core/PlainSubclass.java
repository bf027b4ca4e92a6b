/*
 * Final subclass of LockFreeTaskQueue that adds no members of its own.
 */
package app.core;

import app.ui.LockFreeTaskQueue;

public final class PlainSubclass extends LockFreeTaskQueue {
}
