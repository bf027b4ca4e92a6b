/*
 * Immutable person record with id, names, picture, role, title, department and a since text. It
 * gives value equality over every field and a display name that falls back to the username.
 */
package app.core;

public final class Person3 {

	public final int userId;

	public final String username;

	public final String displayName;

	public final String profilePic;

	public final String role;

	public final String roleLabel;

	public final String title;

	public final String department;

	public final String since;

	public Person3(
			int userId,
			String username,
			String displayName,
			String profilePic,
			String role,
			String roleLabel,
			String title,
			String department,
			String since
		) {
		// No field is checked for null here, although equals and hashCode call methods on every
		// String field except profilePic.
		this.userId = userId;
		this.username = username;
		this.displayName = displayName;
		this.profilePic = profilePic;
		this.role = role;
		this.roleLabel = roleLabel;
		this.title = title;
		this.department = department;
		this.since = since;
	}

	/** Anzeigename mit Fallback auf den Loginnamen, falls der Anzeigename leer ist. */
	public String getDisplayNameOrUsername() {
		String dn = displayName;
		// Only a blank display name switches to the username, which is returned without a check of
		// its own.
		return StringUtils.isBlank(dn) ? username : dn;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Person3)) {
			return false;
		}
		Person3 o = (Person3) other;
		// profilePic is compared through CoreUtils.valueOf, while every other String field is
		// compared with equals on this object's value.
		return userId == o.userId
			&& username.equals(o.username)
			&& displayName.equals(o.displayName)
			&& CoreUtils.valueOf(profilePic, o.profilePic)
			&& role.equals(o.role)
			&& roleLabel.equals(o.roleLabel)
			&& title.equals(o.title)
			&& department.equals(o.department)
			&& since.equals(o.since);
	}

	@Override
	public int hashCode() {
		int r = Integer.hashCode(userId) * 31 + username.hashCode();
		r = r * 31 + displayName.hashCode();
		// A null picture adds 0 to the hash; the other fields are hashed directly in declaration
		// order with factor 31.
		r = r * 31 + (profilePic == null ? 0 : profilePic.hashCode());
		r = r * 31 + role.hashCode();
		r = r * 31 + roleLabel.hashCode();
		r = r * 31 + title.hashCode();
		r = r * 31 + department.hashCode();
		r = r * 31 + since.hashCode();
		return r;
	}

	@Override
	public String toString() {
		return new StringBuilder()
			.append("Person(userId=").append(userId)
			.append(", username=").append(username)
			.append(", displayName=").append(displayName)
			.append(", profilePic=").append(profilePic)
			.append(", role=").append(role)
			.append(", roleLabel=").append(roleLabel)
			.append(", title=").append(title)
			.append(", department=").append(department)
			.append(", since=").append(since)
			.append(")").toString();
	}

}
