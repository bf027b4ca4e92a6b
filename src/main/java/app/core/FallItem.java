/*
 * Holds one review case of a post as an immutable value. The constructor stores all fifteen fields
 * as given, with no checks or copies. Two cases are equal only when every field matches, and
 * hashCode is built from the same fields in the same order, so the two stay consistent. toString
 * prints every field under the label "Fall(" rather than the class name.
 */
package app.core;

import java.util.ArrayList;

/**
 * A review case of a post: status, severity, categories and the
 * explanation, signals and label that come with it.
 */
public final class FallItem {
	/**
	 * Identifies the review case itself; postId identifies the post it concerns.
	 */
	public final int id;
	public final int postId;
	public final String status;
	public final String statusLabel;
	public final int severity;
	/**
	 * The list is kept as passed in, so later changes by the caller show through here and change
	 * equals and hashCode.
	 */
	public final ArrayList<String> categories;
	public final String explanation;
	public final ArrayList<String> signals;
	public final String aiLabel;
	public final boolean hadGps;
	public final boolean locationRisk;
	public final String createdAt;
	public final String username;
	public final boolean canApprove;
	public final boolean canRemove;

	public FallItem(int id, int postId, String status, String statusLabel,
			int severity, ArrayList<String> categories,
			String explanation, ArrayList<String> signals, String aiLabel,
			boolean hadGps, boolean locationRisk,
			String createdAt, String username,
			boolean canApprove, boolean canRemove) {
		this.id = id;
		this.postId = postId;
		this.status = status;
		this.statusLabel = statusLabel;
		this.severity = severity;
		this.categories = categories;
		this.explanation = explanation;
		this.signals = signals;
		this.aiLabel = aiLabel;
		this.hadGps = hadGps;
		this.locationRisk = locationRisk;
		this.createdAt = createdAt;
		this.username = username;
		this.canApprove = canApprove;
		this.canRemove = canRemove;
	}

	@Override
	public boolean equals(Object o) {
		// Returns true at once for the same instance; otherwise the other object must be a
		// FallItem whose fields all match.
		if (this != o) {
			if (o instanceof FallItem) {
				FallItem other = (FallItem) o;
				// The lists are compared element by element in order, so the same categories in a
				// different order are not equal.
				if (id == other.id && postId == other.postId && status.equals(other.status)
						&& statusLabel.equals(other.statusLabel) && severity == other.severity
						&& categories.equals(other.categories) && explanation.equals(other.explanation)
						&& signals.equals(other.signals) && aiLabel.equals(other.aiLabel) && hadGps == other.hadGps
						&& locationRisk == other.locationRisk && createdAt.equals(other.createdAt)
						&& username.equals(other.username) && canApprove == other.canApprove
						&& canRemove == other.canRemove) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Starts from id times 31, then feeds the running hash and the multiplier 31 through
		// helper calls field by field in declaration order, down to canApprove.
		int hash = Integer.hashCode(id) * 31;
		hash = HashHelpers.hashString(HashHelpers.hashString(HashHelpers.hashInt(postId, hash, 31), 31, status), 31,
				statusLabel);
		hash = HashHelpers.hashInt(severity, hash, 31);
		hash = HashHelpers.hashString(DataClassHelpers.hashListTimes(categories, hash, 31), 31, explanation);
		hash = HashUtils.hashBoolean(HashHelpers.hashString(HashHelpers.hashString(
				HashUtils.hashBoolean(HashUtils.hashBoolean(
						HashHelpers.hashString(DataClassHelpers.hashListTimes(signals, hash, 31), 31, aiLabel), 31, hadGps),
						31, locationRisk),
				31, createdAt), 31, username), 31, canApprove);
		// canRemove's hash is added last, with no further multiplication by 31.
		return Boolean.hashCode(canRemove) + hash;
	}

	@Override
	public String toString() {
		// The label reads "Fall(", so log lines show that prefix rather than the class name.
		StringBuilder builder = HashUtils.startBuilder("Fall(id=", id, ", postId=", postId, ", status=");
		AppHelpers5.appendAll4(builder, status, ", statusLabel=", statusLabel, ", severity=");
		builder.append(severity);
		builder.append(", categories=");
		builder.append(categories);
		builder.append(", explanation=");
		builder.append(explanation);
		builder.append(", signals=");
		builder.append(signals);
		builder.append(", aiLabel=");
		BuilderHelpers.appendStringBool(builder, aiLabel, ", hadGps=", hadGps, ", locationRisk=");
		BuilderHelpers.appendBoolString(builder, locationRisk, ", createdAt=", createdAt, ", username=");
		BuilderHelpers.appendStringBool(builder, username, ", canApprove=", canApprove, ", canRemove=");
		return StringBuilders.finish(builder, canRemove, ")");
	}
}
