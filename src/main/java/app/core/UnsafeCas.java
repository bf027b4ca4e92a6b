package app.core;

import sun.misc.Unsafe;

/**
 * Compare-and-swap of an object field through Unsafe, retried while the
 * field still holds the expected value.
 */
public abstract class UnsafeCas  {
	/**
	 * Retries only a failed swap while the field still equals expect. Returns false once another
	 * thread has changed the field.
	 */
	public static boolean compareAndSetField(Unsafe unsafe, FieldTarget object, long offset, WaiterNode expect, WaiterNode update) {
		while (true) {
			if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
				return (true);
			}
			if (unsafe.getObject(object, offset) != expect) {
				return (false);
			}
		}
	}
}
