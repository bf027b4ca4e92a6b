/*
 * Wraps a map entry so the key passes through unchanged, while getValue computes
 * mapper.apply2(key, original value) afresh on every call instead of storing it.
 */
package app.core;

import java.util.Map;

public final class MappedEntry extends MapEntryBase {
	public final BinaryOperation mapper;
	public final Map.Entry entry;

	public MappedEntry(Map.Entry entry, BinaryOperation mapper) {
		super(0);
		this.entry = entry;
		this.mapper = mapper;
	}

	@Override
	public final Object getKey() {
		return this.entry.getKey();
	}

	@Override
	public final Object getValue() {
		Object key = this.entry.getKey();
		return this.mapper.apply2(key, this.entry.getValue());
	}
}
