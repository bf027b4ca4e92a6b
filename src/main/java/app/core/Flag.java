/*
 * Mutable serializable boolean holder; toString prints just the value.
 */
package app.core;

import java.io.Serializable;

public final class Flag
implements Serializable
{
	public boolean value;

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
