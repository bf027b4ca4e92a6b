package app.core;

import java.io.Serializable;

public final class SerializableInt implements Serializable {
	public int value;

	public SerializableInt() {}

	// The argument is ignored; value starts at 0.
	public SerializableInt(int i) {}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
