/*
 * Immutable pair of an item count and a byte total with value equality, so two stats are equal
 * exactly when both fields match.
 */
package app.core;

public final class CategoryStat
{
	public final int count;
	public final long bytes;

	public CategoryStat(int count, long bytes) {
		this.count = count;
		this.bytes = bytes;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryStat)) {
			return false;
		}
		CategoryStat stat = (CategoryStat) obj;
		if (count != stat.count) {
			return false;
		}
		return bytes == stat.bytes;
	}

	@Override
	public int hashCode()
	{
		// Combines as 31 * count plus the hash of bytes; for example count 2 and bytes 5 give 67.
		int h = Integer.hashCode(count) * 31;
		return h + Long.hashCode(bytes);
	}

	@Override
	public String toString()
	{
		return "CatStat(count=" + count + ", bytes=" + bytes + ")";
	}
}
