/*
 * Pairs a list of policy documents with a needsAny flag and builds the comma-joined list of the
 * documents that still need consent. Equality and hashing use both fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class PolicyStatus {
	public final boolean needsAny;
	public final ArrayList<PolicyDoc> docs;

	public PolicyStatus(ArrayList docs, boolean needsAny) {
		this.needsAny = needsAny;
		this.docs = docs;
	}

	/** "," joined names of the documents that need consent. */
	public final String getDocNames() {

		ArrayList needed = new ArrayList();
		Iterator iterator = this.docs.iterator();

		while (iterator.hasNext()) {
			Object element = iterator.next();
			PolicyDoc doc = (PolicyDoc) element;

			// Only documents with needs set are kept: for doc A with needs and doc B without, only
			// A reaches the join.
			if (doc.needs) {
				needed.add(element);
			}
		}

		return CollectionUtils.joinToString(needed, ",", null, null, 0, new Factory(26), 30);
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PolicyStatus) {
				PolicyStatus status = (PolicyStatus) other;
				if (this.needsAny == status.needsAny && this.docs.equals(status.docs)) {
					return true;
				}
			}
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		// Combines the fields as 31 * hash(needsAny) + docs.hashCode(), the same two fields equals
		// compares.
		int hash = Boolean.hashCode(this.needsAny);
		return hash * 31 + this.docs.hashCode();
	}

	@Override
	public final String toString() {
		return "PolicyStatus(needsAny=" + this.needsAny + ", docs=" + this.docs + ")";
	}
}
